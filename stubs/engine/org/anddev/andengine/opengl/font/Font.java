/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

/** A font asset at a size; nothing is rasterised. */
public class Font {
	private final String mAssetPath;
	private final float mSize;

	public Font(final String pAssetPath, final float pSize) {
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public float getSize() {
		return this.mSize;
	}
}
