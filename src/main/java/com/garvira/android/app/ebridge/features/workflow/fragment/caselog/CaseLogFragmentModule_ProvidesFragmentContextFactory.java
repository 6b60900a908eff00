/*
 * Produces a Context for the case log fragment, bound to CaseLogFragmentModule. get asks
 * contextProvider for a Context, passes it to that module's providesFragmentContext, and then
 * through g.c with a null-return message. create binds one module and one provider, while
 * provideInstance and proxyProvidesFragmentContext let the lookup run statically without a
 * factory.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class CaseLogFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final CaseLogFragmentModule module;

    private final a<Context> contextProvider;

    public CaseLogFragmentModule_ProvidesFragmentContextFactory(CaseLogFragmentModule module,
                                                                a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(CaseLogFragmentModule module, a<Context> contextProvider
    ) {
        // Each call draws a new value from contextProvider; nothing is stored between calls.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static CaseLogFragmentModule_ProvidesFragmentContextFactory create(
            CaseLogFragmentModule module, a<Context> contextProvider) {
        return new CaseLogFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(
            CaseLogFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
