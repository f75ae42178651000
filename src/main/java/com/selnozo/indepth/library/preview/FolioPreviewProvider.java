package com.selnozo.indepth.library.preview;

/** Registered by ApplicationModule; nothing uses it yet. */
public class FolioPreviewProvider
{
}
