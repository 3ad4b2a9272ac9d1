/*
 * Runs one level of a puzzle game as an AndEngine activity. It loads textures, fonts and sounds,
 * reads the level file named by the "name" intent extra into targets, colour switches and static
 * boxes, and puts a ball into a Box2D world that starts with no gravity. Each line the player
 * drags is handed to LevelTools and, if accepted, flips gravity, while onUpdate removes each
 * target the ball touches when their colours match. When no targets remain, a closing sound plays,
 * the score is saved and an end panel grows on screen; tapping it opens the next level or world
 * selection. Touch handlers and onUpdate share the drag points, the done flag and the ball body,
 * and all run on the engine's update thread.
 */
package Reverse.Gravity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.Stack;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class Main extends BaseGameActivity implements IOnSceneTouchListener,IOnAreaTouchListener, OnGestureListener, OnDoubleTapListener, IUpdateHandler, IOnMenuItemClickListener {

	/**
	 * Arguments are density, elasticity, friction and sensor flag. These are used for the static
	 * level boxes, so their density of 1 does not affect motion.
	 */
	public static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f, false);
	/**
	 * Ball fixture: a light density of 0.1, with less friction than the boxes.
	 */
	public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.5f, 0.2f, false);
	public static final FixtureDef pulleyfixturedef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.2f, false);

	/**
	 * Set once in onLoadEngine to 480 by 720, and used for the camera, background, walls and end
	 * panel position.
	 */
	private int CAMERA_HEIGHT;
	private int CAMERA_WIDTH;

	private BitmapTextureAtlas bgTextureAtlas;
	private TextureRegion bgTextureRegion;

	private BitmapTextureAtlas mMenuTexturereset;
	private TextureRegion mMenuResetTextureRegion;
	private BitmapTextureAtlas mMenuTexturequit;
	private TextureRegion mMenuQuitTextureRegion;

	private ShakeEventListner mSensorListener;
	private SensorManager mSensorManager;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture2;
	private Font mFont2;
	/**
	 * Each switch is set only when the level file has a switch entity of that colour (1, 3 or 5);
	 * otherwise it stays null.
	 */
	private Switch blueswitch;
	private Switch yellowswitch;
	private Switch redswitch;
	private Masterball masterball;
	private GestureDetector detector;
	public Bundle extras;
	private Sprite paint;
	private Text completetext;
	private Text scoretext;
	private BitmapTextureAtlas ballTextureAtlas;
	private BitmapTextureAtlas redswitchTextureAtlas;
	private BitmapTextureAtlas yellowswitchTextureAtlas;
	private BitmapTextureAtlas blueswitchTextureAtlas;
	private BitmapTextureAtlas redswitch2TextureAtlas;
	private BitmapTextureAtlas yellowswitch2TextureAtlas;
	private BitmapTextureAtlas blueswitch2TextureAtlas;
	private BitmapTextureAtlas boxTextureAtlas;
	private BitmapTextureAtlas bigBoxTextureAtlas;
	private BitmapTextureAtlas paintTextureAtlas;
	private TextureRegion ballFaceTextureRegion;
	private TextureRegion redswitchTextureRegion;
	private TextureRegion yellowswitchTextureRegion;
	private TextureRegion blueswitchTextureRegion;
	private TextureRegion redswitch2TextureRegion;
	private TextureRegion yellowswitch2TextureRegion;
	private TextureRegion blueswitch2TextureRegion;
	private TextureRegion boxFaceTextureRegion;
	private TextureRegion bigBoxFaceTextureRegion;
	/**
	 * Reused for each box body while the level loads, then set to the ball's body in onLoadScene.
	 * After loading it refers to the ball, which the touch and update code wake and freeze.
	 */
	private Body body;
	private SmoothCamera camera;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Targets still to be hit; the level ends when this is empty.
	 */
	private Stack<target> targets;
	/**
	 * Turns true once the last target is gone, and stays true. After that it blocks drawing, box
	 * removal and shakes.
	 */
	private boolean done = false;
	private LevelTools lT;
	/**
	 * Drag start and end in scene coordinates; a startX of 0 marks a drag that must not become a
	 * line.
	 */
	private float startY;
	private float startX;
	private float endY;
	private float endX;
	private Scene mScene;
	/**
	 * Counts lines that LevelTools accepted; it picks the gravity sound and is the score that gets
	 * saved.
	 */
	private int score = 0;
	private BitmapTextureAtlas particleAtlas;
	private BitmapTextureAtlas mparticleTextureAtlas;
	/**
	 * Particle effects still running; each is removed from the list when its update reports it is
	 * finished.
	 */
	private Stack<ParticleFount> pfList;
	private BitmapTextureAtlas endMenuAtlas;
	private BitmapTextureAtlas endButtonAtlas;
	private TextureRegion endMenuRegion;
	private Sprite endMenu;
	/**
	 * big turns true when the end panel is created and drives its growth; bigdone lets the result
	 * texts attach only once.
	 */
	private boolean big;
	private boolean bigdone = true;
	/**
	 * Read from the level file's "level" element; level 8 is treated as the last level in a world.
	 */
	private int level;
	private int world;
	private Vibrator myVib;
	private MenuScene mMenuScene;
	private String lvlname;
	private Music themesong;
	private ScoreManager scorer;
	private Music boomin;
	private Music finish;
	private Music menu;
	private Music colorchange;
	private Music revert;
	private Music up;
	private Music down;
	/**
	 * Read from the "Sound" preferences; when false, every sound is still created and played, but
	 * muted.
	 */
	private boolean soundenabled;
	/**
	 * Best score from the level file, passed along with score to ScoreManager.saveScore.
	 */
	private int bestscore;
	private SharedPreferences prefs;

	
	/**
	 * Creates the collections and helpers that later callbacks rely on, then builds a fullscreen
	 * portrait engine with a 480x720 virtual screen scaled to keep that aspect ratio.
	 */
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 480;
		CAMERA_HEIGHT = 720;
		this.pfList = new Stack<ParticleFount>();
		// The camera pans at most 1000 px/s horizontally and 100 px/s vertically, so recentring on
		// the ball at level end glides rather than jumps.
		this.camera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 100, 100);
		this.targets = new Stack<target>();
		this.lT = new LevelTools();
		this.detector = new GestureDetector(this);
		this.detector.setIsLongpressEnabled(true);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera).setNeedsMusic(true);
		// Touch callbacks then run on the update thread, so they can share drag points and flags
		// with onUpdate without locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	/**
	 * Creates each texture atlas and region from "gfx/", two sizes of one font, and the sounds
	 * from "mfx/". Each region sits at 0,0 in its own atlas, so each atlas has to be at least as
	 * large as its image.
	 */
	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		this.mparticleTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mEngine.getTextureManager().loadTexture(this.mparticleTextureAtlas);
		
		this.mFontTexture = new BitmapTextureAtlas(512, 512);
		// The size-200 font is used for the grade text and the size-90 font for the score line on
		// the end panel.
		this.mFont = FontFactory.createFromAsset(mFontTexture, this, "menu.ttf", 200, true, Color.WHITE); 
        this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
        this.mEngine.getFontManager().loadFonts(this.mFont);

 		this.mFontTexture2 = new BitmapTextureAtlas(256, 256);
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "menu.ttf", 90, true, Color.WHITE); 
        this.mEngine.getTextureManager().loadTextures(this.mFontTexture2);
        this.mEngine.getFontManager().loadFonts(this.mFont2);
        
		this.bgTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.particleAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.endMenuAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.endButtonAtlas = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.ballTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.redswitchTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.yellowswitchTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.blueswitchTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.boxTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bigBoxTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.paintTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTexturereset = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuTexturequit = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.redswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.yellowswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.blueswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgTextureAtlas, this, "background3.png", 0, 0);
		this.endMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.endMenuAtlas, this, "youwon.png", 0, 0);
		this.redswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.redswitch2TextureAtlas, this, "red_2.png", 0, 0);
		this.yellowswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.yellowswitch2TextureAtlas, this, "yellow_two.png", 0, 0);
		this.blueswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitch2TextureAtlas, this, "blue_2.png", 0, 0);
		this.ballFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas, this, "whiteplasma.png", 0, 0);
		this.redswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.redswitchTextureAtlas, this, "red_1.png", 0, 0);
		this.yellowswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.yellowswitchTextureAtlas, this, "yellow_one.png", 0, 0);
		this.blueswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitchTextureAtlas, this, "blue_1.png", 0, 0);
		this.boxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, this, "boss.png", 0, 0);
		this.bigBoxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bigBoxTextureAtlas, this, "bigboss.png", 0, 0);
		this.mMenuResetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturereset, this, "rest.png", 0, 0);
		this.mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturequit, this, "quit.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.bgTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.particleAtlas);
		this.mEngine.getTextureManager().loadTexture(this.endMenuAtlas);
		this.mEngine.getTextureManager().loadTexture(this.endButtonAtlas);
		this.mEngine.getTextureManager().loadTexture(this.ballTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.redswitchTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.yellowswitchTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.blueswitchTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.boxTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.bigBoxTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.paintTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexturereset);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexturequit);
		this.mEngine.getTextureManager().loadTexture(this.redswitch2TextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.yellowswitch2TextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.blueswitch2TextureAtlas);
		MusicFactory.setAssetBasePath("mfx/");
		// If a sound asset fails to load, the exception is logged. That sound and every one
		// created after it stay null, as do prefs, and soundenabled stays false.
		try{
			this.themesong = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "maingame3.ogg");
			// Only the theme loops; the rest are one-shot effects played through Music objects.
			this.themesong.setLooping(true);
			
			this.colorchange = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "getcolour.ogg");
			this.boomin = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "boomin.ogg");
			this.finish = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "death.ogg");
			this.menu = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "menu.ogg");
			this.revert = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "deletecolour.ogg");
			this.up = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravupp.ogg");
			this.down = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravdown.ogg");

			this.prefs = getSharedPreferences("Sound",
					Context.MODE_PRIVATE);
			soundenabled = prefs.getBoolean("sound_enabled", true);
			// Muting through volume lets every later play() call run without checking the sound
			// setting.
			if(soundenabled==false){
				this.themesong.setVolume(0);
				this.colorchange.setVolume(0);
				this.boomin.setVolume(0);
				this.finish.setVolume(0);
				this.menu.setVolume(0);
				this.revert.setVolume(0);
				this.up.setVolume(0);
				this.down.setVolume(0);
			}

		} catch (final IOException e) {
			Debug.e(e);
		}
		
	}

	/**
	 * Builds the scene in this order: target textures, menu, level entities, ball, walls,
	 * listeners and the shake sensor. The level must load before the ball so that the body field
	 * ends up holding the ball's body.
	 */
	@Override
	public Scene onLoadScene() {

		TextureRegion[] targetRs = new TextureRegion[7];
		// Loads target0.png to target6.png; the array index equals the colour code a target entity
		// carries in the level file.
		for (int i = 0; i < 7; i++) {

			final BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "target" + i + ".png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			targetRs[i] = mMenuTextureRegion;

		}
		// Throws if the intent has no extras, so every start of this activity must pass "name".
		this.lvlname = (String) getIntent().getExtras().getCharSequence("name");
		createMenuScene();
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		this.mScene.setOnSceneTouchListener(this);
		// Gravity starts at zero here; onSceneTouchEvent calls LevelTools.reverseGrav on this
		// world after each accepted line.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		Sprite bg = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgTextureRegion);
		mScene.attachChild(bg);

		LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		// The "level" element supplies the level number, world number and stored best score; a
		// missing attribute throws.
		levelLoader.registerEntityLoader("level", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName,
					Attributes pAttributes) {
				level = SAXUtils.getIntAttributeOrThrow(pAttributes, "levely");
				world = SAXUtils.getIntAttributeOrThrow(pAttributes, "world");
				bestscore = SAXUtils.getIntAttributeOrThrow(pAttributes, "best");
				
			}

		});
		// Every attribute is required, even when a type ignores it, and all values are read as
		// integers.
		levelLoader.registerEntityLoader("entity", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName,
					Attributes pAttributes) {
				final float x = SAXUtils.getIntAttributeOrThrow(pAttributes,"x");
				final float y = SAXUtils.getIntAttributeOrThrow(pAttributes,"y");
				final float width = SAXUtils.getIntAttributeOrThrow(pAttributes,"width");
				final float height = SAXUtils.getIntAttributeOrThrow(pAttributes,"height");
				final int color = SAXUtils.getIntAttributeOrThrow(pAttributes,"color");
				final String type = SAXUtils.getAttributeOrThrow(pAttributes,"type");
				final float rot = SAXUtils.getIntAttributeOrThrow(pAttributes,"rot");
				// Colours 0 to 6 each get a 50x50 target with the matching texture; any other
				// colour adds nothing. Each target is pushed for hit testing and also attached for
				// drawing.
				if (type.equals("target")) {
					if (color == 1) {
						target target = new target(x, y, 50, 50,targetRs[1], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}

					if (color == 0) {
						target target = new target(x, y, 50, 50,targetRs[0], color, mScene);
						targets.push(target);
						mScene.attachChild(target);

					}
					if (color == 6) {
						target target = new target(x, y, 50, 50,targetRs[6], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}
					if (color == 4) {
						target target = new target(x, y, 50, 50,targetRs[4], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}
					if (color == 2) {
						target target = new target(x, y, 50, 50,targetRs[2], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}
					if (color == 5) {
						target target = new target(x, y, 50, 50,targetRs[5], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}
					if (color == 3) {
						target target = new target(x, y, 50, 50,targetRs[3], color, mScene);
						targets.push(target);
						mScene.attachChild(target);
					}
				}
				// Only colours 1, 3 and 5 make switches; a second switch of the same colour
				// replaces the first in its field.
				if (type.equals("switch")) {
					if (color == 1) {
						redswitch = new Switch(x, y, width, height,redswitchTextureRegion,redswitch2TextureRegion, mScene);
					}
					if (color == 3) {
						yellowswitch = new Switch(x, y, width, height,yellowswitchTextureRegion,yellowswitch2TextureRegion, mScene);
					}
					if (color == 5) {
						blueswitch = new Switch(x, y, width, height,blueswitchTextureRegion,blueswitch2TextureRegion, mScene);
					}

				}

				// Thin boxes always use a height of 20 and ignore the file's height. Both box
				// kinds are static, and the connector keeps each sprite matched to its body.
				if (type.equals("box")) {
					Sprite box = new Sprite(x, y, width, 20,boxFaceTextureRegion);
					box.setRotation(rot);
					body = PhysicsFactory.createBoxBody(mPhysicsWorld, box,BodyType.StaticBody, FIXTURE_DEF);
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
					mScene.attachChild(box);

				}
				if (type.equals("bigBox")) {
					Sprite box = new Sprite(x, y, width, height,bigBoxFaceTextureRegion);
					box.setRotation(rot);
					body = PhysicsFactory.createBoxBody(mPhysicsWorld, box,BodyType.StaticBody, FIXTURE_DEF);
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
					mScene.attachChild(box);

				}

			}
		});

		try {
			// A missing level file is logged and play goes on with an empty level. Its empty
			// target stack then starts the end sequence on the first update.
			levelLoader.loadLevelFromAsset(this, lvlname);

		} catch (IOException e) {
			Debug.e(e);
			Log.v("console", "FNF");
		}
		this.masterball = new Masterball(this.ballFaceTextureRegion, this);
		// The ball body starts asleep, so it stays in place until the first accepted line wakes
		// it.
		body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, masterball,BodyType.DynamicBody, BALL_FIXTURE_DEF);
		body.setAwake(false);
		this.mScene.attachChild(masterball);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(masterball, body, true, true));

		// Four 2-pixel static strips along the screen edges keep the ball inside the 480x720 area.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2,CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2,CAMERA_HEIGHT);
		final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f, false);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right,BodyType.StaticBody, WALL_FIXTURE_DEF);
		
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);
		this.mScene.setOnAreaTouchListener(this);
		// Both this activity's onUpdate and the physics step run as scene update handlers.
		this.mScene.registerUpdateHandler(this);
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// Built from world and level, so the level file must have set them before this point.
		scorer = new ScoreManager(world, level, this);
		
		myVib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		mSensorListener = new ShakeEventListner();
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

		// A shake resets the ball's colour while play is running and the ball is not already
		// colour 0, then swaps the ball texture to match.
		mSensorListener.setOnShakeListener(new ShakeEventListner.OnShakeListener() {
			@Override
			public void onShake() {
				if(masterball!=null && done!=true && masterball.color!=0) {
				
				masterball.Reset();
				toggle(masterball.checkColour());
				}
			}
		});
		return this.mScene;

	}

	/**
	 * The theme starts only after loading; an IllegalStateException from the player is ignored, as
	 * at every other play() call here.
	 */
	@Override
	public void onLoadComplete() {
		try{
		this.themesong.play();
		} catch (final IllegalStateException e){}
	

	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		mSensorManager.registerListener(mSensorListener, mSensorManager
			.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_UI);

	}

	/**
	 * Pausing ends the level: super.finish() closes the activity, so leaving the app or turning
	 * the screen off drops the level in progress.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// The shake listener goes with the pause; onResumeGame registers it again.
		mSensorManager.unregisterListener(mSensorListener);
		super.finish();
	}
	
	/**
	 * Stopping also finishes the activity, so a level never resumes from the background.
	 */
	@Override
	public void onStop(){
		super.onStop();
		super.finish();
	}

	/**
	 * Handles presses only. A press on the end panel moves on; once the level is done, other
	 * presses do nothing; otherwise any LevelTools box whose hit box was touched is taken out.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
				if (pTouchArea.equals(endMenu)) {
	
					if (level != 8) {
						Intent i = new Intent(Main.this, Main.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						// The name is "world" + world + next level + ".lvl"; for example, world 2
						// level 3 gives "world24.lvl".
						i.putExtra("name","world" + Integer.toString(world)+ Integer.toString((level + 1))+ ".lvl");
						startActivity(i);
						super.finish();
						return true;
					} else {

						Intent i = new Intent(Main.this, worldSelect.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(i);
						finish();

					}
				} else if(done==true){
					//do nothing stop doin' stuff!!
				} else {
					for (int i = 0; i < lT.box.size(); i++) {
						// Each box is given the physics world and scene in killMe, then dropped
						// from lT.box.
						if (pTouchArea.equals(lT.box.elementAt(i).hitBox)) {
							lT.box.elementAt(i).killMe(this.mPhysicsWorld,this.mScene);
							lT.box.removeElementAt(i);
						}
					}

					// With startX zeroed, a release that follows without a newly recorded start
					// fails the startX != 0 test in onSceneTouchEvent and draws no line.
					endY = 0;
					endX = 0;
					startY = 0;
					startX = 0;

					return true;
				}

		}
		return false;
	}

	/**
	 * Turns a drag into a line. Down records the start and attaches a hidden preview sprite, move
	 * stretches and rotates the preview between the two points, and up asks LevelTools to add the
	 * real line.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		detector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
		if (this.mPhysicsWorld != null) {

			if (pSceneTouchEvent.isActionDown() && !done) {
				startY = pSceneTouchEvent.getY();
				startX = pSceneTouchEvent.getX();
				endX = startX;
				endY = startY;
				paint = new Sprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 2, 20, this.boxFaceTextureRegion);
				paint.setVisible(false);
				mScene.attachChild(paint);
			}else if(pSceneTouchEvent.isActionMove() && !done && paint!=null){
				endY = pSceneTouchEvent.getY();
				endX = pSceneTouchEvent.getX();
				final float midX=((startX + endX)/2);
				final float midY=((startY + endY)/2);
				final float sizeX=(endX-midX);
				final float sizeY=(endY-midY);
				// Example: a drag from (100,100) to (200,150) gives midpoint (150,125),
				// half-vector (50,25), an angle of atan2(25,50) ≈ 26.6 degrees and a half-length ≈
				// 55.9. The preview is then ≈ 111.8 wide, the full length of the drag.
				final float rotate = (float) ((float) Math.atan2(sizeY, sizeX) * (180 / Math.PI));
				paint.setRotation(rotate);
				final float size = (float) Math.sqrt(sizeX*sizeX + sizeY*sizeY);
				paint.setSize(size*2, 20);
				paint.setVisible(true);
				// The preview is hidden while it overlaps the ball; whether the line is accepted
				// is still decided by addLine, which is passed the ball.
				if(paint.collidesWith(masterball)){
					paint.setVisible(false);
				}
			} else if (pSceneTouchEvent.isActionUp() && !done) {
				// A startX of 0 means the drag was zeroed by a box removal or never recorded, so a
				// press exactly at x = 0 is also ignored.
				if(startX!=0&&lT.addLine(this.mPhysicsWorld, this.mScene, startX, startY, endX,endY,this.boxFaceTextureRegion, true, this.masterball)){
					// The first accepted line wakes the ball, which was put to sleep at load.
					if (body.isAwake() == false) {
						body.setAwake(true);
					}
			
					if (done != true) {
						// score counts accepted lines and also chooses which gravity sound plays.
						score++;
						lT.reverseGrav(this.mPhysicsWorld);
						
						// each new line flips gravity, so the sound alternates
						try{
						// The first line (score 1) plays down, the second up, and so on.
						if( score % 2 != 0){
							this.down.play();
						} else {
							this.up.play();
						}
					} catch (final IllegalStateException e){}
					}
				}
				// The preview is detached on each release while play runs, whether or not the line
				// was accepted.
				mScene.detachChild(paint);
				
			}
			// Returns true for every event once the physics world exists, so the scene always
			// claims the touch.
			return true;
		}
		return false;
	}

	/**
	 * The detector is fed every scene event, but each gesture callback ignores it and reports it
	 * unhandled.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Runs every frame on the update thread. It advances particle effects, removes matched
	 * targets, starts the end sequence once none remain, applies switch hits and grows the end
	 * panel.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (pfList.isEmpty() != true) {
			// Centre (240,360) and zoom 1.0 show the whole 480x720 view. They are reapplied every
			// frame while any particle effect runs, which also replaces the level-end zoom until
			// the last effect finishes.
			this.camera.setCenter(240, 360);

			this.camera.setZoomFactor(1.0f);
			for (int i = 0; i < this.pfList.size(); i++) {

				// Each effect advances by a fixed 0.016 s per frame rather than the elapsed time.
				// The i-- keeps the index on the element that shifts down after a removal.
				if (pfList.elementAt(i).update(0.016f, this.mScene)) {
					pfList.removeElementAt(i--);
				}
			}
		}
		if (targets.empty() != true) {
			for (int i = 0; i < this.targets.size(); i++) {
				if (this.targets.elementAt(i).collidesWith(masterball)) {
					// A touch alone does nothing; the target is removed only when the ball has the
					// same colour code.
					if (this.targets.elementAt(i).colour == masterball.color) {
						try{
							boomin.play();
						} catch (final IllegalStateException e){}
						myVib.vibrate(50);
						// The effect starts at the target's centre, which is its position plus
						// half its width and height.
						pfList.push(new ParticleFount(this.mScene,this.ballFaceTextureRegion,this.targets.elementAt(i).getX()+ this.targets.elementAt(i).getWidth() / 2,this.targets.elementAt(i).getY()+ this.targets.elementAt(i).getHeight() / 2));
						this.mScene.detachChild(this.targets.elementAt(i).particleSystem);
						this.mScene.detachChild(this.targets.elementAt(i));
						this.targets.removeElementAt(i--);
					}
				}
			}
		} else {
			// This branch runs once per activity, because done turns true here and is never
			// cleared.
			if (finish.isPlaying() != true && done == false) {
				// Zooms to 1.3 around the ball and stops it by putting its body to sleep.
				this.camera.setCenter(this.masterball.getX(),this.masterball.getY());
				this.camera.setZoomFactor(1.3f);
				done = true;
				body.setAwake(false);
				this.themesong.stop();
				
				try{
				finish.play();
				} catch (final IllegalStateException e){}
				
				// The end panel appears only after the closing sound ends; the menu music starts
				// and the score is saved first.
				finish.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						
						try{
						 menu.play();
						} catch (final IllegalStateException e){}
						scorer.saveScore(score,bestscore);
						
		
						// The scene is changed on the update thread, between two updates, so
						// onUpdate sees big only together with the end sprite and both texts.
						runOnUpdateThread(new Runnable() {
							public void run() {
								// The panel starts at 2x2 at the screen centre and grows through
								// its scale in onUpdate. It is registered as a touch area so that
								// onAreaTouched can act on it.
								endMenu = new Sprite(CAMERA_WIDTH / 2,CAMERA_HEIGHT / 2, 2, 2, endMenuRegion);

								mScene.attachChild(endMenu);
								mScene.registerTouchArea(endMenu);
								big = true;
								completetext = new Text(160, 230, mFont,scorer.lettergrade);
								scoretext= new Text(175, 500, mFont2,"x"+ Integer.toString((score)));
							}
						});
					}
				});
			}
		}
		// Only the first switch the ball touches in a frame counts, checked in the order red (1),
		// yellow (3), blue (5). checkColour then gives the asset name that toggle loads.
		if (masterball.switchCollide(redswitch, 1)) {
			try{
			this.colorchange.play();
			} catch (final IllegalStateException e){}
			toggle(masterball.checkColour());
		} else if (masterball.switchCollide(yellowswitch, 3)) {
			try{
			this.colorchange.play();
			} catch (final IllegalStateException e){}
			toggle(masterball.checkColour());
		} else if (masterball.switchCollide(blueswitch, 5)) {
			try{
			this.colorchange.play();
			} catch (final IllegalStateException e){}
			toggle(masterball.checkColour());
		}

		if (big) {
			// Scale rises by 10 per frame from 1 (1, 11, ..., 241, 251), so it stops after 25
			// frames at 251, about 502 pixels across.
			if (endMenu.getScaleX() < 245){
				endMenu.setScale(endMenu.getScaleX()+ 10, endMenu.getScaleY()+ 10);
		}
		
	}
		// The texts are attached only after growth ends, and bigdone keeps them from being
		// attached twice.
		if (big && endMenu.getScaleX() >= 245 && bigdone == true) {
			this.mScene.attachChild(completetext);
			this.mScene.attachChild(scoretext);
			bigdone = false;
		}
		
		
	}

	/**
	 * Required by IUpdateHandler; this handler keeps nothing that needs resetting.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Back leaves for world selection, Menu shows or hides the reset/quit menu, and other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0)
		{
			Intent i = new Intent(Main.this, worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();
			return true;
			
		} else if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			// In setChildScene the last two flags are true, which makes the menu modal for updates
			// and touches, so the level pauses while the menu shows.
			if(this.mScene.hasChildScene())
			{
				/* Remove the menu and reset it. */
				this.mMenuScene.back();
			}
			else
			{
				/* Attach the menu. */
				this.mScene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	/**
	 * The IDs match createMenuScene: 0 restarts this level by relaunching with the same name, and
	 * 1 goes to world selection.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case 0:
				Intent j = new Intent(Main.this, Main.class);
				j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				j.putExtra("name", lvlname);
				startActivity(j);
				super.finish();
				return true;
			case 1:
				final Intent k = new Intent(Main.this, worldSelect.class);
				k.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(k);
				super.finish();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Swaps the ball's look by reloading the named asset into the ball atlas at 0,0.
	 * ballFaceTextureRegion still points at that spot, so the ball sprite shows the new image
	 * without being rebuilt; color is the asset file name returned by checkColour.
	 */
	private final void toggle(final String color) {
		this.ballTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas, this, color, 0, 0);
	}
	/**
	 * Item IDs 0 and 1 are the values onMenuItemClicked switches on. buildAnimations runs after
	 * the items are added, and the background is off so the level stays visible behind the menu.
	 */
	private final void createMenuScene() {
		this.mMenuScene = new MenuScene(this.camera);
		   
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(0, this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);
		
		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(1, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);
		
		this.mMenuScene.buildAnimations();
		
		this.mMenuScene.setBackgroundEnabled(false);
		
		this.mMenuScene.setOnMenuItemClickListener(this);
	}
	

}
