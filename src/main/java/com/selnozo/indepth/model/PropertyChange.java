/*
 * An immutable record of one change: the content that changed, the property name and its new
 * value. ContentImpl dispatches each one alone in a singleton list.
 */
package com.selnozo.indepth.model;

/** One property of a content that changed. */
public class PropertyChange<T>
{
    private final T _source;
    private final String _propertyName;
    private final Object _newValue;

    public PropertyChange(T source, String propertyName, Object newValue)
    {
        _source = source;
        _propertyName = propertyName;
        _newValue = newValue;
    }

    /** The content that changed. */
    public T getSource()
    {
        return _source;
    }

    public String getPropertyName()
    {
        return _propertyName;
    }

    public Object getNewValue()
    {
        return _newValue;
    }
}
