/*
 * Produces a Context by routing a supplied Context through
 * CaseChatFragmentModule.providesFragmentContext. get() reads a value from the stored supplier on
 * each call and passes it through proxyProvidesFragmentContext. That method hands the module's
 * result to g.b together with a message saying null may not be returned from this method.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class CaseChatFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final CaseChatFragmentModule module;
    private final a_2<Context> contextProvider;

    public CaseChatFragmentModule_ProvidesFragmentContextFactory(CaseChatFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return proxyProvidesFragmentContext(module, contextProvider.get());

    }

    public static CaseChatFragmentModule_ProvidesFragmentContextFactory create(CaseChatFragmentModule module,
                                                                               a_2<Context> contextProvider) {
        return new CaseChatFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(CaseChatFragmentModule instance, Context context) {
        // providesFragmentContext returns its argument, so a null Context from the supplier
        // reaches g.b as the result; the message passed with it names that case.
        return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
