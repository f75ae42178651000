package com.selnozo.indepth.library.operation;

/** Registered by ApplicationModule; nothing uses it yet. */
public class FolioUpdate
{
}
