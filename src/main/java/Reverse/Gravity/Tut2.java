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

public class Tut2 extends BaseGameActivity
		implements IOnSceneTouchListener,IOnAreaTouchListener,OnGestureListener, IUpdateHandler,IOnMenuItemClickListener
{
	
	//Global Variables
	private boolean done=false;
	private int score=0;
	private short count=0;
	private int CAMERA_WIDTH; //the size of the game area in pixels
	private int CAMERA_HEIGHT; //the size of the game  area in pixels
	private SmoothCamera camera; //here we use a smooth camera to control the game area
	private Scene mScene; //this will hold the game contents
	private PhysicsWorld mPhysicsWorld; // required to handle the actual physics
	public Bundle extras;
	private LevelTools lT; //used to help with level design
	private Stack<target> targets;
	private GestureDetector detector;//use for gestures, like scrolls and double taps
	private Vibrator myVib;//used to vibrate things in response to events
	private float startX=0; //used to keep track of the starting point of swipes
	private float startY=0; //used to keep track of the starting point of swipes
	private float endX=0; //used to keep track of the ending point of swipes
	private float endY=0; //used to keep track of the ending point of swipes
	private Body body;//the actual physics body for the ball
	private Masterball masterball;//the ball object that the player controls
	private TextureRegion targetRs[];
	private SharedPreferences prefs; //sound settings
	private boolean soundenabled;
	private String lvlname;//name of the level being played
	private boolean fade=false;
	
	
	private static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.5f, 0.2f, false); // density, elasticity, friction
	
	//fonts
	private Font mFont, mFont2; //objects for fonts used by Andengine
	private BitmapTextureAtlas mFontTexture, mFontTexture2;
	
	//buttons and menu
	private MenuScene mMenuScene; //This holds the menu's contents
	private BitmapTextureAtlas mMenuTexturereset; // Atlas for menu button
	private BitmapTextureAtlas mMenuTexturequit; // Atlas for menu button
	private TextureRegion mMenuQuitTextureRegion; //TextureRegions for menu
	private TextureRegion mMenuResetTextureRegion;
	private static final int MENU_RESET = 0; //menu items are given IDs so we know which was clicked
	private static final int MENU_QUIT = 1;
	
	//particle effects
	private Stack<ParticleFount> pfList; //particle systems for destroyed targets
	private BitmapTextureAtlas mparticleTextureAtlas; // Atlas for particle effects
	
	//toggle switch variables
	private Switch blueswitch, yellowswitch;
	private BitmapTextureAtlas  blueswitchTextureAtlas,  blueswitch2TextureAtlas, yellowswitchTextureAtlas, yellowswitch2TextureAtlas;
	private TextureRegion  blueswitchTextureRegion,  blueswitch2TextureRegion, yellowswitchTextureRegion, yellowswitch2TextureRegion;
	
	//cap1 variables
	private Sprite  but, c1, black, paint;
	private BitmapTextureAtlas  cap1a, buttona, blackTextureAtlas;
	private TextureRegion  cap1r,  buttonr, blackTextureRegion;

	//texture region for box and ball
	private BitmapTextureAtlas boxTextureAtlas, ballTextureAtlas, paintTextureAtlas;
	private TextureRegion boxFaceTextureRegion, ballFaceTextureRegion;

	//Music objects
		private Music themesong, boomin, finish, menu, colorchange, up, down;
		
		
	public Engine onLoadEngine() 
	{
			this.CAMERA_WIDTH = 480; 
			this.CAMERA_HEIGHT = 720;
			pfList= new Stack<ParticleFount>();
			this.camera = new SmoothCamera(0, 0, this.CAMERA_WIDTH , CAMERA_HEIGHT, 1000.0f,100,100); 
			targets= new Stack<target>();
			this.lT= new LevelTools();
		    detector= new GestureDetector(this); 
		    detector.setIsLongpressEnabled(true);
		    
			EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, 
		        new RatioResolutionPolicy(this.CAMERA_WIDTH, CAMERA_HEIGHT),this.camera).setNeedsMusic(true); 

			// Touch events are handled on the update thread, alongside onUpdate and the physics step.
			engineOptions.getTouchOptions().setRunOnUpdateThread(true);
			
			
		    return new Engine(engineOptions);
			
	}
	
	public void onLoadResources()
	{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			FontFactory.setAssetBasePath("font/");
			mparticleTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
			mEngine.getTextureManager().loadTexture(this.mparticleTextureAtlas);
			

			//Creates 2 new textures based on fonts
			this.mFontTexture = new BitmapTextureAtlas(512, 512);
		    this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "menu.ttf", 240, true,Color.WHITE);
		    mEngine.getTextureManager().loadTextures(this.mFontTexture);
		    mEngine.getFontManager().loadFonts(this.mFont);
			this.mFontTexture2 = new BitmapTextureAtlas(256, 256);
		    this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "menu.ttf", 90, true,Color.WHITE);
		    mEngine.getTextureManager().loadTextures(this.mFontTexture2);
		    mEngine.getFontManager().loadFonts(this.mFont2);
		    
		    //creates texture for switches
		    blueswitchTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);           
		    blueswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    yellowswitchTextureAtlas = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    yellowswitch2TextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    
		    //ball and box texture
		    ballTextureAtlas= new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    boxTextureAtlas= new BitmapTextureAtlas(512,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    
		    //line texture
		    paintTextureAtlas= new BitmapTextureAtlas(256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    
		    //menu buttons
		    mMenuTexturereset = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    mMenuTexturequit = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    
		    //cap1 physical objects
		    cap1a= new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		  	buttona= new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		  
		  	
		    //Creates the actual texture regions from files
		    blueswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitch2TextureAtlas, this, "blue_2.png", 0, 0);
		    blueswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.blueswitchTextureAtlas, this, "blue_1.png", 0, 0);
		    yellowswitch2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.yellowswitch2TextureAtlas, this, "yellow_two.png", 0, 0);
		    yellowswitchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.yellowswitchTextureAtlas, this, "yellow_one.png", 0, 0);
		   
		    //cap1 physical objects
		    cap1r= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cap1a,this,"tutorial30.png",0,0);
		    buttonr= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.buttona,this,"nexttutorial.png",0,0);
		    
		    ballFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas, this, "whiteplasma.png", 0, 0);
		    boxFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, this, "boss.png", 0, 0);
		    
		    //menu buttons
		    mMenuResetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturereset, this, "rest.png", 0, 0);
		    mMenuQuitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTexturequit, this, "quit.png", 0, 0);
		    
		    blackTextureAtlas= new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    blackTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(blackTextureAtlas,this,"blackness.png",0,0);
		    
		    this.mEngine.getTextureManager().loadTexture(this.blackTextureAtlas);

		    this.mEngine.getTextureManager().loadTexture(this.buttona);
		    this.mEngine.getTextureManager().loadTexture(this.cap1a);
		    
		    //particle effect textures
		    this.mEngine.getTextureManager().loadTexture(this.ballTextureAtlas);
		    this.mEngine.getTextureManager().loadTexture(this.boxTextureAtlas);
		    this.mEngine.getTextureManager().loadTexture(this.paintTextureAtlas);
		    
		    //other textures
		    this.mEngine.getTextureManager().loadTexture(this.mMenuTexturereset);
		    this.mEngine.getTextureManager().loadTexture(this.mMenuTexturequit);
		    
		    //target textures
			targetRs= new TextureRegion[7];
			
			// Assets target0.png to target6.png are each loaded into their own 64x64 atlas, so
			// targetRs indexes 0 to 6.
			for(int i=0; i<7; i++){
				
				BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "target"+i+".png", 0, 0);
				this.mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
				targetRs[i]=mMenuTextureRegion;
				
			}

			//LOADING SOUND EFFECTS
			MusicFactory.setAssetBasePath("mfx/");
			   try {

				   themesong = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "maingame3.ogg");
				   themesong.setLooping(true); 
				   
				   colorchange= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "getcolour.ogg");
				   
				   boomin = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "boomin.ogg");
				   
				   finish= MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "death.ogg");
				   
				   menu = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "menu.ogg");
				   
				   up = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "gravupp.ogg");

				   down = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "gravdown.ogg");

				   
				   // When sound is disabled, every track is muted instead of skipped, so play()
				   // calls elsewhere need no checks.
				   prefs= this.getSharedPreferences("Sound", MODE_PRIVATE);
				   soundenabled= prefs.getBoolean("sound_enabled", true);
				   
				   if(!soundenabled){
				  		 themesong.setVolume(0.0f);
				  		 colorchange.setVolume(0.0f);
						 boomin.setVolume(0.0f);
						 finish.setVolume(0.0f);
						 menu.setVolume(0.0f);
						 up.setVolume(0.0f);
						 down.setVolume(0.0f);
				   }
				   
				   
				 
				   } catch (IOException e) 
				   {
				   Debug.e(e);
				   }
			   

	}
	
	
	public Scene onLoadScene () 
	{ 
		this.createMenuScene();
			
		mScene = new Scene();
		mScene.setBackground(new ColorBackground(0, 0, 0));
		mScene.setOnSceneTouchListener(this);
			
		// Gravity starts at zero and the ball starts asleep. It only moves once a line is placed
		// or the tutorial wakes it.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		//creating the physics objects
		masterball = new Masterball(ballFaceTextureRegion,this);
		body = PhysicsFactory.createCircleBody(mPhysicsWorld, masterball, BodyType.DynamicBody	, BALL_FIXTURE_DEF);
		body.setAwake(false);
		this.mScene.attachChild(masterball);
	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(masterball, body,true, true));
	    
	    // Four 2 px static walls enclose the 480x720 camera area so the ball cannot leave the
	    // screen.
	    Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH , 2); 
	    Shape roof = new Rectangle(0, 0, CAMERA_WIDTH , 2); 
	    Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
	    Shape right = new Rectangle(CAMERA_WIDTH -2 , 0, 2, CAMERA_HEIGHT); 
	    final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f, false); 
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, WALL_FIXTURE_DEF); 
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, WALL_FIXTURE_DEF); 
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, WALL_FIXTURE_DEF); 
	    PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, WALL_FIXTURE_DEF);

		mScene.attachChild(ground);
	    mScene.attachChild(roof);
	    mScene.attachChild(left);
	    mScene.attachChild(right);
	    
	    mScene.setOnAreaTouchListener(this);
	    mScene.registerUpdateHandler(this);
	    // This class is registered before the physics world, so each frame runs the game logic
	    // first and then steps the physics.
	    mScene.registerUpdateHandler(this.mPhysicsWorld);
	    
	    myVib=(Vibrator) getSystemService(VIBRATOR_SERVICE);
	    
	    //Creating the actual switches
	    this.mEngine.getTextureManager().loadTexture(this.blueswitch2TextureAtlas);
	    this.mEngine.getTextureManager().loadTexture(this.blueswitchTextureAtlas);
		blueswitch = new Switch(50, 150, 100, 100, blueswitchTextureRegion,
		blueswitch2TextureRegion, this.mScene);
	    this.mEngine.getTextureManager().loadTexture(this.yellowswitch2TextureAtlas);
	    this.mEngine.getTextureManager().loadTexture(this.yellowswitchTextureAtlas);
		yellowswitch = new Switch(250, 300, 100, 100, yellowswitchTextureRegion,
		yellowswitch2TextureRegion, this.mScene);

		 return mScene; 
	}
	
	public void onLoadComplete() 
	{ 

		themesong.play();//playing background audio
		
		// Both targets use targetRs[4] and colour 4. Only a ball with that colour can destroy
		// them.
		target  kil1= new target(375, 600, 50, 50,targetRs[4],4,mScene);
		targets.push(kil1);
		mScene.attachChild(kil1);
		
		
		target  kil2= new target(375, 450, 50, 50,targetRs[4],4,mScene);
		targets.push(kil2);
		mScene.attachChild(kil2);
		
		
		c1= new Sprite(10, 300, 400, 300, cap1r);
		mScene.attachChild(c1);
		
		but= new Sprite(285, 600, 200, 100, buttonr);
		mScene.attachChild(but);
		mScene.registerTouchArea(but);
		
		// The 1024x1024 overlay covers the whole 480x720 view. It starts fully transparent and is
		// attached only when the level ends.
		black= new Sprite(0, 0, 1024,1024,blackTextureRegion);
		black.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		black.setAlpha(0);
		
		// done starts true so that lines drawn while the first caption is showing do not flip
		// gravity.
		done=true;
		
		
		 
	}
	
	public void onResumeGame()
	{			
			super.onResumeGame();
	}
	
	public void onPauseGame()
	{
			super.onPauseGame();
			// Pausing or stopping finishes the activity, so the tutorial never resumes after
			// leaving the app.
			finish();
	}
	
	public void onStop()
	{
			super.onStop();
			finish();
	}

	
	//NOW WE DEFINE ALL ITEMS OF INTERFACE CLASS THAT WE ARE USING -- 
	
	//These are called when the device is touched
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// Only a press counts here, so a drag that starts on the button advances the tutorial
		// once, not on every move or release.
		if (pSceneTouchEvent.isActionDown()) 
		{
			if (pTouchArea == but){
				// count steps the tutorial. At 0 the first caption and button are hidden. At 1 the
				// caption texture is swapped in place. At 2 both are hidden and the ball is woken.
				// Higher values only increment count.
				if(count==0){
					mScene.detachChild(but);
					mScene.detachChild(c1);
					mScene.unregisterTouchArea(but);
					done=false;	
				}
				else if(count==1){
					// Clearing the atlas and loading a new asset at 0,0 swaps the image shown by
					// cap1r, so c1 keeps its sprite but displays the next caption.
					cap1a.clearTextureAtlasSources();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.cap1a,this,"tutorial32.png",0,0);
					// Resetting startX to 0 marks the current swipe as void, so releasing the
					// touch that pressed the button does not also draw a line.
					startX=0;
				}
				else if(count==2){
					mScene.detachChild(but);
					mScene.detachChild(c1);
					mScene.unregisterTouchArea(but);
					body.setAwake(true);
					done=false;	
					startX=0;
				}
				count++;
				return true; 

			}

		}
		
		return false; 
	}
	
	//called when the device is touched on the scene (routine we will use for moving between grav switches)
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Every scene touch goes to the gesture detector first. Its callbacks return false and do
		// nothing, so this step does not change line drawing.
		detector.onTouchEvent(pSceneTouchEvent.getMotionEvent()); //use gesture detector to test for slides
		
		if (this.mPhysicsWorld != null) 
		{
			if (pSceneTouchEvent.isActionDown()) //what is done when the device is first touched
			{
				// startX and startY hold the swipe origin. endX and endY start at the same point
				// so a tap with no move gives a zero-length line.
				this.startY=pSceneTouchEvent.getY();
				this.startX=pSceneTouchEvent.getX();
				endX=startX;
				endY=startY;
				// The preview line is 2 px wide and 35 px tall and starts hidden. It is stretched
				// and rotated on move, and is always detached on release.
				paint= new Sprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),2, 35,boxFaceTextureRegion);
				paint.setVisible(false);
				this.mScene.attachChild(paint);
			}
			else if(pSceneTouchEvent.isActionMove() && paint!=null) // what is done when the device is first moved
			{
				endY=pSceneTouchEvent.getY();
				endX=pSceneTouchEvent.getX();
				// The preview is sized from the midpoint. For a swipe from (100,100) to (160,180),
				// the midpoint is (130,140) and the half-vector is (30,40). The angle is
				// atan2(40,30), about 53.1 degrees, and the width is 2*50 = 100.
				float midX =(startX +endX)/2;
				float midY = (startY + endY)/2;
				float sizeX=endX-midX;
				float sizeY=endY-midY;
				float angle=(float) Math.atan2(sizeY, sizeX);
				angle*=(180/Math.PI);
				paint.setRotation(angle);
				float size=(float)Math.sqrt((sizeX*sizeX)+(sizeY*sizeY));
				paint.setSize(2*size, 35);
				paint.setVisible(true);
				// The preview is hidden while it overlaps the ball. The release below still calls
				// addLine, which decides whether a line is placed.
				if (paint.collidesWith(masterball))
				{
					paint.setVisible(false);
				}
			}
			else if(pSceneTouchEvent.isActionUp())// what is done when the device is recently released
			{
				// startX equal to 0 is used as a "no valid swipe" flag. A swipe that truly starts
				// at x=0 is therefore ignored too.
				if (startX!=0)
				{
					// A line is only counted when addLine returns true. The first accepted line
					// wakes the ball, which onLoadScene put to sleep.
					if(lT.addLine(mPhysicsWorld,mScene, startX, startY, endX, endY, boxFaceTextureRegion, true,masterball))
					{
						if(!body.isAwake())
							body.setAwake(true);
						// While done is true, a caption is showing or the level has ended. Lines
						// can still be placed, but they do not reverse gravity or score.
						if(!done)
						{
							score++;		
							this.lT.reverseGrav(mPhysicsWorld);
							// score counts gravity flips. Odd flips play the "down" sound and even
							// flips play the "up" sound, so the audio follows the current gravity
							// direction.
							if(score%2!=0)
									down.play();
							else
									up.play();
							startX=0;
						}
					}
				}
				this.mScene.detachChild(paint);
				startX=0;
			}
			return true;
		} 
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
		return false;
	}

	public void onShowPress(MotionEvent e) 
	{
			
	}

	public void onLongPress(MotionEvent e) 
	{
		
		  
	}

	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}

	public boolean onDown(MotionEvent e) 
	{
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		return false;
	}

	//This is the place for the main loop of routines for the game
	public void onUpdate(float pSecondsElapsed) 
	{
		
		// Once fade is set by the finish sound's completion callback, the black overlay gains 0.01
		// alpha per frame. Reaching 1 takes about 100 frames.
		if(fade==true)
			black.setAlpha(black.getAlpha()+0.01f);
		
		// This leaves for worldSelect only after the overlay is fully opaque and the menu sound
		// has stopped, so the fade and the jingle both finish before the switch. After finish()
		// the updates that remain start nothing.
		if(black.getAlpha()>=1 && !menu.isPlaying() && !isFinishing()){
			Intent i = new Intent(this,worldSelect.class);// returns to worldSelect once the fade has finished
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//stops animation
			startActivity(i);
			finish();
		
		}

		// The numbers given to switchCollide are passed as they stand. The blue switch only
		// retints the ball. The yellow switch also pauses the tutorial.
		if(masterball.switchCollide(blueswitch,5)){
			
			colorchange.play();
			
			this.toggle(masterball.checkColour());
		}
		else if(masterball.switchCollide(yellowswitch,3)){
			
			colorchange.play();
			
			this.toggle(masterball.checkColour());
			// Touching the yellow switch freezes the ball and shows the next caption with its
			// button again. The button's third press (count 2) then resumes play.
			body.setAwake(false);
			cap1a.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(cap1a,this,"tutorial31.png",0,0);
			this.mScene.attachChild(but);
			this.mScene.attachChild(c1);
			this.mScene.registerTouchArea(but);
			done=true;
		}
		
		// While any particle effect is alive, the camera is held at the screen centre (240,360 for
		// a 480x720 view) with no zoom. This undoes the zoom applied on a hit.
		if(!(this.pfList.isEmpty())){
			camera.setCenter(240, 360);
			camera.setZoomFactor(1);
			
			for(int i=0;i<pfList.size();i++){
				
				// update advances each effect by a fixed 0.016 s step (about 60 fps), not
				// pSecondsElapsed. It returns true when the effect is finished, and the effect is
				// then removed.
				if(pfList.elementAt(i).update(0.016f,mScene)){
					pfList.removeElementAt(i--);
				}
				
			}
			
			}
			
		if(!(targets.empty())){
			
            // A target is only destroyed when the ball touches it and their colours match.
            // Touching a target of another colour has no effect.
            for(int i=0; i<targets.size(); i++){
            	
            	if(targets.elementAt(i).collidesWith(masterball)){
            		
            		if(targets.elementAt(i).colour==masterball.color){// check for colour here
            			boomin.play();
                   		myVib.vibrate(50);
                   		camera.setCenter(masterball.getX(), masterball.getY());
						camera.setZoomFactor(1.3f);
						// The particle effect is placed at the target's centre. For the target at
						// (375,600) with size 50x50, that is (400,625).
						pfList.push(new ParticleFount(mScene,ballFaceTextureRegion,(targets.elementAt(i).getX()+(targets.elementAt(i).getWidth()/2)),(targets.elementAt(i).getY())+(targets.elementAt(i).getHeight()/2)));
						mScene.detachChild(targets.elementAt(i).particleSystem);
						mScene.detachChild(targets.elementAt(i));
						targets.removeElementAt(i--);
            		}
                    		
            	}
            	
            }
		
		}
		else{
			// With no targets left, the level-end sequence runs once. The done flag and the
			// finish.isPlaying() check stop it restarting on later frames.
			if(!finish.isPlaying()){
				
				if(done==false){
				
					done=true;
					body.setAwake(false);
					themesong.stop();
					finish.play();
					
					// The completion listener starts the fade and attaches the black overlay. The
					// overlay is created in onLoadComplete but not attached until this point.
					finish.setOnCompletionListener(new OnCompletionListener(){
						@Override
						public void onCompletion(MediaPlayer arg0) {
							fade=true;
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

	}
	
	public void reset() 
	{
			
	}
	
	//Menu handling
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
			// The menu key toggles the pause menu. If a child scene is present, back() closes the
			// menu. If none is present, the menu is attached as a modal child scene.
			if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
			{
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
			else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0)
			{
				Intent i = new Intent(this,worldSelect.class);// goes back to world select activity
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//stops animation
				startActivity(i);
				finish();
				return true;
			}
			else
			{
					return super.onKeyDown(pKeyCode, pEvent); 
			}
	}

	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{
			switch(pMenuItem.getID()) 
			{
					case MENU_RESET: //If the restart button was pressed
							/* Restart the level by relaunching this activity. */
							Intent i = new Intent(this,Tut2.class);
							i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//stops animation
							i.putExtra("name", lvlname);
							startActivity(i);
							super.finish();
							return true; 
							
							
							
					case MENU_QUIT://If quit button was pressed
							/* End Activity. */
							
						Intent j = new Intent(this,worldSelect.class);// switches intent to worldSelect when contextmenuquit was pressed
						j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//stops animation
						startActivity(j);
						super.finish();
						return true;
						
					default://all other options do nothing
							return false; 
			}

	}
	
	//methods for swapping between textures
	private final void toggle(String colortoggle)
	{
		// Clearing the ball atlas and loading the named asset at 0,0 retints the ball in place.
		// The string from checkColour must be an asset name under gfx/.
		ballTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ballTextureAtlas,this,colortoggle,0,0);
	}

		private final void createMenuScene() 
		{
		        this.mMenuScene = new MenuScene(this.camera);
		        
		        final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, this.mMenuResetTextureRegion);
		        resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		        this.mMenuScene.addMenuItem(resetMenuItem);
		        
		        final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		        quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		        this.mMenuScene.addMenuItem(quitMenuItem);
		      
		        
		        // buildAnimations must run after all items are added, because it lays out the
		        // items that exist at that moment.
		        this.mMenuScene.buildAnimations();
		        
		        this.mMenuScene.setBackgroundEnabled(false);
		        
		     
		        
		        this.mMenuScene.setOnMenuItemClickListener(this); //calls the onMenuItemClicked function when a menu item is pressed
				
		}
		
}
