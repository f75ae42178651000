package com.selnozo.indepth.folioview.controller;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection for {@link FolioViewUtils}, which has no static fields to fill yet.
 */
public final class FolioViewUtils$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
