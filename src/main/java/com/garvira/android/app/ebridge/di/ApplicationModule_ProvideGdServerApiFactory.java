/*
 * Supplies the GdServerApi by calling ApplicationModule.provideGdServerApi with an HTTP request
 * client and SharedPreferences. get() resolves both dependencies from their providers on each call
 * and passes the module's result to g.c, with a message about null returns from a non-@Nullable
 * @Provides method. The constructor and create() only store the module and the providers, so
 * nothing is resolved until get() runs.
 */
package com.garvira.android.app.ebridge.di;

import android.content.SharedPreferences;

import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.network.GdServerApi;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ApplicationModule_ProvideGdServerApiFactory implements c<GdServerApi> {

    private final ApplicationModule module;
    /**
     * In provideInstance this provider is queried before sharedPreferencesProvider, because Java
     * evaluates arguments left to right.
     */
    private final a<NewHttpURLConnectionRequest> clientProvider;
    private final a<SharedPreferences> sharedPreferencesProvider;

    public ApplicationModule_ProvideGdServerApiFactory(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public GdServerApi get() {
        return provideInstance(this.module, this.clientProvider, this.sharedPreferencesProvider);
    }

    public static GdServerApi provideInstance(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider) {
        return proxyProvideGdServerApi(module, clientProvider.get(), sharedPreferencesProvider.get());
    }

    public static ApplicationModule_ProvideGdServerApiFactory create(ApplicationModule module, a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> sharedPreferencesProvider) {
        return new ApplicationModule_ProvideGdServerApiFactory(module, clientProvider, sharedPreferencesProvider);
    }

    /**
     * Static form for callers that already hold both the client and the preferences, so the
     * providers are skipped.
     */
    public static GdServerApi proxyProvideGdServerApi(ApplicationModule instance, NewHttpURLConnectionRequest client, SharedPreferences sharedPreferences) {
        return g.c(instance.provideGdServerApi(client, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
