/*
 * Supplies only the name under which the page reaches it; every other behaviour comes from
 * PathOnlyApiService.
 */
package com.selnozo.indepth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The page's dialogService. */
@Singleton
public class DialogApi extends PathOnlyApiService
{
    @Inject
    public DialogApi()
    {
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }
}
