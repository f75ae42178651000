package com.selnozo.indepth.folioview.model;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ContentViewModel
{
}
