/*
 * Obtains the DraftMsg for a Context: get() takes the Context from contextProvider and passes it,
 * with the module, to proxyProvidesDraftMessage. The module delegates to DraftMsg.getSingleton, so
 * how many DraftMsg objects exist is decided there and not here.
 */
package com.garvira.android.app.ebridge.di;

import android.content.Context;

import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvidesDraftMessageFactory implements c<DraftMsg> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    public ApplicationModule_ProvidesDraftMessageFactory(ApplicationModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DraftMsg get() {
        return proxyProvidesDraftMessage(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesDraftMessageFactory create(ApplicationModule module,
                                                                       a_2<Context>
                                                                               contextProvider) {
        return new ApplicationModule_ProvidesDraftMessageFactory(module, contextProvider);
    }

    /**
     * Follows the same path as get() without needing an instance: providesDraftMessage, then g.b
     * with the message string.
     */
    public static DraftMsg proxyProvidesDraftMessage(ApplicationModule instance, Context context) {
        return g.b(instance.providesDraftMessage(context), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
