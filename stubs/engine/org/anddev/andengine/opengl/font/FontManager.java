/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

/** Nothing is rasterised, so there is nothing to load. */
public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
