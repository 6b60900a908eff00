/*
 * Produces the fragment's Context for dependency injection. get and provideInstance call
 * contextProvider.get() on every request, pass the result through the module's
 * providesFragmentContext, and then pass that through g.c along with a message saying null may not
 * be returned. create is the static way to build the factory. proxyProvidesFragmentContext
 * performs just the module call and the g.c step.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class VideoContactsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VideoContactsFragmentModule module;

  private final a<Context> contextProvider;

  public VideoContactsFragmentModule_ProvidesFragmentContextFactory(VideoContactsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(VideoContactsFragmentModule module, a<Context> contextProvider) {
    // Nothing is cached here, so each request fetches a new value from contextProvider.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static VideoContactsFragmentModule_ProvidesFragmentContextFactory create(VideoContactsFragmentModule module, a<Context> contextProvider) {
    return new VideoContactsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(VideoContactsFragmentModule instance, Context context) {
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
