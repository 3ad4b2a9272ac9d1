package Reverse.Gravity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Two sprites over the same rectangle, rotating 1 degree per frame in opposite directions. The
 * constructor attaches and registers them, so callers should not attach them again.
 */
public class Switch extends Sprite implements IUpdateHandler {

	private Sprite targetsprite2;
	
	public Switch(float pX, float pY, float pWidth, float pHeight,TextureRegion target1, TextureRegion target2, Scene mScene) {
		super(pX, pY, pWidth, pHeight, target1);
		
		this.targetsprite2 = new Sprite(pX, pY, pWidth, pHeight, target2);
		
		mScene.attachChild(this);
		// Attached second, so target2 draws over target1.
		mScene.attachChild(this.targetsprite2);
		mScene.registerUpdateHandler(this);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.setRotation(this.getRotation() + 1.0f);
		this.targetsprite2.setRotation(this.targetsprite2.getRotation() - 1.0f);
	}

}
