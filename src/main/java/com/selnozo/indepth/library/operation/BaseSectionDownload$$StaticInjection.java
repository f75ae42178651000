package com.selnozo.indepth.library.operation;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Static injection for {@link BaseSectionDownload}, which has no static fields to fill yet.
 */
public final class BaseSectionDownload$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
