package com.selnozo.indepth.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/** Detects the reader's two-finger scales for its gesture listener. */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector
{
    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener)
    {
        super(context, listener);
    }
}
