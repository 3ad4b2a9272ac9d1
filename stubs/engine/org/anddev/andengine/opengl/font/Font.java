/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

/** A font at a size; nothing is rasterised. */
public class Font {
	private final float mSize;

	public Font(final float pSize) {
		this.mSize = pSize;
	}

	public float getSize() {
		return this.mSize;
	}
}
