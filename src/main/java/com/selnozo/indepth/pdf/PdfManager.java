package com.selnozo.indepth.pdf;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Owns the app's PDF engine. */
@Singleton
public class PdfManager
{
    private final Context _context;
    private TetraPdfLibrary _library = null;

    @Inject
    public PdfManager(Context context)
    {
        _context = context;
    }

    public synchronized PdfLibrary getLibrary()
    {
        if (_library == null)
        {
            _library = new TetraPdfLibrary(_context);
        }
        return _library;
    }

    /** Frees what the engine holds, if it was ever started. */
    public synchronized void releaseResources()
    {
        if (_library != null)
        {
            _library.releaseResources();
        }
    }
}
