/*
 * Builds SharedPreferencesHelper instances. get() and provideInstance ask the stored
 * preferencesProvider for a SharedPreferences on each call and pass it to the constructor.
 * newSharedPreferencesHelper skips the provider and takes the preferences directly. create is a
 * static way to build the factory itself.
 */
package com.garvira.android.app.eNetMessenger.data;

import android.content.SharedPreferences;

import dagger.a.c;

import javax.a.a;

public final class SharedPreferencesHelper_Factory implements c<SharedPreferencesHelper> {
  private final a<SharedPreferences> preferencesProvider;

  public SharedPreferencesHelper_Factory(a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    // Each call asks the provider again and constructs a new helper, so repeated get() calls never
    // return the same instance.
    return provideInstance(preferencesProvider);
  }

  public static SharedPreferencesHelper provideInstance(a<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesHelper(preferencesProvider.get());
  }

  public static SharedPreferencesHelper_Factory create(a<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesHelper_Factory(preferencesProvider);
  }

  public static SharedPreferencesHelper newSharedPreferencesHelper(SharedPreferences preferences) {
    return new SharedPreferencesHelper(preferences);
  }
}
