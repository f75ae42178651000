package com.selnozo.indepth.content.delegates;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ContentLifecycleDelegateFactory
{
}
