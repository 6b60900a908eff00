/*
 * Builds DataManager objects from five injected a_2 suppliers, one for each constructor argument.
 * The constructor and create only store the suppliers, and nothing is read from them until get is
 * called. get then asks each supplier for a value in argument order and passes the values straight
 * to a new DataManager. newDataManager skips the suppliers and takes ready values from callers
 * that already hold them.
 */
package com.garvira.android.app.ebridge.data;

import android.content.Context;

import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;

import dagger.a.c;

import javax.a.a_2;

public final class DataManager_Factory implements c<DataManager> {
  private final a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final a_2<Database> databaseProvider;

  private final a_2<Context> applicationContextProvider;

  private final a_2<UserManager> userManagerProvider;

  private final a_2<ServiceGenerator> serviceGeneratorProvider;

  public DataManager_Factory(a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      a_2<Database> databaseProvider, a_2<Context> applicationContextProvider,
      a_2<UserManager> userManagerProvider, a_2<ServiceGenerator> serviceGeneratorProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.databaseProvider = databaseProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.userManagerProvider = userManagerProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public DataManager
      get() {
    // Each call builds a fresh DataManager and calls get on every supplier again, because this
    // class keeps no instance of its own; whether the arguments are shared between calls depends
    // only on what the suppliers return.
    return new DataManager(
        sharedPreferencesHelperProvider.get(), 
        databaseProvider.get(), 
        applicationContextProvider.get(), 
        userManagerProvider.get(), 
        serviceGeneratorProvider.get());
  }

  public static DataManager_Factory create(
      a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      a_2<Database> databaseProvider, a_2<Context> applicationContextProvider,
      a_2<UserManager> userManagerProvider, a_2<ServiceGenerator> serviceGeneratorProvider) {
    // This gives the same result as calling the constructor; no argument is checked, so a null
    // supplier fails only later, when get dereferences it.
    return new DataManager_Factory(
        sharedPreferencesHelperProvider,
        databaseProvider,
        applicationContextProvider,
        userManagerProvider,
        serviceGeneratorProvider);
  }

  public static DataManager newDataManager(SharedPreferencesHelper sharedPreferencesHelper,
      Database database, Context applicationContext, UserManager userManager,
      ServiceGenerator serviceGenerator) {
    return new DataManager(
        sharedPreferencesHelper, database, applicationContext, userManager, serviceGenerator);
  }
}
