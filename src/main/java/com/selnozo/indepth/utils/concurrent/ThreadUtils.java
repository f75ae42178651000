package com.selnozo.indepth.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils
{
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils()
    {
    }

    /** Runs the task now when called on the UI thread, else posts it there. */
    public void runOnUiThread(Runnable runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts the task to the UI thread after the delay.
     *
     * @param replacePending whether a pending post of the same task is dropped first
     */
    public void postOnUiThread(Runnable runnable, long delayMs, boolean replacePending)
    {
        if (replacePending)
        {
            _uiHandler.removeCallbacks(runnable);
        }
        _uiHandler.postDelayed(runnable, delayMs);
    }

    /** Threads named "name-1", "name-2", …; daemons, so they never keep the process alive. */
    public static ThreadFactory getNamedThreadFactory(final String name)
    {
        return new ThreadFactory()
        {
            private final AtomicInteger _count = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable runnable)
            {
                Thread thread = new Thread(runnable, name + "-" + _count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
