/*
 * Supplies the Context from VideoContactsFragmentModule. get() takes a Context from
 * contextProvider and passes it through the static proxy, which calls the module's
 * providesFragmentContext. The proxy then hands the result to g.b together with a message saying a
 * non-@Nullable @Provides method may not return null. create is a shortcut for the constructor.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class VideoContactsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VideoContactsFragmentModule module;

  private final a_2<Context> contextProvider;

  public VideoContactsFragmentModule_ProvidesFragmentContextFactory(
      VideoContactsFragmentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static VideoContactsFragmentModule_ProvidesFragmentContextFactory create(
      VideoContactsFragmentModule module, a_2<Context> contextProvider) {
    return new VideoContactsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(VideoContactsFragmentModule instance,
      Context context) {
    // The module returns the same context it receives, so the value here is the one
    // contextProvider gave.
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
