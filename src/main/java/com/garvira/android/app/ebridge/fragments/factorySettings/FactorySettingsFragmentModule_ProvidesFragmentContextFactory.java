/*
 * A factory of type c<Context>. Its get() takes a Context from contextProvider and passes it
 * through the module's providesFragmentContext. create() builds the factory from a module and a
 * provider, and proxyProvidesFragmentContext runs the same call for callers that already hold a
 * Context.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class FactorySettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final FactorySettingsFragmentModule module;

    private final a_2<Context> contextProvider;

    public FactorySettingsFragmentModule_ProvidesFragmentContextFactory(FactorySettingsFragmentModule module,
                                                                        a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        // A new Context is requested from the provider on every get() call; none is cached here.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static FactorySettingsFragmentModule_ProvidesFragmentContextFactory create(
            FactorySettingsFragmentModule module, a_2<Context> contextProvider) {
        return new FactorySettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(FactorySettingsFragmentModule instance,
                                                       Context context) {
        // The module's result is passed to g.b together with a message stating that this provider
        // method may not return null.
        return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }

}
