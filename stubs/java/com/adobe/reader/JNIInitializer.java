package com.adobe.reader;

/**
 * STAND-IN for the loader of the native PDF engine, which can't be had here. The stand-in engine
 * is plain Java, so there is nothing to load.
 */
public class JNIInitializer
{
    public static boolean ensureInit(String libraryPath)
    {
        return true;
    }
}
