/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	/**
	 * The ratio is dropped; AndEngine letterboxes to it.
	 */
	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
	}
}
