/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Placed at its emitter and showing its region; its settings are not kept, no particle is simulated. */
public class ParticleSystem extends Entity {
	private final PointParticleEmitter mParticleEmitter;
	private final TextureRegion mTextureRegion;

	public ParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		super(0, 0);
		this.mParticleEmitter = pParticleEmitter;
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	public float getX() {
		return this.mParticleEmitter.getCenterX();
	}

	@Override
	public float getY() {
		return this.mParticleEmitter.getCenterY();
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
	}
}
