/*
 * A part of a folio, known by its id, whose installed flag can only be set with the key of its
 * current operation; each change is signaled.
 */
package com.selnozo.indepth.model;

import com.selnozo.indepth.utils.ModificationKey;

/** A part of a folio that is installed on its own. */
public class FolioPart extends ContentImpl<FolioPart>
{
    protected String _id;
    private boolean _installed = false;

    public FolioPart(String id)
    {
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    public boolean isInstalled()
    {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed)
    {
        // Article widens this check to also accept its folio's key.
        checkKey(key);
        _installed = installed;
        propertyChanged("installed", installed);
    }
}
