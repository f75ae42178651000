/*
 * Feeds hand-built MotionEvents to FolioViewGestureDetector to check two things: a two-finger
 * spread is consumed as a scale and is still reported as scaling just after the fingers lift, and
 * a lone tap reaches the listener's unhandled double-tap listener. Time is moved forward only by
 * advancing the Robolectric main looper, so the delays in the assertions decide which delayed
 * callbacks have run.
 */
package com.selnozo.indepth.folioview.gesture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selnozo.indepth.AppTestCase;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FolioViewGestureDetectorTest extends AppTestCase
{
    /**
     * xy holds one x,y pair per pointer, so four floats give two pointers; each pointer's id is
     * its index, with pressure and size fixed at 1.
     */
    private static MotionEvent event(long down, long time, int action, float... xy)
    {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments are meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aTwoFingerScaleIsConsumedAndStaysFlaggedJustAfterRelease()
    {
        FolioViewGestureDetector detector = new FolioViewGestureDetector(app(), new FolioViewGestureListener());
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index is shifted into the action bits, so this event reports that the second
        // pointer, index 1, went down.
        detector.onTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200));
        boolean consumed = false;
        for (int i = 1; i <= 10; i++)
        {
            // Each move spreads the two fingers by 10 px per axis each way. At i = 10 they sit at
            // (0,0) and (300,300), against (100,100) and (200,200) at the start. The result is
            // ORed because the test needs only some moves to be consumed.
            consumed |= detector.onTouchEvent(event(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 100 - 10 * i, 100 - 10 * i, 200 + 10 * i, 200 + 10 * i));
        }
        assertTrue(consumed);
        assertTrue(detector.isScaling());
        detector.onTouchEvent(event(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 300, 300));
        detector.onTouchEvent(event(t, t + 310, MotionEvent.ACTION_UP, 0, 0));
        // The detector still reports scaling right after the last finger lifts.
        assertTrue(detector.isScaling());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // After 150 ms of looper time the scaling flag has cleared.
        assertFalse(detector.isScaling());
    }

    @Test
    public void aSingleTapReachesTheUnhandledListener()
    {
        final AtomicInteger taps = new AtomicInteger();
        FolioViewGestureListener listener = new FolioViewGestureListener();
        listener.setUnhandledOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                taps.incrementAndGet();
                return true;
            }
        });
        FolioViewGestureDetector detector = new FolioViewGestureDetector(app(), listener);
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 50, 50));
        detector.onTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, 50, 50));
        // Advancing 400 ms lets the single-tap confirmation run; the assertion requires exactly
        // one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(taps.get() == 1);
    }
}
