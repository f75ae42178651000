package com.selnozo.indepth.model;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection for {@link OtherFolioPart}, which has no static fields to fill yet.
 */
public final class OtherFolioPart$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
