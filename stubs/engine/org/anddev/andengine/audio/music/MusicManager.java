/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** The screen's music; released with its engine. */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public void releaseAll() {
		for (final Music music : this.mMusics) {
			music.release();
		}
		this.mMusics.clear();
	}
}
