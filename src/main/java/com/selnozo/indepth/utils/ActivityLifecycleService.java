package com.selnozo.indepth.utils;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ActivityLifecycleService
{
}
