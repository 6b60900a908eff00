/*
 * Builds the Context that the video configuration settings module provides. get() and
 * provideInstance() read the context from contextProvider and hand it to
 * proxyProvidesFragmentContext, which calls the module's providesFragmentContext. create() and the
 * constructor only store the module and the source, so nothing is produced until get() runs.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final VideoConfigurationSettingsFragmentModule module;

  private final a<Context> contextProvider;

  public VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory(
      VideoConfigurationSettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      VideoConfigurationSettingsFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory create(
      VideoConfigurationSettingsFragmentModule module, a<Context> contextProvider) {
    return new VideoConfigurationSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      VideoConfigurationSettingsFragmentModule instance, Context context) {
    // The module's result goes through g.c together with a message stating that a null return is
    // not allowed.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
