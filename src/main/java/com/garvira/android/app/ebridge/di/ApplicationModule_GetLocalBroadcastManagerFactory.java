/*
 * Wraps ApplicationModule.getLocalBroadcastManager as a c of a_2. On each call, get() takes a
 * Context from the stored provider and hands it, with the module, to the static proxy. create()
 * does the same as calling the constructor.
 */
package com.garvira.android.app.ebridge.di;

import android.content.Context;

import androidx.g.a.a_2;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_GetLocalBroadcastManagerFactory implements c<a_2> {
    private final ApplicationModule module;

    private final javax.a.a_2<Context> contextProvider;

    public ApplicationModule_GetLocalBroadcastManagerFactory(ApplicationModule module,
                                                             javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public a_2 get() {
        return proxyGetLocalBroadcastManager(module, contextProvider.get());
    }

    public static ApplicationModule_GetLocalBroadcastManagerFactory create(ApplicationModule module,
                                                                           javax.a.a_2<Context>
                                                                                   contextProvider) {
        return new ApplicationModule_GetLocalBroadcastManagerFactory(module, contextProvider);
    }

    public static a_2 proxyGetLocalBroadcastManager(ApplicationModule instance, Context context) {
        return g.b(instance.getLocalBroadcastManager(context), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
