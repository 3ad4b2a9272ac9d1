/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.particle.initializer;

/** A record of its settings; nothing is simulated. */
public class ColorInitializer implements IParticleInitializer {
	public final float mRed;
	public final float mGreen;
	public final float mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
