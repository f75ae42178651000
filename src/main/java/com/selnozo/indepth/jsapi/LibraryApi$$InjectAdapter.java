/*
 * Dagger binding that both provides and members-injects the singleton LibraryApi. get constructs
 * the object with the LibraryModel obtained from the linker. It then calls injectMembers, which
 * hands the instance to the FolioApiService members binding, because LibraryApi declares no
 * injected fields of its own.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for types annotated with JSR 330 scope {@link javax.inject.Singleton @Singleton}.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // The first two arguments are the provider key and the members key; true flags the binding as
    // singleton-scoped, matching @Singleton on LibraryApi.
    super("com.selnozo.indepth.jsapi.LibraryApi", "members/com.selnozo.indepth.jsapi.LibraryApi", true, LibraryApi.class);
  }

  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.selnozo.indepth.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.selnozo.indepth.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(libraryModel);
    // LibraryModel is needed to call the constructor, so it is a get dependency. The superclass
    // binding only fills fields, so it is a members dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LibraryApi get() {
    // Order matters: the object is constructed first, and field injection then runs on the built
    // instance.
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }

}
