/*
 * Supplies a DrawableHelper on demand. get() passes the module and context source to
 * provideInstance, which reads a Context and calls proxyProvidesDrawableHelper. That proxy calls
 * the module method and passes the result through g.c. Since the module constructs a new
 * DrawableHelper from the context on every call, two get() calls return two distinct helpers.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvidesDrawableHelperFactory implements c<DrawableHelper> {

    private final ApplicationModule module;

    private final a<Context> contextProvider;

    public ApplicationModule_ProvidesDrawableHelperFactory(ApplicationModule module, a<Context> contextProvider){
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DrawableHelper get() {
        return provideInstance(module, contextProvider);
    }

    public static DrawableHelper provideInstance(ApplicationModule module, a<Context> contextProvider) {
        return proxyProvidesDrawableHelper(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesDrawableHelperFactory create(ApplicationModule module, a<Context> contextProvider){
        return new ApplicationModule_ProvidesDrawableHelperFactory(module, contextProvider);
    }

    public static DrawableHelper proxyProvidesDrawableHelper(ApplicationModule instance, Context context){
        return g.c(instance.providesDrawableHelper(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
