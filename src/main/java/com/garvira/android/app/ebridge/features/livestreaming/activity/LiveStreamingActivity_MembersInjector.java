/*
 * Injects four dependencies into a LiveStreamingActivity: a dispatching injector for AndroidX
 * fragments, one for framework fragments, a DrawableHelper and a CallManager. The Providers are
 * captured at construction, and injectMembers asks each of them for an instance at call time.
 * Whether that instance is new or shared is decided by the Provider, not here. The two fragment
 * injectors are written straight into the activity's fields. The other two go through public
 * static helpers, which can also be called on their own to set a single field.
 */
package com.garvira.android.app.ebridge.features.livestreaming.activity;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LiveStreamingActivity_MembersInjector implements MembersInjector<LiveStreamingActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Typed for android.app.Fragment, separate from the AndroidX Fragment imported above, so each
   * fragment family gets its own dispatcher.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<DrawableHelper> drawableHelperProvider;

  private final Provider<CallManager> callManagerProvider;

  public LiveStreamingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<CallManager> callManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.drawableHelperProvider = drawableHelperProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static MembersInjector<LiveStreamingActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<CallManager> callManagerProvider) {
    return new LiveStreamingActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, drawableHelperProvider, callManagerProvider);
  }

  @Override
  public void injectMembers(LiveStreamingActivity instance) {
    // Fields are filled in this fixed order, each from a fresh get() call. If a Provider throws,
    // the fields after it stay unset.
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    injectDrawableHelper(instance, drawableHelperProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null argument is stored as is.
   */
  public static void injectDrawableHelper(LiveStreamingActivity instance,
      DrawableHelper drawableHelper) {
    instance.drawableHelper = drawableHelper;
  }

  public static void injectCallManager(LiveStreamingActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }
}
