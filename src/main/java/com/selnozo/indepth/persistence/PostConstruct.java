package com.selnozo.indepth.persistence;

/**
 * ModelObjectCache injects models implementing this, then calls postConstruct when they are
 * cached.
 */
public interface PostConstruct {

    /**
     * Called after object reference freshly created and injected when a cached
     * version does not exist.
     */
    public void postConstruct();

    /**
     * Called by cache to determine whether to post construct this instance. Useful when
     * child elements need to be ready before post construct can be called.
     * @return boolean -  true if post construct should be called.
     */
    boolean shouldPostConstruct();
}
