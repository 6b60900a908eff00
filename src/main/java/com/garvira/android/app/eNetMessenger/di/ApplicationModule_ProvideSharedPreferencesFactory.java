/*
 * Supplies SharedPreferences on demand. get() passes the module and context source to
 * provideInstance, which reads a Context and calls proxyProvideSharedPreferences. That proxy calls
 * the module method and passes the result through g.c. The module reads the default preferences
 * file of whatever context the source returns, and the source is read again on each get().
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements c<SharedPreferences> {

    private final ApplicationModule module;

    private final a<Context> contextProvider;

    public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module, a<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, contextProvider);
    }

    public static SharedPreferences provideInstance(ApplicationModule module, a<Context> contextProvider) {
        return proxyProvideSharedPreferences(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module, a<Context> contextProvider)
    {
        return new ApplicationModule_ProvideSharedPreferencesFactory(module, contextProvider);
    }

    /**
     * Accepts any Context; the default file used depends on the context's package.
     */
    public static SharedPreferences proxyProvideSharedPreferences(ApplicationModule instance, Context context) {
        return g.c(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
