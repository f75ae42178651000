/*
 * An enum of two values, portrait and landscape.
 */
package com.selnozo.indepth.model;

public enum Orientation
{
    PORTRAIT,
    LANDSCAPE
}
