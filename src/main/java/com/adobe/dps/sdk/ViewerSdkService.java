package com.adobe.dps.sdk;

/** Registered by ApplicationModule; nothing uses it yet. */
public class ViewerSdkService
{
    public static class SdkBinder
    {
    }
}
