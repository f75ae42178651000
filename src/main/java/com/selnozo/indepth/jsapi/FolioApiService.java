/*
 * Converts a Folio into the JSON object the page sees and keeps it current. init builds a handler
 * that, for each property change a watched folio reports, sends that folio's JSON again through
 * the subclass's sendFolioUpdate. init must run before addFolioSignals or removeFolioSignals,
 * since until then the handler is null. Subclasses decide how an update reaches the page.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.PropertyChange;
import com.selnozo.indepth.signal.Signal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that shows folios to the page and sends their changes.
 */
public abstract class FolioApiService extends JsApiService
{
    /**
     * One handler serves every watched folio; it is null until init runs.
     */
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    protected void init()
    {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>()
        {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes)
            {
                // Sends a whole folio once for each change, so a list of three changes sends it
                // three times.
                for (PropertyChange<Folio> change : changes)
                {
                    Folio folio = change.getSource();
                    try
                    {
                        sendFolioUpdate((JSONObject)getFolioJson(folio), folio);
                    }
                    catch (JSONException e)
                    {
                        // A failure for one change is logged and the loop goes on to the next.
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            }
        };
    }

    /** The folio as the page sees it; JSON null for no folio. */
    public Object getFolioJson(Folio folio) throws JSONException
    {
        if (folio == null)
        {
            return JSONObject.NULL;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        // The date goes out as milliseconds since the epoch; org.json's put with a null value
        // removes the key, so a missing date or productId is left out of the object.
        json.put("publicationDate", folio.getDate() == null ? null : folio.getDate().getTime());
        json.put("isFree", folio.isFree());
        json.put("price", folio.getPrice());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("isViewable", folio.isViewable());
        json.put("isInstalled", folio.isInstalled());
        json.put("isStage", folio.isStage());
        json.put("coverURL", folio.getCoverUrl());
        return json;
    }

    public void addFolioSignals(Folio folio)
    {
        if (folio != null)
        {
            // Adding and removing use the same handler instance, so removeFolioSignals detaches
            // what this attached.
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    public void removeFolioSignals(Folio folio)
    {
        if (folio != null)
        {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /** Sends the watched folio's properties after a change. */
    protected abstract void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException;
}
