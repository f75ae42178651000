/*
 * Dagger binding that builds ConfigurationApi from DeviceUtils and ExternalIntentHandler and then
 * injects JsApiService's fields. attach requests the three bindings, getDependencies reports the
 * two constructor bindings as get dependencies and the superclass binding as a member dependency,
 * and get combines them. attach must be called before get.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ConfigurationApi}.
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi>
    implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // false declares the binding non-singleton, which matches ConfigurationApi having no
    // @Singleton; this get constructs a new instance on every call.
    super("com.selnozo.indepth.jsapi.ConfigurationApi", "members/com.selnozo.indepth.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.selnozo.indepth.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.selnozo.indepth.utils.ExternalIntentHandler", ConfigurationApi.class);
    // Only JsApiService's members are requested, because ConfigurationApi takes its own
    // dependencies through the constructor.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.selnozo.indepth.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override public ConfigurationApi get() {
    // The argument order must match the constructor, DeviceUtils then ExternalIntentHandler;
    // superclass fields are injected after construction.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
