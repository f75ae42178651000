package com.selnozo.indepth.utils;

import java.io.File;

/** A volume that folios are stored on, and the folder they go in. */
public class StorageLocation
{
    private final String _volumeId;
    private final File _root;

    public StorageLocation(String volumeId, File root)
    {
        _volumeId = volumeId;
        _root = root;
    }

    public String getVolumeId()
    {
        return _volumeId;
    }

    public File getRoot()
    {
        return _root;
    }

    public boolean canWrite()
    {
        _root.mkdirs();
        return _root.isDirectory() && _root.canWrite();
    }
}
