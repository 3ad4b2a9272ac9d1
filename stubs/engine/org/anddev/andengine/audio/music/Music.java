/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

/** Wraps a MediaPlayer prepared on a sound asset. */
public class Music {
	private final MediaPlayer mMediaPlayer;

	public Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void stop() {
		this.mMediaPlayer.stop();
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	public void setVolume(final float pVolume) {
		this.mMediaPlayer.setVolume(pVolume, pVolume);
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pOnCompletionListener) {
		this.mMediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}

	public void release() {
		this.mMediaPlayer.release();
	}
}
