/*
 * Dagger factory that yields the case log fragment's Context. get() reads a Context from
 * contextProvider and passes it through the module's providesFragmentContext, and that result goes
 * to g.c along with a message about non-nullable provide methods.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class CaseLogFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final CaseLogFragmentModule module;
    private final a<Context> contextProvider;

    public CaseLogFragmentModule_ProvidesFragmentContextFactory(CaseLogFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(CaseLogFragmentModule module, a<Context> contextProvider) {
        // The provider is read each time provideInstance runs, so the factory itself never holds a
        // Context between calls.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static CaseLogFragmentModule_ProvidesFragmentContextFactory create(CaseLogFragmentModule module, a<Context> contextProvider) {
        return new CaseLogFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(CaseLogFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
