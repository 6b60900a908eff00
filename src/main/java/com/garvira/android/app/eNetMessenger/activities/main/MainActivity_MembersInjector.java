/*
 * Fills a MainActivity's dependency fields from eleven sources held by this injector. The
 * constructor, or the static create that only forwards to it, just stores the sources, and nothing
 * is fetched until injectMembers runs. injectMembers then calls get() on each source in a fixed
 * order and passes each result on. The first two results go to static methods of b, and the other
 * nine go to the static setters below, each of which writes one activity field. Because the
 * setters are public and static, a single field can also be assigned without building an injector.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.b;

import javax.a.a;

public final class MainActivity_MembersInjector implements a_2<MainActivity> {
  /**
   * Source of the support-library fragment injector; its value is passed to b.a in injectMembers
   * rather than to a setter in this class.
   */
  private final a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Source of the framework fragment injector, whose value is passed to b.b in injectMembers.
   */
  private final a<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final a<RequestPermissions> requestPermissionsProvider;

  private final a<MainApplication> _mainApplicationProvider;

  private final a<SharedPreferences> preferencesProvider;

  private final a<DataManager> dataManagerProvider;

  private final a<MainPresenter> mainPresenterProvider;

  private final a<FluentSnackBar> fluentSnackbarProvider;

  private final a<DrawableHelper> drawableHelperProvider;

  private final a<MainActivityBroadcastReceiver> receiverProvider;

  private final a<InternetStateChangeReceiver> mConnReceiverProvider;

  /**
   * Only stores the eleven sources. Because get() is deferred, each injectMembers call reads
   * whatever the sources return at that moment.
   */
  public MainActivity_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<RequestPermissions> requestPermissionsProvider,
      a<MainApplication> _mainApplicationProvider,
      a<SharedPreferences> preferencesProvider,
      a<DataManager> dataManagerProvider,
      a<MainPresenter> mainPresenterProvider,
      a<FluentSnackBar> fluentSnackbarProvider,
      a<DrawableHelper> drawableHelperProvider,
      a<MainActivityBroadcastReceiver> receiverProvider,
      a<InternetStateChangeReceiver> mConnReceiverProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.requestPermissionsProvider = requestPermissionsProvider;
    this._mainApplicationProvider = _mainApplicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.mainPresenterProvider = mainPresenterProvider;
    this.fluentSnackbarProvider = fluentSnackbarProvider;
    this.drawableHelperProvider = drawableHelperProvider;
    this.receiverProvider = receiverProvider;
    this.mConnReceiverProvider = mConnReceiverProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as a_2<MainActivity>, so callers
   * depend only on that type.
   */
  public static a_2<MainActivity> create(
      a<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      a<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      a<RequestPermissions> requestPermissionsProvider,
      a<MainApplication> _mainApplicationProvider,
      a<SharedPreferences> preferencesProvider,
      a<DataManager> dataManagerProvider,
      a<MainPresenter> mainPresenterProvider,
      a<FluentSnackBar> fluentSnackbarProvider,
      a<DrawableHelper> drawableHelperProvider,
      a<MainActivityBroadcastReceiver> receiverProvider,
      a<InternetStateChangeReceiver> mConnReceiverProvider) {
    return new MainActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        requestPermissionsProvider,
        _mainApplicationProvider,
        preferencesProvider,
        dataManagerProvider,
        mainPresenterProvider,
        fluentSnackbarProvider,
        drawableHelperProvider,
        receiverProvider,
        mConnReceiverProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() runs right before its own assignment. If one throws, the fields earlier in this
    // list are already set and the later ones keep their previous values.
    b.a(instance, supportFragmentInjectorProvider.get());
    b.b(instance, frameworkFragmentInjectorProvider.get());
    injectRequestPermissions(instance, requestPermissionsProvider.get());
    inject_mainApplication(instance, _mainApplicationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectMainPresenter(instance, mainPresenterProvider.get());
    injectFluentSnackbar(instance, fluentSnackbarProvider.get());
    injectDrawableHelper(instance, drawableHelperProvider.get());
    injectReceiver(instance, receiverProvider.get());
    injectMConnReceiver(instance, mConnReceiverProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the field null. The
   * field must be visible from this package for this to compile.
   */
  public static void injectRequestPermissions(
      MainActivity instance, RequestPermissions requestPermissions) {
    instance.requestPermissions = requestPermissions;
  }

  public static void inject_mainApplication(
      MainActivity instance, MainApplication _mainApplication) {
    instance._mainApplication = _mainApplication;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataManager(MainActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMainPresenter(MainActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void injectFluentSnackbar(MainActivity instance, FluentSnackBar fluentSnackbar) {
    instance.fluentSnackbar = fluentSnackbar;
  }

  public static void injectDrawableHelper(MainActivity instance, DrawableHelper drawableHelper) {
    instance.drawableHelper = drawableHelper;
  }

  public static void injectReceiver(
      MainActivity instance, MainActivityBroadcastReceiver receiver) {
    instance.receiver = receiver;
  }

  /**
   * The setter names follow the field names as they stand, so _mainApplication and mConnReceiver
   * give inject_mainApplication and injectMConnReceiver.
   */
  public static void injectMConnReceiver(
      MainActivity instance, InternetStateChangeReceiver mConnReceiver) {
    instance.mConnReceiver = mConnReceiver;
  }
}
