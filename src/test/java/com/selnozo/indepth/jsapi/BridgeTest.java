/*
 * Plays the web page's side of the JavaScript bridge. The test passes JSON messages to the
 * mediator's out() and reads back the app's replies from the javascript: URLs the mediator loads
 * into a RecordingWebView. ready() performs the handshake: BridgeInitialized names window.b as the
 * bridge location, then the API's ready event follows. Each test calls ready() before any action.
 * sent() parses only the URLs loaded since its previous call, so every call returns fresh messages
 * for one operation and skips the rest. The tests cover initializing and updating the library
 * services, sign-in, configuration and analytics calls, and the reading service.
 */
package com.selnozo.indepth.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.selnozo.indepth.AppTestCase;
import com.selnozo.indepth.LibraryActivity;
import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.entitlement.EntitlementService;
import com.selnozo.indepth.folioview.controller.FolioViewController;
import com.selnozo.indepth.folioview.model.FolioViewModel;
import com.selnozo.indepth.library.HtmlLibraryView;
import com.selnozo.indepth.library.model.LibraryModel;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.stubs.SignInServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The page's part is played by calling the mediator's out() and reading the URLs it loads. */
public class BridgeTest extends AppTestCase
{
    /** Keeps every URL it loads. */
    private static class RecordingWebView extends WebView
    {
        /**
         * loadUrl only records here, so nothing is actually loaded into the view.
         */
        final List<String> urls = new ArrayList<String>();

        RecordingWebView()
        {
            super(app());
        }

        @Override
        public void loadUrl(String url)
        {
            urls.add(url);
        }
    }

    private RecordingWebView _page;
    private JsApiMediator _mediator;
    /**
     * Index into _page.urls of the first URL that sent() has not yet looked at.
     */
    private int _seen = 0;

    private void openLibraryPage()
    {
        setSetting(SettingsService.HTML_LIBRARY_URL, "file:///library/index.html");
        // The real library activity is checked only for its bridge registration and start URL; the
        // rest of the test talks to a separate LibraryApiMediator over the recording view.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        WebView view = (HtmlLibraryView)((android.view.ViewGroup)activity.findViewById(com.selnozo.indepth.R.id.html_library)).getChildAt(0);
        assertTrue(shadowOf(view).getJavascriptInterface(FolioViewController.BRIDGE_NAME) instanceof LibraryApiMediator);
        assertEquals("file:///library/index.html", shadowOf(view).getLastLoadedUrl());
        _page = new RecordingWebView();
        _mediator = new LibraryApiMediator(_page);
        ready("LibraryAPIReady");
    }

