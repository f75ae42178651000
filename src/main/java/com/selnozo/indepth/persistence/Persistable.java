package com.selnozo.indepth.persistence;

/**
 * A simple marker interface to indicate that an object can be added to the
 * persistence configuration.
 */
public interface Persistable {
}
