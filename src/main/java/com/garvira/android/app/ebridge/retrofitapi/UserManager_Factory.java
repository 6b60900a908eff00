/*
 * Builds UserManager instances from three held sources: a Database, a SharedPreferencesHelper and
 * a Context. get() takes a value from each and passes them to newUserManager, which can also be
 * used on its own when the three objects are already at hand.
 */
package com.garvira.android.app.ebridge.retrofitapi;

import android.content.Context;

import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.Database;

import dagger.a.c;

import javax.a.a_2;

public final class UserManager_Factory implements c<UserManager> {
    private final a_2<Database> databaseProvider;

    private final a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider;

    private final a_2<Context> contextProvider;

    public UserManager_Factory(a_2<Database> databaseProvider, a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider, a_2<Context> contextProvider) {
        this.databaseProvider = databaseProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final UserManager get() {
        // Argument order matches the UserManager constructor: database, preferences helper, then
        // context; the values are drawn again on every call.
        return newUserManager(this.databaseProvider.get(), this.sharedPreferencesHelperProvider.get(), this.contextProvider.get());
    }

    public static UserManager_Factory create(a_2<Database> databaseProvider, a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider, a_2<Context> contextProvider) {
        return new UserManager_Factory(databaseProvider, sharedPreferencesHelperProvider, contextProvider);
    }

    /**
     * Skips the sources entirely, so the caller supplies all three dependencies.
     */
    public static UserManager newUserManager(Database database, SharedPreferencesHelper sharedPreferencesHelper, Context context) {
        return new UserManager(database, sharedPreferencesHelper, context);
    }
}
