/*
 * Base for folio downloads. The folio is the owner, so a started download holds the folio's key
 * while it runs, and start hands the download to the shared DownloadManager before queueing its
 * work.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.model.Folio;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/** A download of a folio, monitored by the DownloadManager from its start. */
public abstract class BaseFolioDownload<T extends DownloadProgress> extends Operation<T>
{
    @Inject static DownloadManager _downloadManager;

    protected final Folio _folio;

    public BaseFolioDownload(Folio folio)
    {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    public Folio getFolio()
    {
        return _folio;
    }

    @Override
    public void start(Executor executor) throws DoubleStartException
    {
        // Monitoring comes first so the manager already lists the download before its work can run
        // or finish.
        _downloadManager.monitor(this);
        super.start(executor);
    }
}
