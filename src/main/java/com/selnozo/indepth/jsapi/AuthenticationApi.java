/*
 * Exposes sign-in state to JavaScript and lets a script open the sign-in screen. getInitJson sends
 * the current state under this service's path. onActivate subscribes to the provider's
 * authentication-changed signal and, when the provider is also an EntitlementService, to its
 * token-changed signal; each dispatch pushes a new payload through sendUpdate. getUpdateJson
 * builds every payload, and call handles only "displaySignIn".
 */
package com.selnozo.indepth.jsapi;

import android.app.Activity;

import com.selnozo.indepth.LibraryActivity;
import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.auth.AuthenticationProvider;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.entitlement.EntitlementService;
import com.selnozo.indepth.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {
	private AuthenticationProvider _authenticationProvider;
	/**
	 * Both handlers are created and added to their signals in onActivate, and every call to
	 * onActivate creates and adds new ones.
	 */
	private Signal.Handler<Boolean> _authenticationChangedHandler = null;
	private Signal.Handler<String> _tokenChangedHandler = null;
	
	@Inject
	AuthenticationApi(AuthenticationProvider authenticationProvider) {
		_authenticationProvider = authenticationProvider;
	}
	
	@Override
	public String getName() {
		return "authenticationService";
	}

	@Override
	public JSONObject onActivate() {

		_authenticationChangedHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean isAuthenticated) {
                try {
                	
                   	// Pushed updates have a null path, unlike the init payload, and carry
                   	// isUserAuthenticated, userName and token.
                   	sendUpdate( getUpdateJson(null, isAuthenticated) );
                    
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
			}
		};
	
		_authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
		
		if(_authenticationProvider instanceof EntitlementService) {
			this._tokenChangedHandler = new Signal.Handler<String>() {
		    	@Override
				public void onDispatch(String token) {
	                try {
	                	
	                	// Token changes send only the token, because a null isAuthenticated leaves
	                	// isUserAuthenticated and userName out. The dispatched token argument is
	                	// ignored, and the token is read again from the service.
	                	sendUpdate( getTokenUpdateJson(null) );
	                    
	                } catch (JSONException e) {
	                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
	                }
				}
		    };
		    
		    ((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
		}
		
		return super.onActivate();
	}
	
	@Override
	protected JSONObject getInitJson() {
		JSONObject json = null;
		
		try {
			
			// The init payload uses the real service name as its path, together with the
			// provider's current authentication state.
			json = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
			
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
		
		return json;
	}
	
	/* (non-Javadoc)
	 * @see com.selnozo.indepth.jsapi.JsApiService#call(com.selnozo.indepth.jsapi.JsApiAction)
	 */
	@Override
	protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if(method.equals("displaySignIn")) {
            	
				// Nothing happens if the user is already authenticated or if the current activity
				// is not a LibraryActivity.
				if (!_authenticationProvider.isAuthenticated()) {
					Activity currentActivity = MainApplication.getCurrentActivity();
					if (currentActivity instanceof LibraryActivity) {
						
						// showAuthentication is posted to the activity's UI thread instead of
						// running on the thread that made the call.
						currentActivity.runOnUiThread(new Runnable() { 
							public void run() {
								((LibraryActivity) currentActivity).showAuthentication();
							}
						});
	            	}
            	}
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
	}
	
    private JSONObject getTokenUpdateJson(String path) throws JSONException {
		
    	// Passing null for isAuthenticated makes getUpdateJson omit isUserAuthenticated and
    	// userName, so only the token is sent.
    	return getUpdateJson(path, null);
	}
    
    /**
     * Builds {"path": path, "update": {...}}; with org.json, putting a null path removes the key.
     * For example, path null and isAuthenticated false, with no token, gives
     * {"update":{"isUserAuthenticated":false,"userName":"","token":""}}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
		
    	JSONObject json = new JSONObject();
		JSONObject update = new JSONObject();
		
		String userName = null;
		String token = null;
		
		// Without an EntitlementService, token and userName stay null and are sent as empty
		// strings.
		if(_authenticationProvider instanceof EntitlementService) {
			EntitlementService service = (EntitlementService) _authenticationProvider;
		
			token = service.getToken();
			userName = service.getUserName();
		}

		json.put("path", path);
		
		if(isAuthenticated != null) {
			
			update.put("isUserAuthenticated", isAuthenticated); 
			update.put("userName", (userName == null) ? "" : userName );
		}
		
		update.put("token", (token == null) ? "" : token );
		
		json.put("update", update);
		
		return json;
	}
}
