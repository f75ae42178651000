package com.selnozo.indepth.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.selnozo.indepth.persistence.ModelObjectCache
 */
public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements MembersInjector<ModelObjectCache>, Provider<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;
  private Binding<ReferenceObjectCache> supertype;

  public ModelObjectCache$$InjectAdapter() {
    // The true flag makes this binding a singleton, matching @Singleton.
    super("com.selnozo.indepth.persistence.ModelObjectCache", "members/com.selnozo.indepth.persistence.ModelObjectCache", true, ModelObjectCache.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The application ObjectGraph is a member dependency used to inject cached models.
    applicationGraph = (Binding<ObjectGraph>)linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class);
    supertype = (Binding<ReferenceObjectCache>)linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor dependencies, so nothing is added to getBindings.
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance of com.selnozo.indepth.persistence.ModelObjectCache.
   */
  @Override
  public ModelObjectCache get() {
    // The no-argument constructor runs first; applicationGraph is null until injectMembers.
    ModelObjectCache result = new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}Inject annotated members on {@code member}.
   */
  @Override
  public void injectMembers(ModelObjectCache member) {
    // Own field first, then superclass members.
    member.applicationGraph = applicationGraph.get();
    supertype.injectMembers(member);
  }
}
