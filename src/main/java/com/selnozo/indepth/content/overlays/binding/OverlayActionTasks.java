package com.selnozo.indepth.content.overlays.binding;

/** Registered by ApplicationModule; nothing uses it yet. */
public class OverlayActionTasks
{
    public static class OpenLinkActionTask
    {
    }

    public static class ParallelActionTask
    {
    }
}
