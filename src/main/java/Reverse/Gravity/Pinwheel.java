/*
 * Builds a spinning obstacle in a Box2D world: a static circle body as the hub and four dynamic
 * box bodies as blades. Each blade is tied to the hub's centre by a motorised revolute joint. The
 * blades are laid at 0, 45, 90 and 135 degrees, and the motors keep them turning.
 * PhysicsConnectors copy each body's pose to its sprite, and onUpdate and reset do nothing.
 */
package Reverse.Gravity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Pinwheel implements IUpdateHandler {

	Sprite[]					pin = new Sprite[4];
	Body[]						body = new Body[4];
	
	int angle = 0;
	
    public static final short CATEGORYBIT_CIRCLE = 2;
    public static final short CATEGORYBIT_BOX = 1;
    /**
     * The hub uses BOX_FIXTURE_DEF (category 1, mask 2) and the blades use CIRCLE_FIXTURE_DEF
     * (category 2, mask 1, density 100). So blades collide with the hub and other category-1
     * fixtures, but not with each other.
     */
    public static final short MASKBITS_BOX = CATEGORYBIT_CIRCLE;
    public static final short MASKBITS_CIRCLE = CATEGORYBIT_BOX;
    
    public static final FixtureDef BOX_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f, false, CATEGORYBIT_BOX, MASKBITS_BOX, (short)0);
	FixtureDef	FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f, false);
	public static final FixtureDef CIRCLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(100.0f, 0.5f, 0.5f, false, CATEGORYBIT_CIRCLE, MASKBITS_CIRCLE, (short)0);
	
	Sprite	wheel;
	final Body bodyC;
	
	public Pinwheel(int x, int y, Scene mScene, TextureRegion mTextureRegion, TextureRegion wheelt, int pinsize, PhysicsWorld mPhysicsWorld){
		
		int		sizeW = pinsize/2;
		
		// Example with pinsize 100: sizeW is 50, the hub is 50x50 at (x-25, y-12), and each blade
		// is 100x32 at (x-50, y+6), centred on x.
		wheel = new Sprite(x-(sizeW/2),y-(sizeW/4),sizeW,sizeW,wheelt);
		bodyC = PhysicsFactory.createCircleBody(mPhysicsWorld, wheel, BodyDef.BodyType.StaticBody, BOX_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel, bodyC, true, true));
		
		for(int i = 0; i < pin.length; i++){
			
		pin[i] = new Sprite	(x-(sizeW),(sizeW/8)+y,pinsize,4*8,mTextureRegion);
		
		pin[i].setRotation(angle);
		
		body[i] = PhysicsFactory.createBoxBody(mPhysicsWorld, pin[i], BodyDef.BodyType.DynamicBody, CIRCLE_FIXTURE_DEF);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pin[i], body[i], true, true));
		
		mScene.attachChild(pin[i]);

		angle = angle + 45;
		}
		
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The four joints differ only in the blade body. Each anchors at the hub's world centre
		// with motor speed and torque limit 1000.
		revoluteJointDef.initialize(bodyC, body[0], bodyC.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		revoluteJointDef.motorSpeed = 1000;
		revoluteJointDef.maxMotorTorque = 1000;
		mPhysicsWorld.createJoint(revoluteJointDef);
		
		final RevoluteJointDef revoluteJointDeff = new RevoluteJointDef();
		revoluteJointDeff.initialize(bodyC, body[1], bodyC.getWorldCenter());
		revoluteJointDeff.enableMotor = true;
		revoluteJointDeff.motorSpeed = 1000;
		revoluteJointDeff.maxMotorTorque = 1000;
		mPhysicsWorld.createJoint(revoluteJointDeff);

		final RevoluteJointDef revoluteJointDefff = new RevoluteJointDef();
		revoluteJointDefff.initialize(bodyC, body[2], bodyC.getWorldCenter());
		revoluteJointDefff.enableMotor = true;
		revoluteJointDefff.motorSpeed = 1000;
		revoluteJointDefff.maxMotorTorque = 1000;
		mPhysicsWorld.createJoint(revoluteJointDefff);

		final RevoluteJointDef revoluteJointDeffff = new RevoluteJointDef();
		revoluteJointDeffff.initialize(bodyC, body[3], bodyC.getWorldCenter());
		revoluteJointDeffff.enableMotor = true;
		revoluteJointDeffff.motorSpeed = 1000;
		revoluteJointDeffff.maxMotorTorque = 1000;
		mPhysicsWorld.createJoint(revoluteJointDeffff);
		
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
		
	}

}
