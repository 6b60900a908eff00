/*
 * Exposes the app-wide objects, such as EbridgeSoap, the sign-on and user managers, the database
 * and the preferences helper, through no-argument getters. It takes a MainApplication through
 * inject. A Builder receives the Application and then build() returns the component.
 */
package com.garvira.android.app.ebridge.di;

import android.app.Application;
import android.content.Context;

import com.garvira.android.app.ebridge.annotation.ApplicationContext;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;

import dagger.android.b;

public interface ApplicationComponent extends b<MainApplication> {
    /**
     * The Application given to application() is the input type that ApplicationModule's
     * provideContext and provideApplication both take.
     */
    interface Builder {
        Builder application(Application application);

        ApplicationComponent build();
    }

    EbridgeSoap getEbridgeSoap();

    ServiceGenerator getRetrofitServiceGenerator();

    SignOnManager getSignOnManager();

    @ApplicationContext
    Context getContext();

    MainApplication getApplication();

    DataManager getDataManager();

    Database getDatabase();

    AppSettings getAppSettings();

    DraftMsg getDraftMessage();

    SharedPreferencesHelper getSharedPreferencesHelper();

    UserManager getUserManager();

    DrawableHelper getDrawableHelper();

    void inject(MainApplication application);
}
