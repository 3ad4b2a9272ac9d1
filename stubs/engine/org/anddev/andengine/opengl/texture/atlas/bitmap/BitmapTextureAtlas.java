/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** Holds the asset images placed on it, each at its position. */
public class BitmapTextureAtlas {
	private final ArrayList<Object[]> mSources = new ArrayList<Object[]>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight) {
		this(pWidth, pHeight, TextureOptions.DEFAULT);
	}

	/**
	 * The arguments are ignored here; AndEngine's throws unless both sizes are powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	void addTextureAtlasSource(final String pAssetPath, final int pX, final int pY) {
		this.mSources.add(new Object[] { pAssetPath, pX, pY });
	}

	public void clearTextureAtlasSources() {
		this.mSources.clear();
	}

	/** The asset last placed at this position, or null. */
	public String getAssetAt(final int pX, final int pY) {
		String assetPath = null;
		for (final Object[] source : this.mSources) {
			if ((Integer) source[1] == pX && (Integer) source[2] == pY) {
				assetPath = (String) source[0];
			}
		}
		return assetPath;
	}
}
