/*
 * A copy-on-write list that dispatches a one-element list after each add(E) and after each
 * remove(Object) that found the element. Other inherited mutators, such as addAll, set or clear,
 * change the list without any signal.
 */
package com.selnozo.indepth.signal.collection;

import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * A thread-safe list that signals the elements added to it and removed from it.
 */
public class SignalingArrayList<E> extends CopyOnWriteArrayList<E>
{
    /**
     * Must be injected before the first list is created, because the field initializers below call
     * it.
     */
    @Inject static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<E>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<E>> _removeSignal = _signalFactory.createSignal();

    public Signal<List<E>> getAddSignal()
    {
        return _addSignal;
    }

    public Signal<List<E>> getRemoveSignal()
    {
        return _removeSignal;
    }

    @Override
    public boolean add(E element)
    {
        super.add(element);
        // Dispatched after the element is in the list, on the adding thread.
        _addSignal.dispatch(Collections.singletonList(element));
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object element)
    {
        boolean removed = super.remove(element);
        // Removing an element that is not in the list sends nothing.
        if (removed)
        {
            _removeSignal.dispatch(Collections.singletonList((E)element));
        }
        return removed;
    }
}
