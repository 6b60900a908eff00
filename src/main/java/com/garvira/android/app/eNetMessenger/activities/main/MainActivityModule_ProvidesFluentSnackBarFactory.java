/*
 * Supplies a FluentSnackBar for the main screen by asking MainActivityModule to build one from the
 * activity. get() and provideInstance() take the activity from the holder on each call.
 * proxyProvidesFluentSnackBar then passes the module's result to g.c along with a message saying
 * null may not be returned.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import com.garvira.android.app.eNetMessenger.custom.snackBarManager.FluentSnackBar;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MainActivityModule_ProvidesFluentSnackBarFactory implements c<FluentSnackBar> {

    private final MainActivityModule module;
    /**
     * The holder is read on every get(), so this factory keeps no activity itself and does not
     * cache the snack bar.
     */
    private final a<MainActivity> mainActivityProvider;

    public MainActivityModule_ProvidesFluentSnackBarFactory(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        this.module = module;
        this.mainActivityProvider = mainActivityProvider;
    }

    @Override
    public FluentSnackBar get() {
        return provideInstance(module, mainActivityProvider);
    }

    public static FluentSnackBar provideInstance(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return proxyProvidesFluentSnackBar(module, mainActivityProvider.get());
    }

    public static MainActivityModule_ProvidesFluentSnackBarFactory create(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return new MainActivityModule_ProvidesFluentSnackBarFactory(module, mainActivityProvider);
    }

    public static FluentSnackBar proxyProvidesFluentSnackBar(MainActivityModule instance, MainActivity mainActivity) {
        return g.c(instance.providesFluentSnackBar(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
