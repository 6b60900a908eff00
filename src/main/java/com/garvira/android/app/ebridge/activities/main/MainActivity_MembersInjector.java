/*
 * Fills a MainActivity's dependency fields from sixteen providers, one per field. The providers
 * are handed in once, through the constructor or create, and kept. Each injectMembers call then
 * asks every provider for a value and writes it straight into the activity, so the activity object
 * must already exist when injection runs. The public static inject methods do the same
 * single-field writes from a ready value, without a provider. The fields are assigned directly,
 * with no setters, so they must be visible from this package.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * The only state is the providers, so one instance can inject any number of MainActivity objects,
 * and each injection reads the providers afresh.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Two dispatching injectors are kept, one for androidx fragments and one for the older
   * android.app fragments, so fragments of either kind can be handed their own dependencies.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<RequestPermissions> requestPermissionsProvider;

  private final Provider<MainApplication> mainApplicationProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SignOnManager> signOnManagerProvider;

  private final Provider<MainPresenter> mainPresenterProvider;

  private final Provider<FluentSnackBar> fluentSnackbarProvider;

  private final Provider<DrawableHelper> drawableHelperProvider;

  private final Provider<MainActivityBroadcastReceiver> receiverProvider;

  private final Provider<InternetStateChangeReceiver> mConnReceiverProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EbridgeSoap> ebridgeSoapProvider;

  /**
   * The constructor only stores the providers and calls none of them, so nothing is built until
   * injectMembers runs. Every parameter has a distinct type, so an argument in the wrong position
   * fails to compile instead of wiring the wrong object.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RequestPermissions> requestPermissionsProvider,
      Provider<MainApplication> mainApplicationProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SignOnManager> signOnManagerProvider,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<FluentSnackBar> fluentSnackbarProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<MainActivityBroadcastReceiver> receiverProvider,
      Provider<InternetStateChangeReceiver> mConnReceiverProvider,
      Provider<CallManager> callManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EbridgeSoap> ebridgeSoapProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.requestPermissionsProvider = requestPermissionsProvider;
    this.mainApplicationProvider = mainApplicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.signOnManagerProvider = signOnManagerProvider;
    this.mainPresenterProvider = mainPresenterProvider;
    this.fluentSnackbarProvider = fluentSnackbarProvider;
    this.drawableHelperProvider = drawableHelperProvider;
    this.receiverProvider = receiverProvider;
    this.mConnReceiverProvider = mConnReceiverProvider;
    this.callManagerProvider = callManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.ebridgeSoapProvider = ebridgeSoapProvider;
  }

  /**
   * This static entry point is equivalent to the constructor and passes the providers through in
   * the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RequestPermissions> requestPermissionsProvider,
      Provider<MainApplication> mainApplicationProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SignOnManager> signOnManagerProvider,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<FluentSnackBar> fluentSnackbarProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<MainActivityBroadcastReceiver> receiverProvider,
      Provider<InternetStateChangeReceiver> mConnReceiverProvider,
      Provider<CallManager> callManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EbridgeSoap> ebridgeSoapProvider) {
    return new MainActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, requestPermissionsProvider, mainApplicationProvider, preferencesProvider, dataManagerProvider, signOnManagerProvider, mainPresenterProvider, fluentSnackbarProvider, drawableHelperProvider, receiverProvider, mConnReceiverProvider, callManagerProvider, userManagerProvider, appSettingsProvider, ebridgeSoapProvider);
  }

  /**
   * Fields are written in the order of the provider list, and each provider's get is called once
   * per injection. Whether the activity receives a shared or a fresh object therefore depends on
   * how each provider is bound, not on this method. If a provider throws, the fields written
   * before it stay set and those after it stay unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The two fragment injectors are assigned directly, because this class has no static helper
    // for them as it has for the other fourteen fields.
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    // From here on each field goes through its static inject method, which does the same plain
    // assignment as a direct write.
    injectRequestPermissions(instance, requestPermissionsProvider.get());
    injectMainApplication(instance, mainApplicationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectSignOnManager(instance, signOnManagerProvider.get());
    injectMainPresenter(instance, mainPresenterProvider.get());
    injectFluentSnackbar(instance, fluentSnackbarProvider.get());
    injectDrawableHelper(instance, drawableHelperProvider.get());
    injectReceiver(instance, receiverProvider.get());
    injectMConnReceiver(instance, mConnReceiverProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectEbridgeSoap(instance, ebridgeSoapProvider.get());
  }

  /**
   * Each static inject method below is a single assignment with no null check, so passing null
   * clears that field on the activity.
   */
  public static void injectRequestPermissions(MainActivity instance,
      RequestPermissions requestPermissions) {
    instance.requestPermissions = requestPermissions;
  }

  public static void injectMainApplication(MainActivity instance, MainApplication mainApplication) {
    instance.mainApplication = mainApplication;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataManager(MainActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSignOnManager(MainActivity instance, SignOnManager signOnManager) {
    instance.signOnManager = signOnManager;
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

  /**
   * The broadcast receiver and the connectivity receiver are only stored here; nothing in this
   * class registers them with the system.
   */
  public static void injectReceiver(MainActivity instance,
      MainActivityBroadcastReceiver receiver) {
    instance.receiver = receiver;
  }

  public static void injectMConnReceiver(MainActivity instance,
      InternetStateChangeReceiver mConnReceiver) {
    instance.mConnReceiver = mConnReceiver;
  }

  public static void injectCallManager(MainActivity instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppSettings(MainActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEbridgeSoap(MainActivity instance, EbridgeSoap ebridgeSoap) {
    instance.ebridgeSoap = ebridgeSoap;
  }
}
