/*
 * Drives the library screen end to end. It serves four folios from a file listing and checks which
 * three are listed and in what order. It then narrows the list with the filter field, opens a
 * folio once it is viewable, and checks that a sign-out rebuilds the list from the model.
 */
package com.selnozo.indepth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.folioview.FolioActivity;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.utils.ModificationKey;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class LibraryActivityTest extends AppTestCase
{
    @Test
    public void listsFiltersAndOpensTheServedFolios() throws Exception
    {
        File listing = new File(temp.getRoot(), "library.xml");
        write(listing, "<library>"
                + "<folio id='f1' title='Alpha' number='1' productId='p.one' date='2024-01-01' free='true'/>"
                + "<folio id='f2' title='Beta' number='2' productId='p.two' date='2024-02-01' price='$1'/>"
                + "<folio id='f3' title='Gamma' number='3' productId='p.three' date='2024-02-01' entitlementType='sub'/>"
                + "<folio id='f4' title='Hidden' number='4' date='2024-03-01'/>"
                + "</library>");
        setSetting(SettingsService.LIBRARY_URL, listing.toURI().toString());
        final LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        final ListView list = (ListView)activity.findViewById(R.id.folio_list);
        // f4 is expected to be left out, so only three rows appear.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("f2 f3 f1", ids(list));

        ((EditText)activity.findViewById(R.id.filter)).setText("two");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The filter "two" is expected to keep only f2, the folio with productId p.two.
        assertEquals("f2", ids(list));
        ((EditText)activity.findViewById(R.id.filter)).setText("3");
        // Waits on the ids rather than the count, because the count is already 1 from the previous
        // filter and would pass before refiltering.
        waitFor(() -> ids(list).equals("f3"));
        ((EditText)activity.findViewById(R.id.filter)).setText("");
        waitFor(() -> list.getAdapter().getCount() == 3);

        // a tap on a viewable folio reads it
        Folio folio = get(LibraryModel.class).getFolios().get("f1");
        // setViewable needs the key that the operation hands out, and the operation is closed
        // after the change.
        ModificationKey key = folio.startStateChangingOperation(null);
        folio.setViewable(key, true);
        folio.endStateChangingOperation(null);
        // Position 2 is f1, given the order f2 f3 f1.
        shadowOf(list).performItemClick(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f1", started.getStringExtra("folioId"));

        // after a sign-out the list is refreshed from the library
        get(LibraryModel.class).getFolios().remove("f3");
        // f3 is removed from the model first, so a refreshed list shows two rows, not three.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.sign_out));
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    private static String ids(ListView list)
    {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Rows are joined with single spaces, as in "f2 f3 f1".
            ids.append(i == 0 ? "" : " ").append(((Folio)list.getAdapter().getItem(i)).getId());
        }
        return ids.toString();
    }
}
