package com.selnozo.indepth.entitlement;

/** Registered by ApplicationModule; nothing uses it yet. */
public class EntitlementXmlParser
{
}
