/*
 * Builds the app's dependency graph and hands out the class-keyed injectors that fill the members
 * of activities, services and fragments. Builder.build requires an Application, and the
 * constructor's initialize then chains providers from the Application to the Context,
 * SharedPreferences, Database, DataManager and helper objects. inject(DaggerApplication) passes
 * five injectors to the application, two of them over maps that pair Activity and Service classes
 * with providers of nested builders. Each nested builder checks that an instance was seeded and
 * then creates a matching implementation whose inject method fills that instance's fields. The
 * activity implementations own a second level of fragment builders and take shared objects such as
 * DataManager, SharedPreferences and DrawableHelper from the enclosing root component through
 * DaggerApplicationComponent.this.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.SearchableInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.c;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivityModule;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivityModule_ProvidesInputMethodManagerFactory;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivityModule_ProvidesLoginViewFactory;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity_MembersInjector;
import com.garvira.android.app.eNetMessenger.activities.login.LoginMvp;
import com.garvira.android.app.eNetMessenger.activities.login.LoginPresenter;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityBroadcastReceiver;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule_ProvidesFluentSnackBarFactory;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule_ProvidesMainPresenterFactory;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule_ProvidesMainViewFactory;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivityModule_ProvidesRequestPermissionsFactory;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity_MembersInjector;
import com.garvira.android.app.eNetMessenger.activities.main.MainMvp;
import com.garvira.android.app.eNetMessenger.activities.main.MainPresenter;
import com.garvira.android.app.eNetMessenger.activities.main.RequestPermissions;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivity;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivityModule;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivityModule_ProvidesSplashScreenViewFactory;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivity_MembersInjector;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenMvp;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.DataManager_Factory;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper_Factory;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity_MembersInjector;
import com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts.VideoContactsFragment;
import com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts.VideoContactsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts.VideoContactsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.features.livestreaming.service.PortSipService;
import com.garvira.android.app.eNetMessenger.features.livestreaming.service.PortSipService_MembersInjector;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseFragment;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog.CaseLogFragment;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog.CaseLogFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog.CaseLogFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat.CaseChatFragment;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat.CaseChatFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat.CaseChatFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.about.AboutFragment;
import com.garvira.android.app.eNetMessenger.fragments.about.AboutFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.attachment.AttachmentFragment;
import com.garvira.android.app.eNetMessenger.fragments.attachment.AttachmentFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.attachment.AttachmentFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx.BluetoothMrxSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx.BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx.BluetoothMrxSettingsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.connectionTest.ConnectionTestFragment;
import com.garvira.android.app.eNetMessenger.fragments.connectionTest.ConnectionTestFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.createMessage.CreateMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.createMessage.CreateMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.createMessage.CreateMessageFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.createQuickText.CreateQuickTextFragment;
import com.garvira.android.app.eNetMessenger.fragments.createQuickText.CreateQuickTextFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.FormViewFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.FormViewerFragment;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.FormViewerFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.factorySettings.FactorySettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.factorySettings.FactorySettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.factorySettings.FactorySettingsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragment;
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings.MessageDefaultSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings.MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings.MessageDefaultSettingsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.messageHome.MessageHomeFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageHome.MessageHomeFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragmentModule;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogModelFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogPresenterFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogViewFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogMvp;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogPresenter;
import com.garvira.android.app.eNetMessenger.fragments.messageLogSettings.MessageLogSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageLogSettings.MessageLogSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager.MessengerAccountManagerFragment;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager.MessengerAccountManagerFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting.MessengerAccountSettingFragment;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting.MessengerAccountSettingFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting.MessengerAccountSettingFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.quickTestSettings.QuickTextSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.settings.SettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.settings.SettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.settings.SettingsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage.SwipeReadMessageFragment;
import com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage.SwipeReadMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage.SwipeReadMessageFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment_MembersInjector;
import com.garvira.android.app.eNetMessenger.fragments.vital.VitalsFragment;
import com.garvira.android.app.eNetMessenger.fragments.vital.VitalsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;
import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.signalR.SignalrServiceHub;
import com.garvira.android.app.eNetMessenger.signalR.SignalrServiceHub_MembersInjector;

import dagger.a.e;
import dagger.a.g;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.b;
import dagger.android.d;

import java.util.Collections;
import java.util.Map;

/**
 * Root implementation of ApplicationComponent. Its constructor is private, so an instance exists
 * only after Builder.build has confirmed that an Application was supplied. Every nested builder
 * and implementation is an inner class that reads the shared provider fields below through
 * DaggerApplicationComponent.this, so all activity, service and fragment graphs draw their shared
 * objects from one root instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * DataManager source read by many member injections in this file, from LoginActivity down to the
   * two services. initialize builds it from the shared-preferences helper, database and context
   * providers, so it must be assigned after all three of those fields.
   */
  private javax.a.a<DataManager> dataManagerProvider;

  /**
   * Database source built from the module and the context provider. getDatabase reads it, and it
   * is also the second argument to DataManager_Factory.create, so the database that callers see
   * and the one given to DataManager come from the same provider.
   */
  private javax.a.a<Database> provideDatabaseProvider;

  /**
   * Holds the provider that initialize creates for LoginActivity builders. Each of its get() calls
   * returns a new LoginActivitySubcomponentBuilder, and it becomes the LoginActivity value in the
   * Activity map.
   */
  private javax.a.a<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  /**
   * Provider of new SplashScreenActivity builders, placed under SplashScreenActivity.class in the
   * Activity map.
   */
  private javax.a.a<ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder>
      splashScreenActivitySubcomponentBuilderProvider;

  /**
   * Provider of new LiveStreamingActivity builders, placed under LiveStreamingActivity.class in
   * the Activity map.
   */
  private javax.a.a<ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder>
      liveStreamingActivitySubcomponentBuilderProvider;

  /**
   * Provider of new MainActivity builders, placed under MainActivity.class in the Activity map.
   * Each builder it returns leads to a MainActivitySubcomponentImpl with its own 27-entry fragment
   * map.
   */
  private javax.a.a<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  /**
   * DraftMsg source built from the module and the context provider. getDraftMessage and
   * MainActivitySubcomponentImpl.getMainPresenter both read it, so the presenter and outside
   * callers draw from the same provider.
   */
  private javax.a.a<DraftMsg> providesDraftMessageProvider;

  /**
   * Internet-state receiver source, built from the module alone. Its only reader in this file is
   * the MainActivity injection, which stores the result through injectMConnReceiver.
   */
  private javax.a.a<InternetStateChangeReceiver> provideInternetStateChangeListenerProvider;

  /**
   * Provider of new SignalrServiceHub builders. Together with the PortSipService provider below,
   * it supplies one of the two values in the Service map.
   */
  private javax.a.a<ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder>
      signalrServiceHubSubcomponentBuilderProvider;

  /**
   * Provider of new PortSipService builders, the second value in the Service map.
   */
  private javax.a.a<ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder> portSipServiceSubcomponentBuilderProvider;

  /**
   * Copied from the Builder, where build substitutes a new ApplicationModule when none was set.
   * getContext, getApplication, getSharedPreferences and getLocalBroadcastManager pass it to their
   * module proxies on every call.
   */
  private ApplicationModule applicationModule;

  /**
   * The Application given to Builder.application. getContext and getApplication pass this field
   * directly to their proxies rather than going through applicationProvider.
   */
  private Application application;

  /**
   * Wraps the builder's Application so the context factory can take it as an input. It is the root
   * of the provider chain that initialize builds.
   */
  private javax.a.a<Application> applicationProvider;

  /**
   * Held as the concrete factory type and passed on to the shared-preferences, database,
   * DataManager, DrawableHelper and DraftMsg factories. Unlike those providers, it is not wrapped
   * by dagger.a.b.b in initialize.
   */
  private ApplicationModule_ProvideContextFactory provideContextProvider;

  /**
   * Read only once, as the input of SharedPreferencesHelper_Factory.create. getSharedPreferences
   * does not use this field; it calls the module proxy directly instead.
   */
  private ApplicationModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  /**
   * Source for getSharedPreferencesHelper and the first argument of DataManager_Factory.create.
   */
  private javax.a.a<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * DrawableHelper source shared by getDrawableHelper and by the LiveStreaming, Main, CaseChat and
   * Attachment injections.
   */
  private javax.a.a<DrawableHelper> providesDrawableHelperProvider;

  /**
   * The constructor does nothing beyond initialize. The Builder has already defaulted the module
   * and rejected a missing Application, so initialize can read both without checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. It returns an empty Builder, and application must be supplied before
   * build, or build throws IllegalStateException.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the Activity class-to-provider map from the four activity builder providers. The map is
   * assembled again on each call, so this class caches nothing here, and ja receives 4, the number
   * of .l entries that follow. The raw casts let a provider typed for a concrete builder be stored
   * under the map's wildcard value type, which Java's invariant generics would not accept as
   * written. An activity class not listed here has no entry.
   */
  private Map<Class<? extends Activity>, javax.a.a<b.b_2<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return e.<Class<? extends Activity>, javax.a.a<b.b_2<? extends Activity>>>ja(
            4)
        .l(
            LoginActivity.class,
            (javax.a.a) loginActivitySubcomponentBuilderProvider)
        .l(SplashScreenActivity.class, (javax.a.a) splashScreenActivitySubcomponentBuilderProvider)
        .l(
            LiveStreamingActivity.class,
            (javax.a.a) liveStreamingActivitySubcomponentBuilderProvider)
        .l(
            MainActivity.class,
            (javax.a.a) mainActivitySubcomponentBuilderProvider)
        .Mm();
  }

  /**
   * Passes the four-entry Activity map to d.b and returns the result as the
   * DispatchingAndroidInjector<Activity>. injectDaggerApplication gives that injector to the
   * application first.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return d.b(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * BroadcastReceiver injector over an empty map, so no receiver class has an entry in this
   * component.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return d.b(Collections.<Class<? extends BroadcastReceiver>, javax.a.a<b.b_2<? extends BroadcastReceiver>>>emptyMap());
  }

  /**
   * android.app.Fragment injector over an empty map. Every nested activity implementation passes
   * this method's result, through DaggerApplicationComponent.this, as the second injector of its
   * activity.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return d.b(Collections.<Class<? extends Fragment>, javax.a.a<b.b_2<? extends Fragment>>>emptyMap());
  }

  /**
   * Service counterpart of the Activity map, with two entries, SignalrServiceHub and
   * PortSipService. ja receives 2 to match. Like the Activity map, it is rebuilt on every call
   * from the stored provider fields.
   */
  private Map<Class<? extends Service>, javax.a.a<b.b_2<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return e.<Class<? extends Service>, javax.a.a<b.b_2<? extends Service>>>ja(
            2)
        .l(
            SignalrServiceHub.class,
            (javax.a.a) signalrServiceHubSubcomponentBuilderProvider)
        .l(
            PortSipService.class,
            (javax.a.a) portSipServiceSubcomponentBuilderProvider)
        .Mm();
  }

  /**
   * Service injector built over the two-entry map. The application receives it fourth in
   * injectDaggerApplication.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return d.b(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * ContentProvider injector over an empty map, passed to the application last of the five.
   */
  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return d.b(Collections.<Class<? extends ContentProvider>, javax.a.a<b.b_2<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Returns SharedPreferences by calling the module proxy with a fresh getContext() on every call,
   * bypassing provideSharedPreferencesProvider. Readers are getRequestPermissions and the Main,
   * Home, VideoConfigurationSettings, FormViewer and PortSip injections.
   */
  private SharedPreferences getSharedPreferences() {
    return ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule, getContext());
  }

  /**
   * Returns the support-library type c from the module proxy, using a fresh getContext() on each
   * call. The CaseChat and Case fragment injections are its readers.
   */
  private c getLocalBroadcastManager() {
    return ApplicationModule_GetLocalBroadcastManagerFactory.proxyGetLocalBroadcastManager(applicationModule, getContext());
  }

  /**
   * Sets every field in a fixed order. The six anonymous builder providers come first because they
   * capture no other field. Each remaining provider is created by passing the current values of
   * other fields to a factory's create method, so each input must already be assigned. For
   * example, dataManagerProvider needs sharedPreferencesHelperProvider, provideDatabaseProvider
   * and provideContextProvider set above it, and moving it earlier would pass null inputs to
   * DataManager_Factory.create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous provider whose get returns a new LoginActivitySubcomponentBuilder on every call,
    // so no builder state carries over from one LoginActivity instance to the next.
    this.loginActivitySubcomponentBuilderProvider =
        new javax.a.a<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    // Same pattern for the splash screen: every get yields a new
    // SplashScreenActivitySubcomponentBuilder.
    this.splashScreenActivitySubcomponentBuilderProvider =
        new javax.a.a<ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder get() {
            return new SplashScreenActivitySubcomponentBuilder();
          }
        };
    // Same pattern for LiveStreamingActivity, with a new builder per get.
    this.liveStreamingActivitySubcomponentBuilderProvider =
        new javax.a.a<ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder get() {
            return new LiveStreamingActivitySubcomponentBuilder();
          }
        };
    // Same pattern for MainActivity. Each builder leads to a separate
    // MainActivitySubcomponentImpl, which has its own set of 27 fragment builder providers.
    this.mainActivitySubcomponentBuilderProvider =
        new javax.a.a<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    // Service builders follow the activity pattern: a new SignalrServiceHubSubcomponentBuilder on
    // each get.
    this.signalrServiceHubSubcomponentBuilderProvider =
        new javax.a.a<ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder get() {
            return new SignalrServiceHubSubcomponentBuilder();
          }
        };
    // A new PortSipServiceSubcomponentBuilder on each get.
    this.portSipServiceSubcomponentBuilderProvider =
        new javax.a.a<ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder get() {
            return new PortSipServiceSubcomponentBuilder();
          }
        };
    // The module and Application are copied from the builder; build has already filled
    // applicationModule and confirmed that application is not null.
    this.applicationModule = builder.applicationModule;
    this.application = builder.application;
    // The Application is wrapped once with dagger.a.d.bu, so it can serve as the input of the
    // context factory on the next step.
    this.applicationProvider = dagger.a.d.bu(builder.application);
    // The context factory combines the module and the wrapped Application. Every later provider in
    // this method that needs a Context receives this same factory instance.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(
            builder.applicationModule, applicationProvider);
    // SharedPreferences factory built on top of the context factory. It stays unwrapped and is
    // passed on only to SharedPreferencesHelper_Factory.
    this.provideSharedPreferencesProvider =
        ApplicationModule_ProvideSharedPreferencesFactory.create(
            builder.applicationModule, provideContextProvider);
    // The helper factory is wrapped in dagger.a.b.b before it is stored. The database,
    // DataManager, DrawableHelper, DraftMsg and internet-state providers below are wrapped the
    // same way.
    this.sharedPreferencesHelperProvider =
        dagger.a.b.b(
            SharedPreferencesHelper_Factory.create(provideSharedPreferencesProvider));
    // The database factory takes the builder's module and the context factory. It must be set
    // before dataManagerProvider, which receives it.
    this.provideDatabaseProvider =
        dagger.a.b.b(
            ApplicationModule_ProvideDatabaseFactory.create(
                builder.applicationModule, provideContextProvider));
    // DataManager_Factory receives its inputs in the order helper, database, context. All three
    // fields are assigned above this statement, so none of the inputs is null.
    this.dataManagerProvider =
        dagger.a.b.b(
            DataManager_Factory.create(
                sharedPreferencesHelperProvider, provideDatabaseProvider,
                    provideContextProvider));
    // DrawableHelper factory over the module and the context factory, wrapped like the others.
    this.providesDrawableHelperProvider =
        dagger.a.b.b(
            ApplicationModule_ProvidesDrawableHelperFactory.create(
                builder.applicationModule, provideContextProvider));
    // DraftMsg factory over the module and the context factory.
    this.providesDraftMessageProvider =
        dagger.a.b.b(
            ApplicationModule_ProvidesDraftMessageFactory.create(
                builder.applicationModule, provideContextProvider));
    // This factory reads only builder.applicationModule and no field of this class, so its
    // position in this sequence does not affect what it receives.
    this.provideInternetStateChangeListenerProvider =
        dagger.a.b.b(
            ApplicationModule_ProvideInternetStateChangeListenerFactory.create(
                builder.applicationModule));
  }

  /**
   * Component entry point used by the application. It delegates to injectDaggerApplication, which
   * fills the application's five injectors.
   */
  @Override
  public void inject(DaggerApplication daggerApplicationProvider) {
    injectDaggerApplication(daggerApplicationProvider);
  }

  /**
   * Calls the module's context proxy with the stored Application on each call, instead of using
   * provideContextProvider. getSharedPreferences and getLocalBroadcastManager both depend on this
   * method.
   */
  @Override
  public Context getContext() {
    return ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule, application);
  }

  /**
   * Returns MainApplication from the module proxy, which receives the stored Application. The
   * MainActivity injection passes the result to inject_mainApplication.
   */
  @Override
  public MainApplication getApplication() {
    return ApplicationModule_ProvideApplicationFactory.proxyProvideApplication(applicationModule, application);
  }

  /**
   * Returns whatever sharedPreferencesHelperProvider.get() yields. DataManager's factory was built
   * on the same provider, so callers and DataManager draw helpers from one source.
   */
  @Override
  public SharedPreferencesHelper getSharedPreferencesHelper() {
    return sharedPreferencesHelperProvider.get();
  }

  /**
   * Reads the same DataManager provider that the nested injections use.
   */
  @Override
  public DataManager getDataManager() {
    return dataManagerProvider.get();
  }

  /**
   * Reads the database provider that also feeds DataManager.
   */
  @Override
  public Database getDatabase() {
    return provideDatabaseProvider.get();
  }

  /**
   * Reads the DrawableHelper provider shared with four injections in this file.
   */
  @Override
  public DrawableHelper getDrawableHelper() {
    return providesDrawableHelperProvider.get();
  }

  /**
   * Reads the DraftMsg provider that MainActivity's presenter also uses.
   */
  @Override
  public DraftMsg getDraftMessage() {
    return providesDraftMessageProvider.get();
  }

  /**
   * Hands the application its injectors in a fixed sequence: Activity with four entries,
   * BroadcastReceiver empty, android.app.Fragment empty, Service with two entries, and
   * ContentProvider empty. Each goes through its own method on dagger.android.c, and each injector
   * is built fresh at the moment of this call. The last, single-argument call receives only the
   * instance. The same instance is returned to the caller.
   */
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    dagger.android.c.a(instance, getDispatchingAndroidInjectorOfActivity());
    dagger.android.c.b(
        instance,
        getDispatchingAndroidInjectorOfBroadcastReceiver());
    dagger.android.c.c(instance, getDispatchingAndroidInjectorOfFragment());
    dagger.android.c.d(instance, getDispatchingAndroidInjectorOfService());
    dagger.android.c.e(
        instance,
        getDispatchingAndroidInjectorOfContentProvider());
    dagger.android.c.a(instance);
    return instance;
  }

  /**
   * Collects a LoginActivity and an optional module before it creates
   * LoginActivitySubcomponentImpl.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivityModule loginActivityModule;

    private LoginActivity seedInstance;

    @Override
    public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
      // When no module was supplied, build creates a default LoginActivityModule. Nothing in this
      // file assigns the field elsewhere, so the default is the module the implementation
      // receives.
      if (loginActivityModule == null) {
        this.loginActivityModule = new LoginActivityModule();
      }
      // The activity instance is mandatory. If seedInstance was never called, build throws an
      // IllegalStateException naming the LoginActivity class.
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    /**
     * Stores the activity as returned by g.ao. build checks this field afterwards.
     */
    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * Per-LoginActivity graph. It holds the module and the seeded activity, which the view and
   * input-method lookups use, plus builder providers for the two fragment classes it can inject.
   */
  private final class LoginActivitySubcomponentImpl implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
    private LoginActivityModule loginActivityModule;

    /**
     * Provider for the Login-scoped MessengerAccountSetting builder, which is separate from the
     * same-named provider field in MainActivitySubcomponentImpl.
     */
    private javax.a.a<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder>
        messengerAccountSettingFragmentSubcomponentBuilderProvider;

    /**
     * Provider for the Login-scoped MessengerAccountManager builder.
     */
    private javax.a.a<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder>
        messengerAccountManagerFragmentSubcomponentBuilderProvider;

    /**
     * The LoginActivity seeded into the builder. getLoginView and getInputMethodManager pass it to
     * the module.
     */
    private LoginActivity seedInstance;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      // Each get returns a new instance of the MessengerAccountSetting builder nested in this
      // class. Inside LoginActivitySubcomponentImpl the unqualified name resolves to this nested
      // class, not to the class of the same name nested in MainActivitySubcomponentImpl.
      this.messengerAccountSettingFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder>() {
            @Override
            public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder
                get() {
              return new MessengerAccountSettingFragmentSubcomponentBuilder();
            }
          };
      // Same pattern for MessengerAccountManager, again resolving to the builder nested in this
      // class.
      this.messengerAccountManagerFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder>() {
            @Override
            public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder
                get() {
              return new MessengerAccountManagerFragmentSubcomponentBuilder();
            }
          };
      // The module and activity are copied from the builder after the fragment providers are set.
      // getLoginView and getInputMethodManager read these two fields later, when an injection
      // runs.
      this.loginActivityModule = builder.loginActivityModule;
      this.seedInstance = builder.seedInstance;
    }

    /**
     * Delegates to injectLoginActivity. The fields are filled on the activity passed here, while
     * seedInstance serves only as the module's argument.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Fragment map for this activity with two entries, and ja receives 2. Fragments of these two
     * classes that run under a LoginActivity resolve to the Login-scoped builders; other fragment
     * classes have no entry here.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return e.<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>>ja(
              2)
          .l(
              MessengerAccountSettingFragment.class,
              (javax.a.a) messengerAccountSettingFragmentSubcomponentBuilderProvider)
          .l(
              MessengerAccountManagerFragment.class,
              (javax.a.a) messengerAccountManagerFragmentSubcomponentBuilderProvider)
          .Mm();
    }

    /**
     * Support-fragment injector over the two-entry map, rebuilt on each call. The activity and
     * both Login-scoped fragment injections each receive it.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return d.b(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The view is obtained from the module using the seeded activity, so it belongs to the same
     * LoginActivity this graph was built for.
     */
    private LoginMvp.LoginView getLoginView() {
      return LoginActivityModule_ProvidesLoginViewFactory.proxyProvidesLoginView(loginActivityModule, seedInstance);
    }

    /**
     * A new LoginPresenter is constructed on each call and wraps a newly obtained view.
     * injectLoginActivity calls this method once per injection.
     */
    private LoginPresenter getLoginPresenter() {
      return new LoginPresenter(getLoginView());
    }

    /**
     * The module looks up the InputMethodManager from the seeded activity.
     */
    private InputMethodManager getInputMethodManager() {
      return LoginActivityModule_ProvidesInputMethodManagerFactory.proxyProvidesInputMethodManager(loginActivityModule, seedInstance);
    }

    /**
     * Member injection runs in this order: the activity-level support-fragment injector, the outer
     * android.app.Fragment injector, the presenter, the InputMethodManager and the DataManager.
     * The DaggerApplicationComponent.this qualifier is needed because the unqualified name would
     * resolve to this class's own support-fragment method.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      dagger.android.support.b.a(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.b.b(
          instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
      LoginActivity_MembersInjector.injectInputMethodManager(instance, getInputMethodManager());
      LoginActivity_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      return instance;
    }

    /**
     * Builder for MessengerAccountSettingFragment when it runs under LoginActivity. It has no
     * module, so build only checks that a fragment was seeded.
     */
    private final class MessengerAccountSettingFragmentSubcomponentBuilder
        extends MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
            .MessengerAccountSettingFragmentSubcomponent.Builder {
      private MessengerAccountSettingFragment seedInstance;

      @Override
      public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
          .MessengerAccountSettingFragmentSubcomponent build() {
        // A missing fragment makes build throw IllegalStateException naming the fragment class.
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessengerAccountSettingFragment.class.getCanonicalName() + " must be set");
        }
        return new MessengerAccountSettingFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessengerAccountSettingFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    /**
     * The constructor keeps nothing from the builder. Injection acts on whichever fragment is
     * passed to inject.
     */
    private final class MessengerAccountSettingFragmentSubcomponentImpl
        implements MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
            .MessengerAccountSettingFragmentSubcomponent {
      private MessengerAccountSettingFragmentSubcomponentImpl(
          MessengerAccountSettingFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessengerAccountSettingFragment fragment) {
        injectMessengerAccountSettingFragment(fragment);
      }

      /**
       * Gives the fragment the enclosing LoginActivity's two-entry injector, then the DataManager
       * from the root component.
       */
      private MessengerAccountSettingFragment injectMessengerAccountSettingFragment(
          MessengerAccountSettingFragment instance) {
        dagger.android.support.d.a(
            instance,
            LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MessengerAccountSettingFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * Builder for MessengerAccountManagerFragment under LoginActivity, with the same seed check as
     * its sibling.
     */
    private final class MessengerAccountManagerFragmentSubcomponentBuilder
        extends MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
            .MessengerAccountManagerFragmentSubcomponent.Builder {
      private MessengerAccountManagerFragment seedInstance;

      @Override
      public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
          .MessengerAccountManagerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessengerAccountManagerFragment.class.getCanonicalName() + " must be set");
        }
        return new MessengerAccountManagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessengerAccountManagerFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    /**
     * As with its sibling, the constructor keeps nothing from the builder.
     */
    private final class MessengerAccountManagerFragmentSubcomponentImpl
        implements MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
            .MessengerAccountManagerFragmentSubcomponent {
      private MessengerAccountManagerFragmentSubcomponentImpl(
          MessengerAccountManagerFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessengerAccountManagerFragment fragment) {
        injectMessengerAccountManagerFragment(fragment);
      }

      /**
       * Only the Login fragment injector is supplied. This fragment receives no other members in
       * this graph.
       */
      private MessengerAccountManagerFragment injectMessengerAccountManagerFragment(
          MessengerAccountManagerFragment instance) {
        dagger.android.support.d.a(
            instance,
            LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }
  }

  /**
   * Splash builder. It defaults SplashScreenActivityModule when none is set and requires the
   * activity.
   */
  private final class SplashScreenActivitySubcomponentBuilder
      extends ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder {
    private SplashScreenActivityModule splashScreenActivityModule;

    private SplashScreenActivity seedInstance;

    @Override
    public ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent build() {
      // Nothing in this file assigns the module before build, so a new SplashScreenActivityModule
      // is created here.
      if (splashScreenActivityModule == null) {
        this.splashScreenActivityModule = new SplashScreenActivityModule();
      }
      // A missing activity makes build throw IllegalStateException naming SplashScreenActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SplashScreenActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashScreenActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashScreenActivity instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * Per-splash graph that keeps the module and the activity for the view and presenter lookups.
   */
  private final class SplashScreenActivitySubcomponentImpl
      implements ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent {
    private SplashScreenActivityModule splashScreenActivityModule;

    private SplashScreenActivity seedInstance;

    private SplashScreenActivitySubcomponentImpl(SplashScreenActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Copies the two builder fields. No fragment providers exist for this activity.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SplashScreenActivitySubcomponentBuilder builder) {
      this.splashScreenActivityModule = builder.splashScreenActivityModule;
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    /**
     * The splash screen has no fragment entries, so its support-fragment injector is built over an
     * empty map on each call.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return d.b(Collections.<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>>emptyMap());
    }

    /**
     * The module derives the view from the seeded activity.
     */
    private SplashScreenMvp.SplashScreenView getSplashScreenView() {
      return SplashScreenActivityModule_ProvidesSplashScreenViewFactory.proxyProvidesSplashScreenView(
          splashScreenActivityModule, seedInstance);
    }

    /**
     * The module produces the presenter from the view and the shared DataManager. Each call
     * performs a fresh view lookup and a fresh presenter call.
     */
    private SplashScreenMvp.SplashScreenPresenter getSplashScreenPresenter() {
      return SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory.proxyProvidesSplashScreenPresenter(splashScreenActivityModule, getSplashScreenView(), DaggerApplicationComponent.this.dataManagerProvider.get());
    }

    /**
     * Supplies the same two fragment injectors that the other activities receive, then sets the
     * presenter as the only field.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      dagger.android.support.b.a(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.b.b(
          instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      SplashScreenActivity_MembersInjector.injectSplashScreenPresenter(
          instance, getSplashScreenPresenter());
      return instance;
    }
  }

  /**
   * The LiveStreaming builder has no module field, so build only checks the activity.
   */
  private final class LiveStreamingActivitySubcomponentBuilder
      extends ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder {
    private LiveStreamingActivity seedInstance;

    @Override
    public ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent build() {
      // A missing activity makes build throw IllegalStateException naming LiveStreamingActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(
            LiveStreamingActivity.class.getCanonicalName() + " must be set");
      }
      return new LiveStreamingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveStreamingActivity instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * The implementation keeps nothing from its builder. Its injection uses only root-level objects
   * and the fragment injectors.
   */
  private final class LiveStreamingActivitySubcomponentImpl
      implements ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent {
    private LiveStreamingActivitySubcomponentImpl(
        LiveStreamingActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LiveStreamingActivity activity) {
      injectLiveStreamingActivity(activity);
    }

    /**
     * LiveStreamingActivity has no fragment entries, so this injector is built over an empty map.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return d.b(Collections.<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>>emptyMap());
    }

    /**
     * The two fragment injectors come first, then the DrawableHelper shared with the root
     * component.
     */
    private LiveStreamingActivity injectLiveStreamingActivity(LiveStreamingActivity instance) {
      dagger.android.support.b.a(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.b.b(
          instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      LiveStreamingActivity_MembersInjector.injectDrawableHelper(
          instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
      return instance;
    }
  }

  /**
   * MainActivity builder. It defaults MainActivityModule when none is set and requires the
   * activity.
   */
  private final class MainActivitySubcomponentBuilder extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivityModule mainActivityModule;

    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      // Nothing in this file sets the module beforehand, so build always supplies a new
      // MainActivityModule.
      if (mainActivityModule == null) {
        this.mainActivityModule = new MainActivityModule();
      }
      // A missing activity makes build throw IllegalStateException naming MainActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * Per-MainActivity graph holding 27 fragment builder providers, the module and the seeded
   * activity. Fragment implementations nested here call getSearchableInfo and
   * getDispatchingAndroidInjectorOfFragment on this instance, so those values come from the
   * hosting MainActivity.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private MainActivityModule mainActivityModule;

    private javax.a.a<AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder>
        aboutFragmentSubcomponentBuilderProvider;

    private javax.a.a<HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder>
        homeFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder>
        messageLogFragmentSubcomponentBuilderProvider;

    private javax.a.a<SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder>
        settingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder>
        videoContactsFragmentSubcomponentBuilderProvider;

    private javax.a.a<DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder>
        destinationListFragmentSubcomponentBuilderProvider;

    private javax.a.a<CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder>
        caseChatFragmentSubcomponentBuilderProvider;

    private javax.a.a<AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder>
        attachmentFragmentSubcomponentBuilderProvider;

    private javax.a.a<BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder>
        bluetoothMrxSettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder>
        connectionTestFragmentSubcomponentBuilderProvider;

    private javax.a.a<CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder>
        createMessageFragmentSubcomponentBuilderProvider;

    private javax.a.a<VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder>
        vitalsFragmentSubcomponentBuilderProvider;

    private javax.a.a<CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder>
        createQuickTextFragmentSubcomponentBuilderProvider;

    private javax.a.a<FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder>
        factorySettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder>
        messageDefaultSettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder>
        messageLogSettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder>
        messengerAccountSettingFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder>
        messengerAccountManagerFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder>
        messengerSecuritySettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder>
        quickTextSettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder>
        readMessageFragmentSubcomponentBuilderProvider;

    private javax.a.a<SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder>
        swipeReadMessageFragmentSubcomponentBuilderProvider;

    private javax.a.a<VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder>
        videoConfigurationSettingsFragmentSubcomponentBuilderProvider;

    private javax.a.a<MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder>
        messageHomeFragmentSubcomponentBuilderProvider;

    private javax.a.a<FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder>
        formViewerFragmentSubcomponentBuilderProvider;

    private javax.a.a<CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder>
        caseFragmentSubcomponentBuilderProvider;

    private javax.a.a<CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder>
        caseLogFragmentSubcomponentBuilderProvider;

    /**
     * The MainActivity seeded into the builder. The view, snack bar, broadcast receiver and
     * SearchableInfo lookups all pass it to the module.
     */
    private MainActivity seedInstance;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each of the 27 providers assigned in this method returns a new builder of the matching
      // nested class on every get. None of them reads the module or seedInstance, so they can be
      // assigned before those two fields.
      this.aboutFragmentSubcomponentBuilderProvider =
          new javax.a.a<AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder>() {
            @Override
            public AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder
                get() {
              return new AboutFragmentSubcomponentBuilder();
            }
          };
      this.homeFragmentSubcomponentBuilderProvider =
          new javax.a.a<HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder>() {
            @Override
            public HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder
                get() {
              return new HomeFragmentSubcomponentBuilder();
            }
          };
      this.messageLogFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder>() {
            @Override
            public MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent
                    .Builder
                get() {
              return new MessageLogFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder>() {
            @Override
            public SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent
                    .Builder
                get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
      this.videoContactsFragmentSubcomponentBuilderProvider =
          new javax.a.a<VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder>() {
            @Override
            public VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent
                    .Builder
                get() {
              return new VideoContactsFragmentSubcomponentBuilder();
            }
          };
      this.destinationListFragmentSubcomponentBuilderProvider =
          new javax.a.a<DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder>() {
            @Override
            public DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent
                    .Builder
                get() {
              return new DestinationListFragmentSubcomponentBuilder();
            }
          };
      this.caseChatFragmentSubcomponentBuilderProvider =
          new javax.a.a<CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder>() {
            @Override
            public CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent
                    .Builder
                get() {
              return new CaseChatFragmentSubcomponentBuilder();
            }
          };
      this.attachmentFragmentSubcomponentBuilderProvider =
          new javax.a.a<AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder>() {
            @Override
            public AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent
                    .Builder
                get() {
              return new AttachmentFragmentSubcomponentBuilder();
            }
          };
      this.bluetoothMrxSettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder>() {
            @Override
            public BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory
                .BluetoothMrxSettingsFragmentSubcomponent.Builder
                get() {
              return new BluetoothMrxSettingsFragmentSubcomponentBuilder();
            }
          };
      this.connectionTestFragmentSubcomponentBuilderProvider =
          new javax.a.a<ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder>() {
            @Override
            public ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent
                    .Builder
                get() {
              return new ConnectionTestFragmentSubcomponentBuilder();
            }
          };
      this.createMessageFragmentSubcomponentBuilderProvider =
          new javax.a.a<CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder>() {
            @Override
            public CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent
                    .Builder
                get() {
              return new CreateMessageFragmentSubcomponentBuilder();
            }
          };
      this.vitalsFragmentSubcomponentBuilderProvider =
          new javax.a.a<VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder>() {
            @Override
            public VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder
                get() {
              return new VitalsFragmentSubcomponentBuilder();
            }
          };
      this.createQuickTextFragmentSubcomponentBuilderProvider =
          new javax.a.a<CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder>() {
            @Override
            public CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent
                    .Builder
                get() {
              return new CreateQuickTextFragmentSubcomponentBuilder();
            }
          };
      this.factorySettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder>() {
            @Override
            public FactorySettingsFragmentProvider_ProvideFragmentFactory
                .FactorySettingsFragmentSubcomponent.Builder
                get() {
              return new FactorySettingsFragmentSubcomponentBuilder();
            }
          };
      this.messageDefaultSettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder>() {
            @Override
            public MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory
                .MessageDefaultSettingsFragmentSubcomponent.Builder
                get() {
              return new MessageDefaultSettingsFragmentSubcomponentBuilder();
            }
          };
      this.messageLogSettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder>() {
            @Override
            public MessageLogSettingsFragmentProvider_ProvideFragmentFactory
                .MessageLogSettingsFragmentSubcomponent.Builder
                get() {
              return new MessageLogSettingsFragmentSubcomponentBuilder();
            }
          };
      // Here the unqualified builder names resolve to the classes nested in
      // MainActivitySubcomponentImpl, not to the same-named Login classes, so these fragments get
      // the 27-entry map when they run under MainActivity.
      this.messengerAccountSettingFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder>() {
            @Override
            public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
                .MessengerAccountSettingFragmentSubcomponent.Builder
                get() {
              return new MessengerAccountSettingFragmentSubcomponentBuilder();
            }
          };
      this.messengerAccountManagerFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder>() {
            @Override
            public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
                .MessengerAccountManagerFragmentSubcomponent.Builder
                get() {
              return new MessengerAccountManagerFragmentSubcomponentBuilder();
            }
          };
      this.messengerSecuritySettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder>() {
            @Override
            public MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory
                .MessengerSecuritySettingsFragmentSubcomponent.Builder
                get() {
              return new MessengerSecuritySettingsFragmentSubcomponentBuilder();
            }
          };
      this.quickTextSettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder>() {
            @Override
            public QuickTextSettingsFragmentProvider_ProvideFragmentFactory
                .QuickTextSettingsFragmentSubcomponent.Builder
                get() {
              return new QuickTextSettingsFragmentSubcomponentBuilder();
            }
          };
      this.readMessageFragmentSubcomponentBuilderProvider =
          new javax.a.a<ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder>() {
            @Override
            public ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent
                    .Builder
                get() {
              return new ReadMessageFragmentSubcomponentBuilder();
            }
          };
      this.swipeReadMessageFragmentSubcomponentBuilderProvider =
          new javax.a.a<SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder>() {
            @Override
            public SwipeReadMessageFragmentProvider_ProvideFragmentFactory
                .SwipeReadMessageFragmentSubcomponent.Builder
                get() {
              return new SwipeReadMessageFragmentSubcomponentBuilder();
            }
          };
      this.videoConfigurationSettingsFragmentSubcomponentBuilderProvider =
          new javax.a.a<VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder>() {
            @Override
            public VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory
                .VideoConfigurationSettingsFragmentSubcomponent.Builder
                get() {
              return new VideoConfigurationSettingsFragmentSubcomponentBuilder();
            }
          };
      this.messageHomeFragmentSubcomponentBuilderProvider =
          new javax.a.a<MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder>() {
            @Override
            public MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent
                    .Builder
                get() {
              return new MessageHomeFragmentSubcomponentBuilder();
            }
          };
      this.formViewerFragmentSubcomponentBuilderProvider =
          new javax.a.a<FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder>() {
            @Override
            public FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent
                    .Builder
                get() {
              return new FormViewerFragmentSubcomponentBuilder();
            }
          };
      this.caseFragmentSubcomponentBuilderProvider =
          new javax.a.a<CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder>() {
            @Override
            public CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder
                get() {
              return new CaseFragmentSubcomponentBuilder();
            }
          };
      this.caseLogFragmentSubcomponentBuilderProvider =
          new javax.a.a<CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder>() {
            @Override
            public CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent
                    .Builder
                get() {
              return new CaseLogFragmentSubcomponentBuilder();
            }
          };
      // The module and activity are copied last. The getters below read these two fields only when
      // an injection runs, which is after construction.
      this.mainActivityModule = builder.mainActivityModule;
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Fragment map for MainActivity with 27 entries, and ja receives 27. Each entry pairs a
     * fragment class with a provider field assigned in initialize and with a nested builder and
     * implementation below. A fragment class missing here has no builder under MainActivity.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return e.<Class<? extends android.support.v4.app.Fragment>, javax.a.a<b.b_2<? extends android.support.v4.app.Fragment>>>ja(
              27)
          .l(
              AboutFragment.class,
              (javax.a.a) aboutFragmentSubcomponentBuilderProvider)
          .l(
              HomeFragment.class,
              (javax.a.a) homeFragmentSubcomponentBuilderProvider)
          .l(
              MessageLogFragment.class,
              (javax.a.a) messageLogFragmentSubcomponentBuilderProvider)
          .l(
              SettingsFragment.class,
              (javax.a.a) settingsFragmentSubcomponentBuilderProvider)
          .l(
              VideoContactsFragment.class,
              (javax.a.a) videoContactsFragmentSubcomponentBuilderProvider)
          .l(
              DestinationListFragment.class,
              (javax.a.a) destinationListFragmentSubcomponentBuilderProvider)
          .l(
              CaseChatFragment.class,
              (javax.a.a) caseChatFragmentSubcomponentBuilderProvider)
          .l(
              AttachmentFragment.class,
              (javax.a.a) attachmentFragmentSubcomponentBuilderProvider)
          .l(
              BluetoothMrxSettingsFragment.class,
              (javax.a.a) bluetoothMrxSettingsFragmentSubcomponentBuilderProvider)
          .l(
              ConnectionTestFragment.class,
              (javax.a.a) connectionTestFragmentSubcomponentBuilderProvider)
          .l(
              CreateMessageFragment.class,
              (javax.a.a) createMessageFragmentSubcomponentBuilderProvider)
          .l(
              VitalsFragment.class,
              (javax.a.a) vitalsFragmentSubcomponentBuilderProvider)
          .l(
              CreateQuickTextFragment.class,
              (javax.a.a) createQuickTextFragmentSubcomponentBuilderProvider)
          .l(
              FactorySettingsFragment.class,
              (javax.a.a) factorySettingsFragmentSubcomponentBuilderProvider)
          .l(
              MessageDefaultSettingsFragment.class,
              (javax.a.a) messageDefaultSettingsFragmentSubcomponentBuilderProvider)
          .l(
              MessageLogSettingsFragment.class,
              (javax.a.a) messageLogSettingsFragmentSubcomponentBuilderProvider)
          .l(
              MessengerAccountSettingFragment.class,
              (javax.a.a) messengerAccountSettingFragmentSubcomponentBuilderProvider)
          .l(
              MessengerAccountManagerFragment.class,
              (javax.a.a) messengerAccountManagerFragmentSubcomponentBuilderProvider)
          .l(
              MessengerSecuritySettingsFragment.class,
              (javax.a.a) messengerSecuritySettingsFragmentSubcomponentBuilderProvider)
          .l(
              QuickTextSettingsFragment.class,
              (javax.a.a) quickTextSettingsFragmentSubcomponentBuilderProvider)
          .l(
              ReadMessageFragment.class,
              (javax.a.a) readMessageFragmentSubcomponentBuilderProvider)
          .l(
              SwipeReadMessageFragment.class,
              (javax.a.a) swipeReadMessageFragmentSubcomponentBuilderProvider)
          .l(
              VideoConfigurationSettingsFragment.class,
              (javax.a.a) videoConfigurationSettingsFragmentSubcomponentBuilderProvider)
          .l(
              MessageHomeFragment.class,
              (javax.a.a) messageHomeFragmentSubcomponentBuilderProvider)
          .l(
              FormViewerFragment.class,
              (javax.a.a) formViewerFragmentSubcomponentBuilderProvider)
          .l(
              CaseFragment.class,
              (javax.a.a) caseFragmentSubcomponentBuilderProvider)
          .l(
              CaseLogFragment.class,
              (javax.a.a) caseLogFragmentSubcomponentBuilderProvider)
          .Mm();
    }

    /**
     * Rebuilt on every call. Each fragment injection nested here calls it again, so every fragment
     * receives an injector over a newly built map.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return d.b(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The module produces the view from the seeded activity. Both getRequestPermissions and
     * getMainPresenter call this method, so the proxy runs twice per MainActivity injection.
     */
    private MainMvp.MainView getMainView() {
      return MainActivityModule_ProvidesMainViewFactory.proxyProvidesMainView(mainActivityModule, seedInstance);
    }

    /**
     * RequestPermissions comes from the module, a fresh view and the root component's
     * SharedPreferences, which are themselves fetched anew on each call.
     */
    private RequestPermissions getRequestPermissions() {
      return MainActivityModule_ProvidesRequestPermissionsFactory.proxyProvidesRequestPermissions(mainActivityModule, getMainView(),
          DaggerApplicationComponent.this.getSharedPreferences());
    }

    /**
     * The presenter is built by the module from the view, the shared DataManager and the shared
     * DraftMsg.
     */
    private MainPresenter getMainPresenter() {
      return MainActivityModule_ProvidesMainPresenterFactory.proxyProvidesMainPresenter(mainActivityModule, getMainView(),
          DaggerApplicationComponent.this.dataManagerProvider.get(),
          DaggerApplicationComponent.this.providesDraftMessageProvider.get());
    }

    /**
     * The module derives the snack bar from the seeded activity.
     */
    private FluentSnackBar getFluentSnackBar() {
      return MainActivityModule_ProvidesFluentSnackBarFactory.proxyProvidesFluentSnackBar(mainActivityModule, seedInstance);
    }

    /**
     * The module derives the broadcast receiver from the seeded activity.
     */
    private MainActivityBroadcastReceiver getMainActivityBroadcastReceiver() {
      return MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory.proxyProvidesMainActivityBroadcastReceiver(mainActivityModule, seedInstance);
    }

    /**
     * Calls the module method directly rather than through a proxy factory. The VideoContacts,
     * DestinationList and FormViewer fragment injections call it too, so their SearchableInfo
     * always comes from the hosting MainActivity's seedInstance, never from the fragment.
     */
    private SearchableInfo getSearchableInfo() {
      return mainActivityModule.providesSearchableInfo(seedInstance);
    }

    /**
     * Order of injection: the two fragment injectors, then RequestPermissions, MainApplication,
     * SharedPreferences, DataManager, presenter, snack bar, DrawableHelper, broadcast receiver and
     * internet-state receiver. The permissions object and the presenter each hold their own view
     * instance.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      dagger.android.support.b.a(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.b.b(
          instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectRequestPermissions(
          instance, getRequestPermissions());
      MainActivity_MembersInjector.inject_mainApplication(instance, DaggerApplicationComponent.this.getApplication());
      MainActivity_MembersInjector.injectPreferences(
          instance, DaggerApplicationComponent.this.getSharedPreferences());
      MainActivity_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      MainActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
      MainActivity_MembersInjector.injectFluentSnackbar(instance, getFluentSnackBar());
      MainActivity_MembersInjector.injectDrawableHelper(
          instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
      MainActivity_MembersInjector.injectReceiver(
          instance, getMainActivityBroadcastReceiver());
      MainActivity_MembersInjector.injectMConnReceiver(
          instance, DaggerApplicationComponent.this.provideInternetStateChangeListenerProvider.get());
      return instance;
    }

    /**
     * About builder. build requires a seeded AboutFragment and passes itself to the
     * implementation.
     */
    private final class AboutFragmentSubcomponentBuilder
        extends AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder {
      private AboutFragment seedInstance;

      @Override
      public AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
        }
        return new AboutFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AboutFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class AboutFragmentSubcomponentImpl
        implements AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent {
      /**
       * The constructor keeps nothing, so AboutFragment receives only the activity's fragment
       * injector.
       */
      private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      /**
       * Hands the fragment the 27-entry MainActivity injector and nothing else.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * Home builder, with the same seed check.
     */
    private final class HomeFragmentSubcomponentBuilder
        extends HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
        }
        return new HomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomeFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class HomeFragmentSubcomponentImpl
        implements HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      /**
       * HomeFragment receives the activity injector, the DataManager, and SharedPreferences
       * fetched anew through the root component's getSharedPreferences.
       */
      private HomeFragment injectHomeFragment(HomeFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        HomeFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        HomeFragment_MembersInjector.injectPreferences(
            instance, DaggerApplicationComponent.this.getSharedPreferences());
        return instance;
      }
    }

    /**
     * MessageLog builder, the only fragment builder in this file that carries a module.
     */
    private final class MessageLogFragmentSubcomponentBuilder
        extends MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent
                .Builder {
      private MessageLogFragmentModule messageLogFragmentModule;

      private MessageLogFragment seedInstance;

      @Override
      public MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent
          build() {
        // When no module was set, a new MessageLogFragmentModule is created. Nothing here sets it
        // beforehand.
        if (messageLogFragmentModule == null) {
          this.messageLogFragmentModule = new MessageLogFragmentModule();
        }
        // A missing fragment makes build throw IllegalStateException naming MessageLogFragment.
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessageLogFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageLogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageLogFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    /**
     * Unlike the other fragment implementations, this one keeps the module and the seeded
     * fragment, because its view is derived from that fragment.
     */
    private final class MessageLogFragmentSubcomponentImpl
        implements MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent {
      private MessageLogFragmentModule messageLogFragmentModule;

      private MessageLogFragment seedInstance;

      private MessageLogFragmentSubcomponentImpl(MessageLogFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MessageLogFragmentSubcomponentBuilder builder) {
        // Copies the module and the fragment from the builder for the getters below.
        this.messageLogFragmentModule = builder.messageLogFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(MessageLogFragment fragment) {
        injectMessageLogFragment(fragment);
      }

      /**
       * The module derives the view from the seeded fragment, not from the fragment passed to
       * inject.
       */
      private MessageLogMvp.MessageLogView getMessageLogView() {
        return MessageLogFragmentModule_ProvidesMessageLogViewFactory.proxyProvidesMessageLogView(messageLogFragmentModule, seedInstance);
      }

      /**
       * The module derives the model from the shared DataManager.
       */
      private MessageLogMvp.MessageLogModel getMessageLogModel() {
        return MessageLogFragmentModule_ProvidesMessageLogModelFactory.proxyProvidesMessageLogModel(messageLogFragmentModule, DaggerApplicationComponent.this.dataManagerProvider.get());
      }

      /**
       * The presenter is built from a new view and a new model on every call.
       * injectMessageLogFragment calls it once per injection.
       */
      private MessageLogPresenter getMessageLogPresenter() {
        return MessageLogFragmentModule_ProvidesMessageLogPresenterFactory.proxyProvidesMessageLogPresenter(messageLogFragmentModule, getMessageLogView(), getMessageLogModel());
      }

      /**
       * Injection order: the activity injector, the presenter, and then the same DataManager
       * provider that the model was built from.
       */
      private MessageLogFragment injectMessageLogFragment(MessageLogFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MessageLogFragment_MembersInjector.injectPresenter(
            instance, getMessageLogPresenter());
        MessageLogFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * Settings builder, with the usual seed check.
     */
    private final class SettingsFragmentSubcomponentBuilder
        extends SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent
                .Builder {
      private SettingsFragment seedInstance;

      @Override
      public SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class SettingsFragmentSubcomponentImpl
        implements SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      /**
       * SettingsFragment receives the activity injector and the DataManager.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        SettingsFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * VideoContacts builder, with the usual seed check.
     */
    private final class VideoContactsFragmentSubcomponentBuilder
        extends VideoContactsFragmentProvider_ProvideFragmentFactory
            .VideoContactsFragmentSubcomponent.Builder {
      private VideoContactsFragment seedInstance;

      @Override
      public VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              VideoContactsFragment.class.getCanonicalName() + " must be set");
        }
        return new VideoContactsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VideoContactsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class VideoContactsFragmentSubcomponentImpl
        implements VideoContactsFragmentProvider_ProvideFragmentFactory
            .VideoContactsFragmentSubcomponent {
      private VideoContactsFragmentSubcomponentImpl(
          VideoContactsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VideoContactsFragment fragment) {
        injectVideoContactsFragment(fragment);
      }

      /**
       * Besides the activity injector, VideoContactsFragment receives the SearchableInfo that
       * MainActivitySubcomponentImpl derives from its own activity.
       */
      private VideoContactsFragment injectVideoContactsFragment(VideoContactsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        VideoContactsFragment_MembersInjector.injectSearchableInfo(instance, getSearchableInfo());
        return instance;
      }
    }

    /**
     * DestinationList builder, with the usual seed check.
     */
    private final class DestinationListFragmentSubcomponentBuilder
        extends DestinationListFragmentProvider_ProvideFragmentFactory
            .DestinationListFragmentSubcomponent.Builder {
      private DestinationListFragment seedInstance;

      @Override
      public DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              DestinationListFragment.class.getCanonicalName() + " must be set");
        }
        return new DestinationListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DestinationListFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class DestinationListFragmentSubcomponentImpl
        implements DestinationListFragmentProvider_ProvideFragmentFactory
            .DestinationListFragmentSubcomponent {
      private DestinationListFragmentSubcomponentImpl(
          DestinationListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(DestinationListFragment fragment) {
        injectDestinationListFragment(fragment);
      }

      /**
       * Receives the activity injector, the DataManager and the MainActivity-derived
       * SearchableInfo.
       */
      private DestinationListFragment injectDestinationListFragment(DestinationListFragment
          instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        DestinationListFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        DestinationListFragment_MembersInjector.injectSearchableInfo(instance, getSearchableInfo());
        return instance;
      }
    }

    /**
     * CaseChat builder, with the usual seed check.
     */
    private final class CaseChatFragmentSubcomponentBuilder
        extends CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent
                .Builder {
      private CaseChatFragment seedInstance;

      @Override
      public CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              CaseChatFragment.class.getCanonicalName() + " must be set");
        }
        return new CaseChatFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CaseChatFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class CaseChatFragmentSubcomponentImpl
        implements CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent {
      private CaseChatFragmentSubcomponentImpl(CaseChatFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CaseChatFragment fragment) {
        injectCaseChatFragment(fragment);
      }

      /**
       * CaseChatFragment receives the DataManager, the DrawableHelper and the type c from the root
       * component. That last call is qualified with DaggerApplicationComponent.this, though no
       * nested class here declares a method of that name.
       */
      private CaseChatFragment injectCaseChatFragment(CaseChatFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CaseChatFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        CaseChatFragment_MembersInjector.injectDrawableHelper(
            instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
        CaseChatFragment_MembersInjector.injectLocalBroadcastManager(
            instance, DaggerApplicationComponent.this.getLocalBroadcastManager());
        return instance;
      }
    }

    /**
     * Attachment builder, with the usual seed check.
     */
    private final class AttachmentFragmentSubcomponentBuilder
        extends AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent
                .Builder {
      private AttachmentFragment seedInstance;

      @Override
      public AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              AttachmentFragment.class.getCanonicalName() + " must be set");
        }
        return new AttachmentFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AttachmentFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class AttachmentFragmentSubcomponentImpl
        implements AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent {
      private AttachmentFragmentSubcomponentImpl(AttachmentFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AttachmentFragment fragment) {
        injectAttachmentFragment(fragment);
      }

      /**
       * Receives the activity injector, the DrawableHelper and the DataManager, in that order.
       */
      private AttachmentFragment injectAttachmentFragment(AttachmentFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        AttachmentFragment_MembersInjector.injectDrawableHelper(
            instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
        AttachmentFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * BluetoothMrxSettings builder, with the usual seed check.
     */
    private final class BluetoothMrxSettingsFragmentSubcomponentBuilder
        extends BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory
            .BluetoothMrxSettingsFragmentSubcomponent.Builder {
      private BluetoothMrxSettingsFragment seedInstance;

      @Override
      public BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory
          .BluetoothMrxSettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              BluetoothMrxSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new BluetoothMrxSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BluetoothMrxSettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class BluetoothMrxSettingsFragmentSubcomponentImpl
        implements BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory
            .BluetoothMrxSettingsFragmentSubcomponent {
      private BluetoothMrxSettingsFragmentSubcomponentImpl(
          BluetoothMrxSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BluetoothMrxSettingsFragment fragment) {
        injectBluetoothMrxSettingsFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private BluetoothMrxSettingsFragment injectBluetoothMrxSettingsFragment(
          BluetoothMrxSettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        BluetoothMrxSettingsFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * ConnectionTest builder, with the usual seed check.
     */
    private final class ConnectionTestFragmentSubcomponentBuilder
        extends ConnectionTestFragmentProvider_ProvideFragmentFactory
            .ConnectionTestFragmentSubcomponent.Builder {
      private ConnectionTestFragment seedInstance;

      @Override
      public ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ConnectionTestFragment.class.getCanonicalName() + " must be set");
        }
        return new ConnectionTestFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ConnectionTestFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class ConnectionTestFragmentSubcomponentImpl
        implements ConnectionTestFragmentProvider_ProvideFragmentFactory
            .ConnectionTestFragmentSubcomponent {
      private ConnectionTestFragmentSubcomponentImpl(
          ConnectionTestFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ConnectionTestFragment fragment) {
        injectConnectionTestFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private ConnectionTestFragment injectConnectionTestFragment(ConnectionTestFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * CreateMessage builder, with the usual seed check.
     */
    private final class CreateMessageFragmentSubcomponentBuilder
        extends CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent
                .Builder {
      private CreateMessageFragment seedInstance;

      @Override
      public CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              CreateMessageFragment.class.getCanonicalName() + " must be set");
        }
        return new CreateMessageFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateMessageFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class CreateMessageFragmentSubcomponentImpl
        implements CreateMessageFragmentProvider_ProvideFragmentFactory
            .CreateMessageFragmentSubcomponent {
      private CreateMessageFragmentSubcomponentImpl(
          CreateMessageFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CreateMessageFragment fragment) {
        injectCreateMessageFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private CreateMessageFragment injectCreateMessageFragment(CreateMessageFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CreateMessageFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * Vitals builder, with the usual seed check.
     */
    private final class VitalsFragmentSubcomponentBuilder
        extends VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder {
      private VitalsFragment seedInstance;

      @Override
      public VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              VitalsFragment.class.getCanonicalName() + " must be set");
        }
        return new VitalsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VitalsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class VitalsFragmentSubcomponentImpl
        implements VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent {
      private VitalsFragmentSubcomponentImpl(VitalsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VitalsFragment fragment) {
        injectVitalsFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private VitalsFragment injectVitalsFragment(VitalsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * CreateQuickText builder, with the usual seed check.
     */
    private final class CreateQuickTextFragmentSubcomponentBuilder
        extends CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent
                .Builder {
      private CreateQuickTextFragment seedInstance;

      @Override
      public CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              CreateQuickTextFragment.class.getCanonicalName() + " must be set");
        }
        return new CreateQuickTextFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateQuickTextFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class CreateQuickTextFragmentSubcomponentImpl
        implements CreateQuickTextFragmentProvider_ProvideFragmentFactory
            .CreateQuickTextFragmentSubcomponent {
      private CreateQuickTextFragmentSubcomponentImpl(
          CreateQuickTextFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CreateQuickTextFragment fragment) {
        injectCreateQuickTextFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private CreateQuickTextFragment injectCreateQuickTextFragment(
          CreateQuickTextFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * FactorySettings builder, with the usual seed check.
     */
    private final class FactorySettingsFragmentSubcomponentBuilder
        extends FactorySettingsFragmentProvider_ProvideFragmentFactory
            .FactorySettingsFragmentSubcomponent.Builder {
      private FactorySettingsFragment seedInstance;

      @Override
      public FactorySettingsFragmentProvider_ProvideFragmentFactory
          .FactorySettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              FactorySettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new FactorySettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FactorySettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class FactorySettingsFragmentSubcomponentImpl
        implements FactorySettingsFragmentProvider_ProvideFragmentFactory
            .FactorySettingsFragmentSubcomponent {
      private FactorySettingsFragmentSubcomponentImpl(
          FactorySettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(FactorySettingsFragment fragment) {
        injectFactorySettingsFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private FactorySettingsFragment injectFactorySettingsFragment(
          FactorySettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        FactorySettingsFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * MessageDefaultSettings builder, with the usual seed check.
     */
    private final class MessageDefaultSettingsFragmentSubcomponentBuilder
        extends MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory
            .MessageDefaultSettingsFragmentSubcomponent.Builder {
      private MessageDefaultSettingsFragment seedInstance;

      @Override
      public MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory
          .MessageDefaultSettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessageDefaultSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageDefaultSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageDefaultSettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessageDefaultSettingsFragmentSubcomponentImpl
        implements MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory
            .MessageDefaultSettingsFragmentSubcomponent {
      private MessageDefaultSettingsFragmentSubcomponentImpl(
          MessageDefaultSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessageDefaultSettingsFragment fragment) {
        injectMessageDefaultSettingsFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private MessageDefaultSettingsFragment injectMessageDefaultSettingsFragment(
          MessageDefaultSettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MessageDefaultSettingsFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * MessageLogSettings builder, with the usual seed check.
     */
    private final class MessageLogSettingsFragmentSubcomponentBuilder
        extends MessageLogSettingsFragmentProvider_ProvideFragmentFactory
            .MessageLogSettingsFragmentSubcomponent.Builder {
      private MessageLogSettingsFragment seedInstance;

      @Override
      public MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessageLogSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageLogSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageLogSettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessageLogSettingsFragmentSubcomponentImpl
        implements MessageLogSettingsFragmentProvider_ProvideFragmentFactory
            .MessageLogSettingsFragmentSubcomponent {
      private MessageLogSettingsFragmentSubcomponentImpl(
          MessageLogSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessageLogSettingsFragment fragment) {
        injectMessageLogSettingsFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private MessageLogSettingsFragment injectMessageLogSettingsFragment(
          MessageLogSettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * MainActivity-scoped builder for MessengerAccountSettingFragment, a separate class from the
     * Login-scoped builder of the same name.
     */
    private final class MessengerAccountSettingFragmentSubcomponentBuilder
        extends MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
            .MessengerAccountSettingFragmentSubcomponent.Builder {
      private MessengerAccountSettingFragment seedInstance;

      @Override
      public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
          .MessengerAccountSettingFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessengerAccountSettingFragment.class.getCanonicalName() + " must be set");
        }
        return new MessengerAccountSettingFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessengerAccountSettingFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessengerAccountSettingFragmentSubcomponentImpl
        implements MessengerAccountSettingFragmentProvider_ProvideFragmentFactory
            .MessengerAccountSettingFragmentSubcomponent {
      private MessengerAccountSettingFragmentSubcomponentImpl(
          MessengerAccountSettingFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessengerAccountSettingFragment fragment) {
        injectMessengerAccountSettingFragment(fragment);
      }

      /**
       * Fills the same members as the Login variant, but the injector handed over here is the
       * 27-entry MainActivity map rather than LoginActivity's two-entry map.
       */
      private MessengerAccountSettingFragment injectMessengerAccountSettingFragment(
          MessengerAccountSettingFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MessengerAccountSettingFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * MainActivity-scoped MessengerAccountManager builder, with the usual seed check.
     */
    private final class MessengerAccountManagerFragmentSubcomponentBuilder
        extends MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
            .MessengerAccountManagerFragmentSubcomponent.Builder {
      private MessengerAccountManagerFragment seedInstance;

      @Override
      public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
          .MessengerAccountManagerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessengerAccountManagerFragment.class.getCanonicalName() + " must be set");
        }
        return new MessengerAccountManagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessengerAccountManagerFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessengerAccountManagerFragmentSubcomponentImpl
        implements MessengerAccountManagerFragmentProvider_ProvideFragmentFactory
            .MessengerAccountManagerFragmentSubcomponent {
      private MessengerAccountManagerFragmentSubcomponentImpl(
          MessengerAccountManagerFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessengerAccountManagerFragment fragment) {
        injectMessengerAccountManagerFragment(fragment);
      }

      /**
       * Receives only the MainActivity injector, matching its Login-scoped counterpart apart from
       * which map it is given.
       */
      private MessengerAccountManagerFragment injectMessengerAccountManagerFragment(
          MessengerAccountManagerFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * MessengerSecuritySettings builder, with the usual seed check.
     */
    private final class MessengerSecuritySettingsFragmentSubcomponentBuilder
        extends MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory
            .MessengerSecuritySettingsFragmentSubcomponent.Builder {
      private MessengerSecuritySettingsFragment seedInstance;

      @Override
      public MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory
          .MessengerSecuritySettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessengerSecuritySettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new MessengerSecuritySettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessengerSecuritySettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessengerSecuritySettingsFragmentSubcomponentImpl
        implements MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory
            .MessengerSecuritySettingsFragmentSubcomponent {
      private MessengerSecuritySettingsFragmentSubcomponentImpl(
          MessengerSecuritySettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessengerSecuritySettingsFragment fragment) {
        injectMessengerSecuritySettingsFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private MessengerSecuritySettingsFragment injectMessengerSecuritySettingsFragment(
          MessengerSecuritySettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * QuickTextSettings builder, with the usual seed check.
     */
    private final class QuickTextSettingsFragmentSubcomponentBuilder
        extends QuickTextSettingsFragmentProvider_ProvideFragmentFactory
            .QuickTextSettingsFragmentSubcomponent.Builder {
      private QuickTextSettingsFragment seedInstance;

      @Override
      public QuickTextSettingsFragmentProvider_ProvideFragmentFactory
          .QuickTextSettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              QuickTextSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new QuickTextSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(QuickTextSettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class QuickTextSettingsFragmentSubcomponentImpl
        implements QuickTextSettingsFragmentProvider_ProvideFragmentFactory
            .QuickTextSettingsFragmentSubcomponent {
      private QuickTextSettingsFragmentSubcomponentImpl(
          QuickTextSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(QuickTextSettingsFragment fragment) {
        injectQuickTextSettingsFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private QuickTextSettingsFragment injectQuickTextSettingsFragment(
          QuickTextSettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * ReadMessage builder, with the usual seed check.
     */
    private final class ReadMessageFragmentSubcomponentBuilder
        extends ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent
                .Builder {
      private ReadMessageFragment seedInstance;

      @Override
      public ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ReadMessageFragment.class.getCanonicalName() + " must be set");
        }
        return new ReadMessageFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ReadMessageFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class ReadMessageFragmentSubcomponentImpl
        implements ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent {
      private ReadMessageFragmentSubcomponentImpl(
          ReadMessageFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ReadMessageFragment fragment) {
        injectReadMessageFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private ReadMessageFragment injectReadMessageFragment(ReadMessageFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        ReadMessageFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * SwipeReadMessage builder, with the usual seed check.
     */
    private final class SwipeReadMessageFragmentSubcomponentBuilder
        extends SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent
                .Builder {
      private SwipeReadMessageFragment seedInstance;

      @Override
      public SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              SwipeReadMessageFragment.class.getCanonicalName() + " must be set");
        }
        return new SwipeReadMessageFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SwipeReadMessageFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class SwipeReadMessageFragmentSubcomponentImpl
        implements SwipeReadMessageFragmentProvider_ProvideFragmentFactory
            .SwipeReadMessageFragmentSubcomponent {
      private SwipeReadMessageFragmentSubcomponentImpl(
          SwipeReadMessageFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SwipeReadMessageFragment fragment) {
        injectSwipeReadMessageFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private SwipeReadMessageFragment injectSwipeReadMessageFragment(
          SwipeReadMessageFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        SwipeReadMessageFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * VideoConfigurationSettings builder, with the usual seed check.
     */
    private final class VideoConfigurationSettingsFragmentSubcomponentBuilder
        extends VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent
                .Builder {
      private VideoConfigurationSettingsFragment seedInstance;

      @Override
      public VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              VideoConfigurationSettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new VideoConfigurationSettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VideoConfigurationSettingsFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class VideoConfigurationSettingsFragmentSubcomponentImpl
        implements VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory
            .VideoConfigurationSettingsFragmentSubcomponent {
      private VideoConfigurationSettingsFragmentSubcomponentImpl(
          VideoConfigurationSettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VideoConfigurationSettingsFragment fragment) {
        injectVideoConfigurationSettingsFragment(fragment);
      }

      /**
       * Receives the activity injector, SharedPreferences fetched anew from the root component,
       * and the DataManager.
       */
      private VideoConfigurationSettingsFragment injectVideoConfigurationSettingsFragment(
          VideoConfigurationSettingsFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        VideoConfigurationSettingsFragment_MembersInjector.injectPreferences(
            instance, DaggerApplicationComponent.this.getSharedPreferences());
        VideoConfigurationSettingsFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }

    /**
     * MessageHome builder, with the usual seed check.
     */
    private final class MessageHomeFragmentSubcomponentBuilder
        extends MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent
                .Builder {
      private MessageHomeFragment seedInstance;

      @Override
      public MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              MessageHomeFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageHomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageHomeFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class MessageHomeFragmentSubcomponentImpl
        implements MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent {
      private MessageHomeFragmentSubcomponentImpl(
          MessageHomeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MessageHomeFragment fragment) {
        injectMessageHomeFragment(fragment);
      }

      /**
       * Receives only the activity injector.
       */
      private MessageHomeFragment injectMessageHomeFragment(MessageHomeFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    /**
     * FormViewer builder. Its nested factory class is
     * FormViewFragmentProvider_ProvideFragmentFactory, while the subcomponent is named
     * FormViewerFragmentSubcomponent.
     */
    private final class FormViewerFragmentSubcomponentBuilder
        extends FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent
                .Builder {
      private FormViewerFragment seedInstance;

      @Override
      public FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              FormViewerFragment.class.getCanonicalName() + " must be set");
        }
        return new FormViewerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FormViewerFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class FormViewerFragmentSubcomponentImpl
        implements FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent {
      private FormViewerFragmentSubcomponentImpl(FormViewerFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(FormViewerFragment fragment) {
        injectFormViewerFragment(fragment);
      }

      /**
       * Receives the activity injector, the MainActivity-derived SearchableInfo and
       * SharedPreferences from the root component.
       */
      private FormViewerFragment injectFormViewerFragment(FormViewerFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        FormViewerFragment_MembersInjector.injectSearchableInfo(
            instance, getSearchableInfo());
        FormViewerFragment_MembersInjector.injectPreferences(
            instance, DaggerApplicationComponent.this.getSharedPreferences());
        return instance;
      }
    }

    /**
     * Case builder, with the usual seed check.
     */
    private final class CaseFragmentSubcomponentBuilder
        extends CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder {
      private CaseFragment seedInstance;

      @Override
      public CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent
              build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              CaseFragment.class.getCanonicalName() + " must be set");
        }
        return new CaseFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CaseFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class CaseFragmentSubcomponentImpl
        implements CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent {
      private CaseFragmentSubcomponentImpl(
          CaseFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CaseFragment fragment) {
        injectCaseFragment(fragment);
      }

      /**
       * Receives the activity injector, the DataManager and the type c value.
       */
      private CaseFragment injectCaseFragment(
          CaseFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CaseFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        // The unqualified getLocalBroadcastManager resolves to the root component's method,
        // because neither this class nor MainActivitySubcomponentImpl declares a method of that
        // name.
        CaseFragment_MembersInjector.injectLocalBroadcastManager(instance, getLocalBroadcastManager());
        return instance;
      }
    }

    /**
     * CaseLog builder, with the usual seed check.
     */
    private final class CaseLogFragmentSubcomponentBuilder
        extends CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder {
      private CaseLogFragment seedInstance;

      @Override
      public CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent
              build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              CaseLogFragment.class.getCanonicalName() + " must be set");
        }
        return new CaseLogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CaseLogFragment instance) {
        this.seedInstance = g.ao(instance);
      }
    }

    private final class CaseLogFragmentSubcomponentImpl
        implements CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent {
      private CaseLogFragmentSubcomponentImpl(
          CaseLogFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CaseLogFragment fragment) {
        injectCaseLogFragment(fragment);
      }

      /**
       * Receives the activity injector and the DataManager.
       */
      private CaseLogFragment injectCaseLogFragment(
          CaseLogFragment instance) {
        dagger.android.support.d.a(
            instance,
            MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CaseLogFragment_MembersInjector.injectDataManager(
            instance, DaggerApplicationComponent.this.dataManagerProvider.get());
        return instance;
      }
    }
  }

  /**
   * SignalrServiceHub builder. It has no module, so build only requires the seeded service.
   */
  private final class SignalrServiceHubSubcomponentBuilder
      extends ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder {
    private SignalrServiceHub seedInstance;

    @Override
    public ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent build() {
      // A missing service makes build throw IllegalStateException naming SignalrServiceHub.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SignalrServiceHub.class.getCanonicalName() + " must be set");
      }
      return new SignalrServiceHubSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignalrServiceHub instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * The implementation keeps nothing from its builder. The service passed to inject is the object
   * that gets filled.
   */
  private final class SignalrServiceHubSubcomponentImpl
      implements ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent {
    private SignalrServiceHubSubcomponentImpl(SignalrServiceHubSubcomponentBuilder builder) {}

    @Override
    public void inject(SignalrServiceHub hub) {
      injectSignalrServiceHub(hub);
    }

    /**
     * Services receive no fragment injector of their own. SignalrServiceHub gets only the shared
     * DataManager.
     */
    private SignalrServiceHub injectSignalrServiceHub(SignalrServiceHub instance) {
      SignalrServiceHub_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      return instance;
    }
  }

  /**
   * PortSipService builder, with the same single seed check.
   */
  private final class PortSipServiceSubcomponentBuilder
      extends ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder {
    private PortSipService seedInstance;

    @Override
    public ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent build() {
      // A missing service makes build throw IllegalStateException naming PortSipService.
      if (seedInstance == null) {
        throw new IllegalStateException(PortSipService.class.getCanonicalName() + " must be set");
      }
      return new PortSipServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PortSipService instance) {
      this.seedInstance = g.ao(instance);
    }
  }

  /**
   * Stateless implementation that fills the service passed to inject from root-level providers.
   */
  private final class PortSipServiceSubcomponentImpl implements ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent {
    private PortSipServiceSubcomponentImpl(PortSipServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(PortSipService service) {
      injectPortSipService(service);
    }

    /**
     * Receives the shared DataManager and SharedPreferences fetched anew through
     * getSharedPreferences.
     */
    private PortSipService injectPortSipService(PortSipService instance) {
      PortSipService_MembersInjector.injectDataManager(
          instance, DaggerApplicationComponent.this.dataManagerProvider.get());
      PortSipService_MembersInjector.injectPreferences(
          instance, DaggerApplicationComponent.this.getSharedPreferences());
      return instance;
    }
  }

  /**
   * Builder returned by builder(). Its only setter is application, and build checks it before the
   * component is constructed.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private Application application;

    /**
     * Produces the root component after defaulting the module and checking the Application. Each
     * call yields a separate DaggerApplicationComponent with its own providers.
     */
    @Override
    public ApplicationComponent build() {
      // This Builder has no setter for the module, so build always creates a new ApplicationModule
      // here.
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Without an Application, the context chain in initialize would have nothing to wrap, so
      // build refuses with IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Stores the Application as returned by g.ao and returns this Builder, so the call can be
     * chained with build.
     */
    @Override
    public Builder application(Application application) {
      this.application = g.ao(application);
      return this;
    }
  }
}
