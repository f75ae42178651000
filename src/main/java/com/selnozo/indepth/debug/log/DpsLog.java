/*
 * Static wrappers over android.util.Log that use the category's name as the tag. The message goes
 * through String.format only when arguments are given, so a message containing '%' with no
 * arguments is logged unchanged. toast() also shows the message on screen from any thread.
 */
package com.selnozo.indepth.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.selnozo.indepth.MainApplication;

import java.util.Locale;

/**
 * Logging to android.util.Log, with the category as the tag.
 */
public final class DpsLog
{
    private DpsLog()
    {
    }

    public static void v(DpsLogCategory category, String format, Object... args)
    {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args)
    {
        Log.d(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args)
    {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable t, String format, Object... args)
    {
        Log.w(category.name(), format(format, args), t);
    }

    public static void e(DpsLogCategory category, String format, Object... args)
    {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable t)
    {
        // String.valueOf turns a null message into "null".
        Log.e(category.name(), String.valueOf(t.getMessage()), t);
    }

    public static void e(DpsLogCategory category, Throwable t, String format, Object... args)
    {
        Log.e(category.name(), format(format, args), t);
    }

    /** Logs the message and shows it in a Toast on the UI thread. */
    public static void toast(DpsLogCategory category, final String message)
    {
        Log.i(category.name(), message);
        // Posting to the main looper lets callers on background threads, such as sign-in, show a
        // Toast.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args)
    {
        // Example: format("%d folios", 3) gives "3 folios", while format("100%") with no args
        // returns "100%" untouched. Locale.US keeps number formatting the same on every device.
        return (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
    }
}
