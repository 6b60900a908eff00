/*
 * Creates EbridgeSoap objects from five held sources: a ServiceGenerator, a UserManager,
 * AppSettings, a Context and a DataManager. The constructor only stores the sources. Values are
 * taken from them when get() is called and forwarded through newEbridgeSoap to the EbridgeSoap
 * constructor. Two other factories in these files, for the sign-on manager and the send helper,
 * take an EbridgeSoap as an input, so this type sits beneath both.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

import android.content.Context;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a.c;

import javax.a.a_2;

public final class EbridgeSoap_Factory implements c<EbridgeSoap> {
    private final a_2<ServiceGenerator> serviceGeneratorProvider;

    private final a_2<UserManager> userManagerProvider;

    /**
     * Among the factories shown, only this one draws AppSettings.
     */
    private final a_2<AppSettings> appSettingsProvider;

    private final a_2<Context> contextProvider;

    private final a_2<DataManager> dataManagerProvider;

    public EbridgeSoap_Factory(a_2<ServiceGenerator> serviceGeneratorProvider, a_2<UserManager> userManagerProvider, a_2<AppSettings> appSettingsProvider, a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider) {
        this.serviceGeneratorProvider = serviceGeneratorProvider;
        this.userManagerProvider = userManagerProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.contextProvider = contextProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public final EbridgeSoap get() {
        // All five lookups happen on every call, in constructor-argument order.
        return newEbridgeSoap(this.serviceGeneratorProvider.get(), this.userManagerProvider.get(), this.appSettingsProvider.get(), this.contextProvider.get(), this.dataManagerProvider.get());
    }

    public static EbridgeSoap_Factory create(a_2<ServiceGenerator> serviceGeneratorProvider, a_2<UserManager> userManagerProvider, a_2<AppSettings> appSettingsProvider, a_2<Context> contextProvider, a_2<DataManager> dataManagerProvider) {
        return new EbridgeSoap_Factory(serviceGeneratorProvider, userManagerProvider, appSettingsProvider, contextProvider, dataManagerProvider);
    }

    public static EbridgeSoap newEbridgeSoap(ServiceGenerator serviceGenerator, UserManager userManager, AppSettings appSettings, Context context, DataManager dataManager) {
        // Direct construction for callers that already hold the five values.
        return new EbridgeSoap(serviceGenerator, userManager, appSettings, context, dataManager);
    }
}
