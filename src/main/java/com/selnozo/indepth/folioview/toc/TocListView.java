package com.selnozo.indepth.folioview.toc;

/** Registered by ApplicationModule; nothing uses it yet. */
public class TocListView
{
}
