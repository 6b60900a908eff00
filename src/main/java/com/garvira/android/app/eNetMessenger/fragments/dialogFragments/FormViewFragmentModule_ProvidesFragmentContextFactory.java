/*
 * Wraps FormViewFragmentModule.providesFragmentContext as a Context factory of type c. Each get()
 * takes a Context from contextProvider, runs it through the module method and passes the result to
 * g.c with a message about null returns. create builds an instance, and the static provideInstance
 * and proxyProvidesFragmentContext run the same steps without one.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class FormViewFragmentModule_ProvidesFragmentContextFactory implements c<Context>
{
    private final FormViewFragmentModule module;
    private final a<Context> contextProvider;

    public FormViewFragmentModule_ProvidesFragmentContextFactory(FormViewFragmentModule module, a<Context> contextProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get()
    {
        return provideInstance(module, contextProvider);
    }

    public static Context provideInstance(FormViewFragmentModule module, a<Context> contextProvider)
    {
        // The provider is asked anew on every call, and nothing is cached here.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static FormViewFragmentModule_ProvidesFragmentContextFactory create(FormViewFragmentModule module, a<Context> contextProvider)
    {
        return new FormViewFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(FormViewFragmentModule instance, Context context)
    {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
