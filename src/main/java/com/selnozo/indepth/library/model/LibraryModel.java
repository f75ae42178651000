/*
 * Holds the library's folios in a signaling map keyed by folio id, filled once at construction
 * from every persisted Folio row. The map is handed out live, so operations such as library
 * updates change it in place.
 */
package com.selnozo.indepth.library.model;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.model.ContentImpl;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.persistence.PersistenceManager;
import com.selnozo.indepth.signal.collection.SignalingHashMap;
import com.selnozo.indepth.signal.collection.SignalingMap;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The folios of the library, starting with those persisted. */
@Singleton
public class LibraryModel extends ContentImpl<LibraryModel>
{
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel(PersistenceManager persistenceManager)
    {
        try
        {
            for (Folio folio : persistenceManager.createDao(Folio.class).queryForAll())
            {
                // Rows sharing an id leave only the last one read in the map.
                _folios.put(folio.getId(), folio);
            }
        }
        catch (SQLException e)
        {
            // A database failure is logged, not thrown, so the model still constructs, with an
            // empty map since no folio is put before the query returns.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
    }

    public SignalingMap<String, Folio> getFolios()
    {
        return _folios;
    }
}
