package com.selnozo.indepth.jsapi;

/** Registered by ApplicationModule; nothing uses it yet. */
public class FolioDataApi
{
}
