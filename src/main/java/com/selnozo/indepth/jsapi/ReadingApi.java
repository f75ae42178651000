/*
 * Exposes the folio currently being read to script as "readingService". Activation creates the
 * change handler, hooks the current folio's signals and subscribes to the view model's
 * current-folio changes. When the current folio changes, the signals move from the old folio to
 * the new one and a full currentFolio update is sent. Changes to a single folio are sent to the
 * fixed path "currentFolio", whichever folio they concern.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.folioview.model.FolioViewModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.signal.ChangeSignalMessage;
import com.selnozo.indepth.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService
{
    @Inject
    public ReadingApi(FolioViewModel folioViewModel)
    {
        _folioViewModel = folioViewModel;
    }

    private FolioViewModel _folioViewModel;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Override
    public String getName()
    {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject toReturn = null;

        try
        {
            // Same shape as the later change updates:
            // {"path":"readingService","update":{"currentFolio":...}}. A JSON error returns null,
            // which makes the mediator skip this service's init entry.
            toReturn = getFolioUpdateJson(getCurrentFolio());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            toReturn = null;
        }

        return toReturn;
    }

    @Override
    public JSONObject onActivate()
    {
        // init creates _currentFolioChanged, so it must run before that handler is added to the
        // signal.
        init();
        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException
    {
        JSONObject data = new JSONObject();
        data.put("update", folioUpdate);
        // The folio argument is not used; the path always becomes "readingService.currentFolio".
        sendUpdate(data, "currentFolio");
    }

    @Override
    protected void init()
    {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
        {
            public void onDispatch(ChangeSignalMessage<Folio> changeMessage)
            {
                onCurrentFolioChanged(changeMessage.getOldValue(), changeMessage.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio()
    {
        return _folioViewModel.getCurrentFolio();
    }


    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
    {
        JSONObject toReturn = new JSONObject();
        toReturn.put("path", getName());
        JSONObject update = new JSONObject();
        update.put("currentFolio", getFolioJson(folio));
        toReturn.put("update", update);
        return toReturn;
    }

    private void onCurrentFolioChanged(Folio oldFolio, Folio folio)
    {
        removeFolioSignals(oldFolio);
        // A change to no folio only unhooks the old folio and sends nothing, so script keeps the
        // last folio it was given.
        if (folio != null)
        {
            addFolioSignals(folio);
            try
            {
                // sendUpdate without a path targets "readingService". sendJsonUpdate then
                // overwrites the object's own "path" field with that same value.
                sendUpdate(getFolioUpdateJson(folio));
            }
            catch (JSONException e)
            {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            }
        }
    }
}
