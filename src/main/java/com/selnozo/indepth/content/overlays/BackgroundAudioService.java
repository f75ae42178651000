package com.selnozo.indepth.content.overlays;

/** Registered by ApplicationModule; nothing uses it yet. */
public class BackgroundAudioService
{
}
