package com.selnozo.indepth.analytics.overlays;

/** Registered by ApplicationModule; nothing uses it yet. */
public class OverlayStartTracker
{
}
