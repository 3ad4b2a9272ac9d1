/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Once a touch has moved past the trigger distance, each move reports its change since the last
 * reported one, in view pixels.
 */
public abstract class ScrollDetector {
	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}

	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggered;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	protected abstract float getX(TouchEvent pTouchEvent);

	protected abstract float getY(TouchEvent pTouchEvent);

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		if (pTouchEvent.isActionDown()) {
			this.mLastX = x;
			this.mLastY = y;
			this.mTriggered = false;
			return true;
		}
		if (!pTouchEvent.isActionMove() && !pTouchEvent.isActionUp()) {
			return false;
		}
		final float distanceX = x - this.mLastX;
		final float distanceY = y - this.mLastY;
		if (this.mTriggered || Math.abs(distanceX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(distanceY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
			this.mTriggered = true;
			this.mLastX = x;
			this.mLastY = y;
			this.mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
		}
		return this.mTriggered;
	}
}
