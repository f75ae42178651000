package com.selnozo.indepth.content.overlays.web;

/** Registered by ApplicationModule; nothing uses it yet. */
public class WebOverlayView
{
}
