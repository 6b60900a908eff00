/*
 * Fills a MainActivity's injectable fields from four value sources given at construction: first
 * the two fragment injectors used by the Dagger base activity, then AppSettings and UserManager.
 * injectMembers calls get() on every source each time it runs, so whether repeated injections
 * share instances depends on how those sources were built. injectMembers sets the two app fields
 * through the static inject methods, which can also set a single field directly.
 */
package com.garvira.android.app.ebridge.activities.navigation;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MainActivity_MembersInjector implements a_2<MainActivity> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final javax.a.a_2<AppSettings> appSettingsProvider;

  private final javax.a.a_2<UserManager> userManagerProvider;

  public MainActivity_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      javax.a.a_2<AppSettings> appSettingsProvider,
      javax.a.a_2<UserManager> userManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; nothing is cached, so each call yields a
   * separate injector.
   */
  public static a_2<MainActivity> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      javax.a.a_2<AppSettings> appSettingsProvider,
      javax.a.a_2<UserManager> userManagerProvider) {
    return new MainActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, appSettingsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class fields are filled first, before the activity's own AppSettings and
    // UserManager.
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    injectAppSettings(instance, appSettingsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Plain field write with no check on the argument; it overwrites any value already there.
   */
  public static void injectAppSettings(MainActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
