/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/** Its items are stacked, centred about the camera's centre; a down on an item clicks it. */
public class MenuScene extends Scene implements Scene.IOnAreaTouchListener {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private final ArrayList<Shape> mMenuItems = new ArrayList<Shape>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		this.mCamera = pCamera;
		this.setOnAreaTouchListener(this);
	}

	public <T extends Shape & IMenuItem> void addMenuItem(final T pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void buildAnimations() {
		float height = 0;
		for (final Shape menuItem : this.mMenuItems) {
			height += menuItem.getHeight();
		}
		float y = this.mCamera.getCenterY() - height / 2;
		for (final Shape menuItem : this.mMenuItems) {
			menuItem.setPosition(this.mCamera.getCenterX() - menuItem.getWidth() / 2, y);
			y += menuItem.getHeight();
		}
	}

	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Here the click fires on the down, while AndEngine's MenuScene selects the item on down
		// and move and calls the click listener on the up.
		return pSceneTouchEvent.isActionDown() && this.mOnMenuItemClickListener != null
				&& this.mOnMenuItemClickListener.onMenuItemClicked(this, (IMenuItem) pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
