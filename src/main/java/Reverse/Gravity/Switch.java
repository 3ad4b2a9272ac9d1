/*
 * Draws two overlapping sprites with the same bounds, this one with region1 and a second with
 * region2. It registers itself on the scene, so each frame turns them one degree in opposite
 * directions, regardless of elapsed time.
 */
package Reverse.Gravity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Switch extends Sprite implements IUpdateHandler {

	private Sprite sprite2;
	
	public Switch(float pX, float pY, float pWidth, float pHeight,TextureRegion region1, TextureRegion region2, Scene mScene) {
		super(pX, pY, pWidth, pHeight, region1);
		
		this.sprite2 = new Sprite(pX, pY, pWidth, pHeight, region2);
		
		mScene.attachChild(this);
		// Attached second, so region2 draws over region1.
		mScene.attachChild(this.sprite2);
		mScene.registerUpdateHandler(this);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.setRotation(this.getRotation() + 1.0f);
		this.sprite2.setRotation(this.sprite2.getRotation() - 1.0f);
	}

}
