/*
 * Supplies the c instance on demand. get() passes the stored module and context source to
 * provideInstance, which reads a Context and calls proxyGetLocalBroadcastManager. That proxy calls
 * the module method and passes its result, with a null-return message, through g.c. Nothing is
 * cached, so every get() reads the context source and calls the module again.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_GetLocalBroadcastManagerFactory implements c<android.support.v4.content.c> {
    private final ApplicationModule module;

    private final a<Context> contextProvider;

    public ApplicationModule_GetLocalBroadcastManagerFactory(ApplicationModule module, a<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public android.support.v4.content.c get() {
        return provideInstance(module, contextProvider);
    }

    public static android.support.v4.content.c provideInstance(ApplicationModule module, a<Context> contextProvider) {
        return proxyGetLocalBroadcastManager(module, contextProvider.get());
    }

    /**
     * Only wraps the constructor; neither argument is checked or read here.
     */
    public static ApplicationModule_GetLocalBroadcastManagerFactory create(ApplicationModule module, a<Context> contextProvider){
        return new ApplicationModule_GetLocalBroadcastManagerFactory(module, contextProvider);
    }

    public static android.support.v4.content.c proxyGetLocalBroadcastManager(ApplicationModule instance, Context context){
        return g.c(instance.getLocalBroadcastManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
