/*
 * Dagger module that provides MainActivity's collaborators. The activity itself is bound as the
 * MainView, and that view, together with DataManager and the shared DraftMsg, builds the
 * MainPresenter. The snack bar, broadcast receiver and searchable info are each built from the
 * same activity instance. The permission helper gets the view plus SharedPreferences.
 */
package com.garvira.android.app.ebridge.activities.main

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity

import com.garvira.android.app.ebridge.custom.snackBarManager.FluentSnackBar
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.models.eNet.DraftMsg

import dagger.Module
import dagger.Provides

@Module
class MainActivityModule {

    @Provides
    fun providesMainView(mainActivity: MainActivity): MainMvp.MainView {
        return mainActivity
    }

    @Provides
    fun providesMainPresenter(mainView: MainMvp.MainView, dataManager: DataManager, draftMsg: DraftMsg): MainPresenter {
        return MainPresenter(mainView, dataManager, draftMsg)
    }

    @Provides
    fun providesFluentSnackBar(mainActivity: MainActivity): FluentSnackBar {
        // FluentSnackBar takes an AppCompatActivity, so the MainActivity is passed as one.
        return FluentSnackBar(mainActivity as (AppCompatActivity))
    }

    @Provides
    fun providesRequestPermissions(mainView: MainMvp.MainView, preferences: SharedPreferences): RequestPermissions {
        return RequestPermissions(mainView, preferences)
    }

    @Provides
    fun providesSearchableInfo(mainActivity: MainActivity): SearchableInfo {
        // Asks the system SearchManager for the search configuration declared for this activity's
        // component.
        val searchManager = mainActivity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        return searchManager.getSearchableInfo(mainActivity.componentName)
    }

    @Provides
    fun providesMainActivityBroadcastReceiver(mainActivity: MainActivity): MainActivityBroadcastReceiver {
        return MainActivityBroadcastReceiver(mainActivity)
    }
}
