/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Places a PNG asset on an atlas; the region takes the image's size. A missing asset throws. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String assetPath = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(assetPath)) {
			final DataInputStream data = new DataInputStream(in);
			// The size comes from a PNG header; AndEngine's measures any bitmap format.
			data.skipBytes(16);
			final int width = data.readInt();
			final int height = data.readInt();
			pBitmapTextureAtlas.addTextureAtlasSource(assetPath, pTexturePositionX, pTexturePositionY);
			return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, width, height);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + assetPath, e);
		}
	}
}
