/*
 * Supplies the Context for VitalsFragmentModule. get() takes a Context from contextProvider, and
 * proxyProvidesFragmentContext hands it to the module, which returns that same context. That
 * context then goes to g.b with a message string, and g.b's result is returned. create wraps the
 * constructor.
 */
package com.garvira.android.app.ebridge.fragments.vital;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class VitalsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VitalsFragmentModule module;

  private final a_2<Context> contextProvider;

  public VitalsFragmentModule_ProvidesFragmentContextFactory(VitalsFragmentModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // contextProvider.get() is called again on every get(); no value is kept here.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static VitalsFragmentModule_ProvidesFragmentContextFactory create(
      VitalsFragmentModule module, a_2<Context> contextProvider) {
    return new VitalsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(VitalsFragmentModule instance,
      Context context) {
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
