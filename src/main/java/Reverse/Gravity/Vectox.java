package Reverse.Gravity;

/**
 * Plain mutable two-float pair.
 */
public class Vectox {
	public float x;
	public float y;
	//Vector 2 constructor
	public Vectox(float x, float y){ 
			this.x= x;
			this.y= y;
		
	}
}
