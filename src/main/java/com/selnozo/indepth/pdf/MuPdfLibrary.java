package com.selnozo.indepth.pdf;

/** Registered by ApplicationModule; nothing uses it yet. */
public class MuPdfLibrary
{
}
