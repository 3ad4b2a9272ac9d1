/*
 * A tutorial level that walks the player through the game's controls one step at a time. The
 * engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in turn to build a
 * 480x720 portrait view, a physics world with a ball, walls, a switch, lines and two targets, and
 * a caption with a next button. Taps on the button advance the count field, which decides what the
 * next stage allows: one gravity flip, then waking the ball, then shake resets. onUpdate watches
 * switch and target collisions. Once no target is left, it plays the finish sound, fades a black
 * overlay and opens worldSelect.
 */
package Reverse.Gravity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * The engine drives this activity through its scene touch, area touch, update and menu click
 * callbacks. The GestureDetector callbacks further down do nothing.
 */
public class Tut1 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener, GestureDetector.OnGestureListener, IUpdateHandler,
		MenuScene.IOnMenuItemClickListener {

	/**
	 * Set to 480 and 720 in onLoadEngine. The camera, the resolution policy and the four walls all
	 * use them.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private SmoothCamera camera;
	/**
	 * While true, screen taps cannot flip gravity and the finish sequence cannot start. It is set
	 * at the end of onLoadComplete, cleared by the first button tap and set again when the finish
	 * sequence begins.
	 */
	private boolean done = false;
	private boolean soundenabled;
	private BitmapTextureAtlas mparticleTextureAtlas;
	/**
	 * Each fount is stepped once per update and removed from the stack when its update returns
	 * true.
	 */
	private Stack<ParticleFount> pfList;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Counts gravity flips. Its parity picks the sound: odd plays down, even plays up.
	 */
	private int score = 0;
	private TextureRegion[] targetRs;
	private Masterball masterball;
	private Body body;
	/**
	 * The arguments are density, elasticity, friction and the sensor flag, so none of these three
	 * fixtures is a sensor.
	 */
	public static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f, false);
	public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.5f, 0.2f, false);
	public static final FixtureDef pulleyfixturedef = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.2f, false);
	private Stack<target> targets;
	/**
	 * The number of next-button taps so far, which is the tutorial step. onAreaTouched acts on the
	 * values 0, 1 and 2, and onUpdate shows the last caption only at 2.
	 */
	private short count = 0;
	private GestureDetector detector;
	private LevelTools lT;
	private TextureRegion ballFaceTextureRegion;
	private TextureRegion boxFaceTextureRegion;
	private TextureRegion blueswitchTextureRegion;
	private TextureRegion blueswitch2TextureRegion;
	private BitmapTextureAtlas blueswitchTextureAtlas;
	private BitmapTextureAtlas blueswitch2TextureAtlas;
	private BitmapTextureAtlas paintTextureAtlas;
	private BitmapTextureAtlas ballTextureAtlas;
	private BitmapTextureAtlas boxTextureAtlas;
	/**
	 * Armed by the first button tap and cleared after one screen tap, so only one flip happens per
	 * arming.
	 */
	private boolean reverseG = false;
	private Music themesong, up, boomin, finish, colorchange, down;
	private Vibrator myVib;
	private ShakeEventListner mSensorListener;
	private SensorManager mSensorManager;
	private BitmapTextureAtlas blackTextureAtlas;
	private TextureRegion blackTextureRegion;
	private Scene mScene;
	private Sprite black;
	private Sprite but, c1;
	private TextureRegion buttonr, cap1r;
	private BitmapTextureAtlas cap1a, buttona;
	public Bundle extras;
	private Switch blueswitch;
	private Music menu;
	/**
	 * Set at tutorial step 2. The shake handler does nothing until then.
	 */
	private boolean shakey = false;
	private MenuScene mMenuScene;
	private BitmapTextureAtlas mMenuTexturequit, mMenuTexturereset;
	private TextureRegion mMenuResetTextureRegion, mMenuQuitTextureRegion;
	private SharedPreferences prefs;
	private String lvlname;
	/**
	 * Set when the finish sound completes. From then on, each update raises the overlay's alpha by
	 * 0.01.
	 */
	private boolean fade = false;
	private Font mFont;
	private Font mFont2;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture2;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 720;
		pfList = new Stack<ParticleFount>();
		// The SmoothCamera moves at most 1000 per second horizontally and 100 vertically, and
		// changes zoom by at most 100 per second. The setCenter and setZoomFactor calls in
		// onUpdate therefore ease into place rather than jump.
		camera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000f, 100f, 100.0f);
		targets = new Stack<target>();
		lT = new LevelTools();

		detector = new GestureDetector(this);
		detector.setIsLongpressEnabled(true);

		// RatioResolutionPolicy keeps the 480:720 aspect on any screen, and music support is
		// enabled for the Music tracks loaded later.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), this.camera).setNeedsMusic(true);

		// Touch events are queued to the update thread, so the touch handlers and onUpdate never
		// run at the same time on the shared flags and stacks.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	/**
	 * Every region is placed at 0,0 in its own atlas. That lets toggle and the caption swaps clear
	 * an atlas and load one new image into the same region. An atlas must be loaded by the texture
	 * manager before its sprites draw.
	 */
	@Override
	public void onLoadResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		mparticleTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegion mMenuTextureRegion;

		this.mEngine.getTextureManager().loadTexture(this.mparticleTextureAtlas);

		// font
		this.mFontTexture = new BitmapTextureAtlas(512, 512);
		// Both fonts come from the same asset, anti-aliased and white, at sizes 240 and 90.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "menu.ttf", 240, true, Color.WHITE);

		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);

		this.mFontTexture2 = new BitmapTextureAtlas(256, 256);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "menu.ttf", 90, true, Color.WHITE);

		this.mEngine.getTextureManager().loadTextures(this.mFontTexture2);
		this.mEngine.getFontManager().loadFonts(this.mFont2);
		// gfx
		blueswitchTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blueswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		ballTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		boxTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		paintTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuTexturereset = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuTexturequit = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// atlas
		cap1a = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buttona = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blueswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitch2TextureAtlas, this, "blue_2.png",
				0, 0);
		blueswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitchTextureAtlas, this, "blue_1.png", 0,
				0);
		cap1r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cap1a, this, "tutorial20.png", 0, 0);
		buttonr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.buttona, this, "nexttutorial.png", 0, 0);
		ballFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas, this, "whiteplasma.png", 0, 0);
		boxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, this, "boss.png", 0, 0);
		// Menu
		mMenuResetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturereset, this, "rest.png", 0, 0);
		mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturequit, this, "quit.png", 0, 0);
		// back
		blackTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blackTextureAtlas, this, "blackness.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(blackTextureAtlas);

		// Load Resources
		this.mEngine.getTextureManager().loadTexture(buttona);
		this.mEngine.getTextureManager().loadTexture(cap1a);
		this.mEngine.getTextureManager().loadTexture(ballTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(boxTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(paintTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexturereset);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexturequit);

		// Seven target images, target0.png to target6.png, each in its own 64x64 atlas. The index
		// matches the colour passed to target in onLoadComplete: targetRs[0] goes with colour 0
		// and targetRs[5] with colour 5.
		targetRs = new TextureRegion[7];
		for (int i = 0; i < 7; i++) {
			BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "target" + i + ".png", 0, 0);

			this.mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			targetRs[i] = mMenuTextureRegion;
		}

		// Load Music
		MusicFactory.setAssetBasePath("mfx/");
		// A failed asset load is logged and not rethrown, so the scene still builds.
		try {
			this.themesong = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "maingame3.ogg");
			this.themesong.setLooping(true);
			this.colorchange = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "getcolour.ogg");
			this.boomin = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "boomin.ogg");
			this.finish = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "death.ogg");
			this.menu = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "menu.ogg");
			this.up = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravupp.ogg");
			this.down = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravdown.ogg");

			// The "sound_enabled" preference defaults to true. When it is false, all seven tracks
			// are set to volume 0, so every play call still runs but is silent.
			prefs = getSharedPreferences("Sound", Context.MODE_PRIVATE);
			soundenabled = prefs.getBoolean("sound_enabled", true);
			if (!soundenabled) {
				themesong.setVolume(0);
				colorchange.setVolume(0);
				boomin.setVolume(0);
				finish.setVolume(0);
				menu.setVolume(0);
				up.setVolume(0);
				down.setVolume(0);
			}
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		// Built first, because the menu items need the camera and the menu regions already loaded.
		createMenuScene();
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		this.mScene.setOnSceneTouchListener(this);

		// The world starts with a zero gravity vector.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		masterball = new Masterball(this.ballFaceTextureRegion, this);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, masterball, BodyDef.BodyType.DynamicBody, BALL_FIXTURE_DEF);
		// The ball is created asleep and stays still until a button tap or a gravity flip wakes
		// it.
		this.body.setAwake(false);
		this.mScene.attachChild(masterball);
		// The connector copies the body's position and rotation onto the ball sprite after each
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(masterball, this.body, true, true));

		// Four rectangles, each 2 px thick, line the edges of the 480x720 view. They get static
		// bodies with density 0, which keeps the ball on screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f, false);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);

		this.mScene.setOnAreaTouchListener(this);
		// This activity is registered as an update handler before the physics world, and both run
		// on every scene update.
		this.mScene.registerUpdateHandler(this);
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		this.myVib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		this.mSensorListener = new ShakeEventListner();
		this.mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer listener is registered at SENSOR_DELAY_UI and unregistered in
		// onDestroy.
		this.mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		this.mSensorListener.setOnShakeListener(new ShakeEventListner.OnShakeListener() {

			@Override
			public void onShake() {
				// A shake acts only after step 2 sets shakey, while the level is not done, and
				// when the ball's colour is not 0. It calls Reset and then reloads the ball image
				// with the file name that checkColour returns.
				if (masterball != null && !done && shakey && masterball.color != 0) {
					masterball.Reset();

					toggle(masterball.checkColour());
				}
			}
		});

		this.mEngine.getTextureManager().loadTexture(this.blueswitch2TextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.blueswitchTextureAtlas);
		// Both switch atlases are loaded just above, so the Switch at 350,100 (size 100x100) can
		// draw either region.
		this.blueswitch = new Switch(350.0f, 100.0f, 100.0f, 100.0f, this.blueswitchTextureRegion, this.blueswitch2TextureRegion, this.mScene);

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		// The theme loops, because setLooping(true) was set in onLoadResources.
		this.themesong.play();

		// Three lT.addLine calls, all with the boss texture, build the level geometry in the same
		// world and scene as the ball.
		lT.addLine(this.mPhysicsWorld, this.mScene, 0, 100, 350, 200, this.boxFaceTextureRegion, false, masterball);
		lT.addLine(this.mPhysicsWorld, this.mScene, 480, 250, 100, 420, this.boxFaceTextureRegion, false, masterball);
		lT.addLine(this.mPhysicsWorld, this.mScene, 0, 600, 480, 675, this.boxFaceTextureRegion, false, masterball);

		// targets
		target target = new target(375, 600, 50, 50, this.targetRs[0], 0, this.mScene);
		targets.push(target);
		this.mScene.attachChild(target);

		target = new target(50, 350, 50, 50, this.targetRs[5], 5, this.mScene);
		targets.push(target);
		this.mScene.attachChild(target);

		// tutorial caption and its "next" button
		c1 = new Sprite(10, 300, 400, 300, cap1r);
		mScene.attachChild(c1);
		but = new Sprite(285, 600, 200, 100, this.buttonr);
		mScene.attachChild(but);
		mScene.registerTouchArea(but);

		// The overlay blends by its alpha. Its size of 1024 covers the whole 480x720 view.
		black = new Sprite(0, 0, 1024, 1024, this.blackTextureRegion);
		black.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		black.setAlpha(0);

		// This keeps screen taps from flipping gravity until the first button tap clears it.
		this.done = true;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}

	/**
	 * Pausing ends the activity, so leaving the app closes the tutorial rather than resuming it
	 * later. onStop does the same.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		super.finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops accelerometer callbacks from reaching a shake handler that refers to this finished
		// activity.
		this.mSensorManager.unregisterListener(this.mSensorListener);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Only a down event on the next button counts. Step 0 hides the caption, arms one flip and
		// clears done. Step 1 hides it and wakes the ball. Step 2 hides it, wakes the ball and
		// enables shaking. Later taps only raise count. The sequence is: tap 1, then the switch
		// hit shows tutorial21; tap 2, then a target hit shows tutorial22; tap 3.
		if (pSceneTouchEvent.isActionDown() && pTouchArea.equals(but)) {
			if (count == 0) {
				mScene.detachChild(but);
				mScene.detachChild(c1);
				this.mScene.unregisterTouchArea(but);
				this.reverseG = true;
				this.done = false;
			} else if (count == 1) {
				mScene.detachChild(but);
				mScene.detachChild(c1);
				this.mScene.unregisterTouchArea(but);
				this.body.setAwake(true);
			} else if (count == 2) {
				mScene.detachChild(but);
				mScene.detachChild(c1);
				this.mScene.unregisterTouchArea(but);
				this.body.setAwake(true);
				shakey = true;
			}
			count++;
			return true;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// The raw MotionEvent goes to the GestureDetector, although every gesture callback here
		// ignores it.
		this.detector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
		if (this.mPhysicsWorld != null) {
			// A down event flips gravity only while a flip is armed and done is false. The first
			// flip makes score 1 and plays down; a second would make it 2 and play up.
			if (pSceneTouchEvent.isActionDown() && !this.done && this.reverseG) {
				if (!this.body.isAwake()) {
					this.body.setAwake(true);
				}
				score++;
				lT.reverseGrav(this.mPhysicsWorld);
				if (score % 2 != 0) {
					down.play();
				} else {
					up.play();
				}
				// only one gravity flip per tutorial step
				this.reverseG = false;
			}
			// Returns true whenever the physics world exists, whether or not a flip happened.
			return true;
		}
		return false;
	}

	/**
	 * The gesture callbacks all return false or do nothing, so the detector changes no state.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {

		// At 0.01 per update, the overlay goes from alpha 0 to 1 in 100 updates.
		if (fade) {
			this.black.setAlpha(this.black.getAlpha() + 0.01f);
		}
		// Leaves for world select only when the overlay is fully opaque and the menu music has
		// stopped. This is checked on every update, and black's alpha stays 0 until the fade
		// starts. After finish() the updates that remain start nothing.
		if (black.getAlpha() >= 1f && !menu.isPlaying() && !isFinishing()) {
			Intent i = new Intent(this, worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();

		}
		// The call receives 5 along with the switch. On a hit, the ball image is reloaded and the
		// ball is put to sleep. The caption atlas is then cleared and refilled with tutorial21.png
		// at 0,0, so the existing c1 sprite shows the new image, and the caption and button are
		// attached again for the next step.
		if (masterball.switchCollide(this.blueswitch, 5)) {
			colorchange.play();
			toggle(masterball.checkColour());
			this.body.setAwake(false);
			cap1a.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cap1a, this, "tutorial21.png", 0, 0);
			mScene.attachChild(c1);
			mScene.attachChild(but);
			mScene.registerTouchArea(but);

		}

		// While any fount is live, the camera is sent back to the view centre, 240,360, at zoom 1,
		// easing out of the zoom set on a hit. Founts are stepped by a fixed 0.016 seconds, not by
		// pSecondsElapsed.
		if (!this.pfList.isEmpty()) {
			camera.setCenter(240, 360);
			this.camera.setZoomFactor(1f);
			for (int i = 0; i < this.pfList.size(); i++) {
				if (this.pfList.elementAt(i).update(0.016f, this.mScene) == true) {
					// The post-decrement keeps the loop on the element that slides into the freed
					// slot. For example, removing at i=1 from three founts sets i to 0, and the
					// loop then checks index 1, the former third fount.
					this.pfList.removeElementAt(i--);
				}
			}
		}

		if (!targets.empty()) {
			for (int i = 0; i < targets.size(); i++) {
				// A hit needs both overlap and equal colour, so the ball must carry the target's
				// colour. The fount starts at the target's centre; for the target at 375,600 and
				// 50 wide, that is 400,625.
				if (targets.elementAt(i).collidesWith(masterball) && targets.elementAt(i).colour == masterball.color) {
					boomin.play();
					myVib.vibrate(50);
					camera.setCenter(masterball.getX(), masterball.getY());
					this.camera.setZoomFactor(1.3f);
					pfList.push(new ParticleFount(this.mScene, this.ballFaceTextureRegion, targets.elementAt(i).getX() + targets.elementAt(i).getWidth() / 2, targets.elementAt(i).getY()
							+ targets.elementAt(i).getHeight() / 2));

					// The target's particle system is attached separately, so it is detached
					// before the target itself.
					this.mScene.detachChild(targets.elementAt(i).particleSystem);
					this.mScene.detachChild(targets.elementAt(i));
					targets.removeElementAt(i--);
					// Only at step 2 does a hit pause the ball and show tutorial22.png with the
					// button again.
					if (count == 2) {
						this.body.setAwake(false);
						cap1a.clearTextureAtlasSources();
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cap1a, this, "tutorial22.png", 0, 0);
						mScene.attachChild(c1);
						mScene.attachChild(but);
						mScene.registerTouchArea(but);
					}

				}
			}
		} else if (!finish.isPlaying() && !done) {
			done = true;
			this.body.setAwake(false);
			themesong.stop();
			this.finish.play();
			this.finish.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					// Setting fade makes onUpdate start raising the overlay's alpha. The switch to
					// worldSelect then waits for both full opacity and the end of the menu track.
					fade = true;

					// The overlay joins the scene on the update thread, between two updates.
					runOnUpdateThread(new Runnable() {
						public void run() {
							mScene.attachChild(black);
						}
					});
					menu.play();
				}

			});

		}
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back, on its first press rather than a repeat, goes to worldSelect and ends this
		// activity.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			Intent i = new Intent(this, worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();
		} else if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The menu key toggles the menu. setChildScene(menu, false, true, true) keeps the game
			// drawn beneath the menu but stops its updates and touches while the menu shows.
			if (this.mScene.hasChildScene()) {
				/* Remove the menu and reset it. */
				this.mMenuScene.back();
			} else {
				/* Attach the menu. */
				this.mScene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// The ids match those given in createMenuScene: 0 restarts Tut1 and 1 returns to
		// worldSelect. Any other id is not handled.
		switch (pMenuItem.getID()) {
			case 0:
				//restart level
				Intent i = new Intent(this, Tut1.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("name", lvlname);
				startActivity(i);
				super.finish();
				return true;
			case 1:
				//quit current level, brings level select back
				Intent j = new Intent(this, worldSelect.class);
				j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(j);
				super.finish();
				return true;
			default:
				return false;
		}
	}

	/**
	 * colory is an asset file name under gfx/. Clearing the atlas and loading the new file at 0,0
	 * changes the image of the ball's existing region without creating a new sprite.
	 */
	private final void toggle(String colory) {
		ballTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas, this, colory, 0, 0);
	}

	/**
	 * Item ids 0 and 1 are the values onMenuItemClicked switches on. buildAnimations lays the
	 * items out, and with its background disabled, the menu shows over the game scene.
	 */
	private final void createMenuScene() {
		this.mMenuScene = new MenuScene(this.camera);
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(0, this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(1, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();
		this.mMenuScene.setBackgroundEnabled(false);
		this.mMenuScene.setOnMenuItemClickListener(this);

	}
}
