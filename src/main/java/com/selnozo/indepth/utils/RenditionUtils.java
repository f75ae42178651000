package com.selnozo.indepth.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Injected by the library and the reader; nothing calls it yet. */
@Singleton
public class RenditionUtils
{
    @Inject
    public RenditionUtils()
    {
    }
}