    private void ready(String type)
    {
        // The bridge location given here is why sent() looks for URLs that start with
        // "javascript:window.b.input(".
        _mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"window.b\"}}");
        _mediator.out("{\"event\":{\"type\":\"" + type + "\",\"version\":\"1.1\",\"id\":\"page\"}}");
    }

    private void call(String actionsType, String path, String data)
    {
        // Wraps a single call action, holding a service path and its data object, in an event of
        // the given actions type.
        _mediator.out("{\"event\":{\"type\":\"" + actionsType + "\",\"actions\":[{\"action\":\"call\",\"path\":\"" + path + "\",\"data\":" + data + "}]}}");
    }

    /** The messages the app sent since the last look, each an array of payloads. */
    private List<JSONArray> sent(String operation) throws Exception
    {
        // Idling first lets loads the app has posted to the main looper reach the recording view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> urls = _page.urls;
        List<JSONArray> messages = new ArrayList<JSONArray>();
        for (String url : urls.subList(_seen, urls.size()))
        {
            String prefix = "javascript:window.b.input(";
            // Only URLs of the form javascript:window.b.input(<array>,'<operation>') for the
            // requested operation are parsed.
            if (url.startsWith(prefix) && url.endsWith(",'" + operation + "')"))
            {
                messages.add(new JSONArray(url.substring(prefix.length(), url.length() - operation.length() - 3)));
            }
        }
        // The mark moves past every URL seen, including those of other operations, so later calls
        // never return those.
        _seen = urls.size();
        return messages;
    }

    @Test
    public void theLibraryPageIsInitializedAndFollowsTheLibrary() throws Exception
    {
        // ANDROID_ID is set before the page opens, so the device service payload carries it as
        // both deviceId and omnitureVisitorId.
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device1");
        openLibraryPage();
        List<JSONArray> init = sent("_initialize");
        assertEquals(1, init.size());
        JSONArray payloads = init.get(0);
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < payloads.length(); i++)
        {
            paths.add(payloads.getJSONObject(i).getString("path"));
        }
        // The initialize message holds one payload per service, in this fixed order.
        assertEquals("[authenticationService, libraryService, transactionService, dialogService, deviceService, "
                + "configurationService, analyticsService, settingsService]", paths.toString());
        // Payload 1 is libraryService; its folioMap is empty because nothing is in the library
        // yet.
        assertEquals(0, payloads.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").length());

        Folio folio = new Folio("f1");
        get(LibraryModel.class).getFolios().put("f1", folio);
        // Putting a folio into the LibraryModel map is enough to push an _update that adds it
        // under libraryService.folioMap.
        JSONObject added = sent("_update").get(0).getJSONObject(0);
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("f1", added.getJSONArray("add").getJSONObject(0).getString("id"));

        folio.setScrollPosition(new com.selnozo.indepth.model.ScrollPosition(2));
        JSONObject changed = sent("_update").get(0).getJSONObject(0);
        // A change to one folio's property is sent with a path narrowed to that folio's entry.
        assertEquals("libraryService.folioMap['f1']", changed.getString("path"));

        get(LibraryModel.class).getFolios().remove("f1");
        assertEquals("f1", sent("_update").get(0).getJSONObject(0).getJSONArray("remove").getString(0));

        // deviceService follows the network
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject network = sent("_update").get(0).getJSONObject(0);
        assertEquals("deviceService", network.getString("path"));
        assertTrue(network.getJSONObject("update").has("isOnline"));
        // These device fields come from payload 4 of the initialize message captured earlier, not
        // from the network update.
        JSONObject device = payloads.getJSONObject(4).getJSONObject("update");
        assertFalse(device.getBoolean("isPurchasingEnabled"));
        assertEquals("device1", device.getString("deviceId"));
        assertEquals("device1", device.getString("omnitureVisitorId"));

        // a message that isn't JSON is logged and dropped
        _mediator.out("not json");
        // Input that is not JSON produces no outgoing message.
        assertTrue(sent("_update").isEmpty());
    }

    @Test
    public void signInGoesThroughTheLibrarysDialog() throws Exception
    {
        SignInServer server = new SignInServer();
        try
        {
            // The sign-in URL setting points at the SignInServer, which the finally block stops.
            setSetting(SettingsService.SIGN_IN_URL, server.getUrl());
            openLibraryPage();
            sent("_initialize");
            // displaySignIn shows an AlertDialog once the main looper has idled.
            call("LibraryAPIActions", "authenticationService", "{\"method\":\"displaySignIn\"}");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.AlertDialog dialog = (android.app.AlertDialog)ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            EntitlementService service = get(EntitlementService.class);
            // A sign-in with an empty password fails and pushes no update to the page.
            assertFalse(service.signIn("reader", ""));
            assertTrue(sent("_update").isEmpty());

            assertTrue(service.signIn("reader", "secret"));
            JSONObject update = null;
            // Several updates may arrive; the loop keeps the last one that carries
            // isUserAuthenticated.
            for (JSONArray message : sent("_update"))
            {
                JSONObject payload = message.getJSONObject(0).getJSONObject("update");
                if (payload.has("isUserAuthenticated"))
                {
                    update = payload;
                }
            }
            assertTrue(update.getBoolean("isUserAuthenticated"));
            assertEquals("reader", update.getString("userName"));
            assertEquals(service.getToken(), update.getString("token"));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void configurationAndAnalyticsCallsAreAnswered() throws Exception
    {
        openLibraryPage();
        sent("_initialize");
        // The answer echoes callbackId "7" and reports that the nowhere: URL cannot be opened.
        call("LibraryAPIActions", "configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nowhere:x\",\"callbackId\":\"7\"}");
        JSONObject answer = sent("_update").get(0).getJSONObject(0).getJSONObject("update");
        assertEquals("7", answer.getString("callbackId"));
        assertFalse(answer.getBoolean("urlCanBeOpened"));
        call("LibraryAPIActions", "configurationService", "{\"method\":\"canOpenURL\",\"callbackId\":\"8\"}");
        // A canOpenURL call with no url gets no answer at all.
        assertTrue(sent("_update").isEmpty());

        // The log is cleared so only lines logged under the ANALYTICS tag by the four calls below
        // are counted.
        ShadowLog.clear();
        String variables = "\"variables\":{\"productId\":\"p1\",\"purchasePrice\":\"2.99\",\"customVariable3\":\"c3\"}";
        call("LibraryAPIActions", "analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":{" + variables + "}}");
        call("LibraryAPIActions", "analyticsService", "{\"method\":\"trackPurchaseComplete\",\"event\":{" + variables + "}}");
        call("LibraryAPIActions", "analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent4\"," + variables + "}}");
        call("LibraryAPIActions", "analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":{\"analyticsEvent\":\"customEvent11\"," + variables + "}}");
        List<String> tracked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANALYTICS"))
        {
            tracked.add(item.msg);
        }
        // Four calls give three lines: the customEvent11 call logs nothing.
        assertEquals(3, tracked.size());
        // With the same variables, the purchase-start line leaves out purchasePrice, the
        // purchase-complete line includes it, and the custom-event line has no purchaseType.
        assertEquals("FOLIO_PURCHASE_START purchaseType=UNKNOWN productId=p1 customVariable3=c3", tracked.get(0));
        assertEquals("FOLIO_PURCHASE_COMPLETE purchaseType=UNKNOWN productId=p1 purchasePrice=2.99 customVariable3=c3", tracked.get(1));
        assertEquals("CUSTOM_EVENT4 productId=p1 purchasePrice=2.99 customVariable3=c3", tracked.get(2));
    }

    @Test
    public void theReadingServiceFollowsTheReadersFolio() throws Exception
    {
        _page = new RecordingWebView();
        // The reading mediator needs no activity; its handshake uses the ReadingAPIReady event.
        _mediator = new ReadingApiMediator(_page);
        ready("ReadingAPIReady");
        JSONObject init = sent("_initialize").get(0).getJSONObject(0);
        assertEquals("readingService", init.getString("path"));
        assertTrue(init.getJSONObject("update").isNull("currentFolio"));

        get(FolioViewModel.class).setCurrentFolio(new Folio("f9"));
        JSONObject update = sent("_update").get(0).getJSONObject(0);
        assertEquals("f9", update.getJSONObject("update").getJSONObject("currentFolio").getString("id"));
    }
}
