/*
 * Runs operations built by OperationFactory: article and folio parsing, library update, download
 * and archiving. It also checks the base Operation's start-once and key rules and how
 * StackDownloadManager cancels downloads. Passing NOW to start runs the work on the calling
 * thread, so results and getThrowable can be checked as soon as start returns. The stack-manager
 * test instead keeps the queued runnables and runs them at the end.
 */
package com.selnozo.indepth.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Article;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.utils.ModificationKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class OperationsTest extends AppTestCase
{
    /**
     * Runs each task inline on the calling thread.
     */
    private static final Executor NOW = new Executor()
    {
        @Override
        public void execute(Runnable runnable)
        {
            runnable.run();
        }
    };

    @Test
    public void articleParseFillsItsArticleOrFailsWithAClientEvent() throws Exception
    {
        File dir = writeFolio(temp.newFolder("f"), "f", "both", false, "a1", "a2", "a3");
        Folio folio = readFolio(dir);
        OperationFactory factory = get(OperationFactory.class);

        Article good = folio.getArticles().get(0);
        ArticleParse parse = factory.createArticleParse(good, false);
        parse.start(NOW);
        assertNull(parse.getThrowable());
        assertTrue(good.isParsed());
        // Parsed pages resolve to files under the folio's directory.
        assertEquals(new File(dir, "a1/page1.html"), good.getPages().get(0));

        // Two failure cases follow: a2's Folio.xml is deleted and a3's is truncated.
        new File(dir, "a2/Folio.xml").delete();
        write(new File(dir, "a3/Folio.xml"), "<article><page");
        for (Article bad : folio.getArticles().subList(1, 3))
        {
            // The log is cleared on each pass, so each check sees only that article's
            // VIEWER_ARTICLE_ERROR line.
            ShadowLog.clear();
            ArticleParse failing = factory.createArticleParse(bad, false);
            failing.start(NOW);
            assertNotNull(failing.getThrowable());
            assertFalse(bad.isParsed());
            assertTrue(logged("VIEWER_ARTICLE_ERROR"));
        }
    }

    private static boolean logged(String text)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            if (item.msg.contains(text))
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void folioParseStartsAtItsIndexAndFailsWithAnArticle() throws Exception
    {
        File dir = writeFolio(temp.newFolder("f"), "f", "both", false, "a1", "a2", "a3");
        Folio folio = readFolio(dir);
        final List<String> order = new ArrayList<String>();
        for (final Article article : folio.getArticles())
        {
            // Records an article's id when the first change in a notification is "parsed", so
            // order lists the articles in the order they were parsed.
            article.getChangedSignal().add(changes -> {
                if (changes.get(0).getPropertyName().equals("parsed")) order.add(article.getId());
            });
        }
        FolioParse parse = get(OperationFactory.class).createFolioParse(folio, 2);
        parse.start(NOW);
        assertNull(parse.getThrowable());
        // Starting at index 2 parses a3 first, then the rest from the beginning: a1, then a2.
        assertEquals("[a3, a1, a2]", order.toString());

        Folio broken = readFolio(writeFolio(temp.newFolder("g"), "g", "both", false, "b1", "b2"));
        // Deleting b2's article XML is enough to make the whole folio parse fail.
        new File(temp.getRoot(), "g/b2/Folio.xml").delete();
        FolioParse failing = get(OperationFactory.class).createFolioParse(broken, 0);
        failing.start(NOW);
        assertNotNull(failing.getThrowable());
    }

    @Test
    public void anOperationStartsOnceAndItsKeyEndsWithIt() throws Exception
    {
        Folio folio = new Folio("f");
        folio.setListing(null, null, null, null, true, null, null, false, null, null);
        final ModificationKey[] key = new ModificationKey[1];
        Operation<Void> operation = new Operation<Void>(true)
        {
            @Override
            public void doWork()
            {
                // _key is the modification key the operation holds while doWork runs; it is saved
                // so the test can try it again after the operation ends.
                key[0] = _key;
                folio.setViewable(_key, true);
            }
        };
        // The manager is assigned by hand because this operation is not built by the factory.
        operation._operationManager = get(OperationManager.class);
        // Making the folio the owner is what lets _key change the folio's state during doWork.
        operation.setOwner(folio);
        operation.start(NOW);
        assertTrue(folio.isViewable());
        // Once the work is done the folio has no current state-changing operation.
        assertNull(folio.getCurrentStateChangingOperation());
        try
        {
            // A second start is rejected with DoubleStartException.
            operation.start(NOW);
            fail();
        }
        catch (Operation.DoubleStartException expected)
        {
        }
        try
        {
            // The saved key no longer works once its operation has ended and is rejected with
            // IllegalArgumentException.
            folio.setViewable(key[0], false);
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    @Test
    public void libraryUpdateAddsUpdatesAndRemovesFolios() throws Exception
    {
        LibraryModel library = get(LibraryModel.class);
        Folio old = new Folio("gone");
        library.getFolios().put("gone", old);
        File listing = new File(temp.getRoot(), "lib/library.xml");
        // The archive attribute is relative, and the expected download file is lib/f1.zip, next to
        // the listing.
        write(listing, "<library><folio id='f1' title='One' free='true' archive='f1.zip'/><folio id='f2' title='Two'/></library>");
        setSetting(SettingsService.LIBRARY_URL, listing.toURI().toString());

        LibraryUpdate update = get(OperationFactory.class).createLibraryUpdate();
        update.start(NOW);
        assertNull(update.getThrowable());
        // "gone" is not in the listing, so it is removed, and f1 and f2 remain.
        assertEquals(2, library.getFolios().size());
        Folio f1 = library.getFolios().get("f1");
        assertEquals(new File(temp.getRoot(), "lib/f1.zip"), new File(java.net.URI.create(f1.getDownloadUrl())));

        write(listing, "<library><folio id='f1' title='One again'/></library>");
        get(OperationFactory.class).createLibraryUpdate().start(NOW);
        // A second listing that names only f1 keeps the same Folio instance, updates its title and
        // drops f2.
        assertSame(f1, library.getFolios().get("f1"));
        assertEquals("One again", f1.getMagazineTitle());
        assertEquals(1, library.getFolios().size());
    }

    @Test
    public void aFreeFolioIsDownloadedAndArchived() throws Exception
    {
        File source = writeFolio(temp.newFolder("src"), "f1", "portrait", false, "a1");
        File archive = zip(source, new File(temp.getRoot(), "f1.zip"));
        Folio folio = new Folio("f1");
        // The download URL is the file URI of the zip built from the written folio.
        folio.setListing(null, "One", "1", null, true, null, null, false, archive.toURI().toString(), null);
        FolioDownload download = get(OperationFactory.class).createFolioDownload(folio);
        download.start(NOW);

        assertNull(download.getThrowable());
        assertTrue(folio.isInstalled() && folio.isViewable());
        // Downloaded and validated byte counts both equal the archive's size; the extracted count
        // is only required to be positive.
        assertEquals(archive.length(), download.getProgress().getBytesDownloaded());
        assertEquals(archive.length(), download.getProgress().getBytesValidated());
        assertTrue(download.getProgress().getBytesExtracted() > 0);
        assertEquals("portrait", folio.getOrientation());
        assertTrue(folio.getArticles().get(0).isInstalled());
        File root = folio.getRoot();
        assertTrue(new File(root, "a1/page1.html").isFile());

        FolioArchive archiving = get(OperationFactory.class).createFolioArchive(folio);
        archiving.start(NOW);
        assertNull(archiving.getThrowable());
        // Archiving deletes the folio's root directory and clears both its viewable and installed
        // flags.
        assertFalse(root.exists());
        assertFalse(folio.isViewable() || folio.isInstalled());

        Folio paid = new Folio("f2");
        // A folio that is not free and has a price is refused: its download ends with an error,
        // and no root is set.
        paid.setListing(null, "Two", "2", null, false, "$1", null, false, archive.toURI().toString(), null);
        FolioDownload refused = get(OperationFactory.class).createFolioDownload(paid);
        refused.start(NOW);
        assertNotNull(refused.getThrowable());
        assertFalse(paid.isInstalled());
        assertNull(paid.getRoot());
    }

    @Test
    public void theStackDownloadManagerKeepsTheTopDownload() throws Exception
    {
        // The download manager is a static field shared by every BaseFolioDownload, cast here to
        // the stack implementation.
        StackDownloadManager manager = (StackDownloadManager)BaseFolioDownload._downloadManager;
        final List<Runnable> queued = new ArrayList<Runnable>();
        // Queues each task without running it, so all three downloads stay pending in the manager.
        Executor later = queued::add;
        Folio a = new Folio("a");
        Folio b = new Folio("b");
        Folio c = new Folio("c");
        FolioDownload da = get(OperationFactory.class).createFolioDownload(a);
        FolioDownload db = get(OperationFactory.class).createFolioDownload(b);
        FolioDownload dc = get(OperationFactory.class).createFolioDownload(c);
        da.start(later);
        db.start(later);
        dc.start(later);
        assertEquals(3, manager.getDownloads().size());
        // The last download started, dc, is at the top, index 0.
        assertSame(dc, manager.getDownloads().get(0));

        // Telling the manager that folio b is archived cancels b's download and leaves a's
        // untouched.
        manager.informOfArchive(b);
        assertTrue(db.isCancelled() && !da.isCancelled());
        manager.clearDownloadQueueExceptTop();
        // Clearing all but the top cancels da and keeps dc, the top download.
        assertTrue(da.isCancelled() && !dc.isCancelled());

        // Running the queued work lets every download finish or end, after which the manager holds
        // none.
        for (Runnable runnable : queued)
        {
            runnable.run();
        }
        assertTrue(manager.getDownloads().isEmpty());
    }
}
