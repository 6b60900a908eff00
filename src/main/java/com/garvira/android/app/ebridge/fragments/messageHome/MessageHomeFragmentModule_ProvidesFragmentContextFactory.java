/*
 * Supplies a Context by taking one from contextProvider on each get call and passing it through
 * the module's providesFragmentContext. The static create builds an instance, and
 * proxyProvidesFragmentContext holds the module call itself, so get and outside callers share one
 * path. No Context is stored here; every get asks contextProvider again.
 */
package com.garvira.android.app.ebridge.fragments.messageHome;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageHomeFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final MessageHomeFragmentModule module;

  private final a_2<Context> contextProvider;

  public MessageHomeFragmentModule_ProvidesFragmentContextFactory(
      MessageHomeFragmentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Context get() {
    // The context is fetched at get time rather than in the constructor, so each call can see a
    // different Context.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessageHomeFragmentModule_ProvidesFragmentContextFactory create(
      MessageHomeFragmentModule module, a_2<Context> contextProvider) {
    return new MessageHomeFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(MessageHomeFragmentModule instance,
      Context context) {
    // The module result goes through g.b together with a message about null returns before it is
    // handed back.
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
