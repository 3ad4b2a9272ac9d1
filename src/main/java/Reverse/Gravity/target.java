/*
 * Target sprite carrying a colour code that bobs within 8 pixels of its starting y and trails a
 * small particle cloud drawn from its own texture region. The constructor stores the code,
 * registers with the scene for updates and builds the particles; onUpdate steps the sprite and
 * then moves the emitter to just left of it. colourpicker turns the colour code into a particle
 * colour initializer.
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

public class target extends Sprite implements IUpdateHandler{
	public PointParticleEmitter particleEmitter;
	public ParticleSystem particleSystem;

	public int colour;
	public boolean direction = true;
	public float startY;
	public float top;
	public float bottom;

	/**
	 * color is kept in colour for colourpicker; the sprite's texture region doubles as the
	 * particle texture.
	 */
	public target(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, int color, Scene mScene) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		colour = color;
		mScene.registerUpdateHandler(this);
		startY = pY;
		top = startY + 8;
		bottom = startY - 8;
		particleEffect(mScene, pTextureRegion);
	}

	/**
	 * Maps codes 0 to 6 to white, red, orange, yellow, green, blue and purple RGB values; any
	 * other code yields null, so callers must check before adding the result.
	 */
	public ColorInitializer colourpicker() {
		ColorInitializer Col;
		if (colour == 0)
			Col =  new ColorInitializer(1.0f, 1.0f, 1.0f);
		else if (colour == 1)
			Col =  new ColorInitializer(1.0f, 0.0f, 0.0f);
		else if (colour == 2)
			Col =  new ColorInitializer(1.0f, 0.5f, 0.0f);
		else if (colour == 3)
			Col =  new ColorInitializer(1.0f, 1.0f, 0.0f);
		else if (colour == 4)
			Col =  new ColorInitializer(0.0f, 1.0f, 0.0f);
		else if (colour == 5)
			Col =  new ColorInitializer(0.0f, 0.0f, 1.0f);
		else if (colour == 6)
			Col =  new ColorInitializer(0.5f, 0.0f, 0.5f);
		else
			Col = null;
		return Col;
	}

	public void particleEffect(Scene mScene, TextureRegion mParticleTextureRegion) {
		particleEmitter = new PointParticleEmitter(0, 0);
		// Fewer particles than World's system: 20 per second, at most 80 alive, spreading faster
		// at up to 100 per axis.
		particleSystem = new ParticleSystem(particleEmitter, 20, 20, 80, mParticleTextureRegion);
		particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
		particleSystem.addParticleInitializer(new AlphaInitializer(0));
		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(-100, 100, -100, 100));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// Growth to 0.5 is spread over 3 seconds, yet particles expire at 1 second, fading in
		// until 0.5 s and out until 1 s.
		particleSystem.addParticleModifier(new ScaleModifier(0, 0.5f, 0, 3));
		particleSystem.addParticleModifier(new AlphaModifier(0, 1, 0, 0.5f));
		particleSystem.addParticleModifier(new AlphaModifier(1, 0, 0.5f, 1));
		particleSystem.addParticleModifier(new ExpireModifier(1, 1));
		particleSystem.setParticlesSpawnEnabled(true);
		mScene.attachChild(particleSystem);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		 // Same fixed 0.3 step as World, independent of frame time, reversing once y passes startY
		 // plus or minus 8.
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
		 
		 particleEmitter.setCenter(this.getX()-5, this.getY());
	}
}
