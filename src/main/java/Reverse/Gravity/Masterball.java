/*
 * A 64x64 sprite that holds up to two colour codes in slot1 and slot2, filled by switchCollide on
 * contact with switches. checkColour turns the pair into a plasma image name and a colour code:
 * single codes 1, 5 and 3 stay as they are, while a mix of two gives 6, 4 or 2 and sets full,
 * which blocks further collisions.
 */
package Reverse.Gravity;

import android.content.Context;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Masterball extends Sprite {

	public int slot1;
	public int slot2;
	public int color;
	
	public Boolean isWhite = true;
	public Boolean changingcolour = false;
	public Boolean full = false;

	public Masterball(TextureRegion whiteplasma, Context context) {
		super(20,20, 64,64, whiteplasma);
		slot2 = 0;

	}
	
	public	void	Reset(){
		slot1 = 0;
		slot2 = 0;
		isWhite = true;
		full = false;
	}

	/**
	 * The first accepted switch fills slot1 and later ones overwrite slot2, and a switch equal to
	 * slot1 is ignored. Example: red 1, then blue 5, gives purple 6.
	 */
	public boolean switchCollide(Sprite _switch, int _color){
		boolean collided = false;
		
		if(this.collidesWith(_switch) && this.full == false && this.slot1 != _color){
			if(isWhite == true){
				slot1 = _color;	
				isWhite = false;
			}
			else{
				slot2 = _color;
			}
			
			collided = true;
		}
		return	collided;
	}
	
	public	String checkColour(){
		
		String sprite = new String();
			
			if(this.slot1 == 0 && this.slot2 == 0){
				sprite = "whiteplasma.png";
				color = 0;
				}
			if(this.slot1 == 1 && this.slot2 == 0 ){
				sprite = "redplasma.png";
				color = 1;
				}
			if(this.slot1 == 5 && this.slot2 == 0 ){
				sprite = "blueplasma.png";
				color = 5;
			}
			if(this.slot1 == 3 && this.slot2 == 0){
				sprite = "yellowplasma.png";
				color = 3;
			}
	
			// Once full is true, these mixes are skipped and slot2 is nonzero, so a later call
			// returns an empty string and leaves color unchanged.
			if(this.full == false){
				if(this.slot1 == 1 && this.slot2 == 5 || this.slot1 == 5 && this.slot2 == 1){
					sprite = "purpleplasma.png";
					color = 6;
					this.full = true;
				}
				if(this.slot1 == 3 && this.slot2 == 5 || this.slot1 == 5 && this.slot2 == 3){
					sprite = "greenplasma.png";
					color = 4;
					this.full = true;

				}
				if(this.slot1 == 3 && this.slot2 == 1 || this.slot1 == 1 && this.slot2 == 3){
					sprite = "orangeplasma.png";
					color = 2;
					this.full = true;
					
					}
			}
			return sprite;
		}
}
