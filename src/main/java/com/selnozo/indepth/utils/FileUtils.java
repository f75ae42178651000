/*
 * Builds File objects and deletes files or folder trees depth-first.
 */
package com.selnozo.indepth.utils;

import java.io.File;

import javax.inject.Inject;

public class FileUtils
{
    @Inject
    public FileUtils()
    {
    }

    public File createFile(String path)
    {
        return new File(path);
    }

    /** Deletes a file, or a folder with all it holds. */
    public void delete(File file)
    {
        // Null for a plain file, which ends the recursion; children go first because a folder must
        // be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }
}
