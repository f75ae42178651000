/*
 * Dagger binding that builds AnalyticsApi. attach asks the linker for the TrackerService binding
 * and for JsApiService's members binding, and getDependencies reports both. get then constructs
 * the object from the tracker and runs the superclass member injection on it. attach must run
 * before get or injectMembers, because both binding fields start out null.
 */
package com.selnozo.indepth.jsapi;

import com.selnozo.indepth.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AnalyticsApi}.
 */
public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi>
    implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // The third argument, true, marks this binding as a singleton, which matches the @Singleton on
    // AnalyticsApi.
    super("com.selnozo.indepth.jsapi.AnalyticsApi", "members/com.selnozo.indepth.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.selnozo.indepth.analytics.TrackerService", AnalyticsApi.class);
    // Only the members key of the superclass is requested, so just the field injection declared in
    // JsApiService is applied to the new object.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.selnozo.indepth.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override public AnalyticsApi get() {
    // The constructor receives the tracker first; superclass fields are filled in only afterwards,
    // so they are still unset inside the constructor.
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
