/*
 * Stacks the content at full size with the drawer at a fixed width over its left side in one
 * FrameLayout, and opens or closes the drawer by changing its visibility. The open, close and
 * query methods act only for Gravity.LEFT and ignore any other gravity. Touch events go to the
 * children first and are copied to the gesture detector only when consumed while the drawer is
 * closed.
 */
package com.selnozo.indepth.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector;

/**
 * The reader's root: the content, and a drawer over its left side. Touches its views consume
 * also go to the reader's gesture detector; the others reach it through the activity.
 */
public class FolioDrawerLayout extends FrameLayout
{
    private final View _drawer;
    private final FolioViewGestureDetector _gestureDetector;

    public FolioDrawerLayout(Context context, View content, View drawer, int drawerWidth, FolioViewGestureDetector gestureDetector)
    {
        super(context);
        _drawer = drawer;
        _gestureDetector = gestureDetector;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the content so that it draws above it; it starts hidden.
        addView(drawer, new LayoutParams(drawerWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        drawer.setVisibility(GONE);
    }

    public boolean isDrawerOpen(int gravity)
    {
        // isDrawerOpen(Gravity.RIGHT) is always false.
        return gravity == Gravity.LEFT && _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity)
    {
        if (gravity == Gravity.LEFT)
        {
            _drawer.setVisibility(VISIBLE);
            // Moving the drawer to the end of the child list keeps it drawn over the content and
            // first to receive touches.
            _drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity)
    {
        if (gravity == Gravity.LEFT)
        {
            _drawer.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean handled = super.dispatchTouchEvent(event);
        // While the drawer is open, touches on it or the content trigger no reader gestures.
        if (handled && !isDrawerOpen(Gravity.LEFT))
        {
            _gestureDetector.onTouchEvent(event);
        }
        return handled;
    }
}
