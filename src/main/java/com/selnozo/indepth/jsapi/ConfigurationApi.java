/*
 * Gives JavaScript the app's identifiers and versions at init and answers "canOpenURL" queries.
 * getInitJson sends the application id, marketing version and viewer version under this service's
 * path. call asks the external intent handler whether a URL can be handled, and the reply goes
 * through sendUpdate with the caller's callbackId echoed back.
 */
package com.selnozo.indepth.jsapi;

import android.net.Uri;

import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
	private DeviceUtils _deviceUtils;
	private ExternalIntentHandler _externalIntentHandler;
	
	@Inject
	public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
		_deviceUtils = deviceUtils;
		_externalIntentHandler = externalIntentHandler;
	}

	@Override
	public String getName() {
		return "configurationService";
	}

	@Override
	protected JSONObject getInitJson() {
		// Stays null if any put throws, so a payload is returned either complete or not at all.
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();
			
			json.put("path", getName());
			update.put("applicationID", _deviceUtils.getApplicationId());
			update.put("applicationVersion", _deviceUtils.getMarketingVersion());
			update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
			
			json.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}
		
		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		 try {
            String method = action.data.getString("method");
            if (method.equals("canOpenURL")) {
            	// getString throws when url or callbackId is missing, which sends control to the
            	// catch. When the values are present but empty, the check below skips the reply
            	// silently.
            	String url = action.data.getString("url");
            	String callbackId = action.data.getString("callbackId");
            	
            	if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
            		JSONObject json = new JSONObject();
            		JSONObject update = new JSONObject();
            		
            		update.put("callbackId", callbackId);
            		update.put("urlCanBeOpened", canUrlBeOpened(url));
            		// The reply carries no "path" key, unlike the init payload; only callbackId
            		// and the boolean result are sent.
            		json.put("update", update);
            		
            		sendUpdate(json);
            	}
            } else {
                // unknown method
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
	}
	
	/**
	 * Any exception from parsing or from the handler is swallowed and reported as false, so a
	 * malformed URL gets urlCanBeOpened false.
	 */
	private boolean canUrlBeOpened(String url) {
		boolean canBeOpened = false;
		
		try {
			Uri uri = Uri.parse(url);
			
			canBeOpened = _externalIntentHandler.canHandleUri(uri);
		}catch(Exception e) {}
		
		return canBeOpened;
	}
}
