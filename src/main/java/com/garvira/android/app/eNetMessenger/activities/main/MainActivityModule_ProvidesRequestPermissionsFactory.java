/*
 * Supplies a RequestPermissions object by passing the main view and a SharedPreferences to
 * MainActivityModule.providesRequestPermissions. get() forwards the stored holders to
 * provideInstance(), which asks each holder for its object. proxyProvidesRequestPermissions then
 * calls the module and passes the result to g.c, along with a message saying null may not be
 * returned.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.SharedPreferences;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MainActivityModule_ProvidesRequestPermissionsFactory implements c<RequestPermissions> {

    private final MainActivityModule module;
    private final a<MainMvp.MainView> mainViewProvider;
    /**
     * Both holders are asked again on every get(), so this factory keeps neither the view nor the
     * preferences.
     */
    private final a<SharedPreferences> preferencesProvider;

    public MainActivityModule_ProvidesRequestPermissionsFactory(MainActivityModule module,
                                                                a<MainMvp.MainView> mainViewProvider,
                                                                a<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public RequestPermissions get() {
        return provideInstance(module, mainViewProvider, preferencesProvider);
    }

    public static RequestPermissions provideInstance(MainActivityModule module,
                                                     a<MainMvp.MainView> mainViewProvider,
                                                     a<SharedPreferences> preferencesProvider) {
        // The view is fetched before the preferences, and both are fetched before the module
        // method runs.
        return proxyProvidesRequestPermissions(module, mainViewProvider.get(), preferencesProvider.get());
    }

    public static MainActivityModule_ProvidesRequestPermissionsFactory create(MainActivityModule module,
                                                                             a<MainMvp.MainView> mainViewProvider,
                                                                             a<SharedPreferences> preferencesProvider) {
        return new MainActivityModule_ProvidesRequestPermissionsFactory(module, mainViewProvider, preferencesProvider);
    }

    /**
     * This takes objects that are already resolved, so callers with their own view and preferences
     * can bypass the holders.
     */
    public static RequestPermissions proxyProvidesRequestPermissions(MainActivityModule instance, MainMvp.MainView mainView, SharedPreferences preferences) {
        return g.c(instance.providesRequestPermissions(mainView, preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
