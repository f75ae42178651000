package com.selnozo.indepth.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action from the page: {"action": "call", "path": "serviceName", "data": {...}}.
 */
public class JsApiAction
{
    public final String action;
    public final JSONObject data;
    private final String _path;

    public JsApiAction(JSONObject json) throws JSONException
    {
        action = json.getString("action");
        _path = json.optString("path");
        data = json.optJSONObject("data") != null ? json.getJSONObject("data") : new JSONObject();
    }

    /** The service the action is for: the path up to its first dot. */
    public String getDestination()
    {
        int dot = _path.indexOf('.');
        return dot < 0 ? _path : _path.substring(0, dot);
    }
}
