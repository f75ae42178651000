package com.selnozo.indepth.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A singleton {@link Binding} for {@link FolioViewGestureDetector}.
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements
		Provider<FolioViewGestureDetector> {
	private Binding<Context> context;
	private Binding<FolioViewGestureListener> listener;

	public FolioViewGestureDetector$$InjectAdapter() {
		// The true flag marks this binding as a singleton, matching the @Singleton on the class.
		super("com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector",
				"members/com.selnozo.indepth.folioview.gesture.FolioViewGestureDetector", true,
				FolioViewGestureDetector.class);
	}

	/**
	 * Retrieve injected dependencies from the {@link Linker}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Keys are fully qualified type names; both bindings must be set here before
		// getDependencies() or get() use them.
		context = (Binding<Context>) linker.requestBinding("android.content.Context",
				FolioViewGestureDetector.class);
		listener = (Binding<FolioViewGestureListener>) linker.requestBinding(
				"com.selnozo.indepth.folioview.gesture.FolioViewGestureListener",
				FolioViewGestureDetector.class);
	}

	/**
	 * Collects the set of required dependencies to pass to the injector.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectedBindings) {
		injectMembersBindings.add(context);
		injectMembersBindings.add(listener);
	}

	/**
	 * Constructs the object with its constructor dependencies.
	 */
	@Override
	public FolioViewGestureDetector get() {
		// Builds a new instance on each call; reuse comes from the singleton flag.
		FolioViewGestureDetector result = new FolioViewGestureDetector(context.get(), listener.get());
		return result;
	}

}
