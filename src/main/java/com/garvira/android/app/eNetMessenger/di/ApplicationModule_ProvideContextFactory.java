/*
 * Supplies the qualified Context on demand. get() passes the module and application source to
 * provideInstance, which reads an Application and calls proxyProvideContext. That proxy calls the
 * module method, which returns the Application itself, and passes the result through g.c. Each
 * get() reads the source again, because this class stores only its two constructor arguments.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Application;
import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideContextFactory implements c<Context> {

    private final ApplicationModule module;

    private final a<Application> applicationProvider;

    public ApplicationModule_ProvideContextFactory(ApplicationModule module, a<Application> applicationProvider){
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, applicationProvider);
    }

    public static Context provideInstance(ApplicationModule module, a<Application> applicationProvider) {
        return proxyProvideContext(module, applicationProvider.get());
    }

    public static ApplicationModule_ProvideContextFactory create(ApplicationModule module, a<Application> applicationProvider){
        return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
    }

    public static Context proxyProvideContext(ApplicationModule instance, Application application) {
        return g.c(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

}
