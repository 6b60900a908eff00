/*
 * A factory for the fragment Context. get() reads a Context from the stored provider, runs it
 * through CreateQuickTextFragmentModule.providesFragmentContext, and hands the result to g.c with
 * a message saying null may not be returned. The provider is read on every get() call.
 */
package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class CreateQuickTextFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final CreateQuickTextFragmentModule module;
    private final a<Context> contextProvider;

    public CreateQuickTextFragmentModule_ProvidesFragmentContextFactory(CreateQuickTextFragmentModule module, a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public Context get() {
        return provideInstance(this.module, this.contextProvider);
    }

    public static Context provideInstance(CreateQuickTextFragmentModule module, a<Context> contextProvider) {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static CreateQuickTextFragmentModule_ProvidesFragmentContextFactory create(CreateQuickTextFragmentModule module, a<Context> contextProvider) {
        return new CreateQuickTextFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    /**
     * provideInstance ends here; it can also be called directly with a Context that is already in
     * hand, without going through a provider.
     */
    public static Context proxyProvidesFragmentContext(CreateQuickTextFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
