/*
 * Exposes the library's folio collection to script as "libraryService". On first activation it
 * creates handlers for folio additions and removals and subscribes them to the model's folio map.
 * It also hooks per-folio signals for each folio already present. The init JSON carries the full
 * folio list, and later additions and removals are sent as incremental "folioMap" updates. Changes
 * to a single folio go to a path indexed by that folio's id.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService
{
    private LibraryModel m_libraryModel = null;

    /**
     * Both handlers are created in init and stay null until it runs.
     */
    private Signal.Handler<List<Folio>> m_folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> m_folioAddedHandler = null;

    @Inject
    LibraryApi(LibraryModel libraryModel)
    {
        m_libraryModel = libraryModel;

    }

    public String getName()
    {
        return "libraryService";
    }

    @Override
    public JSONObject onActivate()
    {
        // init has to come first; otherwise the handlers added to the signals below would still be
        // null.
        init();

        SignalingMap<String, Folio> folios = m_libraryModel.getFolios();

        // When the model has no folio map, nothing is subscribed, but activation still returns
        // init JSON with an empty list.
        if (folios != null)
        {
            folios.getAddSignal().add(m_folioAddedHandler);
            folios.getRemoveSignal().add(m_folioRemovedHandler);

            for (Folio folio : folios.values())
            {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject toReturn = null;

        try
        {
            toReturn = new JSONObject();
            toReturn.put("path", getName());

            JSONObject update = new JSONObject();
            JSONArray folioMapJson = new JSONArray();

            SignalingMap<String, Folio> libraryFolios = m_libraryModel.getFolios();
            Map<String, Folio> folios = libraryFolios != null ? libraryFolios.clone() : null;

            if (folios != null)
            {
                for (Folio folio : folios.values())
                    folioMapJson.put(getFolioJson(folio));
            }

            // The resulting shape is {"path":"libraryService","update":{"folioMap":[...]}}.
            update.put("folioMap", folioMapJson);
            toReturn.put("update", update);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // Returning null makes the mediator leave this service out of "_initialize".
            toReturn = null;
        }

        return toReturn;
    }

    @Override
    protected void init()
    {
        super.init();

        m_folioAddedHandler = new Signal.Handler<List<Folio>>()
        {
            public void onDispatch(List<Folio> newFolios)
            {
                onFolioAdded(newFolios);
            }
        };

        m_folioRemovedHandler = new Signal.Handler<List<Folio>>()
        {
            public void onDispatch(List<Folio> removedFolios)
            {
                onFolioRemoved(removedFolios);
            }
        };
    }

    protected void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException
    {
        JSONObject data = new JSONObject();
        data.put("update", folioUpdate);
        // For example, folio id abc gives the path "libraryService.folioMap['abc']" once
        // sendUpdate prefixes the service name.
        sendUpdate(data, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject folioUpdate) throws JSONException
    {
        sendUpdate(folioUpdate, "folioMap");
    }

    /**
     * Each new folio has its signals hooked before it is serialized. The result, {"add":[...]}, is
     * sent to "libraryService.folioMap". A JSON error on any folio aborts the whole update and is
     * logged.
     */
    private void onFolioAdded(List<Folio> newFolios)
    {
        try
        {
            JSONObject folioAddUpdate = new JSONObject();
            JSONArray newFolioJson = new JSONArray();
            for (Folio folio : newFolios)
            {
                addFolioSignals(folio);
                newFolioJson.put(getFolioJson(folio));
            }

            folioAddUpdate.put("add", newFolioJson);
            sendFolioMapUpdate(folioAddUpdate);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }

    /**
     * Sends only the ids, as {"remove":[...]}, after unhooking each folio's signals.
     */
    private void onFolioRemoved(List<Folio> removedFolios)
    {
        try
        {
            JSONObject folioRemoveUpdate = new JSONObject();
            JSONArray removedFolioIdJson = new JSONArray();
            for (Folio folio : removedFolios)
            {
                removeFolioSignals(folio);
                removedFolioIdJson.put(folio.getId());
            }

            folioRemoveUpdate.put("remove", removedFolioIdJson);
            sendFolioMapUpdate(folioRemoveUpdate);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
    }
}
