package com.adobe.reader;

/**
 * STAND-IN for the native PDF engine's view manager of one document, which can't be had here.
 */
public class ARDocViewManager
{
}
