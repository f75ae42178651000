package com.selnozo.indepth.analytics;

import java.util.Locale;

/** How a folio was paid for, as the page names it ("single", "subscription", "free"). */
public enum PurchaseType
{
    SINGLE,
    SUBSCRIPTION,
    FREE,
    UNKNOWN;

    public static PurchaseType fromString(String name)
    {
        for (PurchaseType type : values())
        {
            if (type.name().equals(name == null ? "" : name.toUpperCase(Locale.US)))
            {
                return type;
            }
        }
        return UNKNOWN;
    }
}
