/*
 * Shows the world-select screen as a horizontal row of picture boxes that the player drags
 * sideways and taps to pick a world. AndEngine calls onLoadEngine, then onLoadResources and then
 * onLoadScene, so the camera, textures and fonts exist before the scene builds its sprites. A tap
 * on a box first stores its number in iItemClicked through that box's area handler. The scene
 * touch handler then feeds the same event to the click and scroll detectors, and onClick passes
 * the stored number to loadLevel. The mute button switches the looping theme on or off and saves
 * the choice in the "Sound" preferences, which are also read at startup.
 */
package Reverse.Gravity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class worldSelect extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener, Scene.IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	protected static int CAMERA_WIDTH 	= 480;//main game area size
	protected static int CAMERA_HEIGHT 	= 720;


	protected static int FONT_SIZE 		= 70;// Texts size on default
	protected static int PADDING 		= 30;// Menus spacing

	/**
	 * Sets how many images named menu0.png to menu5.png are loaded, so it also sets how many boxes
	 * are built; loadLevel only reacts to box numbers 1 to 6.
	 */
	protected static int MENUITEMS 		= 6;//How many menu pics

	// ===========================================================
	// Fields
	// ===========================================================

	// World scrolling stuff
	private SurfaceScrollDetector mScrollDetector;
	private ClickDetector mClickDetector;
	/**
	 * mCurrentX is how far the camera has scrolled from its start, and onScroll keeps it between
	 * mMinX and mMaxX; mMaxX is only set once CreateMenuBoxes has laid out the row.
	 */
	private float mMinX = 0;
	private float mMaxX = 0;
	private float mCurrentX = 0;
	/**
	 * Holds the 1-based number of the box under the current touch, and -1 means no box.
	 */
	private int iItemClicked = -1;
	
	private Scene mScene;
	private Sprite wsbutton;
	private Sprite mutebutton;

	// Rendering
	private Camera mCamera;
	private Font mFont;
	private Font mFont2;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture2;
	private BitmapTextureAtlas wsbuttonAtlas;
	private TextureRegion wsbuttonTextureRegion;

	/**
	 * One texture region per box, in file order, so index x becomes box number x+1.
	 */
	private List<TextureRegion> columns = new ArrayList<TextureRegion>();
	private Music themesong;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean soundenabled;
	private BitmapTextureAtlas soundonAtlas, soundoffAtlas;
	private TextureRegion soundonTextureRegion, soundoffTextureRegion;
	private Intent intent;
	private SharedPreferences completeprefs, sprefs;




	@Override
	public void onLoadResources() {
		
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// The theme is set to loop, so it keeps playing until the mute button pauses it.
			themesong = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "waiting.ogg");
			themesong.setLooping(true);
		} catch (final Exception e) {
		}
		//fonts
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFontTexture = new BitmapTextureAtlas(512, 512);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "euro.ttf", FONT_SIZE, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		this.mFontTexture2 = new BitmapTextureAtlas(512, 512);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "euro.ttf", 90, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture2);
		this.mEngine.getFontManager().loadFonts(this.mFont2);

		
		//world select banner
		this.wsbuttonAtlas = new BitmapTextureAtlas(512,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.wsbuttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.wsbuttonAtlas, this, "wsbutton.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.wsbuttonAtlas);
		//sound on button
		this.soundonAtlas = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.soundonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.soundonAtlas, this, "soundon.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.soundonAtlas);
		//sound off button
		this.soundoffAtlas = new BitmapTextureAtlas(128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.soundoffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.soundoffAtlas, this, "soundoff.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.soundoffAtlas);
		//loading all the menu boxes
		for (int i = 0; i < MENUITEMS; i++) {
			final BitmapTextureAtlas mMenuBitmapTextureAtlas =  new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The box images must be named menu0.png, menu1.png and so on, and their order here
			// sets the order of the boxes on screen.
			final TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "menu"+i+".png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			this.columns.add(mMenuTextureRegion);
		}

	}

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);


		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsMusic(true);
		// Touch events arrive on the engine's update thread, which is why loadLevel moves its
		// activity calls onto the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0,0,0));


		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);

		mScene.setOnAreaTouchListener(this);
		mScene.setOnSceneTouchListener(this);
		// With binding on, the move and up events of a touch go to the area that received the down
		// event.
		this.mScene.setTouchAreaBindingEnabled(true);


		mScene.setOnSceneTouchListenerBindingEnabled(true);

		//used for intent
		intent = new Intent(this, LevelSelecter.class);
		//shared preferences for completed levels and sranks
		completeprefs = getSharedPreferences("Levels_Done", 0);
		sprefs = getSharedPreferences("Sranks", 0);

		//world select banner
		this.wsbutton = new Sprite(0, 0, CAMERA_WIDTH, 150, this.wsbuttonTextureRegion);
		this.mScene.attachChild(this.wsbutton);
		//sound button control
		prefs = getSharedPreferences("Sound", 0);
		editor = prefs.edit();
		// When nothing has been saved yet, sound defaults to on.
		soundenabled = prefs.getBoolean("sound_enabled", true);

		if (soundenabled){

			// The camera centre starts at (240, 360), so the 80 by 80 button sits at (390, 630) in
			// the bottom-right corner; onScroll and the toggle reuse the same offsets.
			this.mutebutton = new Sprite(this.mCamera.getCenterX()+150, this.mCamera.getCenterY()+270, 80, 80, this.soundonTextureRegion);
			this.mScene.attachChild(this.mutebutton);
		}

		else 
		{
			this.mutebutton = new Sprite(this.mCamera.getCenterX()+150, this.mCamera.getCenterY()+270, 80, 80, this.soundoffTextureRegion);
			this.mScene.attachChild(this.mutebutton);
		}

		mScene.registerTouchArea(mutebutton);


		// Must run after completeprefs and sprefs are set, because the box labels read from both.
		CreateMenuBoxes();

		if (soundenabled){
			themesong.play();
		}
		return this.mScene;
	}
	//Getting the touch events for the right movement
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Both detectors see every event, so one touch can count as a click and as a scroll.
		mClickDetector.onTouchEvent(pSceneTouchEvent);
		mScrollDetector.onTouchEvent(pSceneTouchEvent);
		// A release ends the touch, so a later click elsewhere does not open this box.
		if (pSceneTouchEvent.isActionUp()) {
			this.iItemClicked = -1;
		}
		return true;
	}

	//This moves the camera and the buttons with it
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {

		// Check if we can move within the bounds

		if (this.mCurrentX - pDistanceX < this.mMinX) {

		} else if (this.mCurrentX - pDistanceX > this.mMaxX) {

		} else {
			// The camera moves opposite to the finger's drag, and only while the new offset stays
			// inside the bounds; a drag that would pass an edge is dropped whole.
			this.mCamera.offsetCenter(-pDistanceX, 0);

			// The camera's centre minus 240 is its left edge, so the banner and mute button move
			// with the view and look fixed on screen.
			this.wsbutton.setPosition(this.mCamera.getCenterX()-240, 0);
			this.mutebutton.setPosition(this.mCamera.getCenterX()+150, this.mCamera.getCenterY()+270);
			this.mCurrentX -= pDistanceX;
			if(mCamera.getMinX() < 0){
				this.mCamera.offsetCenter(0, 0);
				this.mCurrentX = 0;
			}
		}
	}

	//Getting the click detection for a menu item
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {

		// Uses the box stored by that box's area handler; it is -1 when the tap did not start on a
		// box, and loadLevel then does nothing.
		loadLevel(this.iItemClicked);

	}
	//CreatingTheMenuBoxs with whatever pictures there is in the menu bitmap
	private void CreateMenuBoxes() {
		// iItem is the 1-based box number, and box 1 gets no progress labels.
		int iItem = 1;
		int spriteX = PADDING ;

		int spriteY = PADDING + 30;
		
		for(int x = 0; x < columns.size(); x++, iItem++) {
			
			final int itemToLoad = iItem;

			// Each box is 320 by 320 at y 180, and x goes 30, 390, 750 and so on, because each
			// step adds 30+10+320 = 360.
			Sprite sprite = new Sprite(spriteX, spriteY + 120, 320, 320, columns.get(x)) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// The handler only records which box was touched and returns false, so it does
					// not claim the event.
					iItemClicked = itemToLoad;
					return false;
				}
			};
			mScene.attachChild(sprite);
			mScene.registerTouchArea(sprite);
			if(iItem>1)
			{
				
				// Box n shows the stats saved under "world" + (n-1), so box 2 reads "world1".
				int completedlevels = completeprefs.getInt("world" + Integer.toString(iItem-1), 0);
				// Turns a count of finished levels out of 9 into a whole percent: for 6 levels,
				// 6/9.0*100 = 66.67, which is cut down to 66.
				completedlevels = (int) (completedlevels/9.0*100);
				Log.v("console", Integer.toString(completedlevels));
				int sranks =  sprefs.getInt("world" + Integer.toString(iItem-1), 0);
				Log.v("console", Integer.toString(sranks));
				
				

				// Counts above 9 would give more than 100 percent, so the value is capped at 100.
				if (completedlevels > 100)
					completedlevels = 100;
				if (completedlevels >= 100) {
					// The three-digit "100%" is wider, so it starts 70 pixels further left than
					// shorter values.
					Text completetext = new Text(spriteX+10, spriteY + 220, this.mFont, Integer.toString(completedlevels) + "%");
					mScene.attachChild(completetext);
				} else {
					Text completetext = new Text(spriteX + 80, spriteY + 220, this.mFont, Integer.toString(completedlevels) + "%");
					mScene.attachChild(completetext);
				}
				// The S-rank count is shown as "n/9" with the larger font drawn at half scale.
				Text sranktext = new Text(spriteX-35, spriteY + 335, this.mFont2, Integer.toString(sranks) + "/9");
				sranktext.setScale(0.5f);
				mScene.attachChild(sranktext);
			}
			spriteX = (int) (spriteX + (PADDING + 10 + sprite.getWidth()));
		}

		// With six boxes spriteX ends at 30 + 6*360 = 2190, so mMaxX = 2190 - 480 = 1710, which
		// lets the view scroll until the last box is in sight.
		mMaxX = spriteX - CAMERA_WIDTH;
	}

	@Override
	public void onLoadComplete() {

	}
	//to launch the entire level selecter or tutorial selecter
	private void loadLevel(final int iLevel) {
		// -1 means no box, so a click that did not start on a box opens nothing.
		if(iLevel != -1) {
			this.runOnUiThread(new Runnable() { 
				public void run() {
					// Box 1 opens the tutorial screen, and boxes 2 to 6 open LevelSelecter with
					// world_selected set to the box number minus one, stored as a short.
					if (iLevel == 1) {
						Intent i = new Intent(worldSelect.this, TutorialSelector.class);
						startActivity(i);
						// finish closes this screen after the next one starts.
						finish();
					}
					else if (iLevel == 2) {
						short chapNum = 1;
						// The shared intent field is reused for every world, and only this extra
						// changes between boxes.
						intent.putExtra("world_selected",chapNum);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //to remove animation
						startActivity(intent);
						finish();
					}
					else if (iLevel == 3) {
						short chapNum = 2;
						intent.putExtra("world_selected",chapNum);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //to remove animation
						startActivity(intent);

						finish();
					}
					else if (iLevel == 4) {
						short chapNum = 3;
						intent.putExtra("world_selected",chapNum);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //to remove animation
						startActivity(intent);
						finish();
					}
					else if (iLevel == 5) {
						short chapNum = 4;
						intent.putExtra("world_selected",chapNum);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //to remove animation
						startActivity(intent);
						finish();
					}
					else if (iLevel == 6) {
						short chapNum = 5;
						intent.putExtra("world_selected",chapNum);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); //to remove animation
						startActivity(intent);
						finish();
					}
				}}); 
		}
	}
	@Override
	public void onPauseGame() {
		super.onPauseGame(); 
		// Pausing, for example leaving the app, also closes this screen.
		super.finish(); 
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		// Only a down event on the current mute button counts, so each tap toggles once; touches
		// on the boxes pass through with nothing done here.
		if ((pSceneTouchEvent.isActionDown()) && (pTouchArea.equals(this.mutebutton)) ) {

			if (soundenabled){

				soundenabled = false;
				// Pause keeps the theme's position, so a later play continues from where it
				// stopped.
				themesong.pause();
				editor.putBoolean("sound_enabled", false);
				// commit writes the choice at once, so the next start of this screen sees it.
				editor.commit();
				this.mScene.detachChild(this.mutebutton);
				// The button is swapped for a new sprite with the other image at the same corner
				// of the current view, and that new sprite must be registered as a touch area.
				this.mutebutton = new Sprite(this.mCamera.getCenterX()+150, this.mCamera.getCenterY()+270, 80, 80, this.soundoffTextureRegion);
				this.mScene.attachChild(this.mutebutton);
				this.mScene.registerTouchArea(mutebutton);

			}

			else if (!soundenabled){

				soundenabled = true;
				themesong.play();
				editor.putBoolean("sound_enabled", true);
				editor.commit();
				this.mScene.detachChild(this.mutebutton);
				this.mutebutton = new Sprite(this.mCamera.getCenterX()+150, this.mCamera.getCenterY()+270, 80, 80, this.soundonTextureRegion);
				this.mScene.attachChild(this.mutebutton);
				this.mScene.registerTouchArea(mutebutton);
			}

		}
		// Returning false means this listener never marks the touch as handled.
		return false;
	}

}
