/*
 * Tracks monitored folio downloads in a list guarded by its own lock, newest first, and drops each
 * one when its removed signal fires. Cancelling methods work on a copied snapshot, so the cancel
 * calls happen outside the lock.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.signal.Signal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the monitored downloads as a stack: the latest one on top.
 */
public class StackDownloadManager implements DownloadManager
{
    private final MainApplication _application;
    private final LinkedList<BaseFolioDownload<?>> _stack = new LinkedList<BaseFolioDownload<?>>();

    public StackDownloadManager(MainApplication application)
    {
        _application = application;
    }

    @Override
    public void informOfArchive(final Folio folio)
    {
        for (BaseFolioDownload<?> download : snapshot())
        {
            // Matches by identity, so only downloads of this same Folio instance are cancelled.
            if (download.getFolio() == folio)
            {
                download.cancel();
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void monitor(final BaseFolioDownload<?> baseFolioDownload)
    {
        synchronized (_stack)
        {
            // Removing first means a download that is monitored again moves to the top instead of
            // appearing twice.
            _stack.remove(baseFolioDownload);
            _stack.addFirst(baseFolioDownload);
        }
        ((Signal)baseFolioDownload.getRemovedSignal()).addOnce(new Signal.Handler<Object>()
        {
            @Override
            public void onDispatch(Object operation)
            {
                synchronized (_stack)
                {
                    // Removing an entry that is already gone leaves the list unchanged.
                    _stack.remove(baseFolioDownload);
                }
            }
        });
    }

    @Override
    public void clearDownloadQueueExceptTop()
    {
        List<BaseFolioDownload<?>> downloads = snapshot();
        // Everything below the top is cancelled. min(1, size) makes an empty stack give subList(0,
        // 0), and with three downloads the second and third are cancelled.
        for (BaseFolioDownload<?> download : downloads.subList(Math.min(1, downloads.size()), downloads.size()))
        {
            download.cancel();
        }
    }

    /** The monitored downloads, top first. */
    public List<BaseFolioDownload<?>> getDownloads()
    {
        return snapshot();
    }

    private List<BaseFolioDownload<?>> snapshot()
    {
        synchronized (_stack)
        {
            return new ArrayList<BaseFolioDownload<?>>(_stack);
        }
    }
}
