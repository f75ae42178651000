package com.selnozo.indepth.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes the bitmaps of the reader's pages from the pool. */
@Singleton
public class BitmapFactory
{
    @Inject static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory()
    {
    }

    public RefCountedBitmap createBitmap(int width, int height)
    {
        return _bitmapPool.obtain(width, height);
    }

    /**
     * Frees the pages' bitmaps.
     *
     * @param keepPool whether the pool keeps the bitmaps that are still held
     */
    public void releaseResources(boolean keepPool)
    {
        if (keepPool)
        {
            _bitmapPool.onNewPDFDocument();
        }
        else
        {
            _bitmapPool.releaseResource();
        }
    }
}
