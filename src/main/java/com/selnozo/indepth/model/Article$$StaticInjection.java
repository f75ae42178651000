package com.selnozo.indepth.model;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection for {@link Article}, which has no static fields to fill yet.
 */
public final class Article$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
