/*
 * Supplies the splash screen view for dependency injection through SplashScreenActivityModule.
 * get() takes the activity from its provider and passes it to providesSplashScreenView, which
 * returns that same activity, so the view a caller receives is the activity instance itself, after
 * passing through g.c.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class SplashScreenActivityModule_ProvidesSplashScreenViewFactory implements c<SplashScreenMvp.SplashScreenView> {
    private final SplashScreenActivityModule module;

    private final a<SplashScreenActivity> splashScreenActivityProvider;

    public SplashScreenActivityModule_ProvidesSplashScreenViewFactory(
            SplashScreenActivityModule module,
            a<SplashScreenActivity> splashScreenActivityProvider) {
        this.module = module;
        this.splashScreenActivityProvider = splashScreenActivityProvider;
    }

    @Override
    public SplashScreenMvp.SplashScreenView get() {
        return provideInstance(module, splashScreenActivityProvider);
    }

    /**
     * The provider is read on each call, not when the factory is created, so create() only stores
     * it and needs no activity yet.
     */
    public static SplashScreenMvp.SplashScreenView provideInstance(
            SplashScreenActivityModule module,
            a<SplashScreenActivity> splashScreenActivityProvider) {
        return proxyProvidesSplashScreenView(module, splashScreenActivityProvider.get());
    }

    public static SplashScreenActivityModule_ProvidesSplashScreenViewFactory create(
            SplashScreenActivityModule module,
            a<SplashScreenActivity> splashScreenActivityProvider) {
        return new SplashScreenActivityModule_ProvidesSplashScreenViewFactory(module, splashScreenActivityProvider);
    }

    /**
     * Skips the provider for callers that already hold the activity.
     */
    public static SplashScreenMvp.SplashScreenView proxyProvidesSplashScreenView(
            SplashScreenActivityModule instance,
            SplashScreenActivity splashScreenActivity) {
        return g.c(instance.providesSplashScreenView(splashScreenActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
