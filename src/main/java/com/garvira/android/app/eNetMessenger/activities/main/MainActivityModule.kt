/*
 * Dagger module for the main screen. MainActivity is bound as MainMvp.MainView, and that view is
 * passed on to the presenter and to RequestPermissions. The snack bar helper, the broadcast
 * receiver and the search setup each take the activity directly.
 */
package com.garvira.android.app.eNetMessenger.activities.main

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.SharedPreferences

import com.garvira.android.app.eNetMessenger.custom.snackBarManager.FluentSnackBar
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg

import dagger.Module
import dagger.Provides

@Module
class MainActivityModule {

    @Provides
    fun providesMainView(mainActivity: MainActivity): MainMvp.MainView {
        return mainActivity
    }

    /**
     * Returns the concrete MainPresenter type, not the MainMvp.MainPresenter interface, so
     * injection points must ask for MainPresenter.
     */
    @Provides
    fun providesMainPresenter(mainView: MainMvp.MainView,
                              dataManager: DataManager,
                              draftMsg: DraftMsg): MainPresenter {
        return MainPresenter(mainView, dataManager, draftMsg)
    }

    @Provides
    fun providesFluentSnackBar(mainActivity: MainActivity): FluentSnackBar {
        return FluentSnackBar(mainActivity)
    }

    @Provides
    fun providesRequestPermissions(mainView: MainMvp.MainView, preferences: SharedPreferences): RequestPermissions {
        return RequestPermissions(mainView, preferences)
    }

    /**
     * getSearchableInfo returns null when the activity's component has no searchable
     * configuration, so the binding is nullable and consumers must handle null.
     */
    @Provides
    fun providesSearchableInfo(mainActivity: MainActivity): SearchableInfo? {
        val searchManager = mainActivity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        return searchManager.getSearchableInfo(mainActivity.componentName)
    }

    @Provides
    fun providesMainActivityBroadcastReceiver(mainActivity: MainActivity): MainActivityBroadcastReceiver {
        return MainActivityBroadcastReceiver(mainActivity)
    }
}
