package com.adobe.reader;

import android.content.Context;

import com.selnozo.indepth.image.BitmapPool;

import javax.inject.Inject;

/**
 * STAND-IN for the native PDF engine's application object, which can't be had here. It hands out
 * the app's bitmap pool.
 */
public class ARApp
{
    @Inject static BitmapPool _bitmapPool;

    private static Context _context;

    public static void init(Context context)
    {
        _context = context;
    }

    public static BitmapPool getBitmapPool()
    {
        return _bitmapPool;
    }
}
