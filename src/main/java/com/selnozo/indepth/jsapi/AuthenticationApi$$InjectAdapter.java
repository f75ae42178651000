/*
 * Dagger binding that builds AuthenticationApi. attach fetches the AuthenticationProvider binding
 * and JsApiService's members binding, and getDependencies reports them. get constructs the object
 * from the provider and then applies the superclass field injection. attach has to run first, or
 * get and injectMembers would dereference null bindings.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AuthenticationApi}.
 */
public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi>
    implements MembersInjector<AuthenticationApi>, Provider<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    // true marks the binding as a singleton, in line with the @Singleton annotation on
    // AuthenticationApi.
    super("com.selnozo.indepth.jsapi.AuthenticationApi", "members/com.selnozo.indepth.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.selnozo.indepth.auth.AuthenticationProvider", AuthenticationApi.class);
    // Requests the superclass members key, so injectMembers fills only fields that JsApiService
    // declares.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.selnozo.indepth.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public AuthenticationApi get() {
    // Construction comes first and member injection second, so injected superclass fields are
    // unavailable inside the AuthenticationApi constructor.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
