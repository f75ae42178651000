package com.selnozo.indepth.pdf;

import com.selnozo.indepth.image.RefCountedBitmap;

import java.util.concurrent.atomic.AtomicBoolean;

/** An open PDF document, shared by count among its holders. */
public abstract class PdfDocument
{
    protected final PdfLibrary _pdfLibrary;
    protected final AtomicBoolean _renderPending = new AtomicBoolean(false);
    protected volatile boolean _opened = false;
    private final String _filePath;
    private int _refCount = 0;

    public PdfDocument(PdfLibrary pdfLibrary, String filePath)
    {
        _pdfLibrary = pdfLibrary;
        _filePath = filePath;
    }

    public String getFilePath()
    {
        return _filePath;
    }

    public synchronized int getRefCount()
    {
        return _refCount;
    }

    public synchronized void AddRef()
    {
        _refCount++;
    }

    /** Drops a holder; the last one closes the document. */
    public void Release()
    {
        synchronized (this)
        {
            if (--_refCount > 0)
            {
                return;
            }
        }
        close();
        _pdfLibrary.onReleased(this);
    }

    public synchronized void close()
    {
        _opened = false;
    }

    /** The engine hands back a page: the render is done and the request's listener gets it. */
    public void onPageBitmap(PdfPageBitmapRequest request, RefCountedBitmap bitmap)
    {
        if (_renderPending.compareAndSet(true, false))
        {
            request.listener.onPageBitmap(bitmap);
        }
        else
        {
            bitmap.release();
        }
    }

    public abstract void getPageBitmapAsync(PdfPageBitmapRequest request);

    public abstract RefCountedBitmap getPageBitmapSync(PdfPageBitmapRequest request);

    public abstract void cancelGetPageBitmap();
}
