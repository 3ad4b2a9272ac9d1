/*
 * Sprite that bobs along the y axis within 8 pixels of its starting y and trails a cloud of
 * additively blended particles. The constructor registers it as a scene update handler and builds
 * the particle system; onUpdate then steps the sprite each frame and moves the emitter after it,
 * so it relies on particleEmitter having been set.
 */
package Reverse.Gravity;

import android.opengl.GLES20;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class World extends Sprite implements IUpdateHandler{
	
	//Particles
	public PointParticleEmitter particleEmitter;
	public ParticleSystem particleSystem;

	//Other variables
	public boolean direction = true;
	public float startY;
	public float top;
	public float bottom;

	/**
	 * The bob band is centred on the starting y: for pY = 100, bottom is 92 and top is 108.
	 */
	public World(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, Scene mScene, TextureRegion particletexture) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		mScene.registerUpdateHandler(this);
		startY = pY;
		top = startY + 8;
		bottom = startY - 8;
		particleEffect(mScene, particletexture);
	}

	public void particleEffect(Scene mScene, TextureRegion mParticleTextureRegion) {
		
		// The emitter starts at the origin and is attached to the scene, not the sprite, so
		// onUpdate must re-centre it every frame.
		particleEmitter = new PointParticleEmitter(0, 0);
		particleSystem = new ParticleSystem(particleEmitter, 80, 80, 160, mParticleTextureRegion);

		particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
		particleSystem.addParticleInitializer(new AlphaInitializer(0));
		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(-80, 80, -80, 80));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// Particles expire after 1 second, so this 0-to-2 growth over 4 seconds only reaches about
		// 0.5.
		particleSystem.addParticleModifier(new ScaleModifier(0, 2, 0, 4));
		particleSystem.addParticleModifier(new AlphaModifier(0, 1, 0, 0.5f));
		particleSystem.addParticleModifier(new AlphaModifier(1, 0, 0.5f, 1));
		particleSystem.addParticleModifier(new ExpireModifier(1, 1));
		particleSystem.setParticlesSpawnEnabled(true);

		mScene.attachChild(particleSystem);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		 // The step is a fixed 0.3 per call, not scaled by pSecondsElapsed, so bob speed follows
		 // the frame rate; starting from 100 it passes 108 after 27 updates and turns back.
		 if (direction)
		 {
			 this.setPosition(this.getX(), this.getY()+0.3f);
		 }
		 if (!direction)
		 {
			 this.setPosition(this.getX(), this.getY()-0.3f);
		 }
		 
		 if (this.getY() > top)
			 direction = false;
		 
		 if (this.getY() < bottom)
			 direction = true;
		 
		 particleEmitter.setCenter(this.getX()+this.getWidth()/4, this.getY()+this.getHeight()/4);
	}
}
