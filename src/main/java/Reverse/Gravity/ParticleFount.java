/*
 * Spawns a burst of 50 small sprites at one point and moves them with position, velocity and
 * acceleration kept in parallel stacks that share one index. The caller passes the frame time to
 * update each frame. A particle that leaves the square from -1000 to 1000 is detached and dropped,
 * and update returns true on the call that drops the last one.
 */
package Reverse.Gravity;

import com.badlogic.gdx.math.Vector2;

import java.util.Stack;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleFount
{
	private Stack<Vector2>	vecP;
	private	Stack<Vector2>	vecV;
	private	Stack<Vector2>	vecA;
	private	Stack<Sprite>	boom;
	private	static final int numPart = 50;
	private int counter = 0;
	
	public ParticleFount(Scene mScene, TextureRegion boxFaceTextureRegion, float xc, float yc)
	{
		boom = new Stack<Sprite>();
		vecP = new Stack<Vector2>();
		vecA = new Stack<Vector2>();
		vecV = new Stack<Vector2>();
		

		int speed = 500;
		int accel = -3000;
		// Integer division: 360 / 50 = 7 degrees between particles.
		int increment = 360/numPart;
		for(int i = 0; i < numPart; i++){
			vecP.push(new Vector2(xc,yc));
			// Acceleration points against the 500 px/s launch velocity, so each particle stops
			// after 500 / 3000 = 1/6 s, about 42 px out, then falls back through the start and
			// away on the other side. Angles run 360, 353, … down to 17 degrees.
			vecA.push(new Vector2((float)(accel*Math.cos(Math.toRadians(360 - i*increment))),(float)(accel*Math.sin(Math.toRadians(360 - i*increment))) ));
			vecV.push(new Vector2((float)(speed*Math.cos(Math.toRadians(360 - i*increment))),(float)(speed*Math.sin(Math.toRadians(360 - i*increment))) ));

			boom.push(new Sprite(vecP.elementAt(i).x,vecP.elementAt(i).y, 4.0f,4.0f,boxFaceTextureRegion));
			mScene.attachChild(boom.peek());
		}
	}		
	
	
	public boolean update(float T, Scene mScene){
		

		for(int i = 0; i < boom.size() ; i++){
    		vecV.elementAt(i).y += vecA.elementAt(i).y*T;	
    		// Velocity is updated first, so the v*T term already uses the new velocity.
    		vecP.elementAt(i).y += (vecV.elementAt(i).y*T + 0.5*(vecA.elementAt(i).y)*(T*T));

    		vecV.elementAt(i).x += vecA.elementAt(i).x*T;	
    		vecP.elementAt(i).x += (vecV.elementAt(i).x*T + 0.5*(vecA.elementAt(i).x)*(T*T));
    		
    		boom.elementAt(i).setPosition(vecP.elementAt(i).x, vecP.elementAt(i).y);
    		
    		
    		if(boom.elementAt(i).getX() > 1000 || boom.elementAt(i).getX() < -1000 || 
    				boom.elementAt(i).getY() < -1000 || boom.elementAt(i).getY() > 1000){
    			
    			
    			// Removing at i shifts later entries down in all four stacks, which must stay
    			// aligned. i steps back, so the entry moved into i is updated in this call.
    			mScene.detachChild(boom.elementAt(i));
    			// counter persists across calls, so it reaches 50 only after every particle has
    			// been removed.
    			counter++;
    			boom.removeElementAt(i);
        		vecP.removeElementAt(i);
        		vecV.removeElementAt(i);
        		vecA.removeElementAt(i--);
        		
        	
        		
        		if(counter == numPart){
        			return true;
        		}

    		}

    	}

		return	false;
	}


	
}
