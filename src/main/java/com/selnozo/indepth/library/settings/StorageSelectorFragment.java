package com.selnozo.indepth.library.settings;

/** Registered by ApplicationModule; nothing uses it yet. */
public class StorageSelectorFragment
{
}
