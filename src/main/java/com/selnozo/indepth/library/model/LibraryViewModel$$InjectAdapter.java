/*
 * Dagger binding that both provides LibraryViewModel instances and injects their fields. The
 * linker calls attach first to resolve one binding per dependency, and getDependencies then
 * reports those bindings for graph validation. get builds a view model from the two constructor
 * bindings and then fills the five field bindings through injectMembers, so attach must run before
 * get or injectMembers.
 */
package com.selnozo.indepth.library.model;

import com.selnozo.indepth.configuration.SettingsService;
import com.selnozo.indepth.library.operation.OperationManager;
import com.selnozo.indepth.signal.SignalFactory;
import com.selnozo.indepth.utils.RenditionUtils;
import com.selnozo.indepth.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the required arguments for the Library view model.
 *
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
  /**
   * Constructor-argument bindings are kept apart from field bindings. LibraryModel is requested
   * under the same key twice, once for the constructor and once for the field.
   */
  private Binding<SignalFactory> parameter_signalFactory;
  private Binding<LibraryModel> parameter_libraryModel;
  private Binding<LibraryModel> field__libraryModel;
  private Binding<BackgroundExecutor> field__executor;
  private Binding<RenditionUtils> field__renditionUtils;
  private Binding<SettingsService> field__settingsService;
  private Binding<OperationManager> field__operationManager;

  public LibraryViewModel$$InjectAdapter() {
    // The first key lets the graph provide the type and the members key lets it inject fields into
    // an existing instance. True marks the binding as a singleton, matching the class's @Singleton
    // annotation.
    super("com.selnozo.indepth.library.model.LibraryViewModel", "members/com.selnozo.indepth.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }
  @Override public void attach(Linker linker) {
    // Each request names LibraryViewModel as the requiring class, which Dagger uses when reporting
    // a missing binding.
    parameter_signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.selnozo.indepth.signal.SignalFactory", LibraryViewModel.class);
    parameter_libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.selnozo.indepth.library.model.LibraryModel", LibraryViewModel.class);
    field__libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.selnozo.indepth.library.model.LibraryModel", LibraryViewModel.class);
    field__executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.selnozo.indepth.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    field__renditionUtils = (Binding<RenditionUtils>) linker.requestBinding("com.selnozo.indepth.utils.RenditionUtils", LibraryViewModel.class);
    field__settingsService = (Binding<SettingsService>) linker.requestBinding("com.selnozo.indepth.configuration.SettingsService", LibraryViewModel.class);
    field__operationManager = (Binding<OperationManager>) linker.requestBinding("com.selnozo.indepth.library.operation.OperationManager", LibraryViewModel.class);
  }
  @Override public void getDependencies(Set<Binding<?>> injects, Set<Binding<?>> injectMembers) {
    // Constructor dependencies go in the first set and field dependencies in the second, mirroring
    // how get and injectMembers use them.
    injects.add(parameter_signalFactory);
    injects.add(parameter_libraryModel);
    injectMembers.add(field__libraryModel);
    injectMembers.add(field__executor);
    injectMembers.add(field__renditionUtils);
    injectMembers.add(field__settingsService);
    injectMembers.add(field__operationManager);
  }
  @Override public LibraryViewModel get() {
    // Fields are only assigned after the constructor returns, which is why the constructor injects
    // itself through the application graph before it uses _operationManager.
    LibraryViewModel result = new LibraryViewModel(parameter_signalFactory.get(), parameter_libraryModel.get());
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(LibraryViewModel object) {
    // Assigns package-private fields directly, so this adapter must stay in the same package as
    // LibraryViewModel.
    object._libraryModel = field__libraryModel.get();
    object._executor = field__executor.get();
    object._renditionUtils = field__renditionUtils.get();
    object._settingsService = field__settingsService.get();
    object._operationManager = field__operationManager.get();
  }
}
