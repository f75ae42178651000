/*
 * Receives the reader's tap and scale callbacks. Single and double taps are passed to the listener
 * set through setUnhandledOnDoubleTapListener and count as handled only if it returns true. Scale
 * callbacks accept each gesture without acting on it. The root view is stored for other code to
 * read and is not used here.
 */
package com.selnozo.indepth.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures. Taps that nothing in the reader takes go to the unhandled listener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener
{
    private View _root = null;
    /**
     * While null, taps report not handled.
     */
    private GestureDetector.OnDoubleTapListener _unhandledListener = null;

    @Inject
    public FolioViewGestureListener()
    {
    }

    public void setRoot(View root)
    {
        _root = root;
    }

    public View getRoot()
    {
        return _root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener)
    {
        _unhandledListener = listener;
    }

    /** The last pointer went up. */
    public boolean onUp(MotionEvent event)
    {
        // Not a GestureDetector callback, so it runs only when called directly, and it reports the
        // up as not handled.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // Returning true claims the down event, so the gesture keeps being delivered and taps can
        // be reported.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        return _unhandledListener != null && _unhandledListener.onDoubleTap(event);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Accepting the start lets the scale gesture go on to onScale and onScaleEnd.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // True tells the detector the factor was consumed, so the next factor is measured from
        // this event.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }
}
