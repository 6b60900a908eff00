/*
 * Factory that yields a Context by passing contextProvider.get() through the module's
 * providesFragmentContext and then through g.b with a message about a null return. The constructor
 * and create only store the module and the provider, and each get() call asks the provider again.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final QuickTextSettingsFragmentModule module;
    private final a_2<Context> contextProvider;

    public QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory(QuickTextSettingsFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory create(QuickTextSettingsFragmentModule module, javax.a.a_2<Context> contextProvider) {
        return new QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    /**
     * Static entry point that get() delegates to, usable without a factory instance.
     */
    public static Context proxyProvidesFragmentContext(QuickTextSettingsFragmentModule instance, Context context) {
        return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
