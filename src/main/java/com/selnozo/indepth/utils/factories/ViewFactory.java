package com.selnozo.indepth.utils.factories;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ViewFactory
{
}
