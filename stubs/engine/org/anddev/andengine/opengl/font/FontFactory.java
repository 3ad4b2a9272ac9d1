/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** The font asset must exist: a missing one throws. */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		// AndEngine's rejects a non-empty path not ending in '/'.
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final BitmapTextureAtlas pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		final String assetPath = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(assetPath)) {
			return new Font(pSize);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading font: " + assetPath, e);
		}
	}
}
