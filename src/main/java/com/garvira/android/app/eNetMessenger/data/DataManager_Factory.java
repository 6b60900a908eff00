/*
 * Builds DataManager objects from three held sources: a shared-preferences helper, a database and
 * an application context. get() passes the stored sources to the static provideInstance, which
 * calls get() on each and hands the results to the DataManager constructor, so every get() call
 * builds a new DataManager. create() wraps given sources in a new factory, and newDataManager
 * takes ready values instead of sources.
 */
package com.garvira.android.app.eNetMessenger.data;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.database.Database;

import dagger.a.c;

import javax.a.a;

public final class DataManager_Factory implements c<DataManager> {
    /**
     * These are set once by the constructor and read again on each get() call.
     */
    private final a<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private final a<Database> databaseProvider;
    private final a<Context> applicationContextProvider;

    public DataManager_Factory(a<SharedPreferencesHelper> sharedPreferencesHelperProvider,
                               a<Database> databaseProvider,
                               a<Context> applicationContextProvider) {
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.databaseProvider = databaseProvider;
        this.applicationContextProvider = applicationContextProvider;
    }

    @Override
    public DataManager get() {
      return provideInstance(sharedPreferencesHelperProvider, databaseProvider, applicationContextProvider);
    }

    public static DataManager provideInstance(a<SharedPreferencesHelper> sharedPrefs,
                                              a<Database> database,
                                              a<Context> applicationContext) {
        // Java evaluates the arguments left to right, so the sources are read in this order:
        // preferences, database, context.
        return new DataManager(sharedPrefs.get(), database.get(), applicationContext.get());
    }

    public static DataManager_Factory create(a<SharedPreferencesHelper> sharedPreferencesHelperProvider,
                                             a<Database> databaseProvider,
                                             a<Context> applicationContextProvider) {
        return new DataManager_Factory(sharedPreferencesHelperProvider, databaseProvider, applicationContextProvider);
    }

    /**
     * Does not call get() on any source.
     */
    public static DataManager newDataManager(SharedPreferencesHelper sharedPreferencesHelper, Database database, Context applicationContext) {
        return new DataManager(sharedPreferencesHelper, database, applicationContext);
    }
}
