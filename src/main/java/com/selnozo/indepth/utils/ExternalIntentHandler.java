package com.selnozo.indepth.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/** Asks the device whether another app can open a link. */
public class ExternalIntentHandler
{
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context)
    {
        _context = context;
    }

    /** Whether an installed activity can view the URI. */
    public boolean canHandleUri(Uri uri)
    {
        return !_context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0).isEmpty();
    }
}
