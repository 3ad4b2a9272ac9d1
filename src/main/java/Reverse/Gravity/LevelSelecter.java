/*
 * Shows a 3-by-3 grid of level buttons for the world number passed in the starting Intent, and
 * starts the game activity with the chosen level's file name. Textures are loaded first, then the
 * scene is built. The grid is built last, because it needs the scene and the saved "Level_Scores"
 * preferences. Each button is locked or starred depending on values stored under keys of the form
 * "world" + world + level index. Locked buttons lose their touch area, so only unlocked ones reach
 * the touch handler, which opens the level and closes this screen.
 */
package Reverse.Gravity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LevelSelecter extends BaseGameActivity implements IUpdateHandler,Scene.IOnAreaTouchListener{

	protected static int CAMERA_WIDTH = 480;
	protected static int CAMERA_HEIGHT = 720;
	protected static int FONT_SIZE = 24;
	private Camera mCamera;
	private BitmapTextureAtlas mMenuTextureAtlas,lockedTextureAtlas,starTextureAtlas,
	bgTextureAtlas,lsbuttonTextureAtlas;
	private TextureRegion  lockTextureRegion,starTextureRegion,
	bgTextureRegion,lsbuttonTextureRegion;
	private Sprite bg,lsbutton;
	private Scene mScene;
	/**
	 * Column of the next button in the grid (0 to 2). It carries across loop iterations in
	 * CreateMenuBoxes and is reset when a new row starts.
	 */
	private int column=0;
	/**
	 * One thumbnail per level, in load order, so index i holds "level"+i+".png".
	 */
	private List<TextureRegion> columns = new ArrayList<TextureRegion>();
	protected static int MENUITEMS = 9;
	private Music themesong;
	/**
	 * Buttons in creation order. A button's position in this stack is the level index used to
	 * build the file name in onAreaTouched.
	 */
	private Stack<Sprite> menuitems;
	private short world;
	private SharedPreferences prefs;
	
	
	@Override
	public Engine onLoadEngine() {    	
		Bundle b = LevelSelecter.this.getIntent().getExtras();
		// World number chosen on the previous screen. It is used in every preference key and level
		// file name built here.
		world = b.getShort("world_selected");
		
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), this.mCamera).setNeedsMusic(true);		
		// Touch events are delivered on the engine's update thread rather than the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each level thumbnail gets its own 256x256 atlas at offset 0,0, so the images never share
		// space.
		for(int i=0;i<MENUITEMS;i++){
			final BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "level"+i+".png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
			columns.add(mMenuTextureRegion);
		}


		this.lockedTextureAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.lockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lockedTextureAtlas, this, "lock.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.lockedTextureAtlas);
		
		
		this.starTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.starTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextureAtlas, this, "star.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.starTextureAtlas);

		this.bgTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgTextureAtlas, this, "levelbackground.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.bgTextureAtlas);
		
		this.lsbuttonTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.lsbuttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lsbuttonTextureAtlas, this, "lsbutton.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.lsbuttonTextureAtlas);


	}

	@Override
	public Scene onLoadScene() {
		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0,0,0));
		this.mScene.setOnAreaTouchListener(this);
		
		// Preferences read by CreateMenuBoxes. A missing key there reads as "nope.jpg", which
		// counts as not completed.
		this.prefs = getSharedPreferences("Level_Scores",MODE_PRIVATE);
		

		bg = new Sprite(0, 0, 490,CAMERA_HEIGHT, bgTextureRegion);
		lsbutton = new Sprite(0, 0, CAMERA_WIDTH,150, lsbuttonTextureRegion);

		this.mScene.attachChild(bg);	
		this.mScene.attachChild(lsbutton);

		//Creating the level menu items
	
			CreateMenuBoxes();

		
		return this.mScene;

	}
	

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		
	}

	@Override
	public void reset() {
		
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {


			// Finds which button was touched. Only a press (action down) counts. Example: world 2,
			// the fourth button (i = 3), loads "world23.lvl".
			for(int i=0;i<this.menuitems.size();i++){

				if(pSceneTouchEvent.isActionDown()&&pTouchArea.equals(menuitems.elementAt(i))){
					Intent intent = new Intent(this, Main.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("name", "world"+Integer.toString(this.world)+Integer.toString(i)+".lvl");
					startActivity(intent);
					// Closes the selector so that returning from the game does not land back on
					// this screen.
					super.finish();
					return true;
				}
			}
		
		return false;
	}
	
	private void CreateMenuBoxes(){
		menuitems=new Stack<Sprite>();
		// Grid spacing. x = column*160+30 gives 30, 190 and 350. Rows start at y 180 and move down
		// 150 at the 4th and 7th buttons, giving rows at 180, 330 and 480.
		int spriteX=160;
		int spriteY=180;
		// One-based counter kept equal to i+1. The lock checks and the row breaks are written
		// against it.
		int j=1;
		for(int i=0;i<this.columns.size();i++){

			if(j==4){
				spriteY+=150;
				column=0;}
			if(j==7){
				spriteY+=150;
				column=0;}
			Sprite button = new Sprite(column*spriteX+30, spriteY, 100, 100, this.columns.get(i));
			column++;
			this.mScene.attachChild(button);
			this.mScene.registerTouchArea(button);
			menuitems.push(button);
			
			// The first level of any world other than 1 stays locked until a value is stored for
			// level 8 of the previous world. The lock sprite is drawn over the button, and its
			// touch area is removed so touches never select it.
			if(this.world!=1&&j==1&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world-1)+"8", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			// From here down, button j (levels 1 to 8) is locked unless a value is stored for
			// level j-2 of this world, the level just before it. Example: button 5 checks key
			// "world"+world+"3".
			if(j==2&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"0", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==3&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"1", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==4&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"2", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==5&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"3", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==6&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"4", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==7&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"5", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==8&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"6", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			if(j==9&&"nope.jpg".equals(prefs.getString("world"+Integer.toString(world)+"7", "nope.jpg"))){
				Sprite locked = new Sprite(button.getX(), button.getY(), 100, 100, this.lockTextureRegion);
				this.mScene.attachChild(locked);
				this.mScene.unregisterTouchArea(button);
			}
			
		
			// A stored value of "S" for this level draws a star over its button, 10 px lower and
			// 80 px tall. Any other value, or none, draws nothing.
			if(prefs.getString("world"+Integer.toString(world)+Integer.toString(j-1), "nope.jpg").equals("S")){
				Sprite star = new Sprite(button.getX(), button.getY()+10, 100, 80, this.starTextureRegion);
				this.mScene.attachChild(star);
			}
			
			j++;
		}	
	}
	
		 
	 @Override
	 public boolean onKeyDown(int pKeyCode,KeyEvent pEvent){
		// Only the first Back press (repeat count 0) returns to world selection. Held-key repeats
		// are ignored.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount()==0){
			Intent intent = new Intent(this , worldSelect.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		}
		// Returns true for every key, so no key press reaches the default handling, including
		// Back.
		return true;
		 
	 }

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Closing on pause means the screen is rebuilt from the world extra the next time it is
		// opened.
		super.finish();
	}
	 
}
