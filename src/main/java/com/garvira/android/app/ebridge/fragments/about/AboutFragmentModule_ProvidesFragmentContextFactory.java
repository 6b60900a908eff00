/*
 * Builds the fragment Context on demand. The constructor and create only store the module and
 * contextProvider. Each get call pulls a fresh Context from contextProvider and routes it through
 * proxyProvidesFragmentContext. That method calls AboutFragmentModule.providesFragmentContext and
 * passes the result to g.b together with a message about null results.
 */
package com.garvira.android.app.ebridge.fragments.about;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class AboutFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final AboutFragmentModule module;
    private final a_2<Context> contextProvider;

    public AboutFragmentModule_ProvidesFragmentContextFactory(AboutFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static AboutFragmentModule_ProvidesFragmentContextFactory create(AboutFragmentModule module, a_2<Context> contextProvider) {
        return new AboutFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(AboutFragmentModule module, Context context) {
        // Static so the module method can be called without first building a factory instance.
        return g.b(module.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
