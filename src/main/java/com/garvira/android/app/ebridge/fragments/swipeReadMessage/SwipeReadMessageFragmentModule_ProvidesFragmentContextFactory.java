/*
 * Supplies a Context by asking contextProvider for one and running it through
 * SwipeReadMessageFragmentModule.providesFragmentContext. create only wraps the constructor. get
 * repeats the whole lookup on every call, because this class stores no result of its own.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final SwipeReadMessageFragmentModule module;

  private final a_2<Context> contextProvider;

  public SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory(SwipeReadMessageFragmentModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory create(
      SwipeReadMessageFragmentModule module, a_2<Context> contextProvider) {
    return new SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(SwipeReadMessageFragmentModule instance,
      Context context) {
    // The module's result is handed to g.b along with a message saying a non-@Nullable @Provides
    // method cannot return null.
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
