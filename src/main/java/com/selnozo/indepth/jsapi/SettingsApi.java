/*
 * Injected singleton path-only service named settingsService; that name is also its init payload's
 * path.
 */
package com.selnozo.indepth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The page's settingsService. */
@Singleton
public class SettingsApi extends PathOnlyApiService
{
    @Inject
    public SettingsApi()
    {
    }

    @Override
    public String getName()
    {
        return "settingsService";
    }
}
