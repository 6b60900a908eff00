/*
 * Produces the fragment context on demand: get pulls a context from the held provider and routes
 * it through the module's method. The module's result then goes to g.b along with a message naming
 * the non-null rule for provides methods. The static proxy lets a caller that already holds a
 * context reach the module method without a factory instance.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageLogFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final MessageLogFragmentModule module;
    private final a_2<Context> contextProvider;

    public MessageLogFragmentModule_ProvidesFragmentContextFactory(MessageLogFragmentModule messageLogFragmentModule, a_2<Context> contextProvider) {
        this.module = messageLogFragmentModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Context get() {
        // The provider is asked again on every get, so nothing is cached in this factory.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static MessageLogFragmentModule_ProvidesFragmentContextFactory create(MessageLogFragmentModule messageLogFragmentModule, a_2<Context> contextProvider) {
        return new MessageLogFragmentModule_ProvidesFragmentContextFactory(messageLogFragmentModule, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(MessageLogFragmentModule messageLogFragmentModule, Context context) {
        return g.b(messageLogFragmentModule.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
