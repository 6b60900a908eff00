/*
 * Fills the injected fields of a LiveStreamingActivity. Three objects are kept from construction,
 * and injectMembers calls get() on each of them. The two fragment-injector values go to static
 * calls on b. The DrawableHelper value is written straight into the activity's drawableHelper
 * field. The static create method builds the same injector as the constructor does.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.activity;

import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.b;

import javax.a.a;

public final class LiveStreamingActivity_MembersInjector implements a_2<LiveStreamingActivity> {
  private final a<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;

  private final a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final a<DrawableHelper> drawableHelperProvider;

  public LiveStreamingActivity_MembersInjector(
      a<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<DrawableHelper> drawableHelperProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.drawableHelperProvider = drawableHelperProvider;
  }

  public static a_2<LiveStreamingActivity> create(
      a<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<DrawableHelper> drawableHelperProvider) {
    return new LiveStreamingActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, drawableHelperProvider);
  }

  @Override
  public void injectMembers(LiveStreamingActivity instance) {
    // get() is called again on every injectMembers call, so this injector stores no fetched values
    // between injections.
    b.a(instance, supportFragmentInjectorProvider.get());
    b.b(instance, frameworkFragmentInjectorProvider.get());
    injectDrawableHelper(instance, drawableHelperProvider.get());
  }

  /**
   * This assigns the field directly, so drawableHelper must be reachable from this package. It is
   * public and static so one field can be set without building an injector.
   */
  public static void injectDrawableHelper(LiveStreamingActivity instance, DrawableHelper drawableHelper) {
    instance.drawableHelper = drawableHelper;
  }
}
