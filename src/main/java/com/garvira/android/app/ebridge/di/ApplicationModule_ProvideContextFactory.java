/*
 * Supplies the @ApplicationContext Context: get() asks applicationProvider for the Application and
 * runs it through proxyProvideContext, which calls the module's provideContext. Because
 * provideContext returns its argument, the Context is the same object the provider gave.
 */
package com.garvira.android.app.ebridge.di;

import android.app.Application;
import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvideContextFactory implements c<Context> {
    private final ApplicationModule module;

    private final a_2<Application> applicationProvider;

    public ApplicationModule_ProvideContextFactory(ApplicationModule module, a_2<Application>
            applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return proxyProvideContext(module, applicationProvider.get());
    }

    public static ApplicationModule_ProvideContextFactory create(ApplicationModule module,
                                                                 a_2<Application>
                                                                         applicationProvider) {
        return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
    }

    /**
     * Static, so callers holding only a module and an Application reach the same path as get().
     * The result goes to g.b with the message string.
     */
    public static Context proxyProvideContext(ApplicationModule instance, Application application) {
        return g.b(instance.provideContext(application), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
