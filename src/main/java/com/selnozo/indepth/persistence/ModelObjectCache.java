package com.selnozo.indepth.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Custom ORMLite ObjectCache which adds support for {@link PostConstruct}.
 */
@Singleton
public class ModelObjectCache extends ReferenceObjectCache {

    @Inject
    ObjectGraph applicationGraph;

    @Inject
    public ModelObjectCache() {
        // Uses weak references, so an entry can vanish once nothing else holds it, and a later put
        // then re-injects.
        super(true);
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        // Putting the same instance again is skipped, so it is injected and post-constructed only
        // once while cached.
        if (get(clazz, id) != data) {
            super.put(clazz, id, data);

            //call objectgraph.inject().
            if (data instanceof PostConstruct && ((PostConstruct)data).shouldPostConstruct()) {
                // Injection runs before postConstruct so injected fields are set when it runs.
                applicationGraph.inject(data);
                ((PostConstruct)data).postConstruct();
            }
        }
    }

    /**
     * Add an object to the cache without reinjecting.
     *
     * @param clazz The class.
     * @param id The id of the object.
     * @param data The object to be put in the cache.
     *
     * @param <T> The Java class type.
     * @param <ID> The id type.
     */
    public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
        // Bypasses the identity check, injection and postConstruct.
        super.put(clazz, id, data);
    }
}
