package com.selnozo.indepth.signal;

/**
 * A source of values that handlers subscribe to.
 */
public interface Signal<T>
{
    void add(Handler<T> handler);

    /** The handler is removed after the first dispatch it receives. */
    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);

    interface Handler<T>
    {
        void onDispatch(T value);
    }
}
