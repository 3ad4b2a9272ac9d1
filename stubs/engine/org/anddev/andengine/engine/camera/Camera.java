/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.engine.camera;

/** A view of width x height scene pixels around its centre; zoom shrinks the part seen. */
public class Camera {
	private float mCenterX;
	private float mCenterY;
	private final float mWidth;
	private final float mHeight;
	protected float mZoomFactor = 1;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void offsetCenter(final float pX, final float pY) {
		this.setCenter(this.mCenterX + pX, this.mCenterY + pY);
	}

	public float getWidth() {
		return this.mWidth / this.mZoomFactor;
	}

	public float getHeight() {
		return this.mHeight / this.mZoomFactor;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() / 2;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() / 2;
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}
}
