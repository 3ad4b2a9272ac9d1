/* Plain stand-in for the AndEngine engine: only what the game calls, nothing is drawn. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/** A down followed by an up within 200 ms is a click. */
public class ClickDetector {
	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
	}

	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private long mDownTime = Long.MIN_VALUE;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final long time = pTouchEvent.getMotionEvent().getEventTime();
		if (pTouchEvent.isActionDown()) {
			this.mDownTime = time;
			return true;
		}
		if (pTouchEvent.isActionUp()) {
			final boolean click = this.mDownTime != Long.MIN_VALUE && time - this.mDownTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS;
			this.mDownTime = Long.MIN_VALUE;
			if (click) {
				this.mClickDetectorListener.onClick(this, pTouchEvent);
			}
			return click;
		}
		return false;
	}
}
