package com.selnozo.indepth.stubs;

/**
 * STAND-IN for a marketplace's billing service (Amazon, Google or Samsung), which can't be had
 * here. It takes no payments and answers that nothing is paid for.
 */
public class StoreBillingService
{
    private final String _marketplace;

    public StoreBillingService(String marketplace)
    {
        _marketplace = marketplace;
    }

    public String getMarketplace()
    {
        return _marketplace;
    }

    /** Always false: nothing is ever paid for through the stand-in. */
    public boolean isPurchased(String productId)
    {
        return false;
    }
}
