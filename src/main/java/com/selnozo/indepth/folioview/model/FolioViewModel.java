/*
 * Holds the folio being read and the current orientation, each read and written under the object
 * lock. setCurrentFolio swaps the folio under the lock and then, outside it, dispatches the old
 * and new folio to the change signal's handlers, but only when the reference changed.
 * getOrientationToRequest maps the folio's orientation text to a SupportedOrientations value.
 * Orientation changes send no signal.
 */
package com.selnozo.indepth.folioview.model;

import com.selnozo.indepth.foliomodel.SupportedOrientations;
import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.model.Orientation;
import com.selnozo.indepth.signal.ChangeSignalMessage;
import com.selnozo.indepth.signal.Signal;
import com.selnozo.indepth.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The reader's state: the folio it shows and the orientation it shows it in. */
@Singleton
public class FolioViewModel
{
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    /**
     * Null until a folio is set, and null again when null is set.
     */
    private Folio _currentFolio = null;
    private Orientation _currentOrientation = null;

    @Inject
    public FolioViewModel(SignalFactory signalFactory)
    {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public synchronized Folio getCurrentFolio()
    {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio)
    {
        Folio old;
        synchronized (this)
        {
            old = _currentFolio;
            _currentFolio = folio;
        }
        // Compared by reference: setting the same Folio again, or null twice, sends nothing, while
        // a different object with equal content still sends.
        if (old != folio)
        {
            // Dispatched outside the lock so that handlers can call the getters.
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal()
    {
        return _currentFolioChangedSignal;
    }

    public synchronized Orientation getCurrentOrientation()
    {
        return _currentOrientation;
    }

    public synchronized void setCurrentOrientation(Orientation orientation)
    {
        _currentOrientation = orientation;
    }

    /** From the folio's orientation; NONE without a folio or for one the reader doesn't know. */
    public SupportedOrientations getOrientationToRequest()
    {
        Folio folio = getCurrentFolio();
        // The match is exact and case-sensitive, so "Portrait" gives NONE.
        String orientation = folio == null ? null : folio.getOrientation();
        if ("portrait".equals(orientation))
        {
            return SupportedOrientations.PORTRAIT_ONLY;
        }
        if ("landscape".equals(orientation))
        {
            return SupportedOrientations.LANDSCAPE_ONLY;
        }
        if ("both".equals(orientation))
        {
            return SupportedOrientations.BOTH;
        }
        return SupportedOrientations.NONE;
    }
}
