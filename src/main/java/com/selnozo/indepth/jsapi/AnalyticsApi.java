/*
 * Forwards analytics calls from JavaScript to the TrackerService. getInitJson sends only this
 * service's path. call reads an action whose "method" chooses purchase-start, purchase-complete or
 * custom-event tracking, and the event's "variables" object supplies each field. Missing variables
 * become empty strings through optString, but a missing "method", "event" or "variables" key
 * abandons the whole call and logs a warning.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.analytics.PurchaseType;
import com.selnozo.indepth.analytics.TrackEventType;
import com.selnozo.indepth.analytics.TrackerService;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {
	
	/**
	 * Assigned once in the constructor and used by every tracking branch in call.
	 */
	TrackerService _trackerService;
	
	@Inject
	AnalyticsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}
	
	@Override
	public String getName() {
		return "analyticsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// Produces {"path":"analyticsService"}; if JSONException is thrown, null is returned
		// instead of a partly built object.
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			
			json.put("path", getName());
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}
		
		return json;
	}

	/* (non-Javadoc)
	 * @see com.selnozo.indepth.jsapi.JsApiService#call(com.selnozo.indepth.jsapi.JsApiAction)
	 */
	@Override
	protected void call(JsApiAction action) {
		try {
			// getString throws when "method" is absent, so no branch runs and the catch below logs
			// the failure.
			String method = action.data.getString("method");
			
			JSONObject event = action.data.getJSONObject("event");
			// This is read before the method is checked, so a custom event without a variables
			// object also ends in the catch.
			JSONObject variables = event.getJSONObject("variables");
			
			if (method.equals("trackPurchaseStart")) {
				// Purchase start passes an empty price in the sixth slot, where the complete call
				// below passes purchasePrice. In both calls the fourth argument is an empty string
				// and the seventh and eighth are null.
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START, 
						PurchaseType.fromString(variables.optString("entitlementCategory")), 
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"), 
						"",
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));
			}else if (method.equals("trackPurchaseComplete")) {
				_trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE, 
						PurchaseType.fromString(variables.optString("entitlementCategory")), 
						variables.optString("productId"),
						"",
						variables.optString("folioManifestId"), 
						variables.optString("purchasePrice"),
						null,
						null,
						variables.optString("screenId"),
						variables.optString("stackId"),
						variables.optString("stackTitle"),
						variables.optString("customVariable1"),
						variables.optString("customVariable2"),
						variables.optString("customVariable3"),
						variables.optString("customVariable4"),
						variables.optString("customVariable5"),
						variables.optString("customVariable6"),
						variables.optString("customVariable7"),
						variables.optString("customVariable8"),
						variables.optString("customVariable9"),
						variables.optString("customVariable10"));
			}else if (method.equals("trackCustomEvent")) {
				// The custom event name sits on the event object, not inside variables. If it is
				// absent, optString gives an empty string, which matches no name in
				// getCustomEventType.
				TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
				
				// Unrecognised event names yield null and are dropped silently, without the
				// warning that the unknown-method branch logs.
				if (eventType != null) {
					_trackerService.trackCustom(eventType, 
							variables.optString("productId"), 
							variables.optString("folioManifestId"), 
							variables.optString("purchasePrice"), 
							variables.optString("screenId"),
							variables.optString("stackId"),
							variables.optString("stackTitle"),
							variables.optString("customVariable1"),
							variables.optString("customVariable2"),
							variables.optString("customVariable3"),
							variables.optString("customVariable4"),
							variables.optString("customVariable5"),
							variables.optString("customVariable6"),
							variables.optString("customVariable7"),
							variables.optString("customVariable8"),
							variables.optString("customVariable9"),
							variables.optString("customVariable10"));
				}
			}else {	
				// unknown method
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
			
		} catch (JSONException e) {
			// Catches a missing method, event or variables key; nothing is sent to the tracker in
			// that case.
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
		
	}
	
	/**
	 * Maps "customEvent1" through "customEvent10" to the matching CUSTOM_EVENT constant by exact,
	 * case-sensitive comparison. For example, "customEvent10" gives CUSTOM_EVENT10, while
	 * "CustomEvent1" or "customEvent11" gives null.
	 */
	private TrackEventType getCustomEventType(String eventName) {
		TrackEventType type = null;
		
		// A null name skips every comparison and returns null, which avoids calling equals on
		// null.
		if (eventName != null) {
			if (eventName.equals("customEvent1")) {
				type = TrackEventType.CUSTOM_EVENT1;
			}else if (eventName.equals("customEvent2")) {
				type = TrackEventType.CUSTOM_EVENT2;
			}else if (eventName.equals("customEvent3")) {
				type = TrackEventType.CUSTOM_EVENT3;
			}else if (eventName.equals("customEvent4")) {
				type = TrackEventType.CUSTOM_EVENT4;
			}else if (eventName.equals("customEvent5")) {
				type = TrackEventType.CUSTOM_EVENT5;
			}else if (eventName.equals("customEvent6")) {
				type = TrackEventType.CUSTOM_EVENT6;
			}else if (eventName.equals("customEvent7")) {
				type = TrackEventType.CUSTOM_EVENT7;
			}else if (eventName.equals("customEvent8")) {
				type = TrackEventType.CUSTOM_EVENT8;
			}else if (eventName.equals("customEvent9")) {
				type = TrackEventType.CUSTOM_EVENT9;
			}else if (eventName.equals("customEvent10")) {
				type = TrackEventType.CUSTOM_EVENT10;
			}
		}
		
		return type;
	}
	
}
