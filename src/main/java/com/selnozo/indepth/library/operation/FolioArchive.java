/*
 * Archives a folio. It has running downloads of the folio cancelled through the DownloadManager
 * and deletes its folder if one is set. Then it clears its viewable, installed, root and articles
 * state with the owner key and persists it.
 */
package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

/** Removes an installed folio's files from the device; the folio stays in the library. */
public class FolioArchive extends Operation<Void>
{
    @Inject static DownloadManager _downloadManager;
    @Inject FileUtils _fileUtils;

    private final Folio _folio;

    public FolioArchive(Folio folio)
    {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    public void doWork() throws Throwable
    {
        // Downloads are cancelled before the folder is deleted, so none goes on writing into it.
        _downloadManager.informOfArchive(_folio);
        File root = _folio.getRoot();
        if (root != null)
        {
            _fileUtils.delete(root);
        }
        _folio.setViewable(_key, false);
        _folio.setInstalled(_key, false);
        _folio.setRoot(_key, null);
        _folio.setArticles(null);
        _folio.persist();
    }
}
