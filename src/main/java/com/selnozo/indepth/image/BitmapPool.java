package com.selnozo.indepth.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Bitmaps handed out for PDF pages, kept so that they can all be freed at once. */
@Singleton
public class BitmapPool
{
    private final List<RefCountedBitmap> _bitmaps = new ArrayList<RefCountedBitmap>();

    @Inject
    public BitmapPool()
    {
    }

    public synchronized RefCountedBitmap obtain(int width, int height)
    {
        RefCountedBitmap bitmap = new RefCountedBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        _bitmaps.add(bitmap);
        return bitmap;
    }

    /** A new document's pages are coming: bitmaps that nobody holds any more are dropped. */
    public synchronized void onNewPDFDocument()
    {
        for (int i = _bitmaps.size() - 1; i >= 0; i--)
        {
            if (_bitmaps.get(i).getBitmap().isRecycled())
            {
                _bitmaps.remove(i);
            }
        }
    }

    /** Frees every bitmap the pool handed out. */
    public synchronized void releaseResource()
    {
        for (RefCountedBitmap bitmap : _bitmaps)
        {
            if (!bitmap.getBitmap().isRecycled())
            {
                bitmap.getBitmap().recycle();
            }
        }
        _bitmaps.clear();
    }
}
