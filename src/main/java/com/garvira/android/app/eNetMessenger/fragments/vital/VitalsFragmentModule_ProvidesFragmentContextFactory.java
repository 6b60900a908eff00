/*
 * Produces the Context for the vitals module. get() reads contextProvider on each call and passes
 * the value to the module's providesFragmentContext through proxyProvidesFragmentContext, whose
 * result goes to g.c with a message against null returns. create() only wraps the module and the
 * source, so nothing is read until get() runs.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class VitalsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VitalsFragmentModule module;

  private final a<Context> contextProvider;

  public VitalsFragmentModule_ProvidesFragmentContextFactory(VitalsFragmentModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(VitalsFragmentModule module,
      a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static VitalsFragmentModule_ProvidesFragmentContextFactory create(
      VitalsFragmentModule module, a<Context> contextProvider) {
    return new VitalsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(VitalsFragmentModule instance,
      Context context) {
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
