/*
 * Supplies the NewHttpURLConnectionRequest client by calling ApplicationModule.provideHttpClient,
 * which takes no dependencies. Each get() calls the module method again, and the factory keeps no
 * copy of the result. That result goes to g.c along with a message about null returns from a
 * non-@Nullable @Provides method.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_ProvideHttpClientFactory implements c<NewHttpURLConnectionRequest> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideHttpClientFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public NewHttpURLConnectionRequest get() {
        return provideInstance(this.module);
    }

    public static NewHttpURLConnectionRequest provideInstance(ApplicationModule module) {
        return proxyProvideHttpClient(module);
    }

    public static ApplicationModule_ProvideHttpClientFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideHttpClientFactory(module);
    }

    /**
     * Static entry that provideInstance calls; it can also be used without a factory instance.
     */
    public static NewHttpURLConnectionRequest proxyProvideHttpClient(ApplicationModule instance) {
        return g.c(instance.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
