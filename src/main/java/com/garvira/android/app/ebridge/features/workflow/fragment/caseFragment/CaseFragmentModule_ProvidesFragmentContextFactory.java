/*
 * Produces the case fragment's Context. get asks contextProvider for a Context, passes it to
 * CaseFragmentModule.providesFragmentContext, and then through g.c along with a null-return
 * message. create builds a factory bound to one module and one provider, and the static methods
 * run the same lookup without a factory instance.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class CaseFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final CaseFragmentModule module;

    private final a<Context> contextProvider;

    public CaseFragmentModule_ProvidesFragmentContextFactory(CaseFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(CaseFragmentModule module, a<Context> contextProvider) {
        // Each call draws a fresh value from contextProvider; nothing is cached here.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static CaseFragmentModule_ProvidesFragmentContextFactory create(CaseFragmentModule module, a<Context> contextProvider) {
        return new CaseFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(CaseFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
