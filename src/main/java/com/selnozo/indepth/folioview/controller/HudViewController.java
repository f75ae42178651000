package com.selnozo.indepth.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.selnozo.indepth.model.Folio;
import com.selnozo.indepth.utils.concurrent.ThreadUtils;

/** The reader's heads-up display: the activity's action bar, hidden again a few seconds after shown. */
public class HudViewController
{
    static final long HUD_TIMEOUT_MS = 4000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    private final Runnable _hideHud = new Runnable()
    {
        @Override
        public void run()
        {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils)
    {
        _actionBar = activity.getActionBar();
        _threadUtils = threadUtils;
        if (_actionBar != null)
        {
            _actionBar.setTitle(folio.getMagazineTitle());
            _actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showHud()
    {
        if (_actionBar != null)
        {
            _actionBar.show();
            startHudTimer();
        }
    }

    public void hideHud()
    {
        if (_actionBar != null)
        {
            _actionBar.hide();
        }
    }

    public boolean hudIsVisible()
    {
        return _actionBar != null && _actionBar.isShowing();
    }

    /** Hides the HUD a few seconds from now, unless it is shown again meanwhile. */
    public void startHudTimer()
    {
        _threadUtils.postOnUiThread(_hideHud, HUD_TIMEOUT_MS, true);
    }
}
