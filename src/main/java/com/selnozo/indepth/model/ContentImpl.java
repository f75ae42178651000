package com.selnozo.indepth.model;

import com.selnozo.indepth.library.operation.Operation;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.ModificationKey;

import java.util.Collections;
import java.util.List;

/**
 * Base of the model's contents. State setters take a ModificationKey and accept only this
 * content's own key, which the operation that owns the content holds while it runs. When that
 * operation ends the key is replaced, so the operation's copy is refused from then on.
 */
public abstract class ContentImpl<T>
{
    private ModificationKey modificationKey = new ModificationKey();
    private Operation<?> _currentStateChangingOperation = null;
    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<T>>>();

    public Signal<List<PropertyChange<T>>> getChangedSignal()
    {
        return _changedSignal;
    }

    public synchronized Operation<?> getCurrentStateChangingOperation()
    {
        return _currentStateChangingOperation;
    }

    /**
     * Makes the operation this content's current state-changing operation.
     *
     * @return this content's key, for the operation to hold while it runs
     */
    public ModificationKey startStateChangingOperation(Operation<?> operation)
    {
        ModificationKey key;
        synchronized (this)
        {
            _currentStateChangingOperation = operation;
            key = modificationKey;
        }
        propertyChanged("currentStateChangingOperation", operation);
        return key;
    }

    /** Ends the operation's hold on this content: its key is no longer accepted. */
    public void endStateChangingOperation(Operation<?> operation)
    {
        synchronized (this)
        {
            if (_currentStateChangingOperation != operation)
            {
                return;
            }
            _currentStateChangingOperation = null;
            modificationKey = new ModificationKey();
        }
        propertyChanged("currentStateChangingOperation", null);
    }

    /** Whether the key is this content's own. */
    protected synchronized boolean ownsKey(ModificationKey key)
    {
        return key != null && key == modificationKey;
    }

    /** Refuses any key other than this content's own. */
    protected void checkKey(ModificationKey key)
    {
        if (!ownsKey(key))
        {
            throw new IllegalArgumentException("Modification key does not belong to " + this);
        }
    }

    @SuppressWarnings("unchecked")
    protected void propertyChanged(String propertyName, Object newValue)
    {
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<T>((T)this, propertyName, newValue)));
    }
}
