/*
 * Creates signals whose handlers sit in copy-on-write collections, so handlers may be added or
 * removed during a dispatch. The owner calls dispatch, which calls each handler on the calling
 * thread.
 */
package com.selnozo.indepth.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignalFactory
{
    @Inject
    public SignalFactory()
    {
    }

    public <T> SignalImpl<T> createSignal()
    {
        return new SignalImpl<T>();
    }

    /** A signal whose owner dispatches it. Handlers run on the dispatching thread. */
    public static class SignalImpl<T> implements Signal<T>
    {
        private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<Handler<T>>();
        private final Set<Handler<T>> _onceHandlers = new CopyOnWriteArraySet<Handler<T>>();

        @Override
        public void add(Handler<T> handler)
        {
            // A handler added twice is still called once per dispatch.
            _handlers.addIfAbsent(handler);
        }

        @Override
        public void addOnce(Handler<T> handler)
        {
            // Marks it as once even if it was already added, so a plain handler passed again to
            // addOnce becomes one-shot.
            _onceHandlers.add(handler);
            add(handler);
        }

        @Override
        public void remove(Handler<T> handler)
        {
            _handlers.remove(handler);
            _onceHandlers.remove(handler);
        }

        public void dispatch(T value)
        {
            // Iterates a snapshot taken when the dispatch starts, so a handler added during the
            // dispatch first hears the next one.
            for (Handler<T> handler : _handlers)
            {
                // A once handler is taken off before it is called, so a dispatch from inside that
                // handler does not reach it again.
                if (_onceHandlers.remove(handler))
                {
                    _handlers.remove(handler);
                }
                else if (!_handlers.contains(handler))
                {
                    // Skips a handler that an earlier handler of this same dispatch removed.
                    continue;
                }
                handler.onDispatch(value);
            }
        }
    }
}
