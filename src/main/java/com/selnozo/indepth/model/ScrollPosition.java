package com.selnozo.indepth.model;

/** Where a reader is in a folio: the index of the article in focus. */
public final class ScrollPosition
{
    /** The position of a folio never read. */
    public static final ScrollPosition BEGINNING = new ScrollPosition(-1);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex)
    {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex()
    {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof ScrollPosition && ((ScrollPosition)obj)._focusIndex == _focusIndex;
    }

    @Override
    public int hashCode()
    {
        return _focusIndex;
    }
}
