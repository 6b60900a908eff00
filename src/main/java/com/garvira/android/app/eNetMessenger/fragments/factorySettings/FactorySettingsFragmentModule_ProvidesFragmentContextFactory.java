/*
 * Wraps FactorySettingsFragmentModule as a Context factory. get calls provideInstance, which pulls
 * a Context from contextProvider and passes it to the module's providesFragmentContext through
 * proxyProvidesFragmentContext. Nothing is cached, so each get repeats the provider lookup. The
 * module's result goes to g.c together with a message about null results from a non-@Nullable
 * provider method. create is a static shortcut for the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class FactorySettingsFragmentModule_ProvidesFragmentContextFactory
        implements c<Context> {

    private final FactorySettingsFragmentModule module;
    private final a<Context> contextProvider;

    public FactorySettingsFragmentModule_ProvidesFragmentContextFactory(
            FactorySettingsFragmentModule module,
            a<Context> contextProvider) {

        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(
            FactorySettingsFragmentModule module,
            a<Context> contextProvider)
    {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static FactorySettingsFragmentModule_ProvidesFragmentContextFactory create(
            FactorySettingsFragmentModule module,
            a<Context> contextProvider)
    {
        return new FactorySettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(
            FactorySettingsFragmentModule instance, Context context) {

        return g.c(
                instance.providesFragmentContext(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
