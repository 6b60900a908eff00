/*
 * Holds one SharedPreferences supplier and builds a new SharedPreferencesHelper on each get call,
 * reading the supplier at that moment rather than at construction. newSharedPreferencesHelper
 * builds one directly from a SharedPreferences the caller already has.
 */
package com.garvira.android.app.ebridge.data;

import android.content.SharedPreferences;

import dagger.a.c;

import javax.a.a_2;

public final class SharedPreferencesHelper_Factory implements c<SharedPreferencesHelper> {
  private final a_2<SharedPreferences> preferencesProvider;

  public SharedPreferencesHelper_Factory(a_2<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferencesHelper get() {
    return new SharedPreferencesHelper(preferencesProvider.get());
  }

  public static SharedPreferencesHelper_Factory create(
      a_2<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesHelper_Factory(preferencesProvider);
  }

  public static SharedPreferencesHelper newSharedPreferencesHelper(SharedPreferences preferences) {
    return new SharedPreferencesHelper(preferences);
  }
}
