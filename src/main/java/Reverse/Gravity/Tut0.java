/*
 * Runs a scripted tutorial level on AndEngine with Box2D. A caption sprite and a next button walk
 * the player through two tasks: drawing a line from one marker to another, then flipping gravity
 * so the ball hits two targets. The short counter count holds the current step, and three places
 * advance it: button taps in onAreaTouched, a correct line in onSceneTouchEvent, and target hits
 * in onUpdate. The flags done, lineDraw and reverseG decide which touches are acted on, and the
 * touch handlers and onUpdate share them on the engine's update thread. When no targets remain, a
 * finish track plays, a black overlay fades in, and the activity hands over to world selection.
 */
package Reverse.Gravity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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

public class Tut0 extends BaseGameActivity implements IOnSceneTouchListener, IOnAreaTouchListener, OnGestureListener, IUpdateHandler, IOnMenuItemClickListener {
	/**
	 * The arguments are density, elasticity, friction and sensor flag, so the ball fixture is ten
	 * times lighter than this default and has less friction.
	 */
	public static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f,0.5f, 0.5f,false);
	public static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(.1f, 0.5f, 0.2f,false);
	public static final FixtureDef pulleyfixturedef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.2f,false);
	private int CAMERA_HEIGHT;
	private int CAMERA_WIDTH;
	private Sprite spriteA;
	private BitmapTextureAtlas atlasA;
	private TextureRegion regionA;
	private Sprite spriteB;
	private BitmapTextureAtlas atlasB;
	private TextureRegion ballFaceTextureRegion;
	private BitmapTextureAtlas ballTextureAtlas;
	private Sprite black;
	private BitmapTextureAtlas blackTextureAtlas;
	private TextureRegion blackTextureRegion;
	/**
	 * Box2D body of masterball; it is created asleep, and the first release in a gravity step
	 * wakes it.
	 */
	private Body body;
	private Music boomin;
	private TextureRegion boxFaceTextureRegion;
	private BitmapTextureAtlas boxTextureAtlas;
	private TextureRegion regionB;
	private Sprite but;
	private BitmapTextureAtlas buttona;
	private TextureRegion buttonr;
	private Sprite cap1Sprite;
	private SmoothCamera camera;
	private BitmapTextureAtlas cap1a;
	private TextureRegion cap1r;
	private Music colorchange;
	private GestureDetector detector;

	private Music down;
	private float endX;
	private float endY;
	public Bundle extras;
	private Music finish;
	private LevelTools levelTools;
	private String lvlname;
	private Font mFont;
	private Font mFont2;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture2;
	private TextureRegion mMenuQuitTextureRegion;
	private TextureRegion mMenuResetTextureRegion;
	private MenuScene mMenuScene;
	private BitmapTextureAtlas mMenuTexturequit;
	private BitmapTextureAtlas mMenuTexturereset;
	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private Masterball masterball;
	private Music menu;


	private BitmapTextureAtlas mparticleTextureAtlas;
	private Vibrator myVib;
	private Sprite paint;
	private BitmapTextureAtlas paintTextureAtlas;
	private Stack<ParticleFount> pfList;
	private SharedPreferences prefs;
	private boolean soundenabled;
	/**
	 * startX 0 means no touch has been recorded; several paths set it to 1 so that later releases
	 * pass the startX check in onSceneTouchEvent.
	 */
	private float startX;
	private float startY;
	private TextureRegion[] targetRs;
	private Stack<target> targets;
	private Music themesong;
	private Toast toast;
	private Music up;

	/**
	 * True while a caption is showing or once the level has ended; it blocks line drawing and
	 * gravity flips.
	 */
	private boolean done = false;
	/**
	 * Counts gravity flips; its parity picks the sound for each flip.
	 */
	private int score = 0;
	/**
	 * Tutorial step: 0, 1, 3, 4 and 7 are button taps, 2 is line drawing, 5 is flipping until the
	 * first hit, and 6 is set by that hit.
	 */
	private short count = 0;
	private boolean lineDraw = false;

	private boolean reverseG = false;
	private boolean fade = false;
	/**
	 * Builds the pause menu from regions loaded in onLoadResources; the item IDs 0 and 1 are the
	 * cases onMenuItemClicked switches on.
	 */
	private final void createMenuScene() {
		mMenuScene = new MenuScene(this.camera);
		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(0, this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(1, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		// Lays out the items added above, so it has to come after the last addMenuItem.
		this.mMenuScene.buildAnimations();

		// With no menu background, the level stays visible behind the items.
		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}
	/**
	 * Only presses are handled; a press on the button runs the branch for the current count and
	 * then advances count.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if(pSceneTouchEvent.isActionDown()){
			if(pTouchArea.equals(but)){

				if(count==0){
					// Replacing the atlas source at (0,0) redraws cap1Sprite with the next image,
					// because cap1r still points at that atlas region.
					cap1a.clearTextureAtlasSources(); 
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a, this, "tutorial11.png", 0, 0);

				} else if(count==1){
					// Step 1 removes caption and button and opens the drawing stage with the two
					// markers shown.
					mScene.detachChild(but);
					mScene.detachChild(cap1Sprite);
					mScene.unregisterTouchArea(but);

					done = false;
					lineDraw= true;

					mScene.attachChild(spriteA);
					mScene.attachChild(spriteB);
				}else if(count==3){
					cap1a.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a, this, "tutorial13.png", 0, 0);

				} else if(count==4){
					mScene.detachChild(but);
					mScene.detachChild(cap1Sprite);
					mScene.unregisterTouchArea(but);
					done = false;
					this.lineDraw= false;
					reverseG = true;
				} else if(count==7){
					mScene.detachChild(but);
					mScene.detachChild(cap1Sprite);
					mScene.unregisterTouchArea(but);
					reverseG = true;

				}

				// Every button tap advances count, including taps at values that have no branch
				// above.
				count++;
				return true;

			} else{
				// A press on any other registered area during play clears the stored line and
				// marks startX, so the next release takes the gravity path with no line
				// coordinates.
				if(!done){
					endX=endY=startY=startX=0;
					startX = 1;
					return true;
				}
			}}

		return false;
	}

	@Override
	public Engine onLoadEngine() {
		// Portrait play area of 480 by 720; all the layout numbers in this class are in these
		// units.
		this.CAMERA_WIDTH = 480;
		this.CAMERA_HEIGHT = 720;
		pfList = new Stack<ParticleFount>();

		// The last three arguments cap the horizontal speed, vertical speed and zoom change, so
		// setCenter and setZoomFactor glide instead of jumping.
		this.camera = new SmoothCamera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT, 1000, 100, 100);
		targets = new Stack<target>();
		levelTools = new LevelTools();
		detector = new GestureDetector(this);
		detector.setIsLongpressEnabled(true);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), this.camera).setNeedsMusic(true);

		// Touch events are delivered on the update thread, the same thread as onUpdate, so the
		// handlers and the update loop take turns on the shared step fields.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Base paths must be set before createFromAsset, which resolves file names against them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		mparticleTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mEngine.getTextureManager().loadTexture(mparticleTextureAtlas);

		this.mFontTexture = new BitmapTextureAtlas(512, 512);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "menu.ttf", 240, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		this.mFontTexture2 = new BitmapTextureAtlas(256, 256);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "menu.ttf", 90, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture2);
		this.mEngine.getFontManager().loadFonts(this.mFont2);
		ballTextureAtlas = new BitmapTextureAtlas(512,512 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		boxTextureAtlas = new BitmapTextureAtlas(512,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		paintTextureAtlas = new BitmapTextureAtlas(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuTexturereset = new BitmapTextureAtlas(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuTexturequit= new BitmapTextureAtlas(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		cap1a= new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buttona= new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.atlasA = new BitmapTextureAtlas(256 ,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.atlasB = new BitmapTextureAtlas(256 ,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The caption shares atlas cap1a with every later caption image, all placed at (0,0).
		cap1r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a, this, "tutorial10.png", 0, 0);
		buttonr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buttona, this, "nexttutorial.png", 0, 0);
		regionB = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasB, this, "B0.png", 0, 0);	
		regionA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasA, this, "A0.png", 0, 0);	
		ballFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ballTextureAtlas, this, "whiteplasma.png", 0, 0);
		boxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boxTextureAtlas, this, "boss.png", 0, 0);
		mMenuResetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTexturereset, this, "rest.png", 0, 0);
		mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuTexturequit, this, "quit.png", 0, 0);

		blackTextureAtlas = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blackTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(blackTextureAtlas, this, "blackness.png", 0, 0);
		mEngine.getTextureManager().loadTexture(blackTextureAtlas);
		mEngine.getTextureManager().loadTexture(atlasB);
		mEngine.getTextureManager().loadTexture(atlasA);
		mEngine.getTextureManager().loadTexture(buttona);
		mEngine.getTextureManager().loadTexture(cap1a);
		mEngine.getTextureManager().loadTexture(ballTextureAtlas);
		mEngine.getTextureManager().loadTexture(boxTextureAtlas);
		mEngine.getTextureManager().loadTexture(paintTextureAtlas);
		mEngine.getTextureManager().loadTexture(mMenuTexturereset);
		mEngine.getTextureManager().loadTexture(mMenuTexturequit);
		// Seven target textures, target0 to target6, each in its own 64 by 64 atlas and indexed 0
		// to 6.
		targetRs = new TextureRegion[7];
		for(int i=0;i<7;i++){
			final BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "target"+i+".png", 0, 0);
			mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			targetRs[i]=mMenuTextureRegion;
		}
		//Sounds
		MusicFactory.setAssetBasePath("mfx/");
		// If one asset fails, the IOException is logged; the tracks after it stay unset and the
		// sound preference is not read.
		try {
			this.themesong = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),
					this, "maingame3.ogg");
			themesong.setLooping(true);
			this.colorchange = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),
					this, "getcolour.ogg");
			boomin = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),
					this, "boomin.ogg");
			this.finish = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "death.ogg");
			this.menu = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "menu.ogg");
			this.up = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravupp.ogg");
			this.down = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "gravdown.ogg");
			prefs = getSharedPreferences("Sound", 0);
			// Defaults to true; when sound is off, the tracks are still created but muted, so
			// later play calls need no checks.
			soundenabled = prefs.getBoolean("sound_enabled", true);
			if(!soundenabled){
				this.themesong.setVolume(0);
				this.colorchange.setVolume(0);
				this.boomin.setVolume(0);
				this.finish.setVolume(0);
				this.menu.setVolume(0);
				this.up.setVolume(0);
				this.down.setVolume(0);
			}
		} catch (IOException e) {
			Debug.e(e);
		}

	}

	@Override
	public Scene onLoadScene() {
		this.createMenuScene();
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		mScene.setOnSceneTouchListener(this);
		// Gravity starts at zero, and the body is put to sleep, so the ball stays still until a
		// gravity step wakes it.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		masterball = new Masterball(ballFaceTextureRegion, this);

		body = PhysicsFactory.createCircleBody(mPhysicsWorld, masterball, BodyType.DynamicBody, BALL_FIXTURE_DEF);
		body.setAwake(false);

		mScene.attachChild(masterball);
		// Copies the body's position and rotation onto masterball after each physics step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(masterball, body, true, true));
		// Four 2-unit static walls on the screen edges keep the ball inside the 480 by 720 area;
		// the ground's top is at y 718.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f, false);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, WALL_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, WALL_FIXTURE_DEF);
		//Attach Obj
		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);
		mScene.setOnAreaTouchListener(this);

		// The scene steps both this activity's onUpdate and the physics world on every frame.
		mScene.registerUpdateHandler(this);
		mScene.registerUpdateHandler(mPhysicsWorld);
		myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Made once and reused for each rejected line.
		toast= Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
		themesong.play();
		target t;
		// Both targets take colour 0 and image 0, at x 375 with y 100 and y 360, each 50 by 50.
		t = new target(375,100,50,50, targetRs[0],0,mScene);

		targets.push(t);
		mScene.attachChild(t);
		t = new target(375,360,50,50, targetRs[0],0,mScene);
		targets.push(t);
		mScene.attachChild(t);

		cap1Sprite = new Sprite(10 , 350, 400, 300, cap1r);
		mScene.attachChild(cap1Sprite);
		this.but = new Sprite(285, 600, 200, 100, buttonr);
		mScene.attachChild(but);
		mScene.registerTouchArea(but);


		// A line counts only if it starts inside spriteA at the left edge and ends inside spriteB
		// near the right edge; both are attached at step 1.
		spriteA = new Sprite(-5 , 350, 60, 50, regionA);
		spriteB = new Sprite(420 , 450, 60, 50, regionB);
		// The 1024 by 1024 overlay covers the whole screen; it starts transparent and is attached
		// only when the level ends.
		black = new Sprite(0 , 0, 1024, 1024, blackTextureRegion);
		black.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		black.setAlpha(0);
		// Scene touches are ignored until the button tap at step 1 clears this.
		done = true;
	}

	public void onResumeGame()
	{
		super.onResumeGame();
	}

	public void onPauseGame()
	{
		super.onPauseGame();
		// Pausing ends the activity, so the tutorial restarts from the beginning instead of
		// resuming.
		super.finish();
	}

	public void onStop()
	{
		super.onStop();
		super.finish();
	}



	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Every raw event goes to the gesture detector first; its callbacks below do nothing and
		// return false.
		detector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
		if (mPhysicsWorld != null) {
			// On a press, start and end are set equal, so a release without a move gives a
			// zero-length line; the 2 by 35 preview stays hidden until the first move.
			if(pSceneTouchEvent.isActionDown() && !done && lineDraw){
				startY = pSceneTouchEvent.getY();
				startX = pSceneTouchEvent.getX();
				endX=startX;
				endY=startY;
				this.paint = new Sprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 2, 35, this.boxFaceTextureRegion);
				paint.setVisible(false);
				mScene.attachChild(paint);

			}
			if(pSceneTouchEvent.isActionMove() && !done && paint!=null && lineDraw){

				endY = pSceneTouchEvent.getY();
				endX = pSceneTouchEvent.getX();

				// The sprite is centred on the midpoint and rotated by the half-vector's angle.
				// atan2 returns radians, and radiansToDegrees converts them to degrees.
				float midX=(startX+endX)/2;
				float midY=(startY+endY)/2;


				// For example, start (0,0) and end (60,80) give midpoint (30,40) and half vector
				// (30,40), so the angle is about 53.1 degrees, r is 50 and the width is 100, the
				// full drag length.
				float sizeX=(endX-midX);
				float sizeY=(endY-midY);


				float angle = (float) Math.atan2(sizeY, sizeX) * MathUtils.radiansToDegrees;


				paint.setRotation(angle);

				float r = (float) Math.sqrt(((sizeX)*(sizeX))+((sizeY)*(sizeY)));

				paint.setSize(2*r, 35);

				paint.setVisible(true);

				// The preview is hidden while it overlaps the ball.
				if(paint.collidesWith(masterball)){
					paint.setVisible(false);
				}	

			}
			if(pSceneTouchEvent.isActionUp() && !done){
				if(startX!=0){
					// A correct line is built by levelTools.addLine and moves on to caption
					// tutorial12; this branch returns before the preview detach below.
					if(count==2 && spriteA.contains(startX, startY) && spriteB.contains(endX, endY)){
						if(lineDraw){
							levelTools.addLine(mPhysicsWorld,mScene, startX, startY, endX, endY, boxFaceTextureRegion, false,masterball);		}
						cap1a.clearTextureAtlasSources(); 
						BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a, this, "tutorial12.png", 0, 0);

						mScene.attachChild(cap1Sprite);
						mScene.attachChild(but);
						mScene.registerTouchArea(but);

						mScene.detachChild(spriteB);
						mScene.detachChild(spriteA);
						lineDraw= false;
						startX = 1;
						count++;
						return true;
					} else if (count==2 && lineDraw){
						toast.show();
					}

					if(!done && reverseG){
						// The first release only wakes the sleeping ball and keeps reverseG; the
						// next release flips gravity. Score 1 plays down and score 2 plays up.
						if(body.isAwake()){
							score++;

							levelTools.reverseGrav(mPhysicsWorld);
							if(score%2 != 0)
								down.play();
							else 
								up.play();
							startX = 1;

							// One flip per step; only the button taps at count 4 or 7 set reverseG
							// again.
							reverseG = false;
						} else {
							body.setAwake(true);
							return true;
						}
					}
				}
				// The preview is removed on every release that reaches this point.
				mScene.detachChild(paint);
			}
			return true;
		}
		return false;
	}

	/**
	 * The gesture callbacks return false or do nothing, so no gesture changes the game.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(fade){
			// Alpha rises 0.01 per update, so it takes about 100 updates to go from 0 to 1.
			black.setAlpha(black.getAlpha()+.01f);
		}
		// World selection opens only once the screen is black and the menu track has stopped
		// playing, and only once: after finish() the updates that remain start nothing.
		if(black.getAlpha()>=1f && !menu.isPlaying() && !isFinishing()){
			Intent i = new Intent(this,worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();
		}
		if(!pfList.isEmpty()){
			// While any fount is active, the camera is pulled back to the screen centre (240,360)
			// at zoom 1.
			camera.setCenter(240, 360); 
			camera.setZoomFactor(1);
			for(int i=0;i<pfList.size();i++){
				// Founts advance by a fixed 0.016 s, not pSecondsElapsed, and are removed when
				// update returns true; i-- makes the loop revisit the same index, which now holds
				// the next fount.
				if(pfList.elementAt(i).update(.016f, mScene))
					pfList.removeElementAt(i--);
			}
		}
		if(!targets.empty()){
			for(int i=0;i<targets.size();i++){
				// A hit needs both overlap and the ball's current colour equal to the target's.
				if(targets.elementAt(i).collidesWith(masterball) && targets.elementAt(i).colour==masterball.color){
					boomin.play();
					myVib.vibrate(50);
					camera.setCenter(masterball.getX(), masterball.getY()); 
					camera.setZoomFactor(1.3f);
					// The fount is centred on the target, so a target at (375,100) of size 50
					// gives (400,125).
					pfList.push(new ParticleFount(this.mScene, this.ballFaceTextureRegion, 
							targets.elementAt(i).getX()+targets.elementAt(i).getWidth()/2,
							targets.elementAt(i).getY()+targets.elementAt(i).getHeight()/2));

					mScene.detachChild(targets.elementAt(i).particleSystem);
					mScene.detachChild(targets.elementAt(i));
					targets.removeElementAt(i--);
					// Each hit advances count; the first hit after the gravity step takes it from
					// 5 to 6.
					count++;
				}
			}

			// Step 6 shows caption tutorial14, freezes the ball and turns flips off until the
			// button tap at count 7.
			if(count==6){
				cap1a.clearTextureAtlasSources(); 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a, this, "tutorial14.png", 0, 0);

				mScene.attachChild(cap1Sprite);
				mScene.attachChild(but);
				mScene.registerTouchArea(but);

				reverseG=false;
				body.setAwake(false);
				count++;
			}
		} else {
			// With no targets left, the done guard makes this run once: the ball stops, the theme
			// stops and the finish track plays.
			if(!finish.isPlaying() && !done){
				done = true;
				body.setAwake(false);
				this.themesong.stop();
				finish.play();
				// After the finish track, the overlay fades in while menu music plays, and
				// onUpdate hands over when both are done.
				finish.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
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
	}
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back without repeat goes to world selection and then reaches the final return true.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			Intent i = new Intent(this,worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();
			
		} else if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(this.mScene.hasChildScene()) {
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
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// ID 0 restarts this tutorial by launching a new instance and finishing this one; ID 1
		// returns to world selection.
		switch(pMenuItem.getID()) {
		case 0:{
			Intent i = new Intent(this,Tut0.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			i.putExtra("name",lvlname);
			startActivity(i);
			super.finish();
			return true;
		}
		case 1:{
			Intent i = new Intent(this,worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			super.finish();
			return true;
		}
		default:
			return false;
		}
	}
}
