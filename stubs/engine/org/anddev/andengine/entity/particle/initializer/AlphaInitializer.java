/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.particle.initializer;

/** A record of its settings; nothing is simulated. */
public class AlphaInitializer implements IParticleInitializer {
	public final float mAlpha;

	public AlphaInitializer(final float pAlpha) {
		this.mAlpha = pAlpha;
	}
}
