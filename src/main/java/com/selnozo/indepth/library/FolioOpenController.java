package com.selnozo.indepth.library;

/** Registered by ApplicationModule; nothing uses it yet. */
public class FolioOpenController
{
}
