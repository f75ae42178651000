/*
 * Drives the folio reader activity under Robolectric and checks which article page it opens first,
 * how taps, the menu key and the menu items move the HUD, the table-of-contents drawer and the
 * back item, and when the activity finishes. Most tests first write a folio to disk with
 * writeFolio and register it in LibraryModel under the id "f1" through libraryFolio, then launch
 * the activity with an intent carrying that id. The helpers drawer, pages and shownUrl walk the
 * view tree from the content frame down to the first page WebView, so they depend on that layout
 * order. shownUrl waits until a page view exists before reading the URL it loaded.
 */
package com.selnozo.indepth.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.LibraryActivity;
import com.selnozo.indepth.R;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.folioview.controller.FolioViewController;
import com.selnozo.indepth.folioview.controller.NavigationController;
import com.selnozo.indepth.folioview.view.FolioDrawerLayout;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.ScrollPosition;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.utils.ModificationKey;
import com.selnozo.indepth.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FolioActivityTest extends AppTestCase
{
    /**
     * Reads the top-level Folio.xml back through FolioXmlReader, then marks the folio installed
     * and viewable and sets its volume and root. The setters take the key returned by
     * startStateChangingOperation, so they must stay between the start and end calls. The folder
     * and the library id are both "f1", so each test can register only one folio this way.
     */
    private Folio libraryFolio(String orientation, boolean rightBinding, String volume, String... articles) throws Exception
    {
        File dir = writeFolio(temp.newFolder("f1"), "f1", orientation, rightBinding, articles);
        Folio folio = get(FolioXmlReader.class).readTopLevelFolioXml(new FileInputStream(new File(dir, "Folio.xml")), Uri.fromFile(dir));
        ModificationKey key = folio.startStateChangingOperation(null);
        folio.setInstalled(key, true);
        folio.setViewable(key, true);
        folio.setVolumeId(key, volume);
        folio.setRoot(key, dir);
        folio.endStateChangingOperation(null);
        get(LibraryModel.class).getFolios().put("f1", folio);
        return folio;
    }

    private static ActivityController<FolioActivity> open(Intent intent)
    {
        return Robolectric.buildActivity(FolioActivity.class, intent).setup();
    }

    private static Intent library(String folioId)
    {
        return new Intent().putExtra("folioId", folioId);
    }


    private static FolioDrawerLayout drawer(FolioActivity activity)
    {
        // The cast holds only while the drawer layout is the first child of the content frame;
        // pages and shownUrl both build on this lookup.
        return (FolioDrawerLayout)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String shownUrl(final FolioActivity activity) throws Exception
    {
        // Page views can appear after setup returns, so reading child 0 before this wait could
        // find no page yet.
        waitFor(() -> pages(activity).getChildCount() > 0);
        return shadowOf((WebView)pages(activity).getChildAt(0)).getLastLoadedUrl();
    }

    private static ViewGroup pages(FolioActivity activity)
    {
        // The drawer's first child holds the pager, and the pager's first child is the page whose
        // URL the tests read.
        return (ViewGroup)((ViewGroup)drawer(activity).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aRightBoundFolioNeverReadOpensAtItsLastArticle() throws Exception
    {
        // The folio is right-bound and has no saved position, and the assertion expects the last
        // article a3, at a3/page2.html.
        Folio folio = libraryFolio("portrait", true, StorageUtils.INTERNAL, "a1", "a2", "a3");
        FolioActivity activity = open(library("f1")).get();
        assertTrue(shownUrl(activity).endsWith("a3/page2.html"));
        assertNotNull(shadowOf((WebView)pages(activity).getChildAt(0)).getJavascriptInterface(FolioViewController.BRIDGE_NAME));
        assertFalse(activity.isFinishing());
        // Opening at the last article leaves the stored position at BEGINNING.
        assertEquals(ScrollPosition.BEGINNING, folio.getScrollPosition());
    }

    @Test
    public void aSavedFolioOpensAtItsArticleAndNavigatesThroughTheContents() throws Exception
    {
        Folio folio = libraryFolio("both", false, StorageUtils.INTERNAL, "a1", "a2", "a3");
        // The index counts from zero: 1 selects a2, the second article, which is why the next
        // assertion expects a2/page1.html.
        folio.setScrollPosition(new ScrollPosition(1));
        ActivityController<FolioActivity> controller = open(library("f1"));
        FolioActivity activity = controller.get();
        assertTrue(shownUrl(activity).endsWith("a2/page1.html"));

        // a tap shows the HUD, the next hides it
        tap(activity);
        assertTrue(activity.getActionBar().isShowing());
        tap(activity);
        assertFalse(activity.getActionBar().isShowing());

        // the menu key and the contents item open and close the table of contents
        FolioDrawerLayout drawer = drawer(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The drawer is open at this point, so the toc item closes it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.toc));
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // choosing an article shows it and makes the back item visible
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built by hand from a RoboMenu; back starts hidden, and the menu has no about
        // item.
        activity.onCreateOptionsMenu(menu);
        MenuItem back = menu.findItem(R.id.back);
        assertFalse(back.isVisible());
        assertTrue(menu.findItem(R.id.about) == null);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The table of contents is the drawer's second child; item position 2 is the third
        // article, a3.
        ListView toc = (ListView)drawer.getChildAt(1);
        shadowOf(toc).performItemClick(2);
        // Navigation loads the article later, so the test polls the page's last URL instead of
        // asserting at once.
        waitFor(() -> shadowOf((WebView)pages(activity).getChildAt(0)).getLastLoadedUrl().endsWith("a3/page1.html"));
        assertTrue(back.isVisible());
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // back returns to the saved article
        activity.onOptionsItemSelected(back);
        waitFor(() -> shadowOf((WebView)pages(activity).getChildAt(0)).getLastLoadedUrl().endsWith("a2/page1.html"));
        assertFalse(back.isVisible());

        // pausing persists the reading position
        folio.setScrollPosition(new ScrollPosition(2));
        controller.pause();
        // Saving on pause does not finish synchronously, so the test polls the Folio DAO until a
        // row for "f1" exists.
        waitFor(() -> get(PersistenceManager.class).createDao(Folio.class).queryForId("f1") != null);

        // home returns to the library
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The started intent is read back from the shadow application, and its component names
        // LibraryActivity.
        assertEquals(LibraryActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a down and an up 50 ms apart at the same point, then advances the main looper by 400
     * ms, longer than the platform's double-tap timeout, so the tap is confirmed as a single tap
     * before the caller checks the HUD.
     */
    private static void tap(FolioActivity activity)
    {
        long now = android.os.SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void goingBackBeforeTheMenuExistsKeepsTheReaderOpen() throws Exception
    {
        libraryFolio("portrait", false, StorageUtils.INTERNAL, "a1", "a2");
        // The activity stops at resume instead of going through setup(), so it is never made
        // visible before the navigation calls run.
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, library("f1")).create().start().resume().get();
        NavigationController navigation = get(NavigationController.class);
        navigation.goToArticle(1);
        // The test moves to article 1, then back to the saved position, then idles the looper; it
        // checks only that the activity is still open afterwards.
        navigation.goToLastSavedPosition();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFolioThatCantBeShownClosesWithAMessage() throws Exception
    {
        // The orientation "sideways" is not one the other tests use, and create() alone is enough
        // for the activity to start finishing.
        libraryFolio("sideways", false, StorageUtils.INTERNAL, "a1");
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, library("f1")).create().get();
        assertTrue(activity.isFinishing());
        // The toast is shown through the main looper, so it is idled before the latest toast text
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The same resource id is checked in the parse-failure test, so both failures show the
        // same message.
        assertEquals(app().getString(2131296339), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArticleThatFailsToParseClosesTheReader() throws Exception
    {
        libraryFolio("portrait", false, StorageUtils.INTERNAL, "a1");
        // Article a1's Folio.xml is overwritten with a truncated document after the folio has been
        // registered, so the failure comes only when the article is parsed after the activity
        // opens, hence the wait on isFinishing.
        write(new File(temp.getRoot(), "f1/a1/Folio.xml"), "<broken");
        FolioActivity activity = open(library("f1")).get();
        waitFor(activity::isFinishing);
        assertEquals(app().getString(2131296339), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingTheFoliosStorageClosesIt() throws Exception
    {
        // External storage must read as mounted while the activity opens the external-volume
        // folio; it is switched to removed before the broadcast is sent and the looper idled to
        // deliver it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        libraryFolio("portrait", false, StorageUtils.EXTERNAL, "a1");
        FolioActivity activity = open(library("f1")).get();
        assertFalse(activity.isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFolderFolioOpensThroughItsDirectory() throws Exception
    {
        File dir = writeFolio(temp.newFolder("folder"), "d1", "portrait", false, "a1");
        // The folio_dir extra opens a folio straight from a directory, with no LibraryModel entry.
        FolioActivity activity = open(new Intent().putExtra("folio_dir", dir.getAbsolutePath())).get();
        assertTrue(shownUrl(activity).endsWith("a1/page1.html"));

        // An intent with only folio_scheme and no directory makes the activity finish during
        // create().
        FolioActivity missing = Robolectric.buildActivity(FolioActivity.class, new Intent().putExtra("folio_scheme", "file")).create().get();
        assertTrue(missing.isFinishing());
    }
}
