package com.selnozo.indepth.pdf;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection for {@link MuPdfLibrary}, which has no static fields to fill yet.
 */
public final class MuPdfLibrary$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
