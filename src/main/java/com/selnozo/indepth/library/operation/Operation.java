package com.selnozo.indepth.library.operation;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;
import com.selnozo.indepth.model.ContentImpl;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.ModificationKey;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A unit of work run once on an executor. An operation that owns a content is that content's
 * current state-changing operation while it runs, and holds the content's key in _key meanwhile.
 *
 * @param <T> the type of its progress
 */
public abstract class Operation<T>
{
    /** Thrown when an operation is started a second time. */
    public static class DoubleStartException extends Exception
    {
        public DoubleStartException(String message)
        {
            super(message);
        }
    }

    @Inject OperationManager _operationManager;

    protected ModificationKey _key = null;

    private final boolean _isStateChanging;
    private ContentImpl<?> _owner = null;
    private boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;
    private volatile T _progress = null;
    private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();

    /**
     * @param isStateChanging whether the operation becomes its owner's current state-changing
     *        operation and gets the owner's key while it runs
     */
    public Operation(boolean isStateChanging)
    {
        _isStateChanging = isStateChanging;
    }

    public void setOwner(ContentImpl<?> owner)
    {
        _owner = owner;
    }

    public abstract void doWork() throws Throwable;

    public void start(Executor executor) throws DoubleStartException
    {
        synchronized (this)
        {
            if (_started)
            {
                throw new DoubleStartException(getClass().getSimpleName() + " was started already");
            }
            _started = true;
        }
        _operationManager.getCurrentOperations().add(this);
        if (_owner != null && _isStateChanging)
        {
            _key = _owner.startStateChangingOperation(this);
        }
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                runWork();
            }
        });
    }

    private void runWork()
    {
        try
        {
            if (!_cancelled)
            {
                doWork();
            }
        }
        catch (Throwable t)
        {
            DpsLog.w(DpsLogCategory.OPERATION, t, "%s failed", getClass().getSimpleName());
            _throwable = t;
        }
        finally
        {
            if (_owner != null && _isStateChanging)
            {
                _owner.endStateChangingOperation(this);
            }
            _workDoneSignal.dispatch(this);
            _operationManager.getCurrentOperations().remove(this);
            _removedSignal.dispatch(this);
        }
    }

    /** Asks the operation to stop; work that has not begun is skipped. */
    public void cancel()
    {
        _cancelled = true;
    }

    public boolean isCancelled()
    {
        return _cancelled;
    }

    /** What made the operation fail, or null. */
    public Throwable getThrowable()
    {
        return _throwable;
    }

    public T getProgress()
    {
        return _progress;
    }

    protected void setProgress(T progress)
    {
        _progress = progress;
    }

    public Signal<Operation<T>> getWorkDoneSignal()
    {
        return _workDoneSignal;
    }

    public Signal<Operation<T>> getRemovedSignal()
    {
        return _removedSignal;
    }
}
