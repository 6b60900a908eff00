/*
 * Produces the MainApplication on demand: get() reads an Application from applicationProvider and
 * passes it, with the module, to proxyProvideApplication. The module and provider are fixed at
 * construction, so every get() call uses the same pair.
 */
package com.garvira.android.app.ebridge.di;

import android.app.Application;

import com.garvira.android.app.ebridge.application.MainApplication;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class ApplicationModule_ProvideApplicationFactory implements c<MainApplication> {
    private final ApplicationModule module;

    private final a_2<Application> applicationProvider;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module,
                                                       a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MainApplication get() {
        return proxyProvideApplication(module, applicationProvider.get());
    }

    public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module,
                                                                     a_2<Application>
                                                                             applicationProvider) {
        return new ApplicationModule_ProvideApplicationFactory(module, applicationProvider);
    }

    /**
     * Can be called without a factory instance. It runs provideApplication, whose cast fails with
     * ClassCastException if the Application is another subclass, then hands the result and the
     * message to g.b.
     */
    public static MainApplication proxyProvideApplication(ApplicationModule instance,
                                                          Application application) {
        return g.b(instance.provideApplication(application), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
