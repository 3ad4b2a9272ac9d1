package Reverse.Gravity;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A laid line: the drawn sprite, its static body and connector, and hitBox, the sprite registered
 * as its touch area.
 */
public class Boxer extends Sprite {

	public Sprite hitBox;
	public Body body;
	public PhysicsConnector facePhysicsConnector;

	/**
	 * Only sizes the sprite. body, facePhysicsConnector and hitBox stay null until the code that
	 * lays the line sets them, and killMe dereferences all three.
	 */
	public Boxer(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	/**
	 * Takes the line out of the world and the scene: its body, its connector, its hit box's touch
	 * area and the sprite itself.
	 */
	public void killMe(PhysicsWorld mPhysicsWorld, Scene mScene) {
		mPhysicsWorld.destroyBody(this.body);
		mPhysicsWorld.unregisterPhysicsConnector(this.facePhysicsConnector);
		mScene.unregisterTouchArea(this.hitBox);
		mScene.detachChild(this);
	}
}
