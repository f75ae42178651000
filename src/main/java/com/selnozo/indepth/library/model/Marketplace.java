/*
 * Lists three named marketplaces plus NONE for when none applies.
 */
package com.selnozo.indepth.library.model;

public enum Marketplace
{
    AMAZON,
    GOOGLE,
    SAMSUNG,
    NONE
}
