package com.selnozo.indepth;

/** Registered by ApplicationModule; nothing uses it yet. */
public class WebViewActivity
{
}
