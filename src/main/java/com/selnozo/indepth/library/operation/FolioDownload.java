/*
 * Runs a free folio's download in two phases. The archive is first streamed into a zip file beside
 * the target folder, then unpacked over a freshly emptied folder, with a new progress snapshot
 * after each buffer and each extracted file. Cancellation is checked at those same points and
 * surfaces as a CancellationException. Only after both phases succeed does doWork load the folio
 * from the extracted folder. It then sets the root, volume, part and installed flags with the key
 * it holds as a state-changing operation.
 */
package com.selnozo.indepth.library.operation;

import com.google.common.io.ByteStreams;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.FolioPart;
import com.selnozo.indepth.utils.FileUtils;
import com.selnozo.indepth.utils.StorageLocation;
import com.selnozo.indepth.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.inject.Inject;

/**
 * Downloads a free folio's archive (a zip of its folder) into the preferred storage location,
 * extracts it, reads its Folio.xml and leaves the folio installed and viewable.
 */
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress>
{
    @Inject StorageUtils _storageUtils;
    @Inject FileUtils _fileUtils;
    @Inject FolioXmlReader _folioXmlReader;

    public FolioDownload(Folio folio)
    {
        super(folio);
    }

    @Override
    public void doWork() throws Throwable
    {
        // Paid folios are refused up front, before any storage is touched.
        if (!_folio.isFree())
        {
            throw new IllegalStateException("Folio " + _folio.getId() + " is not free");
        }
        StorageLocation location = _storageUtils.getPreferredLocation();
        if (!location.canWrite())
        {
            throw new IOException("Cannot write to " + location.getRoot());
        }
        File archive = new File(location.getRoot(), _folio.getId() + ".zip");
        File root = new File(location.getRoot(), _folio.getId());
        // The zip is deleted whether the phases succeed, fail or are cancelled, so only the
        // extracted folder remains.
        try
        {
            download(archive);
            extract(archive, root);
        }
        finally
        {
            archive.delete();
        }

        // Content is loaded before any flag is set, so a folder that cannot be read fails the
        // operation with the folio still not installed.
        _folio.loadContent(_folioXmlReader.readFolioFolder(root));
        _folio.setRoot(_key, root);
        _folio.setVolumeId(_key, location.getVolumeId());
        // Every part of the folio is marked installed along with the folio itself.
        for (FolioPart part : _folio.getPartsMap().values())
        {
            part.setInstalled(_key, true);
        }
        _folio.setInstalled(_key, true);
        _folio.setViewable(_key, true);
        _folio.persist();
    }

    private void download(File archive) throws IOException
    {
        URLConnection connection = new URL(_folio.getDownloadUrl()).openConnection();
        // The first snapshot takes the server's content length as total, which URLConnection
        // reports as -1 when the length is unknown.
        setProgress(new FolioDownloadProgress(connection.getContentLength()));
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(archive);
        try
        {
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            // read may return fewer bytes than the buffer holds, so only n bytes are written and
            // counted; reads of 8192 and then 1808 give a downloaded count of 10000.
            for (int n; (n = in.read(buffer)) != -1;)
            {
                checkCancelled();
                out.write(buffer, 0, n);
                downloaded += n;
                setProgress(getProgress().with(downloaded, null, null));
            }
        }
        finally
        {
            in.close();
            out.close();
        }
    }

    private void extract(File archive, File root) throws IOException
    {
        // The old folder is emptied first so files from an earlier install cannot survive beside
        // the new ones.
        _fileUtils.delete(root);
        ZipFile zip = new ZipFile(archive);
        try
        {
            // Before extraction, the archive's size on disk is recorded as the validated count.
            setProgress(getProgress().with(null, archive.length(), null));
            long extracted = 0;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();)
            {
                checkCancelled();
                ZipEntry entry = entries.nextElement();
                File file = new File(root, entry.getName());
                if (entry.isDirectory())
                {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for each file because an archive need not list directory
                // entries before their files.
                file.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try
                {
                    // The extracted count sums uncompressed bytes copied, so it can exceed the
                    // archive length recorded above.
                    extracted += ByteStreams.copy(in, out);
                }
                finally
                {
                    in.close();
                    out.close();
                }
                setProgress(getProgress().with(null, null, extracted));
            }
        }
        finally
        {
            zip.close();
        }
    }

    private void checkCancelled()
    {
        if (isCancelled())
        {
            throw new CancellationException("Download of " + _folio.getId() + " was cancelled");
        }
    }
}
