/*
 * Supplies the HTTP client on demand without any other source. get() calls provideInstance, which
 * calls proxyProvideHttpClient. That proxy calls module.provideHttpClient and passes the result
 * through g.c. Because the module constructs a new client on each call, two get() calls return two
 * distinct clients.
 */
package com.garvira.android.app.eNetMessenger.di;

import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_ProvideHttpClientFactory implements c<NewHttpURLConnectionRequest> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideHttpClientFactory(ApplicationModule module){
        this.module = module;
    }

    @Override
    public NewHttpURLConnectionRequest get() {
        return provideInstance(module);
    }

    /**
     * The parameter is the module itself, just named instance here.
     */
    public static NewHttpURLConnectionRequest provideInstance(ApplicationModule instance) {
        return proxyProvideHttpClient(instance);
    }

    public static ApplicationModule_ProvideHttpClientFactory create(ApplicationModule module){
        return new ApplicationModule_ProvideHttpClientFactory(module);
    }

    public static NewHttpURLConnectionRequest proxyProvideHttpClient(ApplicationModule instance){
        return g.c(instance.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
