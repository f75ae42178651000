package com.adobe.reader;

import android.content.Context;

import com.selnozo.indepth.pdf.TetraPdfLibrary;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the native PDF engine's viewer, which can't be had here: one worker thread that
 * renders pages.
 */
public class ARViewer
{
    private final ExecutorService _worker = Executors.newSingleThreadExecutor(ThreadUtils.getNamedThreadFactory("PdfWorker"));

    public ARViewer(Context context, TetraPdfLibrary library)
    {
    }

    public void postToWorkerThread(Runnable runnable)
    {
        _worker.execute(runnable);
    }

    /** The stand-in keeps no cache. */
    public void trimCache(ARDocViewManager manager)
    {
    }
}
