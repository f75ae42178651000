package com.selnozo.indepth.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.selnozo.indepth.persistence.PersistenceManager
 */
public final class PersistenceManager$$InjectAdapter extends Binding<PersistenceManager> implements MembersInjector<PersistenceManager>, Provider<PersistenceManager> {
  private Binding<ModelObjectCache> _modelObjectCache;
  private Binding<ApplicationOpenHelper> _helper;

  public PersistenceManager$$InjectAdapter() {
    // The true flag makes this binding a singleton, matching @Singleton.
    super("com.selnozo.indepth.persistence.PersistenceManager", "members/com.selnozo.indepth.persistence.PersistenceManager", true, PersistenceManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both dependencies are fields, so both are resolved as member dependencies.
    _modelObjectCache = (Binding<ModelObjectCache>)linker.requestBinding("com.selnozo.indepth.persistence.ModelObjectCache", PersistenceManager.class);
    _helper = (Binding<ApplicationOpenHelper>)linker.requestBinding("com.selnozo.indepth.persistence.ApplicationOpenHelper", PersistenceManager.class);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies, so getBindings stays empty.
    injectMembersBindings.add(_modelObjectCache);
    injectMembersBindings.add(_helper);
  }

  /**
   * Returns the fully injected instance of com.selnozo.indepth.persistence.PersistenceManager.
   */
  @Override
  public PersistenceManager get() {
    // Fields stay null until injectMembers runs.
    PersistenceManager result = new PersistenceManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}Inject annotated members on {@code member}.
   */
  @Override
  public void injectMembers(PersistenceManager member) {
    // No superclass members are injected here, only the two fields.
    member._modelObjectCache = _modelObjectCache.get();
    member._helper = _helper.get();
  }
}
