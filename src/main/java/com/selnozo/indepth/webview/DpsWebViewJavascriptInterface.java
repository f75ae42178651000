package com.selnozo.indepth.webview;

/** Registered by ApplicationModule; nothing uses it yet. */
public class DpsWebViewJavascriptInterface
{
}
