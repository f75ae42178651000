/*
 * Tests loading a folio folder and its articles through FolioXmlReader, rejecting malformed
 * top-level XML, and storing then reloading a folio through LibraryModel and ModelObjectCache.
 * Each test writes its fixtures with helpers from AppTestCase and takes shared objects with
 * get(...). The persistence test runs in a fixed order. The folio is persisted, checked while
 * still cached, and then reloaded from its stored row after the cache is cleared. The last two
 * tests check that only one ApplicationOpenHelper is allowed and that setters reject a
 * ModificationKey they did not issue.
 */
package com.selnozo.indepth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.foliomodel.parser.FolioReaderException;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.persistence.ApplicationOpenHelper;
import com.selnozo.indepth.persistence.ModelObjectCache;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.utils.ModificationKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class FolioModelTest extends AppTestCase
{
    @Test
    public void readsAFolioFolder() throws Exception
    {
        // The arguments are the folio id, orientation, right-binding flag and article ids, and
        // each one comes back in the assertions below; the title "Title f1" is derived from the
        // id.
        File dir = writeFolio(temp.newFolder("f1"), "f1", "landscape", true, "a1", "a2", "a3");
        Folio folio = readFolio(dir);

        assertEquals("f1", folio.getId());
        assertEquals("landscape", folio.getOrientation());
        assertTrue(folio.isRightBinding());
        assertEquals("Title f1", folio.getMagazineTitle());
        assertEquals(3, folio.getArticles().size());
        assertEquals("a2", folio.getArticles().get(1).getId());
        assertEquals(new File(dir, "a2"), folio.getArticles().get(1).getRoot());
        // getPartsMap indexes articles by id and holds the same instances as getArticles, not
        // copies.
        assertSame(folio.getArticles().get(2), folio.getPartsMap().get("a3"));

        // a right-bound article's pages come in reverse order
        File article = new File(dir, "a1");
        // Each read opens a new stream because reading consumes it; passing true reverses the page
        // list, so the first page is page2.html, while false keeps page1.html first.
        assertEquals(new File(article, "page2.html"), get(FolioXmlReader.class)
                .readArticleFolioXml(new FileInputStream(new File(article, "Folio.xml")), article, true).pages.get(0));
        assertEquals(new File(article, "page1.html"), get(FolioXmlReader.class)
                .readArticleFolioXml(new FileInputStream(new File(article, "Folio.xml")), article, false).pages.get(0));
    }

    @Test
    public void refusesAMalformedFolio() throws Exception
    {
        // The three inputs are truncated XML, a folio root with no id, and an article root where a
        // folio is expected; fail(xml) names whichever one was accepted.
        for (String xml : new String[]{"<folio id='x'><article", "<folio title='no id'/>", "<article id='a'/>"})
        {
            try
            {
                get(FolioXmlReader.class).readTopLevelFolioXml(new ByteArrayInputStream(xml.getBytes()), Uri.parse("file:///x"));
                fail(xml);
            }
            catch (FolioReaderException expected)
            {
            }
        }
    }

    @Test
    public void aPersistedFolioComesBackWithItsStateAndArticles() throws Exception
    {
        File dir = writeFolio(temp.newFolder("f1"), "f1", "portrait", false, "a1", "a2");
        Folio folio = readFolio(dir);
        // Setters that change stored state need the key returned here; setScrollPosition takes
        // none.
        ModificationKey key = folio.startStateChangingOperation(null);
        folio.setRoot(key, dir);
        folio.setInstalled(key, true);
        folio.setViewable(key, true);
        folio.setVolumeId(key, "internal");
        folio.setScrollPosition(new ScrollPosition(1));
        folio.persist();

        // the same object is cached already: loading it again neither injects nor post-constructs it
        LibraryModel fresh = new LibraryModel(get(PersistenceManager.class));
        // Loading again while the folio is cached gives back the very same instance.
        assertSame(folio, fresh.getFolios().get("f1"));

        // a row that isn't cached is built by ORMLite, injected and post-constructed once
        get(ModelObjectCache.class).clearAll();
        Folio loaded = new LibraryModel(get(PersistenceManager.class)).getFolios().get("f1");
        assertTrue(loaded != folio);
        assertEquals("Title f1", loaded.getMagazineTitle());
        assertTrue(loaded.isViewable() && loaded.isInstalled());
        assertEquals("internal", loaded.getVolumeId());
        assertEquals(1, loaded.getScrollPosition().getFocusIndex());
        assertEquals(2, loaded.getArticles().size());
        // Injection is shown by the field holding the shared reader, and post-construction by
        // shouldPostConstruct turning false.
        assertSame(get(FolioXmlReader.class), loaded._folioXmlReader);
        assertFalse(loaded.shouldPostConstruct());

        // silentPut neither injects nor post-constructs
        Folio silent = new Folio("f2");
        get(ModelObjectCache.class).silentPut(Folio.class, "f2", silent);
        assertNull(silent._folioXmlReader);
        assertTrue(silent.shouldPostConstruct());
    }

    /**
     * Getting PersistenceManager creates the app's open helper, so a second one must throw.
     */
    @Test(expected = IllegalStateException.class)
    public void refusesASecondOpenHelper()
    {
        get(PersistenceManager.class);
        new ApplicationOpenHelper(app());
    }

    @Test
    public void aSetterRefusesAKeyThatIsNotTheContentsOwn()
    {
        Folio folio = new Folio("f1");
        try
        {
            // A freshly made key was never issued by this folio, so the setter throws
            // IllegalArgumentException; the check below confirms the value stayed false.
            folio.setViewable(new ModificationKey(), true);
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
        assertFalse(folio.isViewable());
    }
}
