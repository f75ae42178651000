package com.selnozo.indepth.purchasing;

import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.library.model.Marketplace;
import com.selnozo.indepth.stubs.StoreBillingService;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The billing service of the marketplace the app is sold in. */
@Singleton
public class PurchasingServiceFactory
{
    private final SettingsService _settingsService;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService)
    {
        _settingsService = settingsService;
    }

    /** Null when the app is sold in no marketplace. */
    public StoreBillingService getPurchasingService()
    {
        Marketplace marketplace = _settingsService.getMarketplace();
        return marketplace == Marketplace.NONE ? null : new StoreBillingService(marketplace.name());
    }
}
