/*
 * Supplies the MainApplication on demand. get() hands the module and application source to
 * provideInstance, which reads an Application and calls proxyProvideApplication. That proxy calls
 * the module's casting method and passes the result through g.c with a null-return message. No
 * result is stored, so every get() repeats the read and the cast.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Application;

import com.garvira.android.app.eNetMessenger.application.MainApplication;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideApplicationFactory implements c<MainApplication> {

    private final ApplicationModule module;

    private final a<Application> applicationProvider;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module, a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MainApplication get() {
        return provideInstance(module, applicationProvider);
    }

    public static MainApplication provideInstance(ApplicationModule module, a<Application> applicationProvider) {
        return proxyProvideApplication(module, applicationProvider.get());
    }

    public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module, a<Application> applicationProvider) {
        return new ApplicationModule_ProvideApplicationFactory(module, applicationProvider);
    }

    public static MainApplication proxyProvideApplication(ApplicationModule instance, Application application) {
        // A ClassCastException from the module's cast surfaces here when the Application is not a
        // MainApplication.
        return g.c(instance.provideApplication(application), "Cannot return null from a non-@Nullable @Provides method");
    }

}
