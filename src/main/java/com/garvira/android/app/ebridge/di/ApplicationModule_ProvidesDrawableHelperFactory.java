/*
 * Makes DrawableHelper objects: every get() reads a Context from contextProvider and calls
 * proxyProvidesDrawableHelper. That calls providesDrawableHelper, which constructs a new
 * DrawableHelper around the Context. The module and provider are set once in the constructor and
 * never change.
 */
package com.garvira.android.app.ebridge.di;

import android.content.Context;

import com.garvira.android.app.ebridge.helpers.DrawableHelper;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvidesDrawableHelperFactory implements c<DrawableHelper> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    public ApplicationModule_ProvidesDrawableHelperFactory(ApplicationModule module, a_2<Context>
            contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DrawableHelper get() {
        return proxyProvidesDrawableHelper(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesDrawableHelperFactory create(ApplicationModule module,
                                                                         a_2<Context>
                                                                                 contextProvider) {
        return new ApplicationModule_ProvidesDrawableHelperFactory(module, contextProvider);
    }

    /**
     * Passes the new helper and the message string to g.b, and returns g.b's return value.
     */
    public static DrawableHelper proxyProvidesDrawableHelper(ApplicationModule instance, Context context) {
        return g.b(instance.providesDrawableHelper(context), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
