/*
 * Dagger binding that builds the singleton ApplicationOpenHelper. attach resolves bindings for
 * Context, UpgradeHelper and the members of the OrmLiteSqliteOpenHelper superclass. get constructs
 * the helper with the Context and then injects its members. attach must run before get or
 * injectMembers, because both read the binding fields it sets.
 */
package com.selnozo.indepth.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.selnozo.indepth.persistence.ApplicationOpenHelper
 */
public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements MembersInjector<ApplicationOpenHelper>, Provider<ApplicationOpenHelper> {
  private Binding<UpgradeHelper> upgradeHelperBinding;
  private Binding<Context> contextBinding;
  private Binding<OrmLiteSqliteOpenHelper> supertype;

  public ApplicationOpenHelper$$InjectAdapter() {
    // The true argument marks the binding as a singleton, so the graph reuses one helper, in line
    // with the helper's own one-instance check.
    super("com.selnozo.indepth.persistence.ApplicationOpenHelper", "members/com.selnozo.indepth.persistence.ApplicationOpenHelper", true, ApplicationOpenHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>)linker.requestBinding("android.content.Context", ApplicationOpenHelper.class);
    upgradeHelperBinding = (Binding<UpgradeHelper>)linker.requestBinding("com.selnozo.indepth.persistence.UpgradeHelper", ApplicationOpenHelper.class);
    // This is the members key for the superclass, so that injected fields declared there are
    // filled as well.
    supertype = (Binding<OrmLiteSqliteOpenHelper>)linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is needed to construct the helper, while UpgradeHelper and the superclass binding
    // are only needed for member injection. This mirrors how get and injectMembers use them.
    getBindings.add(contextBinding);
    injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance of com.selnozo.indepth.persistence.ApplicationOpenHelper.
   */
  @Override
  public ApplicationOpenHelper get() {
    ApplicationOpenHelper result = new ApplicationOpenHelper(contextBinding.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}Inject annotated members on {@code member}.
   */
  @Override
  public void injectMembers(ApplicationOpenHelper member) {
    member._upgradeHelper = upgradeHelperBinding.get();
    // Superclass members are injected after _upgradeHelper has been assigned.
    supertype.injectMembers(member);
  }
}
