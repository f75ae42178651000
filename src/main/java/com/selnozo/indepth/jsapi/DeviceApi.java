/*
 * Reports device and network facts to JavaScript. getInitJson sends a snapshot under this
 * service's path. onActivate subscribes to the network-changed signal, so each change pushes
 * networkType and isOnline through sendUpdate. The three injected services are stored by the
 * constructor and read in both paths.
 */
package com.selnozo.indepth.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.purchasing.PurchasingServiceFactory;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.NetworkType;
import com.selnozo.indepth.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {
	
	DeviceUtils _deviceUtils;
	NetworkUtils _networkUtils;
	PurchasingServiceFactory _purchasingServiceFactory;
	/**
	 * Created and added to the network signal in onActivate, and replaced by a new handler on each
	 * call to it.
	 */
	private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

	
	@Inject
	DeviceApi(DeviceUtils deviceUtils, 
			NetworkUtils networkUtils,
			PurchasingServiceFactory purchasingServiceFactory) {
		_deviceUtils = deviceUtils;
		_networkUtils = networkUtils;
		_purchasingServiceFactory = purchasingServiceFactory;
	}
	
	@Override
	public String getName() {
		return "deviceService";
	}

	@Override
	protected JSONObject getInitJson() {
		
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			JSONObject update = new JSONObject();
			
			json.put("path", getName());
			update.put("deviceId", _deviceUtils.getDeviceId());
			update.put("os", "Android " + Build.VERSION.RELEASE);
			update.put("deviceName", _deviceUtils.getDeviceName());
			// Purchasing is reported as enabled exactly when the factory returns a non-null
			// purchasing service.
			update.put("isPurchasingEnabled", (_purchasingServiceFactory.getPurchasingService() != null));
			update.put("isOnline", _networkUtils.isOnline());
			update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
			// The same device id is sent a second time under this key.
			update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
			
			json.put("update", update);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			// Discards the partly built object, so callers get either the full snapshot or null.
			json = null;
		}
		
		return json;
	}
	
	@Override
	public JSONObject onActivate() {
		_networkChangeHandler = new Signal.Handler<NetworkInfo>() {
			public void onDispatch(NetworkInfo networkInfo) {
				JSONObject json = new JSONObject();
		        JSONObject update = new JSONObject();
		        // A null or disconnected NetworkInfo gives networkType UNKNOWN and isOnline false;
		        // a connected one gives its own network type and true.
		        boolean networkIsActive = (networkInfo != null && networkInfo.isConnected());
		        
		        try {
		        	update.put("networkType", networkIsActive ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
		        	update.put("isOnline", networkIsActive);
		        	
		        	json.put("update", update);
		        } catch (JSONException e) {
		        	DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		        }
		        
		        // sendUpdate runs even after a JSONException and may send an empty object; these
		        // updates never include a path.
		        sendUpdate(json);
			}
		};

		_networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

		return super.onActivate();
	}
}
