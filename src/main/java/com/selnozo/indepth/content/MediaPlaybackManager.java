package com.selnozo.indepth.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Injected by the library and the reader; nothing calls it yet. */
@Singleton
public class MediaPlaybackManager
{
    @Inject
    public MediaPlaybackManager()
    {
    }
}
