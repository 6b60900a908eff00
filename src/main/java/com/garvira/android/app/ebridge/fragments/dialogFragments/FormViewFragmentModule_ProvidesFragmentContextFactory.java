/*
 * Supplies a Context by passing the value from contextProvider to
 * FormViewFragmentModule.providesFragmentContext, then handing that result to g.c with a message
 * saying null may not be returned. get() holds no state of its own and runs this path on each
 * call. The static methods let callers build the factory or run the same path without an instance.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class FormViewFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final FormViewFragmentModule module;
    private final a<Context> contextProvider;

    public FormViewFragmentModule_ProvidesFragmentContextFactory(FormViewFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(FormViewFragmentModule module, a<Context> contextProvider) {
        // contextProvider.get() runs first, once per call, and the module method only ever sees
        // its result.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static FormViewFragmentModule_ProvidesFragmentContextFactory create(FormViewFragmentModule module, a<Context> contextProvider) {
        return new FormViewFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(FormViewFragmentModule module, Context context) {
        return g.c(module.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
