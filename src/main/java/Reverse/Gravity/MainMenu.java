/*
 * Runs the title screen as an AndEngine game activity, built in the engine's order: onLoadEngine,
 * onLoadResources, onLoadScene. The background and button sprites both start at alpha 0. This
 * class is also the scene's update handler, so onUpdate fades the background in and then pulses
 * the button. The first touch after the button has once been fully opaque fades both out and plays
 * the theme. When the theme ends, worldSelect starts.
 */
package Reverse.Gravity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class MainMenu extends BaseGameActivity implements IOnSceneTouchListener, IUpdateHandler{
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;

	private BitmapTextureAtlas mainTextureAtlas;
	public SmoothCamera camera;
	public Scene	mScene;
	/**
	 * isVisible sets the pulse direction, firstVisible gates touch input, done marks an accepted
	 * touch, and maindone marks the end of the background fade-in.
	 */
	private boolean isVisible = false;
	private boolean firstVisible;
	private	boolean done = false;
	private boolean	maindone = false;
	
	private Music themesong;
	
	private Sprite	bg;
	private BitmapTextureAtlas	titlebgTextureAtlas;
	private TextureRegion		titlebgTextureRegion;
	
	private Sprite	button;
	private BitmapTextureAtlas	buttonTextureAtlas;
	private TextureRegion		buttonTextureRegion;
	
	
	@Override
	public Engine onLoadEngine() {
		camera = new SmoothCamera(0,0,CAMERA_WIDTH,CAMERA_HEIGHT,1000,100,100);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera).setNeedsMusic(true);
		// Touch events are queued to the update thread, the same thread as onUpdate, so the two do
		// not interleave on done and the alphas.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		
		return new Engine(engineOptions);
		
	}

	@Override
	public void onLoadResources() {
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.themesong = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "started.ogg");
		} catch (IOException e) {
			Debug.e(e);
		}
		this.titlebgTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.buttonTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.titlebgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.titlebgTextureAtlas, this, "titlebg.png", 0, 0);
		this.buttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.buttonTextureAtlas, this, "tts.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.titlebgTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.buttonTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		this.mScene.setOnSceneTouchListener(this); 
			
		this.bg = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.titlebgTextureRegion);
		this.bg.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.bg.setAlpha(0);
		this.mScene.attachChild(this.bg);
		
		// An x of 160 centres the 160-wide button on the 480-wide camera: (480 - 160) / 2 = 160.
		this.button = new Sprite (160,330, 160,160, this.buttonTextureRegion);
		this.button.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScene.attachChild(this.button);
		this.button.setAlpha(0);
		
		this.mScene.registerUpdateHandler(this);
		
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		
	}

	/**
	 * Steps are fixed per frame and ignore pSecondsElapsed, so fade timing depends on frame rate.
	 * Branches run in order: fade-out after a touch, end of fade-in, fade-in, then the button
	 * pulse.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		
		
		if(this.done){
			this.button.setAlpha(this.button.getAlpha() - 0.01f);
			this.bg.setAlpha(this.bg.getAlpha() - 0.01f);
		}
		
		else if(maindone == false && this.bg.getAlpha() >= 1 && this.done == false){
			// Reached on the first frame the background is fully opaque; from the next frame on,
			// the final else branch runs.
			this.maindone = true;
		}
		else if(this.bg.getAlpha() < 1 && this.done == false){
			// At 0.013 per frame, the fade-in takes 77 frames to pass 1.
			this.bg.setAlpha(this.bg.getAlpha() + 0.013f);
		}
		else{
			
			
			// isVisible flips at the alpha bounds, so the button climbs 0.03 per frame to 1 or
			// more, then falls back to 0 or below, 34 frames each way.
			if(this.button.getAlpha() <= 0 && this.done == false){
					isVisible = false;
			}
			
			if(this.button.getAlpha() >= 1 && this.done == false){
					firstVisible = true;
					isVisible = true;
			}
			
			if(isVisible == false && this.maindone && this.done == false){
					this.button.setAlpha(this.button.getAlpha() + 0.03f);
			}

			else if(isVisible == true && this.maindone && this.done == false){
					this.button.setAlpha(this.button.getAlpha() - 0.03f);
			}


		}
	}

	@Override
	public void reset() {
		
	}

	/**
	 * Accepts only the first touch after firstVisible is set; later touches change nothing but
	 * still return true.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if(this.done == false && firstVisible == true){

			this.done = true;	
			
			themesong.play();
			// When the theme finishes, worldSelect starts without a transition animation and this
			// activity finishes.
			this.themesong.setOnCompletionListener(new OnCompletionListener() {
			    public void onCompletion(MediaPlayer arg0) {

					Intent i = new Intent(MainMenu.this, worldSelect.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(i);
					finish();
			    }
			});
		}
		
		return done;
	}		
  	/**
  	 * Pausing finishes the activity, so leaving the app closes the title screen.
  	 */
  	@Override
  	public void onPauseGame() {
  		super.onPauseGame();
  		super.finish();
  	}	
}
