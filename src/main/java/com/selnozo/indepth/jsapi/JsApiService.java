/*
 * Base class for a native service that is exposed to script through one or more mediators. A
 * mediator calls activate, which records that mediator and returns the service's init JSON.
 * Incoming actions go to processAction, which dispatches "add" and "call" to hooks that subclasses
 * override. sendUpdate pushes data to every recorded mediator, but only after the service has been
 * activated.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

abstract public class JsApiService
{
    /**
     * The set stores a mediator that registers twice only once. The copy-on-write structure lets
     * sendUpdate iterate while another mediator is being added.
     */
    protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
    protected boolean _active = false;

    abstract protected JSONObject getInitJson();

    abstract public String getName();

    public JSONObject onActivate()
    {
        return getInitJson();
    }

    public JSONObject activate(JsApiMediator mediator)
    {
        _mediators.add(mediator);
        JSONObject toReturn;

        // Only the first activation calls onActivate, the subclass setup hook. Activations from
        // other mediators just rebuild the init JSON, so setup runs once.
        if (!_active)
        {
            _active = true;
            toReturn = onActivate();
        }
        else
        {
            toReturn = getInitJson();
        }

        return toReturn;
    }

    public void processAction(JsApiAction action)
    {
        if (action.action.equals("add"))
        {
            add(action);
        }
        else if (action.action.equals("call"))
        {
            call(action);
        }
        else
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
        }
    }

    protected void add(JsApiAction action)
    {
        // Do nothing
    }

    protected void call(JsApiAction action)
    {
        // Do nothing
    }

    protected void sendUpdate(JSONObject data)
    {
        sendUpdate(data, null);
    }

    protected void sendUpdate(JSONObject data, String path)
    {
        if (_active)
        {
            String destPath = getName();

            // For example, name "libraryService" with path "folioMap" gives
            // "libraryService.folioMap". A null or empty path sends to the bare name.
            if (!Strings.isNullOrEmpty(path))
            {
                destPath += "." + path;
            }
            for (JsApiMediator mediator : _mediators)
            {
                mediator.sendJsonUpdate(data, destPath);
            }
        }
    }
}
