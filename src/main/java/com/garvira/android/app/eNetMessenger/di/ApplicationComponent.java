/*
 * Declares the top-level object graph as an interface over b<DaggerApplication>. inject fills a
 * DaggerApplication, and the getters hand out app-wide objects such as the database, the draft
 * message and the preferences helper. Builder takes the Application through a chainable call
 * before build() returns the component.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Application;
import android.content.Context;

import com.garvira.android.app.eNetMessenger.annotation.ApplicationContext;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import dagger.android.DaggerApplication;
import dagger.android.b;

public interface ApplicationComponent extends b<DaggerApplication> {
    void inject(DaggerApplication instance);

    MainApplication getApplication();

    /**
     * The qualifier keeps this Context apart from any other Context binding.
     * ApplicationModule.provideContext returns the Application under the same qualifier.
     */
    @ApplicationContext
    Context getContext();

    DataManager getDataManager();

    DraftMsg getDraftMessage();

    DrawableHelper getDrawableHelper();

    Database getDatabase();

    SharedPreferencesHelper getSharedPreferencesHelper();

    interface Builder {
        ApplicationComponent.Builder application(Application application);

        ApplicationComponent build();
    }
}
