/*
 * Exposes the injected scheduled pool as a plain Executor, so callers can submit work without
 * access to scheduling or shutdown.
 */
package com.selnozo.indepth.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Runs tasks on the application's scheduled pool. */
@Singleton
public class BackgroundExecutor implements Executor
{
    private final ScheduledExecutorService _executorService;

    @Inject
    public BackgroundExecutor(ScheduledExecutorService executorService)
    {
        _executorService = executorService;
    }

    @Override
    public void execute(Runnable runnable)
    {
        // Runs the task with no delay; a shut-down pool rejects it with
        // RejectedExecutionException.
        _executorService.execute(runnable);
    }
}
