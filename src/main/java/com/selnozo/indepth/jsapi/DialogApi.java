package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/** The page's dialogService: its init payload carries its path, and it pushes no values. */
@Singleton
public class DialogApi extends JsApiService
{
    @Inject
    public DialogApi()
    {
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }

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
