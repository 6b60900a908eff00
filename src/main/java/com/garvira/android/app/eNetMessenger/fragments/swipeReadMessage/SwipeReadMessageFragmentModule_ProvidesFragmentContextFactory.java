/*
 * Lets Dagger obtain the Context binding from the module: get() fetches a Context from the
 * provider, passes it to providesFragmentContext and checks that the result is not null. Nothing
 * is cached, so each get() call repeats the provider lookup and the module call.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory implements Factory<Context> {
  private final SwipeReadMessageFragmentModule module;

  private final Provider<Context> contextProvider;

  public SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory(
      SwipeReadMessageFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      SwipeReadMessageFragmentModule module, Provider<Context> contextProvider) {
    // The provider is read on every call; whether the same Context comes back depends on how that
    // provider is scoped.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory create(
      SwipeReadMessageFragmentModule module, Provider<Context> contextProvider) {
    return new SwipeReadMessageFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      SwipeReadMessageFragmentModule instance, Context context) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
