package com.selnozo.indepth.net;

/** Registered by ApplicationModule; nothing uses it yet. */
public class HttpUrlConnectionFactory
{
}
