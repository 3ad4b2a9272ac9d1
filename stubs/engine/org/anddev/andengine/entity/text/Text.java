/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/** Not rasterised: its size is the font size by the number of characters. */
public class Text extends Shape {
	private final String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		// A size-20 font and five characters give 50 by 20; AndEngine's Text measures the glyphs.
		super(pX, pY, pFont.getSize() * pText.length() / 2, pFont.getSize());
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}
}
