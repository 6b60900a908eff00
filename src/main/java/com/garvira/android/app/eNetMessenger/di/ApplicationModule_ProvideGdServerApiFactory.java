/*
 * Supplies the GdServerApi on demand by combining two sources. get() forwards the module and both
 * providers to provideInstance, which reads a client and a SharedPreferences and calls
 * proxyProvideGdServerApi. That proxy calls the module method and passes the result through g.c
 * with a null-return message. No field holds a built API, so every get() reads both sources and
 * constructs a fresh object.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.network.GdServerApi;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideGdServerApiFactory implements c<GdServerApi> {

    private final ApplicationModule module;

    private final a<NewHttpURLConnectionRequest> clientProvider;

    private final a<SharedPreferences> sharedPreferencesProvider;

    public ApplicationModule_ProvideGdServerApiFactory(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider){
        this.module = module;
        this.clientProvider = clientProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public GdServerApi get() {
        return provideInstance(module, clientProvider, sharedPreferencesProvider);
    }

    public static GdServerApi provideInstance(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider) {
        // Java evaluates arguments left to right, so clientProvider.get() runs before
        // sharedPreferencesProvider.get(). If the client source throws, the preferences source is
        // never read.
        return proxyProvideGdServerApi(module, clientProvider.get(), sharedPreferencesProvider.get());
    }

    public static ApplicationModule_ProvideGdServerApiFactory create(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider){
        return new ApplicationModule_ProvideGdServerApiFactory(module, clientProvider, sharedPreferencesProvider);
    }

    /**
     * Taking plain values instead of sources lets callers that already hold a client and
     * preferences skip the providers.
     */
    public static GdServerApi proxyProvideGdServerApi(ApplicationModule instance, NewHttpURLConnectionRequest client, SharedPreferences sharedPreferences) {
        return g.c(instance.provideGdServerApi(client, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
