package com.selnozo.indepth.utils;

import android.app.Activity;

import com.selnozo.indepth.MainApplication;

/**
 * Base of the app's activities: records itself as the current activity while it is resumed.
 */
public class DpsActivity extends Activity
{
    @Override
    protected void onResume()
    {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (MainApplication.getCurrentActivity() == this)
        {
            MainApplication.setCurrentActivity(null);
        }
    }
}
