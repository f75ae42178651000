/*
 * Routes each touch event first to a scale detector, then to Android's gesture detector unless a
 * two-finger scale is in progress, with long press disabled. It also forwards ACTION_UP to the
 * listener's onUp, tracks whether a pointer is down, and keeps an isScaling flag that a
 * main-looper callback clears 100 ms after release.
 */
package com.selnozo.indepth.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {

	private FolioViewGestureListener _gestureListener;
	private FolioViewScaleGestureDetector _scaleGestureDetector;
	private boolean _dpsHandlingPointer = false;
	private boolean _isScaling = false;
	// Shared so that a pending reset posted on ACTION_UP can be removed again
	private final Handler _handler = new Handler(Looper.getMainLooper());
	
	private Runnable _resetIsScaling = new Runnable() {
		public void run() {
			_isScaling = false;
		}
	};

	@Inject
	public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
		super(context, listener);

		if (listener == null) {
			throw new IllegalArgumentException("Listener must not be null.");
		}
		// Disable long press
		setIsLongpressEnabled(false);

		_gestureListener = listener;
		_scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fed before the check below so isInProgress reflects this event.
		_scaleGestureDetector.onTouchEvent(event);
		boolean retVal = false;
		if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
			// A two finger scale is in progress: flag it and consume the event
			_isScaling = true;
			retVal = true;
		} else {
			retVal |= super.onTouchEvent(event);
		}

		// Track pointer state; isScaling is reset shortly after release
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				_dpsHandlingPointer = true;
				_isScaling = false;
				// Drops a reset still pending from the previous release, so it cannot clear the
				// flag during the new gesture.
				_handler.removeCallbacks(_resetIsScaling);
				break;
			case MotionEvent.ACTION_UP:
				retVal |= _gestureListener.onUp(event);
				_dpsHandlingPointer = false;
				_handler.postDelayed(_resetIsScaling, 100);
				break;
			case MotionEvent.ACTION_CANCEL:
				// No reset is posted here, so isScaling keeps its value until the next
				// ACTION_DOWN.
				_dpsHandlingPointer = false;
				break;

		}
		return retVal;
	}

	public boolean isDpsHandlingPointer() {
		return _dpsHandlingPointer;
	}

	public void setDpsHandlingPointer(boolean isDPSHandlingPointer) {
		_dpsHandlingPointer = isDPSHandlingPointer;
	}
	
	public boolean isScaling() {
		return _isScaling;
	}
}
