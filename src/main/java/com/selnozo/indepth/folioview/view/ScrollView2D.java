package com.selnozo.indepth.folioview.view;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ScrollView2D
{
}
