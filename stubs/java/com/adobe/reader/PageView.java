package com.adobe.reader;

import android.graphics.Color;
import android.util.Log;

import com.selnozo.indepth.image.RefCountedBitmap;
import com.selnozo.indepth.pdf.PdfPageBitmapRequest;
import com.selnozo.indepth.pdf.TetraPdfDocument;

/**
 * STAND-IN for the native PDF engine's page renderer, which can't be had here. It renders a blank
 * white page of the requested size on the worker thread and hands it back to the document, as the
 * engine does.
 */
public class PageView
{
    private final TetraPdfDocument _document;
    private volatile int _generation = 0;

    public PageView(TetraPdfDocument document)
    {
        _document = document;
    }

    public void openDocument(PdfPageBitmapRequest request)
    {
        render(request, true);
    }

    public void getPageBitmap(PdfPageBitmapRequest request)
    {
        render(request, false);
    }

    /** The pending render is not handed back. */
    public void cancelGetPageBitmap()
    {
        Log.d("PageView", "cancelGetPageBitmap");
        _generation++;
    }

    public void closeDocument()
    {
        _generation++;
    }

    private void render(final PdfPageBitmapRequest request, final boolean open)
    {
        final int generation = _generation;
        _document.postToWorkerThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (generation != _generation)
                {
                    return;
                }
                if (open)
                {
                    _document.onOpened();
                }
                RefCountedBitmap bitmap = ARApp.getBitmapPool().obtain(request.width, request.height);
                bitmap.getBitmap().eraseColor(Color.WHITE);
                _document.onPageBitmap(request, bitmap);
            }
        });
    }
}
