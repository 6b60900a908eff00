/*
 * Supplies the DraftMsg on demand. get() hands the module and context source to provideInstance,
 * which reads a Context and calls proxyProvidesDraftMessage. That proxy calls the module method
 * and passes its result through g.c with a null-return message. The module asks
 * DraftMsg.getSingleton rather than constructing, and that method is called again on each get().
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvidesDraftMessageFactory implements c<DraftMsg> {

    private final ApplicationModule module;

    private final a<Context> contextProvider;

    public ApplicationModule_ProvidesDraftMessageFactory(ApplicationModule module, a<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DraftMsg get() {
        return provideInstance(module, contextProvider);
    }

    public static DraftMsg provideInstance(ApplicationModule module, a<Context> contextProvider) {
        return proxyProvidesDraftMessage(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesDraftMessageFactory create(ApplicationModule module, a<Context> contextProvider){
        return new ApplicationModule_ProvidesDraftMessageFactory(module, contextProvider);
    }

    public static DraftMsg proxyProvidesDraftMessage(ApplicationModule instance, Context context){
        return g.c(instance.providesDraftMessage(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
