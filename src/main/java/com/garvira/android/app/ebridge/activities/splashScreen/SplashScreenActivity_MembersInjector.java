/*
 * Populates a SplashScreenActivity after creation. The two fragment injectors used by the Dagger
 * base activity come from their sources first, then the presenter is fetched and stored through
 * injectSplashScreenPresenter. Each injectMembers call does fresh get() lookups. With
 * SplashScreenPresenter_Factory or the module factory behind the presenter source, each call
 * therefore yields a new presenter.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class SplashScreenActivity_MembersInjector implements a_2<SplashScreenActivity> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final javax.a.a_2<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider;

  public SplashScreenActivity_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      javax.a.a_2<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.splashScreenPresenterProvider = splashScreenPresenterProvider;
  }

  /**
   * Static counterpart to the constructor; it stores the three sources without calling them.
   */
  public static a_2<SplashScreenActivity> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      javax.a.a_2<SplashScreenMvp.SplashScreenPresenter> splashScreenPresenterProvider) {
    return new SplashScreenActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, splashScreenPresenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    injectSplashScreenPresenter(instance, splashScreenPresenterProvider.get());
  }

  /**
   * Direct field write that sets the presenter without going through the sources, replacing
   * whatever presenter was there.
   */
  public static void injectSplashScreenPresenter(SplashScreenActivity instance, SplashScreenMvp.SplashScreenPresenter splashScreenPresenter) {
    instance.splashScreenPresenter = splashScreenPresenter;
  }
}
