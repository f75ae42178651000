package com.selnozo.indepth.model;

/** Registered by ApplicationModule; nothing uses it yet. */
public class Section
{
}
