/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.particle.modifier;

/** A record of its settings; nothing is simulated. */
public class AlphaModifier implements IParticleModifier {
	public final float mFromAlpha;
	public final float mToAlpha;
	public final float mFromTime;
	public final float mToTime;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
