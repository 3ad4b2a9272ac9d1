/*
 * Creates sprites backed by Box2D bodies and adds them to a given scene and physics world. It can
 * make static triangular ramps, dynamic circles, motor-driven rotating bars and static drawn
 * lines. Lines are kept in the shared box stack. That stack is what removeFace searches when
 * deleting a line under a touch, and what exportLevel serialises into entity text. A separate
 * gravity value is flipped between -10 and 10 and pushed into the world on each reverseGrav call.
 */
package Reverse.Gravity;

import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.Stack;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelTools {

	/**
	 * Static, so every instance shares it, and each new LevelTools resets it (density 1,
	 * elasticity 0.5, friction 0.5, not a sensor). addRamp and addCircle use their own FIXTURE_DEF
	 * parameter instead.
	 */
	private static FixtureDef FIXTURE_DEF;
	private float grav=-10;
	public Stack<Boxer> box;
	
	public LevelTools(){
		FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f,false);
		box= new Stack<Boxer>();}

	public void reverseGrav(PhysicsWorld mPhysicsWorld){
		// Toggles the sign only: -10 becomes 10, and the next call brings it back to -10.
		this.grav=this.grav*-1f;
		mPhysicsWorld.setGravity(new Vector2(0,grav));
	}

	public void addRamp(float x_, float y_, PhysicsWorld mPhysicsWorld, Scene mScene,TextureRegion ballFaceTextureRegion, FixtureDef FIXTURE_DEF){

		Body body;
		Sprite face;
		face = new Sprite(x_, y_, 150,150, ballFaceTextureRegion);

		// Pixel sizes are divided by 32 to get Box2D units. For the 150 px sprite each half is
		// 150*0.5/32 = 2.34375.
		final float halfWidth = face.getWidthScaled() * 0.5f / 32.0f;
		final float halfHeight = face.getHeightScaled() * 0.5f / 32.0f;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;
		// Triangle with its apex at top-centre and its base along the bottom edge. Because the
		// sprite is square, halfWidth equals halfHeight and the shape is symmetric.
		final Vector2[] vertices = new Vector2[]{
				new Vector2(0, top),
				new Vector2(right,bottom),
				new Vector2(left, bottom)};
		body = PhysicsFactory.createPolygonBody(mPhysicsWorld,face,vertices, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		mScene.registerTouchArea(face);
		mScene.attachChild(face);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));

	}

	public void addCircle(float x_, float y_, PhysicsWorld mPhysicsWorld, Scene mScene,TextureRegion ballFaceTextureRegion, FixtureDef FIXTURE_DEF){
		Body body;
		Sprite face;
		face = new Sprite(x_, y_, 64,64, ballFaceTextureRegion);
		body = PhysicsFactory.createCircleBody(mPhysicsWorld,face,BodyDef.BodyType.DynamicBody,FIXTURE_DEF);
		mScene.registerTouchArea(face);
		mScene.attachChild(face);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));

	}

	public void removeFace(Sprite face, PhysicsWorld mPhysicsWorld, Scene mScene,float X,float Y){

		if(!this.box.empty()){
			for(int i=0;i<box.size();i++){

				// Deletes only the first stored line that overlaps face while face also contains
				// the touch point. Its body, connector, hitBox touch area and sprite are all
				// removed, and then face itself. If nothing matches, nothing changes.
				if(box.elementAt(i).collidesWith(face)&&face.contains(X, Y)){
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(box.elementAt(i));
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mScene.unregisterTouchArea(box.elementAt(i).hitBox);
					mScene.detachChild(box.elementAt(i));
					this.box.removeElementAt(i);

					mScene.unregisterTouchArea(face);
					mScene.detachChild(face);
					return;
				}
			}}
	}


	public void addGearJoint(PhysicsWorld mPhysicsWorld, Scene mScene,float x, float y,TextureRegion boxFaceTextureRegion){
		RevoluteJointDef pin = new RevoluteJointDef();
		final Body body;
		Body axel;
		Sprite face;

		face = new Sprite(x, y, 100,20, boxFaceTextureRegion);
		// The box body and the circle body are both built from the same sprite, so the static axle
		// sits at the bar's own position.
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		axel = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
		// Only the dynamic bar is linked to the sprite. The sprite follows the bar as the motor
		// turns it.
		final PhysicsConnector facePhysicsConnector = new PhysicsConnector(face, body, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector);

		// Pins the bar to the axle at the bar's centre. The motor drives it at 20 rad/s with at
		// most 200 torque.
		pin.initialize(body, axel, body.getWorldCenter());
		pin.enableMotor=true;
		pin.motorSpeed=20;
		pin.maxMotorTorque=200;

		mPhysicsWorld.createJoint(pin);
		mScene.attachChild(face);
	}

	public String exportLevel(){
		Log.v("console","Trying to export");

		String emailbody="";


		// One entity element per stored line, with position, size and rotation rounded to whole
		// numbers. Example: x 100.4 becomes "100". An empty stack returns "".
		for(int i=0;i<this.box.size();i++){
			emailbody = emailbody + "<entity x=\""+Integer.toString(Math.round(this.box.elementAt(i).getX()))+"\" y=\""+Integer.toString(Math.round(this.box.elementAt(i).getY()))+"\" width=\""+Integer.toString(Math.round(this.box.elementAt(i).getWidth()))+"\" height=\""+Integer.toString(Math.round(this.box.elementAt(i).getHeight()))+"\" type=\"box\" color=\"1\" rot=\""+Integer.toString(Math.round(this.box.elementAt(i).getRotation()))+"\"/>\n";

		}
		return emailbody;

	}

	public boolean addLine(PhysicsWorld mPhysicsWorld, Scene mScene, float startX, float startY,float endX, float endY,TextureRegion boxFaceTextureRegion,boolean deletable,Sprite spr){
		float widthX,widthY,middleX,middleY;
		middleX=(endX+startX)/2;
		middleY=(endY+startY)/2;

		// Half of the start-to-end vector. width below is therefore half the stroke length.
		widthX=endX-middleX;
		widthY=endY-middleY;

		// atan of the slope gives -90 to 90 degrees, which is enough because the line looks the
		// same either way round. A vertical stroke gives a slope of ±infinity and ±90 degrees.
		float rot=(float) Math.atan(widthY/widthX);

		// radians to degrees
		rot=MathUtils.radiansToDegrees*(rot);
		float width = (float) Math.sqrt((widthX*widthX)+(widthY*widthY));

		Boxer line;


		// Centred horizontally on the midpoint with the full stroke length. Example: (100,200) to
		// (300,200) gives middle (200,200), width 100, x 100, length 200, rotation 0.
		line = new Boxer(middleX-width, middleY, 2*width, 20, boxFaceTextureRegion);
		line.hitBox=new Sprite(middleX-width, middleY, 2*width, 20, boxFaceTextureRegion);
		line.setRotation(rot);
		line.hitBox.setRotation(rot);
		// Created only when it does not overlap spr and its half-length is over 30 px, meaning a
		// stroke longer than 60 px.
		if(!line.collidesWith(spr)&&width>30)
		{
			line.body = PhysicsFactory.createBoxBody(mPhysicsWorld, line, BodyDef.BodyType.StaticBody, FIXTURE_DEF);
			if(deletable){	
				// Deletable lines get a touch box 6 times taller (120 px), which makes them easier
				// to touch.
				line.hitBox.setScaleY(6);
				mScene.registerTouchArea(line.hitBox);}
			mScene.attachChild(line);
			this.box.push(line);
			line.facePhysicsConnector = new PhysicsConnector(line, line.body, true, true);
			mPhysicsWorld.registerPhysicsConnector(line.facePhysicsConnector);
			}
		// True marks a short stroke (half-length under 30). The result does not depend on whether
		// the overlap check blocked creation.
		return (width<30);
	}
}
