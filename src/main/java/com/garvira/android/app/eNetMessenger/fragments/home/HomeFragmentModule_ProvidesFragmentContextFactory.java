/*
 * Supplies a Context by calling HomeFragmentModule.providesFragmentContext with the Context from
 * contextProvider. get() and the static provideInstance share this path. create only stores the
 * module and provider. No Context is fetched until get() runs, and each call fetches again instead
 * of caching.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class HomeFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final HomeFragmentModule module;

  private final a<Context> contextProvider;

  public HomeFragmentModule_ProvidesFragmentContextFactory(HomeFragmentModule module,
      a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(HomeFragmentModule module,
      a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static HomeFragmentModule_ProvidesFragmentContextFactory create(
      HomeFragmentModule module, a<Context> contextProvider) {
    return new HomeFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(HomeFragmentModule instance,
      Context context) {
    // The module's result is passed to g.c with a message saying this provides method must not
    // return null.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
