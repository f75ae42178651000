/*
 * Starts LibraryActivity through Robolectric against a library listing written to a temporary
 * file, and waits until its list shows both folios. It then checks that the application, the
 * entitlement service and the shared download manager are the graph's instances, and prints each
 * row's title, number and state.
 */
package com.selnozo.indepth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.entitlement.EntitlementService;
import com.selnozo.indepth.library.operation.BaseFolioDownload;
import com.selnozo.indepth.library.operation.FolioArchive;
import com.selnozo.indepth.library.operation.StackDownloadManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts as Android starts it, and prints what the library screen shows. */
public class AppStartTest extends AppTestCase
{
    @Test
    public void startsTheLibraryFromTheGraphOfTheModule() throws Exception
    {
        File listing = new File(temp.getRoot(), "library.xml");
        write(listing, "<library>"
                + "<folio id='f1' title='Spring' number='12' date='2024-03-01' free='true' archive='f1.zip'/>"
                + "<folio id='f2' title='Summer' number='13' date='2024-06-01' price='$2.99'/>"
                + "</library>");
        // A file URI lets the library load the listing from disk without a server.
        setSetting(SettingsService.LIBRARY_URL, listing.toURI().toString());

        final LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        final ListView list = (ListView)activity.findViewById(R.id.folio_list);
        // The list fills asynchronously, so the UI thread is idled until both rows appear.
        waitFor(() -> list.getAdapter().getCount() == 2);

        assertSame(app(), MainApplication.getApplication());
        assertSame(get(EntitlementService.class), activity._authenticationProvider);
        // Read by reflection; both download operations must share one manager instance.
        Object downloadManager = staticField(BaseFolioDownload.class, "_downloadManager");
        assertTrue(downloadManager instanceof StackDownloadManager);
        assertSame(downloadManager, staticField(FolioArchive.class, "_downloadManager"));

        System.out.println("Library screen:");
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.title) + " #" + text(row, R.id.number) + " - " + text(row, R.id.state));
        }
        // The expected order puts the later-dated Summer before Spring.
        assertEquals("Summer", text(list.getAdapter().getView(0, null, list), R.id.title));
    }

    private static String text(android.view.View row, int id)
    {
        return ((TextView)row.findViewById(id)).getText().toString();
    }

    /**
     * Reads a static field whatever its access modifier; null is passed because there is no
     * instance.
     */
    private static Object staticField(Class<?> type, String name) throws Exception
    {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
