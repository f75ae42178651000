package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.model.Folio;

/**
 * Interface for a manager class for downloads.
 */
public interface DownloadManager
{
    /**
     * Informs this manager that the given Folio is being archived.
     *
     * @param folio Folio in which we are interested.
     */
    void informOfArchive(final Folio folio);

    /**
     * Monitors the given download.
     *
     * @param baseFolioDownload
     *        The download to monitor.
     */
    void monitor(final BaseFolioDownload<?> baseFolioDownload);

    /**
     * Ensures that the top download operation is left running, and all others are discarded.
     */
    void clearDownloadQueueExceptTop();
}
