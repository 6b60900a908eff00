/*
 * Produces the fragment Context from MessageHomeFragmentModule on request. get() reads a Context
 * from contextProvider, passes it through providesFragmentContext, and hands the result to g.c
 * together with a message about null returns from @Provides methods. create and the static methods
 * let callers run the same path without keeping a factory instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageHomeFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final MessageHomeFragmentModule module;
    private final a<Context> contextProvider;

    public MessageHomeFragmentModule_ProvidesFragmentContextFactory(
            MessageHomeFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(MessageHomeFragmentModule module, a<Context> contextProvider) {
        // contextProvider is read again on every call, and nothing is cached here.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static MessageHomeFragmentModule_ProvidesFragmentContextFactory create(
            MessageHomeFragmentModule module, a<Context> contextProvider) {
        return new MessageHomeFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(MessageHomeFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
