/*
 * Fetches and parses the library listing, then merges it into the live folio map in two passes.
 * The first pass updates and persists folios already in the map, and persists and then adds new
 * ones. The second pass removes delisted, uninstalled folios from both the map and the database.
 * Parsed folios keep listing order, and their archive and cover values are resolved against the
 * listing's own URL.
 */
package com.selnozo.indepth.library.operation;

import static com.selnozo.indepth.foliomodel.parser.FolioXmlReader.optional;

import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.foliomodel.parser.FolioXmlReader;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.persistence.PersistenceManager;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the library listing at the library URL setting (its format is in the README) and brings
 * the library in line with it: listed folios are added or updated, and folios no longer listed
 * are removed unless they are on the device.
 */
public class LibraryUpdate extends Operation<Void>
{
    @Inject SettingsService _settingsService;
    @Inject PersistenceManager _persistenceManager;

    private final LibraryModel _libraryModel;

    public LibraryUpdate(LibraryModel libraryModel)
    {
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    public void doWork() throws Throwable
    {
        Map<String, Folio> listed = readListing(new URL(_settingsService.getLibraryUrl()));
        Map<String, Folio> folios = _libraryModel.getFolios();
        for (Folio folio : listed.values())
        {
            Folio existing = folios.get(folio.getId());
            if (existing != null)
            {
                // The folio object already in the map is kept and updated from the listed copy, so
                // references to it elsewhere stay current.
                existing.updateListing(folio);
                existing.persist();
            }
            else
            {
                folio.persist();
                folios.put(folio.getId(), folio);
            }
        }
        // Iterating over a clone lets entries be removed from the live map inside the loop without
        // disturbing the iteration.
        for (Folio folio : _libraryModel.getFolios().clone().values())
        {
            // Installed folios are kept even when delisted, so their files on the device keep a
            // library entry.
            if (!listed.containsKey(folio.getId()) && !folio.isInstalled())
            {
                folios.remove(folio.getId());
                _persistenceManager.createDao(Folio.class).deleteById(folio.getId());
            }
        }
    }

    private static Map<String, Folio> readListing(URL url) throws Exception
    {
        InputStream stream = url.openStream();
        Element library;
        try
        {
            library = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        }
        finally
        {
            // The stream is closed in the finally block, so it is closed even when parsing throws.
            stream.close();
        }
        Map<String, Folio> folios = new LinkedHashMap<String, Folio>();
        // getElementsByTagName matches folio elements at any depth below the root, in document
        // order.
        NodeList nodes = library.getElementsByTagName("folio");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element element = (Element)nodes.item(i);
            Folio folio = new Folio(element.getAttribute("id"));
            // free and stage are true only for the exact attribute text true; a missing attribute
            // yields an empty string and so false.
            folio.setListing(optional(element, "productId"), optional(element, "title"), optional(element, "number"),
                    FolioXmlReader.parseDate(optional(element, "date")), "true".equals(element.getAttribute("free")),
                    optional(element, "price"), optional(element, "entitlementType"), "true".equals(element.getAttribute("stage")),
                    resolve(url, optional(element, "archive")), resolve(url, optional(element, "cover")));
            // A repeated id replaces the earlier folio but keeps the first one's place in the
            // LinkedHashMap order.
            folios.put(folio.getId(), folio);
        }
        return folios;
    }

    private static String resolve(URL base, String relative) throws Exception
    {
        // A null value stays null; otherwise URL resolves it against the listing URL, so a bare
        // file name lands in the listing's folder and an absolute URL is kept as given.
        return relative == null ? null : new URL(base, relative).toString();
    }
}
