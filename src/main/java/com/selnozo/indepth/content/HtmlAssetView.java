package com.selnozo.indepth.content;

/** Registered by ApplicationModule; nothing uses it yet. */
public class HtmlAssetView
{
}
