package com.selnozo.indepth.web;

/** Registered by ApplicationModule; nothing uses it yet. */
public class WebViewUtils
{
}
