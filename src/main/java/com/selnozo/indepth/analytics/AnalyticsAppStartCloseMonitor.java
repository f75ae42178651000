package com.selnozo.indepth.analytics;

/** Registered by ApplicationModule; nothing uses it yet. */
public class AnalyticsAppStartCloseMonitor
{
}
