package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/** A page service whose init payload carries only its path, and which pushes no values. */
public abstract class PathOnlyApiService extends JsApiService
{
    @Override
    protected JSONObject getInitJson()
    {
        try
        {
            return new JSONObject().put("path", getName());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
