/*
 * Connects a WebView's JavaScript API to a set of native services. Page script calls out with one
 * JSON message or an array of them. Each message's event type decides what happens: the script
 * bridge location is recorded, or the API version and id are recorded and every registered service
 * is activated and its init data sent, or actions are routed to the service named as their
 * destination. Outbound data goes through sendToBridge, which loads a javascript: URL on the UI
 * thread. That URL calls input on the recorded bridge location. Subclasses supply the ready and
 * actions event types and fill _services.
 */
package com.selnozo.indepth.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selnozo.indepth.MainApplication;
import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.utils.Version;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator
{
    private String m_bridgeLocation = null;
    /**
     * Keyed by service name. LinkedHashMap keeps insertion order, so services are activated, and
     * their init entries sent, in the order subclasses put them.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    @Inject ThreadUtils _threadUtils;

    private WebView m_webView = null;

    private Version m_apiVersion = null;
    private String m_apiId = null;
    /**
     * Cached answer of canSendPartialInput; it stays null until that method is first called.
     */
    private Boolean m_canSendPartialInput = null;

    /**
     * Size threshold measured in characters of the serialized JSON: 1024 * 1024 = 1,048,576.
     */
    static public int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    public JsApiMediator(WebView webView)
    {
        m_webView = webView;

        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Subclasses override this with the event type that announces the script API is ready; it
     * selects the version and initialization branch in processJson.
     */
    protected String getJsApiReadyEventType()
    {
        return "";
    }

    protected String getJsApiActionsEventType()
    {
        return "";
    }

    /**
     * Page script calls this through the JavaScript interface. A JSON array is handled message by
     * message, a single object is handled directly, and any other JSON value is ignored. A parse
     * error or a malformed message logs the raw data and stops processing. In an array, messages
     * before the bad one have already taken effect.
     */
    @JavascriptInterface
    public void out(String data)
    {

        try
        {
            JSONTokener tokener = new JSONTokener(data);
            Object value = tokener.nextValue();

            if (value instanceof JSONArray)
            {
                final JSONArray messages = (JSONArray)value;
                final int messageCount = messages.length();

                for (int i = 0; i < messageCount; ++i)
                    processJson(messages.getJSONObject(i));

            }
            else if (value instanceof JSONObject)
            {
                processJson((JSONObject)value);
            }

        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
        }
    }

    /**
     * Adds "path" to the caller's own object, then sends it as a one-element array under the
     * "_update" operation.
     */
    public void sendJsonUpdate(JSONObject jsonData, String serviceName)
    {
        try
        {
            jsonData.put("path", serviceName);
            JSONArray arrJson = new JSONArray();
            arrJson.put(jsonData);

            sendToBridge(arrJson, "_update");
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }

    }

    /**
     * Passing this mediator to activate lets each service record it for later updates. Null
     * results are skipped, so the "_initialize" array can hold fewer entries than there are
     * services.
     */
    private void initializeServices()
    {
        JSONArray serviceInitData = new JSONArray();
        for (JsApiService service : _services.values())
        {

            JSONObject jsonData = service.activate(this);
            if (jsonData != null)
            {
                serviceInitData.put(jsonData);
            }
        }

        sendToBridge(serviceInitData, "_initialize");
    }

    /**
     * getJSONObject and getString throw JSONException when a key is missing; the exception
     * propagates to out, which logs it.
     */
    private void processJson(JSONObject msgJson) throws JSONException
    {
        JSONObject data = msgJson.getJSONObject("event");
        String type = data.getString("type");

        if (type.equals("BridgeInitialized"))
        {
            m_bridgeLocation = data.getString("bridgeLocation");
        }
        else if (type.equals(getJsApiReadyEventType()))
        {
            m_apiVersion = Version.fromString(data.getString("version"));
            m_apiId = data.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), m_apiVersion, m_apiId);
            // Services are initialized again each time a ready event arrives, not only the first
            // time.
            this.initializeServices();
        }
        else if (type.equals(getJsApiActionsEventType()))
        {

            JSONArray actionData = data.getJSONArray("actions");
            int actionCount = actionData.length();

            for (int actionIdx = 0; actionIdx < actionCount; actionIdx++)
            {
                JsApiAction action = new JsApiAction(actionData.getJSONObject(actionIdx));

                // Actions addressed to a destination with no registered service are dropped
                // without logging.
                if (_services.containsKey(action.getDestination()))
                    _services.get(action.getDestination()).processAction(action);

            }
        }

    }

    private boolean canSendPartialInput()
    {
        if (m_canSendPartialInput == null)
        {
            // Partial input is allowed only when the version compares greater than 1.0. For
            // example, a version equal to 1.0 yields false.
            m_canSendPartialInput = !(m_apiVersion.compareTo(new Version(1, 0)) <= 0);
        }
        return m_canSendPartialInput;
    }

    private void sendToBridge(JSONArray data, String operationNameOverride)
    {
        String jsonInputData = data.toString();

        if (canSendPartialInput() && (jsonInputData.length() > MESSAGE_CHUNK_SIZE))
        {
        }

        // loadUrl is posted to the UI thread through ThreadUtils. The JSON is spliced in as a
        // script literal and the operation name is placed in single quotes. For example, a bridge
        // location of bridge with the operation _update gives
        // javascript:bridge.input([...],'_update').
        _threadUtils.runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", m_bridgeLocation, jsonInputData, operationNameOverride));
            }
        });
    }

    /**
     * The id reported by the ready event; it is null until that event arrives.
     */
    public String getId()
    {
        return m_apiId;
    }
}
