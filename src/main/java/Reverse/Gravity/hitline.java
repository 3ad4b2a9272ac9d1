/*
 * Sprite that also builds a second plain Sprite, sprite2, with the same position, size and texture
 * region; neither is attached to a scene here.
 */
package Reverse.Gravity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class hitline extends Sprite {

	//Variables
	public Sprite sprite2;
	
	public hitline(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, Scene mScene) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);	
		sprite2 = new Sprite(pX,pY,pWidth,pHeight,pTextureRegion);
	}
}
