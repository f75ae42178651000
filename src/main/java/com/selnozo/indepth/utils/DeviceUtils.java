/*
 * Answers questions about the device and the installed app from the injected Context. It also
 * applies a folio's supported orientations to an activity as an Android requested-orientation
 * constant.
 */
package com.selnozo.indepth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.selnozo.indepth.foliomodel.SupportedOrientations;
import com.selnozo.indepth.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Facts about the device and the app, and its orientation. */
@Singleton
public class DeviceUtils
{
    private final Context _context;

    @Inject
    public DeviceUtils(Context context)
    {
        _context = context;
    }

    public Orientation getCurrentOrientation()
    {
        // Any configuration other than landscape, including an undefined one, is reported as
        // PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the orientations given.
     *
     * @param useSensor whether a folio shown both ways follows the sensor rather than the user's setting
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor)
    {
        // Each case picks the sensor-driven constant when useSensor is set, else the fixed one;
        // for example, LANDSCAPE_ONLY without the sensor gives SCREEN_ORIENTATION_LANDSCAPE.
        switch (orientations)
        {
            case PORTRAIT_ONLY:
                activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE_ONLY:
                activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // Every other value allows both orientations: SENSOR rotates with the device, while
            // UNSPECIFIED leaves the choice to the system.
            default:
                activity.setRequestedOrientation(useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    public String getApplicationId()
    {
        return _context.getPackageName();
    }

    public String getMarketingVersion()
    {
        try
        {
            // Looks up the app's own package with no extra flags; if the lookup fails, an empty
            // string is returned instead of an exception.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    public String getDeviceId()
    {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName()
    {
        // Joined with one space, so manufacturer M and model X give "M X".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
