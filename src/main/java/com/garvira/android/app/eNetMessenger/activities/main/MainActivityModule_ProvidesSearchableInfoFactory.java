/*
 * Supplies the SearchableInfo for the main screen by asking MainActivityModule to build it from
 * the activity. get() and provideInstance() take the activity from the holder on each call. Unlike
 * the other factories here, the module's result is returned as it is, without being passed to g.c.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.app.SearchableInfo;

import dagger.a.c;

import javax.a.a;

public final class MainActivityModule_ProvidesSearchableInfoFactory implements c<SearchableInfo> {

    private final MainActivityModule module;
    /**
     * The holder is read on every get(), and nothing is cached.
     */
    private final a<MainActivity> mainActivityProvider;

    public MainActivityModule_ProvidesSearchableInfoFactory(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        this.module = module;
        this.mainActivityProvider = mainActivityProvider;
    }

    @Override
    public SearchableInfo get() {
        return provideInstance(module, mainActivityProvider);
    }

    public static SearchableInfo provideInstance(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return proxyProvidesSearchableInfo(module, mainActivityProvider.get());
    }

    public static MainActivityModule_ProvidesSearchableInfoFactory create(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return new MainActivityModule_ProvidesSearchableInfoFactory(module, mainActivityProvider);
    }

    public static SearchableInfo proxyProvidesSearchableInfo(MainActivityModule instance, MainActivity mainActivity) {
        // Because there is no g.c call here, a null from the module goes straight back to the
        // caller.
        return instance.providesSearchableInfo(mainActivity);
    }
}
