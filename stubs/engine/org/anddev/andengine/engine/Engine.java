/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * The game loop runs on the main looper, 60 frames a second: the runnables handed to
 * runOnUpdateThread, the engine's update handlers, then the scene's. The content view's touches
 * are turned into scene coordinates through the camera.
 */
public class Engine implements View.OnTouchListener, Runnable {
	private static final float FRAME_SECONDS = 1 / 60f;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime;
	private long mFrames;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next frame, before any update handler. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mStartTime = SystemClock.uptimeMillis();
			this.mFrames = 0;
			this.mHandler.postAtTime(this, this.mStartTime);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this);
	}

	public void onDestroy() {
		this.stop();
		this.mMusicManager.releaseAll();
	}

	@Override
	public void run() {
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			// Every frame is passed a fixed 1/60 s, even when the looper runs it late, while
			// AndEngine passes the real time elapsed since the previous frame.
			updateHandler.onUpdate(FRAME_SECONDS);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(FRAME_SECONDS);
		}
		if (this.mRunning) {
			this.mFrames++;
			this.mHandler.postAtTime(this, this.mStartTime + this.mFrames * 1000 / 60);
		}
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (this.mScene == null) {
			return false;
		}
		final Camera camera = this.getCamera();
		final float x = camera.getMinX() + pMotionEvent.getX() / pView.getWidth() * camera.getWidth();
		final float y = camera.getMinY() + pMotionEvent.getY() / pView.getHeight() * camera.getHeight();
		this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), x, y, pMotionEvent.getPointerId(pMotionEvent.getActionIndex()), pMotionEvent));
		return true;
	}
}
