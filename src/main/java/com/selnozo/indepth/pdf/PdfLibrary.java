package com.selnozo.indepth.pdf;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A PDF engine: opens documents by path and renders their pages on its worker thread. */
public abstract class PdfLibrary
{
    protected final Context _appContext;
    protected boolean _initialized = false;
    protected final Map<String, PdfDocument> _pdfDocMap = new HashMap<String, PdfDocument>();

    public PdfLibrary(Context context)
    {
        _appContext = context.getApplicationContext();
    }

    /** The document at the path with its count raised; null when the engine is not there. */
    public abstract PdfDocument newPdfDocument(String filePath);

    public abstract void postToWorkerThread(Runnable runnable);

    /** Closes every open document. */
    public synchronized void releaseResources()
    {
        for (PdfDocument document : new ArrayList<PdfDocument>(_pdfDocMap.values()))
        {
            document.close();
        }
        _pdfDocMap.clear();
    }

    /** Called as a document starts a render. */
    public void onGetPageBitmap(PdfDocument document)
    {
    }

    /** Called when a document's last holder released it. */
    synchronized void onReleased(PdfDocument document)
    {
        _pdfDocMap.remove(document.getFilePath());
    }
}
