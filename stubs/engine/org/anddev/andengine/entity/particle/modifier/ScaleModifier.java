/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.particle.modifier;

/** A record of its settings; nothing is simulated. */
public class ScaleModifier implements IParticleModifier {
	public final float mFromScale;
	public final float mToScale;
	public final float mFromTime;
	public final float mToTime;

	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
