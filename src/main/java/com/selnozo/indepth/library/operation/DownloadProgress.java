package com.selnozo.indepth.library.operation;

/**
 * Class which defines the data provided to a listener monitoring a download.
 */
public class DownloadProgress
{
    /** Constructs a new instance of this class. */
    public DownloadProgress(final long totalBytes)
    {
        // The downloaded, validated and extracted counters start at 0.
        _totalBytes = totalBytes;
    }

    /**
     * Sets the number of bytes downloaded.
     *
     * @param bytesDownloaded Number of bytes downloaded.
     */
    protected void setBytesDownloaded(final long bytesDownloaded)
    {
        _bytesDownloaded = bytesDownloaded;
    }

    /** Gets the total number of bytes. */
    public long getTotalBytes()
    {
        return _totalBytes;
    }

    /** Gets the number of bytes downloaded. */
    public long getBytesDownloaded()
    {
        return _bytesDownloaded;
    }

    /** Gets the number of bytes validated. */
    public long getBytesValidated()
    {
        // Validated and extracted are only set through override.
        return _bytesValidated;
    }

    /** Gets the number of bytes extracted. */
    public long getBytesExtracted()
    {
        return _bytesExtracted;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Each long is folded into an int by xoring its high and low halves. For example,
        // 0x1_0000_0001 gives 0.
        result = prime * result + (int)(_bytesDownloaded ^ (_bytesDownloaded>>>32));
        result = prime * result + (int)(_bytesExtracted ^ (_bytesExtracted>>>32));
        result = prime * result + (int)(_bytesValidated ^ (_bytesValidated>>>32));
        result = prime * result + (int)(_totalBytes ^ (_totalBytes>>>32));
        return result;
    }

    /**
     * All four counters must match. The hash above uses the same four fields, which keeps it
     * consistent with equals.
     */
    @Override
    public boolean equals(final Object obj)
    {
        boolean result = true;

        if (this == obj)
        {
            result = true;
        }
        else if (obj == null)
        {
            result = false;
        }
        else if (getClass() != obj.getClass())
        {
            result = false;
        }
        else
        {
            DownloadProgress other = (DownloadProgress)obj;

            if (this._bytesDownloaded != other._bytesDownloaded)
            {
                result = false;
            }
            else if (this._bytesExtracted != other._bytesExtracted)
            {
                result = false;
            }
            else if (this._bytesValidated != other._bytesValidated)
            {
                result = false;
            }
            else if (this._totalBytes != other._totalBytes)
            {
                result = false;
            }
        }

        return result;
    }

    /** Sets the values of the given progress: each non-null argument is used, otherwise this instance's value is copied. */
    protected void override(final DownloadProgress baseScope,
                            final Long totalBytes,
                            final Long bytesDownloaded,
                            final Long bytesExtracted,
                            final Long bytesValidated)
    {
        // The values are written into baseScope, and this instance is left unchanged. For example,
        // override(p, null, 10L, null, null) sets p's downloaded count to 10 and copies the other
        // three counters from this instance.
        baseScope._totalBytes = (totalBytes != null) ? totalBytes : this._totalBytes;
        baseScope._bytesDownloaded = (bytesDownloaded  != null) ? bytesDownloaded : this._bytesDownloaded;
        baseScope._bytesValidated = (bytesValidated != null) ? bytesValidated : this._bytesValidated;
        baseScope._bytesExtracted = (bytesExtracted != null) ? bytesExtracted : this._bytesExtracted;
    }

    /**
     * Instance variables
     */
    private long _totalBytes = 0;
    private long _bytesDownloaded = 0;
    private long _bytesValidated = 0;
    private long _bytesExtracted = 0;
}
