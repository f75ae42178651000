package com.selnozo.indepth.library.operation;

/** The progress of a folio download; each step makes a new snapshot. */
public class FolioDownloadProgress extends DownloadProgress
{
    public FolioDownloadProgress(final long totalBytes)
    {
        super(totalBytes);
    }

    /** A copy of this progress with the given counters changed (null keeps a counter). */
    FolioDownloadProgress with(Long bytesDownloaded, Long bytesValidated, Long bytesExtracted)
    {
        FolioDownloadProgress next = new FolioDownloadProgress(getTotalBytes());
        override(next, null, bytesDownloaded, bytesExtracted, bytesValidated);
        return next;
    }
}
