/*
 * Supplies the splash-screen view by resolving the SplashScreenActivity from its source and
 * passing it to the module, which returns that same activity as the view. The activity must
 * therefore be available from the source whenever get() runs.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

/**
 * A {@link c} for {@link SplashScreenMvp.SplashScreenView}.
 *
 * <p>This class should not be used directly by applications.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashScreenActivityModule_ProvidesSplashScreenViewFactory implements c<SplashScreenMvp.SplashScreenView> {
  private final SplashScreenActivityModule module;

  private final a_2<SplashScreenActivity> splashScreenActivityProvider;

  public SplashScreenActivityModule_ProvidesSplashScreenViewFactory(SplashScreenActivityModule module, a_2<SplashScreenActivity> splashScreenActivityProvider) {
    this.module = module;
    this.splashScreenActivityProvider = splashScreenActivityProvider;
  }

  @Override
  public SplashScreenMvp.SplashScreenView get() {
    // The activity is looked up anew on each call; nothing is cached here.
    return proxyProvidesSplashScreenView(module, splashScreenActivityProvider.get());
  }

  public static SplashScreenActivityModule_ProvidesSplashScreenViewFactory create(SplashScreenActivityModule module, a_2<SplashScreenActivity> splashScreenActivityProvider) {
    return new SplashScreenActivityModule_ProvidesSplashScreenViewFactory(module, splashScreenActivityProvider);
  }

  // The module's return value, which is the activity itself, goes with a fixed null-result message
  // to g.b, and g.b's result is returned.
  public static SplashScreenMvp.SplashScreenView proxyProvidesSplashScreenView(SplashScreenActivityModule instance, SplashScreenActivity splashScreenActivity) {
    return g.b(instance.providesSplashScreenView(splashScreenActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
