/*
 * Checks which library folios LibraryViewModel offers for display and how its comparator orders
 * them. folio() builds a Folio whose listing fields are set through setListing with no
 * modification key. shown() recomputes the displayable list and joins the ids with spaces, so the
 * string follows the view model's own order.
 */
package com.selnozo.indepth.library.model;

import static org.junit.Assert.assertEquals;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.model.Folio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LibraryViewModelTest extends AppTestCase
{
    private static Folio folio(String id, String title, String number, String date, boolean free, String price, String entitlement, boolean stage) throws Exception
    {
        Folio folio = new Folio(id);
        // The date string goes through FolioXmlReader.parseDate, and the undated folio passes null
        // here.
        folio.setListing(null, title, number, FolioXmlReader.parseDate(date), free, price, entitlement, stage, null, null);
        return folio;
    }

    private String shown(LibraryViewModel viewModel)
    {
        viewModel.updateDisplayableFolios();
        List<String> ids = new ArrayList<String>();
        for (Folio folio : viewModel.getDisplayableFolios())
        {
            ids.add(folio.getId());
        }
        return String.join(" ", ids);
    }

    @Test
    public void hidesFoliosThatCantBeHad() throws Exception
    {
        LibraryModel library = get(LibraryModel.class);
        library.getFolios().put("free", folio("free", "A", "1", "2024-01-01", true, null, null, false));
        library.getFolios().put("priced", folio("priced", "B", "1", "2024-01-01", false, "$1", null, false));
        library.getFolios().put("entitled", folio("entitled", "C", "1", "2024-01-01", false, null, "sub", false));
        library.getFolios().put("hidden", folio("hidden", "D", "1", "2024-01-01", false, "", "", false));
        LibraryViewModel viewModel = get(LibraryViewModel.class);
        // All three share a date and a number, so their titles A, B and C decide the order; only
        // "hidden" is left out.
        assertEquals("free priced entitled", shown(viewModel));

        // the content viewer shows only free or viewable folios
        app().getSharedPreferences(SettingsService.PREFERENCES, 0).edit().putBoolean(SettingsService.CONTENT_VIEWER, true).commit();
        assertEquals("free", shown(viewModel));
    }

    @Test
    public void sortsByDateThenTitleThenNumberThenStage() throws Exception
    {
        Folio undated = folio("undated", "Z", "1", null, true, null, null, false);
        Folio newest = folio("newest", "B", "1", "2024-05-01", true, null, null, false);
        Folio untitled = folio("untitled", null, "1", "2024-01-01", true, null, null, false);
        Folio a2 = folio("a2", "a", "2", "2024-01-01", true, null, null, false);
        Folio a1 = folio("a1", "A", "1", "2024-01-01", true, null, null, false);
        Folio aNone = folio("aNone", "A", null, "2024-01-01", true, null, null, false);
        Folio live = folio("live", "A", "3", "2024-01-01", true, null, null, false);
        Folio stage = folio("stage", "A", "3", "2024-01-01", true, null, null, true);
        List<Folio> folios = new ArrayList<Folio>(Arrays.asList(live, a2, newest, stage, untitled, aNone, a1, undated));
        Collections.shuffle(folios);
        // The comparator is read straight from the field, and the list is shuffled first so the
        // result cannot depend on the starting order.
        Collections.sort(folios, get(LibraryViewModel.class)._folioComparator);
        List<String> ids = new ArrayList<String>();
        for (Folio folio : folios)
        {
            ids.add(folio.getId());
        }
        // The undated folio comes first, then newer dates before older ones. Within 2024-01-01,
        // the null title comes before any title. "a" and "A" then tie, or stage and live, titled
        // "A", would sort before a2. A null number comes before "1", and "1" before "2" before
        // "3". When date, title and number are all equal, the stage folio comes before the live
        // one.
        assertEquals("[undated, newest, untitled, aNone, a1, a2, stage, live]", ids.toString());
    }
}
