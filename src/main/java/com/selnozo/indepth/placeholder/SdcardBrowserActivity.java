package com.selnozo.indepth.placeholder;

/** Registered by ApplicationModule; nothing uses it yet. */
public class SdcardBrowserActivity
{
}
