package Reverse.Gravity;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class TutorialSelector extends BaseGameActivity implements IUpdateHandler, Scene.IOnAreaTouchListener{

	//Screen resolution
	private static int CAMERA_WIDTH = 480;	// Pixels
	private static int CAMERA_HEIGHT = 720;	// Pixels
	
	//Menutextures
	private BitmapTextureAtlas bgTextureAtlas;
	private TextureRegion bgTextureRegion;
	private List<TextureRegion> columns = new ArrayList<TextureRegion>();

	//Number of columns
	private static int MENUITEMS = 3;
	
	//Scene, camera and menu sprites
	private Scene mScene;
	private Camera mCamera;
	private Stack<Sprite> menuitems;
	
	//Update handler callback
	public void onUpdate(float pSecondsElapsed) {
	}

	public Engine onLoadEngine() {
					
		//Camera sized to screen resolution
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		//Full-screen and orientation options are defined here
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera).setNeedsMusic(true);
		// Touch events run on the update thread, so the handlers can change the scene without
		// extra locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	
	//Load and store your resources here.
	public void onLoadResources() {
			
		//Texture and region for background
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.bgTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgTextureAtlas, this, "levelbackground.png", 0, 0);

		//Load texture
		mEngine.getTextureManager().loadTexture(this.bgTextureAtlas);
		
		for (int i = 0; i< MENUITEMS; i++)
	    { 		    	 
		    	 //Create a new texture atlas and texture region and add it to the columns list
		    	BitmapTextureAtlas mMenuBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    	// The asset names level0.png, level1.png and so on follow the loop index, so
		    	// MENUITEMS must match the number of those files in gfx/.
		    	TextureRegion mMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBitmapTextureAtlas, this, "level"+i+".png", 0, 0);
				
		    	//Load texture
				mEngine.getTextureManager().loadTexture(mMenuBitmapTextureAtlas);
				// The columns list order is the on-screen order and the order the touch handler
				// relies on.
				columns.add(mMenuTextureRegion);
		}
	}
		
	//Load and create all your objects and entities here. Add Entities to your scene.  
	public Scene onLoadScene() {
		this.mScene = new Scene();
		
		//This sets the background colour
		this.mScene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
		this.mScene.setOnAreaTouchListener(this);		
		
    	// The background is drawn 490 wide, which is 10 pixels wider than the 480 camera.
    	Sprite bg = new Sprite(0f, 0f, 490f, CAMERA_HEIGHT, this.bgTextureRegion);
    	this.mScene.attachChild(bg);	
    	
		CreateMenuBoxes();
		
		return mScene;
	}
	
	//Any code that must be run when all resources and objects have been fully loaded and locked in go here
	@Override
	public void onLoadComplete() {
	}

	//Reset
	@Override
	public void reset() {
	}
	
	//Touch control here
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only the initial press starts a tutorial, so a move or release on the same sprite does
		// nothing.
		if (pSceneTouchEvent.isActionDown()) {
			// Menu sprites are pushed in column order, so element 0 is level0.png, element 1 is
			// level1.png and element 2 is level2.png.
			if (pTouchArea.equals(this.menuitems.elementAt(0))) {        			
	    					Intent j = new Intent(TutorialSelector.this, Tut0.class);
	    					j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    					TutorialSelector.this.startActivity(j);
	    					TutorialSelector.super.finish();
	    					return true;		
    		}
			else
			if (pTouchArea.equals(this.menuitems.elementAt(1))) {        			
    					Intent j = new Intent(TutorialSelector.this, Tut1.class);
    					j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    					TutorialSelector.this.startActivity(j);
    					TutorialSelector.super.finish();
    					return true;		
    		}
			else
			if (pTouchArea.equals(this.menuitems.elementAt(2))) {        			
					Intent j = new Intent(TutorialSelector.this, Tut2.class);
					j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					TutorialSelector.this.startActivity(j);
					TutorialSelector.super.finish();
					return true;		
			}
		}
		// Returning false leaves events that hit no menu sprite unconsumed.
		return false;
	}
	
	private void CreateMenuBoxes() {
		menuitems = new Stack<Sprite>();
		  
		int column=0;
		//For each column create a sprite and position it, then add it to the stack of menu items
		for (int x = 0; x < columns.size(); x++)
		{		
			//Assign a texture to a sprite
			Sprite columnsprite = new Sprite(30 + (column * (100+ 60)) , 160f, 100f, 100f, columns.get(x));
			column++;
				
			//Attach the current column to the scene
			mScene.attachChild(columnsprite);
			
			//Set a touch area on the sprite
			mScene.registerTouchArea(columnsprite);
			
			//Add the column to the stack
			menuitems.push(columnsprite);
		}
	}

	//Pause
	public void onPauseGame(){
		super.onPauseGame();
		// Any pause closes this menu, so going back to the app never resumes here.
		TutorialSelector.super.finish();
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Repeat count 0 makes a held Back key open the world selector only once.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0) {
			
			Intent i = new Intent(TutorialSelector.this, worldSelect.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			TutorialSelector.this.finish();
			
		}
		// Every key is consumed, so keys other than Back are ignored entirely.
		return true;
	}
}
