/*
 * Builds AppSettings objects from SharedPreferences. The factory keeps an a_2 and asks it for the
 * preferences on every get(), while the static newAppSettings builds one straight from preferences
 * it is given.
 */
package com.garvira.android.app.ebridge.models;

import android.content.SharedPreferences;

import dagger.a.c;

import javax.a.a_2;

public final class AppSettings_Factory implements c<AppSettings> {
  private final a_2<SharedPreferences> preferencesProvider;

  public AppSettings_Factory(a_2<SharedPreferences> preferencesProvider) { 
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppSettings get() {  
    // Each call builds a new AppSettings, so two get() calls return two distinct objects.
    return new AppSettings(preferencesProvider.get());
  }

  public static AppSettings_Factory create(a_2<SharedPreferences> preferencesProvider) {  
    return new AppSettings_Factory(preferencesProvider);
  }

  public static AppSettings newAppSettings(SharedPreferences preferences) {  
    return new AppSettings(preferences);
  }
}
