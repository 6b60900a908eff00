/*
 * Supplies a Context through the module. get() takes a Context from contextProvider, and the
 * static proxyProvidesFragmentContext passes it to the module's providesFragmentContext. That
 * result goes to g.b together with a message string about null returns, and get() returns whatever
 * g.b gives back.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VideoConfigurationSettingsFragmentModule module;

  private final a_2<Context> contextProvider;

  public VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory(VideoConfigurationSettingsFragmentModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  /**
   * Builds a new factory on each call; the factory keeps no cached Context of its own.
   */
  public static VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory create(
      VideoConfigurationSettingsFragmentModule module, a_2<Context> contextProvider) {
    return new VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(VideoConfigurationSettingsFragmentModule instance,
      Context context) {
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
