/*
 * Sets up a WebView for the library page. It enables JavaScript and exposes a new
 * LibraryApiMediator to page scripts under the bridge name, and only then loads the given URL so
 * the page finds the interface.
 */
package com.selnozo.indepth.library;

import android.content.Context;
import android.webkit.WebView;

import com.selnozo.indepth.folioview.controller.FolioViewController;
import com.selnozo.indepth.jsapi.LibraryApiMediator;

/** The HTML library page, talking to the app through a LibraryApiMediator. */
public class HtmlLibraryView extends WebView
{
    public HtmlLibraryView(Context context, String url)
    {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), FolioViewController.BRIDGE_NAME);
        loadUrl(url);
    }
}
