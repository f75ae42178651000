package com.selnozo.indepth.utils;

/**
 * An identity token: a content accepts state changes only with its own key (see ContentImpl).
 */
public final class ModificationKey
{
}
