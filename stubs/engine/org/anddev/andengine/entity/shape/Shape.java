/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle whose rotation (degrees) and scale act about its centre. */
public abstract class Shape extends Entity implements ITouchArea {
	private float mWidth;
	private float mHeight;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	/** The scene point as x, y along this shape's own unscaled edges from its top-left corner. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(this.mRotation);
		final float dx = pX - (this.mX + this.mWidth / 2);
		final float dy = pY - (this.mY + this.mHeight / 2);
		final float alongX = (float) (dx * Math.cos(angle) + dy * Math.sin(angle));
		final float alongY = (float) (-dx * Math.sin(angle) + dy * Math.cos(angle));
		return new float[] { alongX / this.mScaleX + this.mWidth / 2, alongY / this.mScaleY + this.mHeight / 2 };
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** The four corners in the scene, clockwise from the top-left. */
	private float[] getCorners() {
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float centerX = this.mX + this.mWidth / 2;
		final float centerY = this.mY + this.mHeight / 2;
		final float halfWidth = this.getWidthScaled() / 2;
		final float halfHeight = this.getHeightScaled() / 2;
		final float[] corners = new float[8];
		final int[] signs = { -1, -1, 1, -1, 1, 1, -1, 1 };
		for (int i = 0; i < 4; i++) {
			final float ox = signs[2 * i] * halfWidth;
			final float oy = signs[2 * i + 1] * halfHeight;
			corners[2 * i] = centerX + ox * cos - oy * sin;
			corners[2 * i + 1] = centerY + ox * sin + oy * cos;
		}
		return corners;
	}

	/** Separating axes: the two rotated, scaled rectangles overlap unless an edge's normal parts them. */
	public boolean collidesWith(final Shape pOtherShape) {
		if (pOtherShape == null) {
			return false;
		}
		final float[] mine = this.getCorners();
		final float[] others = pOtherShape.getCorners();
		for (final float[] edges : new float[][] { mine, others }) {
			for (int i = 0; i < 2; i++) {
				final float axisX = edges[2 * i + 3] - edges[2 * i + 1];
				final float axisY = edges[2 * i] - edges[2 * i + 2];
				if (separated(mine, others, axisX, axisY)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean separated(final float[] pA, final float[] pB, final float pAxisX, final float pAxisY) {
		float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			final float a = pA[2 * i] * pAxisX + pA[2 * i + 1] * pAxisY;
			final float b = pB[2 * i] * pAxisX + pB[2 * i + 1] * pAxisY;
			minA = Math.min(minA, a);
			maxA = Math.max(maxA, a);
			minB = Math.min(minB, b);
			maxB = Math.max(maxB, b);
		}
		return maxA < minB || maxB < minA;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
