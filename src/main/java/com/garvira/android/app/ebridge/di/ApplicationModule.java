/*
 * Builds the app-wide objects from the Application: the Application itself as Context and as
 * MainApplication, default shared preferences, helpers, a draft-message object, a call manager and
 * the message database. Each method is a plain function of its arguments, and each has a matching
 * ApplicationModule_*Factory class that calls it.
 */
package com.garvira.android.app.ebridge.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.g.a.a_2;
import androidx.room.e;

import com.garvira.android.app.ebridge.annotation.ApplicationContext;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

public final class ApplicationModule {

    @ApplicationContext
    public final Context provideContext(Application application) {
        return application;
    }

    public final MainApplication provideApplication(Application application) {
        // The cast throws ClassCastException if the Application given is not a MainApplication.
        return (MainApplication) application;
    }

    public final SharedPreferences provideSharedPreferences(@ApplicationContext Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final InternetStateChangeReceiver provideInternetStateChangeListener() {
        // Returns a new receiver on every call; nothing here keeps or reuses it.
        return new InternetStateChangeReceiver();
    }

    public final DrawableHelper providesDrawableHelper(@ApplicationContext Context context) {
        return new DrawableHelper(context);
    }

    public final a_2 getLocalBroadcastManager(@ApplicationContext Context context ){
        return a_2.s(context);
    }

    public final DraftMsg providesDraftMessage(@ApplicationContext Context context) {
        // Unlike the helpers above, which are created with new, this delegates to
        // DraftMsg.getSingleton, so whether instances are shared is decided inside DraftMsg.
        return DraftMsg.getSingleton(context);
    }



    public final CallManager providesLiveStreamingCallManager() {
        // Like the receiver above, returns a new CallManager on every call.
        return new CallManager();
    }

    public final Database provideDatabase(@ApplicationContext Context context) {
        // Passes the name "msgdb" and Database.class to e.a, then chains the creation callback and
        // the migration list. The migration getters are named by start and end version: 21_23 and
        // 22_23 both end at 23, and 13_16, 14_16 and 15_16 all end at 16. So each of those target
        // versions is reached from several starting versions.
        Database database = e.a(context, Database.class, "msgdb")
                .a(Database.Companion.getCREATE_CALL_BACK())
                .a(Database.Companion.getMIGRATION_6_12(), Database.Companion.getMIGRATION_7_12(),
                   Database.Companion.getMIGRATION_9_12(), Database.Companion.getMIGRATION_11_12(),
                   Database.Companion.getMIGRATION_12_13(), Database.Companion.getMIGRATION_13_16(),
                   Database.Companion.getMIGRATION_14_16(), Database.Companion.getMIGRATION_15_16(),
                   Database.Companion.getMIGRATION_16_17(), Database.Companion.getMIGRATION_17_18(),
                   Database.Companion.getMIGRATION_18_19(), Database.Companion.getMIGRATION_19_20(),
                   Database.Companion.getMIGRATION_20_21(), Database.Companion.getMIGRATION_21_22(),
                   Database.Companion.getMIGRATION_21_23(), Database.Companion.getMIGRATION_22_23()
                   )
                .jK().jL();
        return database;
    }
}
