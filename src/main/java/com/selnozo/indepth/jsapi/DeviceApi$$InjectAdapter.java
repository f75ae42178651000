/*
 * Dagger binding that builds DeviceApi. attach requests DeviceUtils, NetworkUtils,
 * PurchasingServiceFactory and JsApiService's members binding. getDependencies lists the first
 * three as constructor dependencies and the last as a member dependency. get constructs the object
 * from the three values and then injects superclass fields. All fields are null until attach has
 * run.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.purchasing.PurchasingServiceFactory;
import com.selnozo.indepth.utils.DeviceUtils;
import com.selnozo.indepth.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link DeviceApi}.
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi>
    implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true makes this a singleton binding, consistent with the @Singleton on DeviceApi.
    super("com.selnozo.indepth.jsapi.DeviceApi", "members/com.selnozo.indepth.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.selnozo.indepth.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.selnozo.indepth.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.selnozo.indepth.purchasing.PurchasingServiceFactory", DeviceApi.class);
    // Requests the superclass members key so that injectMembers covers JsApiService's fields.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.selnozo.indepth.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceApi get() {
    // The constructor arguments follow the order DeviceUtils, NetworkUtils,
    // PurchasingServiceFactory; member injection runs only after construction.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
