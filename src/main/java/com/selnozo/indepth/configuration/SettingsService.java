package com.selnozo.indepth.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.selnozo.indepth.R;
import com.selnozo.indepth.library.model.Marketplace;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings: defaults in res/values/settings.xml, each overridable under its key in the
 * SharedPreferences named {@link #PREFERENCES}.
 */
@Singleton
public class SettingsService
{
    public static final String PREFERENCES = "settings";
    public static final String LIBRARY_URL = "library_url";
    public static final String SIGN_IN_URL = "sign_in_url";
    public static final String HTML_LIBRARY_URL = "html_library_url";
    public static final String MARKETPLACE = "marketplace";
    public static final String CONTENT_VIEWER = "content_viewer";

    private final Resources _resources;
    private final SharedPreferences _preferences;

    @Inject
    public SettingsService(Context context)
    {
        _resources = context.getResources();
        _preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether the app is the content viewer, which signs in through the distribution service. */
    public boolean isAdobeContentViewer()
    {
        return _preferences.getBoolean(CONTENT_VIEWER, _resources.getBoolean(R.bool.content_viewer));
    }

    /** The library listing's URL. */
    public String getLibraryUrl()
    {
        return _preferences.getString(LIBRARY_URL, _resources.getString(R.string.library_url));
    }

    public String getSignInUrl()
    {
        return _preferences.getString(SIGN_IN_URL, _resources.getString(R.string.sign_in_url));
    }

    /** The HTML library page's URL; empty for none. */
    public String getHtmlLibraryUrl()
    {
        return _preferences.getString(HTML_LIBRARY_URL, _resources.getString(R.string.html_library_url));
    }

    public Marketplace getMarketplace()
    {
        return Marketplace.valueOf(_preferences.getString(MARKETPLACE, _resources.getString(R.string.marketplace)));
    }
}
