/*
 * Factory that yields the fragment Context by taking a value from contextProvider on each get call
 * and running it through the module's providesFragmentContext. create and the constructor only
 * store the module and the provider. proxyProvidesFragmentContext makes the module call and hands
 * the result, with a message, to g.b.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final MessengerAccountManagerFragmentModule module;
    private final a_2<Context> contextProvider;

    public MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory(MessengerAccountManagerFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Context get() {
        // A fresh value is fetched from contextProvider on every call; nothing is cached in this
        // class.
        return proxyProvidesFragmentContext(module, this.contextProvider.get());
    }

    public static MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory create(MessengerAccountManagerFragmentModule module, a_2<Context> contextProvider) {
        return new MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(MessengerAccountManagerFragmentModule module, Context context) {
        return g.b(module.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
