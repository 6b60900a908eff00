/*
 * Gives out SharedPreferences: get() pulls a Context from contextProvider and sends it through
 * proxyProvideSharedPreferences to the module. The module asks PreferenceManager for the default
 * preferences of that Context. create() and the constructor are interchangeable.
 */
package com.garvira.android.app.ebridge.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements c<SharedPreferences> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module, a_2<Context>
            contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvideSharedPreferences(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module,
                                                                           a_2<Context>
                                                                                   contextProvider) {
        return new ApplicationModule_ProvideSharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences proxyProvideSharedPreferences(ApplicationModule instance, Context
            context) {
        return g.b(instance.provideSharedPreferences(context), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
