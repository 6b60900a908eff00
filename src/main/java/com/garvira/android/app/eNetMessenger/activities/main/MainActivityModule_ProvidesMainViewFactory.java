/*
 * Supplies the main screen's MainView by asking MainActivityModule to build it from the activity.
 * get() and provideInstance() take the activity from the holder on each call.
 * proxyProvidesMainView then hands the module's result to g.c with a message saying null may not
 * be returned.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MainActivityModule_ProvidesMainViewFactory implements c<MainMvp.MainView> {

    private final MainActivityModule module;
    /**
     * The holder is queried on every get(), and no result is cached here.
     */
    private final a<MainActivity> mainActivityProvider;

    public MainActivityModule_ProvidesMainViewFactory(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        this.module = module;
        this.mainActivityProvider = mainActivityProvider;
    }

    @Override
    public MainMvp.MainView get() {
        return provideInstance(module, mainActivityProvider);
    }

    public static MainMvp.MainView provideInstance(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return proxyProvidesMainView(module, mainActivityProvider.get());
    }

    public static MainActivityModule_ProvidesMainViewFactory create(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return new MainActivityModule_ProvidesMainViewFactory(module, mainActivityProvider);
    }

    public static MainMvp.MainView proxyProvidesMainView(MainActivityModule instance, MainActivity mainActivity) {
        return g.c(instance.providesMainView(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
