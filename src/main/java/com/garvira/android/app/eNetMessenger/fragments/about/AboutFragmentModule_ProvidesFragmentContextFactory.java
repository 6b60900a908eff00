/*
 * Produces a Context through AboutFragmentModule. get() delegates to provideInstance, which
 * fetches a Context from contextProvider and passes it through proxyProvidesFragmentContext to
 * providesFragmentContext. The module's result goes to g.c with a message about null returns from
 * a non-@Nullable provider. The static create and provideInstance methods allow construction or
 * direct use without holding a factory instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class AboutFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final AboutFragmentModule module;

  private final a<Context> contextProvider;

  public AboutFragmentModule_ProvidesFragmentContextFactory(AboutFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Each call asks contextProvider again; the factory caches nothing.
   */
  public static Context provideInstance(AboutFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static AboutFragmentModule_ProvidesFragmentContextFactory create(AboutFragmentModule module, a<Context> contextProvider) {
    return new AboutFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  /**
   * A proxy method that accommodates invocation of {@link AboutFragmentModule#providesFragmentContext}.
   */
  public static Context proxyProvidesFragmentContext(AboutFragmentModule instance, Context context) {
    return g.c(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
