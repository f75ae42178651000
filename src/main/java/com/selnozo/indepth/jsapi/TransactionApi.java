/*
 * Injected singleton page service named transactionService; as a path-only service its init
 * payload carries that name as path.
 */
package com.selnozo.indepth.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The page's transactionService. */
@Singleton
public class TransactionApi extends PathOnlyApiService
{
    @Inject
    public TransactionApi()
    {
    }

    @Override
    public String getName()
    {
        return "transactionService";
    }
}
