/*
 * Builds the app's object graph from provider fields and supplies dependencies to MainApplication
 * and to the activities, services and fragments registered with it. The component is created
 * through Builder.build, which makes an ApplicationModule and calls initialize. Initialize chains
 * each application-level provider onto the providers it needs, in an order that must be kept.
 * Activities and services are reached through nested subcomponent classes: a builder provider in a
 * class-keyed map yields a builder, the builder takes the seed instance, and the resulting Impl
 * writes fields into that instance. The LoginActivity and MainActivity subcomponents own further
 * fragment builders and larger maps, and every nested class reads the outer component's shared
 * providers through DaggerApplicationComponent.this.
 */
package com.garvira.android.app.ebridge.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.SearchableInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.activities.login.LoginActivity_MembersInjector;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.activities.main.MainActivityBroadcastReceiver;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule_ProvidesFluentSnackBarFactory;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule_ProvidesMainPresenterFactory;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule_ProvidesMainViewFactory;
import com.garvira.android.app.ebridge.activities.main.MainActivityModule_ProvidesRequestPermissionsFactory;
import com.garvira.android.app.ebridge.activities.main.MainActivity_MembersInjector;
import com.garvira.android.app.ebridge.activities.main.MainMvp;
import com.garvira.android.app.ebridge.activities.main.MainPresenter;
import com.garvira.android.app.ebridge.activities.main.RequestPermissions;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivity;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivityModule;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivityModule_ProvidesSplashScreenViewFactory;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivity_MembersInjector;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenMvp;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.application.MainApplication_MembersInjector;
import com.garvira.android.app.ebridge.custom.snackBarManager.FluentSnackBar;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.DataManager_Factory;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper_Factory;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.features.form.fragment.FormViewFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.form.fragment.FormViewerFragment;
import com.garvira.android.app.ebridge.features.form.fragment.FormViewerFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity_MembersInjector;
import com.garvira.android.app.ebridge.features.livestreaming.service.PortSipService;
import com.garvira.android.app.ebridge.features.livestreaming.service.PortSipService_MembersInjector;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.features.livestreaming.videoContacts.VideoContactsFragment;
import com.garvira.android.app.ebridge.features.livestreaming.videoContacts.VideoContactsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.livestreaming.videoContacts.VideoContactsFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel;
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.accountmanager.AccountManagerFragment;
import com.garvira.android.app.ebridge.features.messenger.accountmanager.AccountManagerFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.messenger.accountmanager.AccountManagerFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.messenger.accountmanager.AccountManagerViewModel;
import com.garvira.android.app.ebridge.features.messenger.accountmanager.AccountManagerViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity_MembersInjector;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginViewModel;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel;
import com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragment;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountFragment;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountViewModel;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountViewModel_Factory;
import com.garvira.android.app.ebridge.features.messenger.settings.SettingsViewModel;
import com.garvira.android.app.ebridge.features.messenger.settings.SettingsViewModel_Factory;
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub;
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub_MembersInjector;
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogFragment;
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogViewModel;
import com.garvira.android.app.ebridge.features.workflow.fragment.caselog.CaseLogViewModel_Factory;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragment;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragmentViewModel;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragmentViewModel_Factory;
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragment_MembersInjector;
import com.garvira.android.app.ebridge.features.workflow.fragment.chat.CaseChatFragment;
import com.garvira.android.app.ebridge.features.workflow.fragment.chat.CaseChatFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.features.workflow.fragment.chat.CaseChatFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.about.AboutFragment;
import com.garvira.android.app.ebridge.fragments.about.AboutFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.about.AboutFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.attachment.AttachmentFragment;
import com.garvira.android.app.ebridge.fragments.attachment.AttachmentFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.attachment.AttachmentFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.bluetoothMrx.BluetoothMrxSettingsFragment;
import com.garvira.android.app.ebridge.fragments.bluetoothMrx.BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.bluetoothMrx.BluetoothMrxSettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.connectionTest.ConnectionTestFragment;
import com.garvira.android.app.ebridge.fragments.connectionTest.ConnectionTestFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.connectionTest.ConnectionTestFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.createMessage.CreateMessageFragment;
import com.garvira.android.app.ebridge.fragments.createMessage.CreateMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.createMessage.CreateMessageFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.createQuickText.CreateQuickTextFragment;
import com.garvira.android.app.ebridge.fragments.createQuickText.CreateQuickTextFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.factorySettings.FactorySettingsFragment;
import com.garvira.android.app.ebridge.fragments.factorySettings.FactorySettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.factorySettings.FactorySettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.home.HomeFragment;
import com.garvira.android.app.ebridge.fragments.home.HomeFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.home.HomeFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.messageDefaultSettings.MessageDefaultSettingsFragment;
import com.garvira.android.app.ebridge.fragments.messageDefaultSettings.MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messageDefaultSettings.MessageDefaultSettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.messageHome.MessageHomeFragment;
import com.garvira.android.app.ebridge.fragments.messageHome.MessageHomeFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragment;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragmentModule;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogModelFactory;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogPresenterFactory;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragmentModule_ProvidesMessageLogViewFactory;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogMvp;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogPresenter;
import com.garvira.android.app.ebridge.fragments.messageLogSettings.MessageLogSettingsFragment;
import com.garvira.android.app.ebridge.fragments.messageLogSettings.MessageLogSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messengerAccountManager.MessengerAccountManagerFragment;
import com.garvira.android.app.ebridge.fragments.messengerAccountManager.MessengerAccountManagerFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messengerAccountManager.MessengerAccountManagerFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.messengerAccountSetting.MessengerAccountSettingFragment;
import com.garvira.android.app.ebridge.fragments.messengerAccountSetting.MessengerAccountSettingFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messengerAccountSetting.MessengerAccountSettingFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragment;
import com.garvira.android.app.ebridge.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.ebridge.fragments.quickTestSettings.QuickTextSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageFragment;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageViewModel;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageViewModel_Factory;
import com.garvira.android.app.ebridge.fragments.settings.SettingsFragment;
import com.garvira.android.app.ebridge.fragments.settings.SettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.settings.SettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment;
import com.garvira.android.app.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment;
import com.garvira.android.app.ebridge.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment_MembersInjector;
import com.garvira.android.app.ebridge.fragments.vital.VitalsFragment;
import com.garvira.android.app.ebridge.fragments.vital.VitalsFragmentProvider_ProvideFragmentFactory;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.helpers.InternetStateChangeReceiver;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.models.AppSettings_Factory;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.peripherals.camera.Camera;
import com.garvira.android.app.ebridge.peripherals.camera.Camera_MembersInjector;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager_Factory;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager_Factory;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageDownloadHelper;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageDownloadHelper_Factory;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageSendHelper;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageSendHelper_Factory;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap_Factory;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator_Factory;

import dagger.a.d;
import dagger.a.e;
import dagger.a.g;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.b;
import dagger.android.c;

import java.util.Collections;
import java.util.Map;

/**
 * Implements ApplicationComponent with one provider field per application-level binding, plus one
 * per activity or service subcomponent builder. The public getters call get() on these fields, so
 * callers receive whatever each provider returns, the same source the injected classes use. The
 * subcomponent classes below are inner (non-static) classes, so each reads these fields through
 * DaggerApplicationComponent.this and keeps no copy of them.
 */
public final class DaggerApplicationComponent implements ApplicationComponent
{
    /**
     * Eight builder providers, one for each activity or service class keyed in
     * getMapOfClassOfAndProviderOfFactoryOf. Initialize fills them with anonymous classes whose
     * get() returns a brand-new builder every time, so no builder or subcomponent object is reused
     * between two injections.
     */
    private javax.a.a_2<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;
    private javax.a.a_2<ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent.Builder> childLoginActivitySubcomponentBuilderProvider;
    private javax.a.a_2<ActivityBuilder_BindCameraActivity.CameraSubcomponent.Builder> cameraSubcomponentBuilderProvider;
    private javax.a.a_2<ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder> splashScreenActivitySubcomponentBuilderProvider;
    private javax.a.a_2<ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder> liveStreamingActivitySubcomponentBuilderProvider;
    private javax.a.a_2<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;
    private javax.a.a_2<ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder> signalrServiceHubSubcomponentBuilderProvider;
    private javax.a.a_2<ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder> portSipServiceSubcomponentBuilderProvider;
    /**
     * Root of the graph: applicationProvider is built from the Application given to
     * Builder.application, and provideContextProvider reads only from it, so every provider that
     * takes a Context depends in the end on that one Application object.
     */
    private javax.a.a_2<Application> applicationProvider;
    private javax.a.a_2<Context> provideContextProvider;
    /**
     * Storage providers. In initialize, provideDatabaseProvider and
     * sharedPreferencesHelperProvider are wrapped by dagger.a.b.a while
     * provideSharedPreferencesProvider is not; SharedPreferencesHelper and AppSettings both read
     * through that unwrapped SharedPreferences provider.
     */
    private javax.a.a_2<Database> provideDatabaseProvider;
    private javax.a.a_2<SharedPreferences> provideSharedPreferencesProvider;
    private javax.a.a_2<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private javax.a.a_2<UserManager> userManagerProvider;
    private javax.a.a_2<AppSettings> appSettingsProvider;
    /**
     * ServiceGenerator is built from AppSettings alone, yet DataManager, EbridgeSoap and both
     * message helpers receive it, so a change to its factory inputs reaches all of them.
     */
    private javax.a.a_2<ServiceGenerator> serviceGeneratorProvider;
    private javax.a.a_2<DataManager> dataManagerProvider;
    private javax.a.a_2<EbridgeSoap> ebridgeSoapProvider;
    private javax.a.a_2<SignOnManager> signOnManagerProvider;
    private javax.a.a_2<EbridgeMessageDownloadHelper> ebridgeMessageDownloadHelperProvider;
    private javax.a.a_2<EbridgeMessageSendHelper> ebridgeMessageSendHelperProvider;
    /**
     * Module-provided helpers. DrawableHelper and DraftMsg are created from the Context; the
     * CallManager and InternetStateChangeReceiver factories receive only the ApplicationModule.
     * CallManager is read by LiveStreamingActivity, MainActivity, VideoContactsFragment,
     * VideoConfigurationSettingsFragment and PortSipService; InternetStateChangeReceiver is read
     * only by MainActivity.
     */
    private javax.a.a_2<DrawableHelper> providesDrawableHelperProvider;
    private javax.a.a_2<DraftMsg> providesDraftMessageProvider;
    private javax.a.a_2<CallManager> providesLiveStreamingCallManagerProvider;
    private javax.a.a_2<InternetStateChangeReceiver> provideInternetStateChangeListenerProvider;

    /**
     * Two routes start from the same module and application. The final fields serve the
     * direct-call getters (getContext, getApplication, getSharedPreferences,
     * getLocalBroadcastManager), while initialize receives the same two values as parameters and
     * builds the provider chain from them.
     */
    private DaggerApplicationComponent(final ApplicationModule applicationModuleParam, final Application applicationParam) {
        this.application = applicationParam;
        applicationModule = applicationModuleParam;
        initialize(applicationModuleParam, applicationParam);
    }

    /**
     * Held for the module proxy calls in getContext and getApplication, which bypass
     * applicationProvider.
     */
    private final Application application;
    /**
     * Holds the module that the proxy-based getters and every factory created in initialize share.
     */
    private final ApplicationModule applicationModule;

    /**
     * Returns a fresh Builder. Only that builder's build() calls the private constructor, so there
     * is no other way to get a DaggerApplicationComponent.
     */
    public static ApplicationComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext()
    {
        // Does not use provideContextProvider: each call asks the module proxy again with the
        // stored module and application. The result is whatever ApplicationModule returns for that
        // pair, not a value held by this class.
        return ApplicationModule_ProvideContextFactory.proxyProvideContext(this.applicationModule, this.application);
    }

    /**
     * Builds a new map on every call, pairing each of the eight activity and service classes with
     * its builder provider. The raw (javax.a.a_2) casts let the differently typed builder
     * providers share one value type. Nothing is cached, so each getDispatchingAndroidInjector*
     * call below builds its own fresh map.
     */
    private Map<Class<?>, javax.a.a_2<b.b_2<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return e.<Class<?>, javax.a.a_2<b.b_2<?>>>fX(8).p(LoginActivity.class, (javax.a.a_2) this.loginActivitySubcomponentBuilderProvider).p(ChildLoginActivity.class, (javax.a.a_2) this.childLoginActivitySubcomponentBuilderProvider).p(Camera.class, (javax.a.a_2) this.cameraSubcomponentBuilderProvider).p(SplashScreenActivity.class, (javax.a.a_2) this.splashScreenActivitySubcomponentBuilderProvider).p(LiveStreamingActivity.class, (javax.a.a_2) this.liveStreamingActivitySubcomponentBuilderProvider).p(MainActivity.class, (javax.a.a_2) this.mainActivitySubcomponentBuilderProvider).p(SignalrServiceHub.class, (javax.a.a_2) this.signalrServiceHubSubcomponentBuilderProvider).p(PortSipService.class, (javax.a.a_2) this.portSipServiceSubcomponentBuilderProvider).Cu();
    }

    /**
     * The same eight-entry map backs all five injectors built here (activity, broadcast receiver,
     * framework fragment, service, content provider), each paired with Collections.emptyMap(). No
     * broadcast receiver, fragment or content provider class is among the keys this map supplies.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
        return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * This framework Fragment injector is the frameworkFragmentInjector of ChildLoginActivity,
     * Camera, SplashScreenActivity and LiveStreamingActivity, and MainApplication's
     * fragmentInjector. LoginActivity and MainActivity use their own larger maps instead.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Assigned to MainApplication.serviceInjector. SignalrServiceHub and PortSipService are the
     * two service classes among the eight keys.
     */
    private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
        return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider()
    {
        return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Asks the module for the androidx.g.a.a_2 object on each call, using getContext() rather than
     * the context provider. CaseChatFragment and CaseFragment are the callers, so each of their
     * injections triggers its own module call.
     */
    private androidx.g.a.a_2 getLocalBroadcastManager()
    {
        return ApplicationModule_GetLocalBroadcastManagerFactory.proxyGetLocalBroadcastManager(applicationModule, getContext());
    }

    /**
     * Unlike provideSharedPreferencesProvider, which feeds the helper and AppSettings factories,
     * this getter calls the module proxy directly on every call. ChildLoginActivity, MainActivity,
     * MainActivity's RequestPermissions, PortSipService and the About, CaseLog, FormViewer, Home
     * and VideoConfigurationSettings fragments get preferences from here.
     */
    private SharedPreferences getSharedPreferences()
    {
        return ApplicationModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(applicationModule, getContext());
    }

    /**
     * Assigns every provider field in dependency order. A factory's create call receives the value
     * each field holds at that moment, so a field must be assigned before any line that passes it.
     * For example, ebridgeSoapProvider is created after dataManagerProvider because
     * EbridgeSoap_Factory.create receives dataManagerProvider; swapping those two lines would hand
     * it null.
     */
    private void initialize(final ApplicationModule applicationModuleParam, final Application applicationParam) {
        // The eight builder providers come first because they refer to no other field; each
        // anonymous get() builds a new inner builder that can reach this component's fields when
        // it later builds its subcomponent.
        this.loginActivitySubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
                return new LoginActivitySubcomponentBuilder();
            }
        };
        this.childLoginActivitySubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent.Builder get() {
                return new ChildLoginActivitySubcomponentBuilder();
            }
        };
        this.cameraSubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindCameraActivity.CameraSubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindCameraActivity.CameraSubcomponent.Builder get() {
                return new CameraSubcomponentBuilder();
            }
        };
        this.splashScreenActivitySubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder get() {
                return new SplashScreenActivitySubcomponentBuilder();
            }
        };
        this.liveStreamingActivitySubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder get() {
                return new LiveStreamingActivitySubcomponentBuilder();
            }
        };
        this.mainActivitySubcomponentBuilderProvider = new javax.a.a_2<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
            @Override
            public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
                return new MainActivitySubcomponentBuilder();
            }
        };
        this.signalrServiceHubSubcomponentBuilderProvider = new javax.a.a_2<ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder>() {
            @Override
            public ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder get() {
                return new SignalrServiceHubSubcomponentBuilder();
            }
        };
        this.portSipServiceSubcomponentBuilderProvider = new javax.a.a_2<ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder>() {
            @Override
            public ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder get() {
                return new PortSipServiceSubcomponentBuilder();
            }
        };
        // applicationProvider is what d.aU returns for the application that Builder.build passed
        // in, and it is the only input of provideContextProvider on the next line.
        this.applicationProvider = d.aU(applicationParam);
        // The context provider is not wrapped like most fields below. Everything that needs a
        // Context in this method receives this field.
        this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(applicationModuleParam, this.applicationProvider);
        // The database factory takes only the module and the context provider, so it can follow
        // provideContextProvider directly. UserManager, DataManager and the download and send
        // helpers receive provideDatabaseProvider later in this method.
        this.provideDatabaseProvider = dagger.a.b.a(ApplicationModule_ProvideDatabaseFactory.create(applicationModuleParam, this.provideContextProvider));
        // This unwrapped SharedPreferences provider is read by SharedPreferencesHelper and
        // AppSettings only; the other preference consumers in this class go through
        // getSharedPreferences() instead.
        this.provideSharedPreferencesProvider = ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam, this.provideContextProvider);
        // SharedPreferencesHelper depends on the SharedPreferences provider alone and must precede
        // UserManager and DataManager, which both receive sharedPreferencesHelperProvider.
        this.sharedPreferencesHelperProvider = dagger.a.b.a(SharedPreferencesHelper_Factory.create(this.provideSharedPreferencesProvider));
        // UserManager needs the database, the preferences helper and the context. It is assigned
        // before DataManager, EbridgeSoap, SignOnManager and both message helpers, because each of
        // them takes userManagerProvider.
        this.userManagerProvider = dagger.a.b.a(UserManager_Factory.create(this.provideDatabaseProvider, this.sharedPreferencesHelperProvider, this.provideContextProvider));
        // AppSettings reads the same SharedPreferences provider as the helper. ServiceGenerator on
        // the next line depends on it, and EbridgeSoap receives it again directly.
        this.appSettingsProvider = dagger.a.b.a(AppSettings_Factory.create(this.provideSharedPreferencesProvider));
        this.serviceGeneratorProvider = dagger.a.b.a(ServiceGenerator_Factory.create(this.appSettingsProvider));
        // DataManager draws on five earlier fields (helper, database, context, UserManager,
        // ServiceGenerator), which fixes its place after all of them and before EbridgeSoap,
        // SignOnManager and the send helper that receive it.
        this.dataManagerProvider = dagger.a.b.a(DataManager_Factory.create(this.sharedPreferencesHelperProvider, this.provideDatabaseProvider, this.provideContextProvider, this.userManagerProvider, this.serviceGeneratorProvider));
        // EbridgeSoap takes ServiceGenerator, UserManager, AppSettings, Context and DataManager,
        // so it can only come after the DataManager assignment.
        this.ebridgeSoapProvider = dagger.a.b.a(EbridgeSoap_Factory.create(this.serviceGeneratorProvider, this.userManagerProvider, this.appSettingsProvider, this.provideContextProvider, this.dataManagerProvider));
        // SignOnManager takes ebridgeSoapProvider, userManagerProvider, the context and
        // dataManagerProvider, so it must stay below the EbridgeSoap assignment.
        this.signOnManagerProvider = dagger.a.b.a(SignOnManager_Factory.create(this.ebridgeSoapProvider, this.userManagerProvider, this.provideContextProvider, this.dataManagerProvider));
        // The download helper takes context, ServiceGenerator, database and UserManager, but
        // neither DataManager nor EbridgeSoap. The send helper on the next line takes both, so it
        // has to sit after them.
        this.ebridgeMessageDownloadHelperProvider = dagger.a.b.a(EbridgeMessageDownloadHelper_Factory.create(this.provideContextProvider, this.serviceGeneratorProvider, this.provideDatabaseProvider, this.userManagerProvider));
        this.ebridgeMessageSendHelperProvider = dagger.a.b.a(EbridgeMessageSendHelper_Factory.create(this.provideContextProvider, this.dataManagerProvider, this.provideDatabaseProvider, this.userManagerProvider, this.serviceGeneratorProvider, this.ebridgeSoapProvider));
        // DrawableHelper and DraftMsg are created from the module and the context provider only,
        // so nothing above them except the context provider constrains their position.
        this.providesDrawableHelperProvider = dagger.a.b.a(ApplicationModule_ProvidesDrawableHelperFactory.create(applicationModuleParam, this.provideContextProvider));
        this.providesDraftMessageProvider = dagger.a.b.a(ApplicationModule_ProvidesDraftMessageFactory.create(applicationModuleParam, this.provideContextProvider));
        // The CallManager and InternetStateChangeReceiver factories receive the module and no
        // provider, so these two lines do not depend on any earlier assignment in this method.
        this.providesLiveStreamingCallManagerProvider = dagger.a.b.a(ApplicationModule_ProvidesLiveStreamingCallManagerFactory.create(applicationModuleParam));
        this.provideInternetStateChangeListenerProvider = dagger.a.b.a(ApplicationModule_ProvideInternetStateChangeListenerFactory.create(applicationModuleParam));
    }

    /**
     * Fills MainApplication in three steps: the five DispatchingAndroidInjector fields, each built
     * over its own fresh copy of the eight-entry map; then setInjected(); then nine member
     * injections that each call get() on a provider field shared with the public getters.
     */
    private MainApplication injectMainApplication(final MainApplication instance) {
        instance.activityInjector = this.getDispatchingAndroidInjectorOfActivity();
        instance.broadcastReceiverInjector = this.getDispatchingAndroidInjectorOfBroadcastReceiver();
        instance.fragmentInjector = this.getDispatchingAndroidInjectorOfFragment();
        instance.serviceInjector = this.getDispatchingAndroidInjectorOfService();
        instance.contentProviderInjector = this.getDispatchingAndroidInjectorOfContentProvider();
        // setInjected() runs after the injector fields are written and before the member
        // injections below, so at that point the database, managers and helpers have not yet been
        // set by this method.
        instance.setInjected();
        // Each member comes from get() on the same provider field the public getters use;
        // getDatabase() and this line both call provideDatabaseProvider.get().
        MainApplication_MembersInjector.injectDatabase(instance, this.provideDatabaseProvider.get());
        MainApplication_MembersInjector.injectDataManager(instance, this.dataManagerProvider.get());
        MainApplication_MembersInjector.injectSignOnManager(instance, this.signOnManagerProvider.get());
        MainApplication_MembersInjector.injectUserManager(instance, this.userManagerProvider.get());
        MainApplication_MembersInjector.injectServiceGenerator(instance, this.serviceGeneratorProvider.get());
        MainApplication_MembersInjector.injectAppSettings(instance, this.appSettingsProvider.get());
        MainApplication_MembersInjector.injectEbridgeSoap(instance, this.ebridgeSoapProvider.get());
        MainApplication_MembersInjector.injectMessageDownloadHelper(instance, this.ebridgeMessageDownloadHelperProvider.get());
        MainApplication_MembersInjector.injectEbridgeMessageSendHelper(instance, this.ebridgeMessageSendHelperProvider.get());
        return instance;
    }

    /**
     * The getters below delegate to a provider field's get(), so their results come from the same
     * source as the objects injected into activities, fragments and services.
     */
    @Override
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        return sharedPreferencesHelperProvider.get();
    }

    @Override
    public DataManager getDataManager() {
        return dataManagerProvider.get();
    }

    @Override
    public Database getDatabase() {
        return provideDatabaseProvider.get();
    }

    @Override
    public DrawableHelper getDrawableHelper() {
        return providesDrawableHelperProvider.get();
    }

    @Override
    public DraftMsg getDraftMessage() {
        return providesDraftMessageProvider.get();
    }

    @Override
    public ServiceGenerator getRetrofitServiceGenerator() {
        return serviceGeneratorProvider.get();
    }

    @Override
    public UserManager getUserManager()
    {
        return userManagerProvider.get();
    }

    @Override
    public SignOnManager getSignOnManager()
    {
        return signOnManagerProvider.get();
    }

    @Override
    public EbridgeSoap getEbridgeSoap()
    {
        return  ebridgeSoapProvider.get();
    }

    @Override
    public AppSettings getAppSettings()
    {
        return appSettingsProvider.get();
    }

    /**
     * Public entry for MainApplication. The instance is filled in place, and the value returned by
     * injectMainApplication is dropped.
     */
    @Override
    public void inject(final MainApplication application) {
        injectMainApplication(application);
    }

    /**
     * Like getContext, this goes through the module proxy with the stored application rather than
     * applicationProvider. MainActivity receives its MainApplication from this method.
     */
    @Override
    public MainApplication getApplication()
    {
        return ApplicationModule_ProvideApplicationFactory.proxyProvideApplication(applicationModule, this.application);
    }

    /**
     * Collects the Application before the component exists. No method of this builder assigns
     * applicationModule, so build() creates a new ApplicationModule every time.
     */
    static final class Builder implements ApplicationComponent.Builder {
        private Application application;
        private ApplicationModule applicationModule;

        private Builder() {}

        @Override
        public Builder application(final Application application) {
            // Stores what g.A returns for the given application and returns this builder, so the
            // call can be chained straight into build().
            this.application = g.A(application);
            return this;
        }

        @Override
        public ApplicationComponent build() {
            // With no setter for applicationModule, this branch runs on every build(). Calling
            // build() twice gives two components, each with its own module and its own provider
            // fields.
            if (applicationModule == null) {
                applicationModule = new ApplicationModule();
            }
            g.a(application, Application.class);
            return new DaggerApplicationComponent(applicationModule, application);
        }
    }

    /**
     * Builder for LoginActivity injection. seedInstance holds the activity passed in; build()
     * passes it to g.a with LoginActivity.class and then creates a LoginActivitySubcomponentImpl
     * from it.
     */
    final class LoginActivitySubcomponentBuilder extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
        private LoginActivity seedInstance;

        private LoginActivitySubcomponentBuilder() {}

        @Override
        public void seedInstance(final LoginActivity instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
            g.a(seedInstance, LoginActivity.class);
            return new LoginActivitySubcomponentImpl(seedInstance);
        }
    }

    /**
     * Subcomponent for one LoginActivity. It owns builder providers for five messenger fragments
     * and exposes a 13-entry class map, the eight outer entries plus these five, which its own
     * fragments receive as childFragmentInjector.
     */
    final class LoginActivitySubcomponentImpl implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
        /**
         * Fragment builder providers scoped to this subcomponent. The settings and factory
         * providers refer to the messenger.settings and messenger.factory fragment classes, which
         * are distinct from the same-named fragments handled under MainActivity.
         */
        private javax.a.a_2<LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent.Builder> loginFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent.Builder> accountManagerFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder> factorySettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent.Builder> newAccountFragmentSubcomponentBuilderProvider;

        /**
         * The constructor only calls initialize; the activity is not stored, since nothing in this
         * class reads it after injection.
         */
        private LoginActivitySubcomponentImpl(final LoginActivity instance) {
            initialize(instance);
        }

        /**
         * fX receives 13, the number of pairs chained after it. The first eight pairs read the
         * outer component's fields through DaggerApplicationComponent.this; the last five read
         * this subcomponent's fields, so a login fragment class is a key here but not in the outer
         * map.
         */
        private Map<Class<?>, javax.a.a_2<b.b_2<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return e.<Class<?>, javax.a.a_2<b.b_2<?>>>fX(13).p(LoginActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.loginActivitySubcomponentBuilderProvider).p(ChildLoginActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.childLoginActivitySubcomponentBuilderProvider).p(Camera.class, (javax.a.a_2) DaggerApplicationComponent.this.cameraSubcomponentBuilderProvider).p(SplashScreenActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.splashScreenActivitySubcomponentBuilderProvider).p(LiveStreamingActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.liveStreamingActivitySubcomponentBuilderProvider).p(MainActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.mainActivitySubcomponentBuilderProvider).p(SignalrServiceHub.class, (javax.a.a_2) DaggerApplicationComponent.this.signalrServiceHubSubcomponentBuilderProvider).p(PortSipService.class, (javax.a.a_2) DaggerApplicationComponent.this.portSipServiceSubcomponentBuilderProvider).p(LoginFragment.class, (javax.a.a_2) loginFragmentSubcomponentBuilderProvider).p(AccountManagerFragment.class, (javax.a.a_2) accountManagerFragmentSubcomponentBuilderProvider).p(com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment.class, (javax.a.a_2) settingsFragmentSubcomponentBuilderProvider).p(com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment.class, (javax.a.a_2) factorySettingsFragmentSubcomponentBuilderProvider).p(NewAccountFragment.class, (javax.a.a_2) newAccountFragmentSubcomponentBuilderProvider).Cu();
        }

        /**
         * Two injectors from the same map. The androidx Fragment one becomes LoginActivity's
         * supportFragmentInjector and each login fragment's childFragmentInjector; the framework
         * Fragment one becomes frameworkFragmentInjector. Each call rebuilds the map.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
            return c.b(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        /**
         * Same pattern as the outer initialize, but none of these five providers refers to
         * another, so their order carries no constraint.
         */
        private void initialize(final LoginActivity instance) {
            this.loginFragmentSubcomponentBuilderProvider = new javax.a.a_2<LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent.Builder>() {
                @Override
                public LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent.Builder get() {
                    return new LoginFragmentSubcomponentBuilder();
                }
            };
            this.accountManagerFragmentSubcomponentBuilderProvider = new javax.a.a_2<AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent.Builder>() {
                @Override
                public AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent.Builder get() {
                    return new AccountManagerFragmentSubcomponentBuilder();
                }
            };
            this.settingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder>() {
                @Override
                public com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder get() {
                    return new SFP_PFF_SettingsFragmentSubcomponentBuilder();
                }
            };
            this.factorySettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder>() {
                @Override
                public com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder get() {
                    return new FSFP_PFF_FactorySettingsFragmentSubcomponentBuilder();
                }
            };
            this.newAccountFragmentSubcomponentBuilderProvider = new javax.a.a_2<NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent.Builder>() {
                @Override
                public NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent.Builder get() {
                    return new NewAccountFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * Public entry called with the activity; the filled instance returned by
         * injectLoginActivity is not passed on.
         */
        @Override
        public void inject(final LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * Sets both fragment injectors from this subcomponent's 13-entry map, then takes
         * AppSettings from the outer provider; LoginActivity receives nothing else from this
         * component.
         */
        private LoginActivity injectLoginActivity(final LoginActivity instance) {
            instance.supportFragmentInjector = this.getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = this.getDispatchingAndroidInjectorOfFragment2();
            LoginActivity_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
            return instance;
        }

        /**
         * Builder for AccountManagerFragment under LoginActivity; build() passes the stored
         * fragment to g.a before creating the Impl.
         */
        final class AccountManagerFragmentSubcomponentBuilder extends AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent.Builder {
            private AccountManagerFragment seedInstance;

            private AccountManagerFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final AccountManagerFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent build() {
                g.a(seedInstance, AccountManagerFragment.class);
                return new AccountManagerFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Per-fragment subcomponent whose only state is the AccountManagerViewModel provider that
         * initialize sets from the constructor.
         */
        final class AccountManagerFragmentSubcomponentImpl implements AccountManagerFragmentProvider_ProvideFragmentFactory.AccountManagerFragmentSubcomponent {
            private javax.a.a_2<AccountManagerViewModel> accountManagerViewModelProvider;

            private AccountManagerFragmentSubcomponentImpl(final AccountManagerFragment instance) {
                initialize(instance);
            }

            /**
             * The single map entry ties AccountManagerViewModel.class to its provider; the raw
             * cast widens the provider so it fits the map's value type.
             */
            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(AccountManagerViewModel.class, (javax.a.a_2) accountManagerViewModelProvider);
            }

            /**
             * Builds a new ViewModelFactory over a freshly built one-entry map on each call, so
             * the fragment gets the instance made during its own injection.
             */
            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * AccountManagerViewModel's factory receives the outer userManagerProvider, the same
             * provider that getUserManager() and the activities read.
             */
            private void initialize(final AccountManagerFragment instance) {
                this.accountManagerViewModelProvider = AccountManagerViewModel_Factory.create(DaggerApplicationComponent.this.userManagerProvider);
            }

            @Override
            public void inject(final AccountManagerFragment frag) {
                injectAccountManagerFragment(frag);
            }

            /**
             * childFragmentInjector comes from the enclosing LoginActivitySubcomponentImpl, so
             * fragments nested in this one resolve against the 13-entry map; the view model
             * factory, AppSettings and DrawableHelper follow.
             */
            private AccountManagerFragment injectAccountManagerFragment(final AccountManagerFragment instance) {
                instance.childFragmentInjector = LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                AccountManagerFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                AccountManagerFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                AccountManagerFragment_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
                return instance;
            }
        }

        /**
         * The FSFP_PFF prefix separates this builder for messenger.factory.FactorySettingsFragment
         * from the FSFP_PFF2 builder for fragments.factorySettings.FactorySettingsFragment inside
         * MainActivitySubcomponentImpl.
         */
        final class FSFP_PFF_FactorySettingsFragmentSubcomponentBuilder extends com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder {
            private com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment seedInstance;

            private FSFP_PFF_FactorySettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent build() {
                g.a(seedInstance, com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment.class);
                return new FSFP_PFF_FactorySettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Unlike its MainActivity counterpart, which injects managers directly, this fragment
         * receives only childFragmentInjector and a ViewModelFactory, so every manager reaches it
         * through FactorySettingsViewModel.
         */
        final class FSFP_PFF_FactorySettingsFragmentSubcomponentImpl implements com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent {
            private javax.a.a_2<FactorySettingsViewModel> factorySettingsViewModelProvider;

            private FSFP_PFF_FactorySettingsFragmentSubcomponentImpl(final com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment instance) {
                initialize(instance);
            }

            /**
             * One-entry map keyed by FactorySettingsViewModel.class; the provider it holds is the
             * field assigned in initialize, so the map must not be built before the constructor
             * finishes.
             */
            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(FactorySettingsViewModel.class, (javax.a.a_2) factorySettingsViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment instance) {
                // FactorySettingsViewModel takes five outer providers: AppSettings,
                // ServiceGenerator, UserManager, Context and SignOnManager. All of them are
                // assigned in the outer initialize before any subcomponent can exist.
                this.factorySettingsViewModelProvider = FactorySettingsViewModel_Factory.create(DaggerApplicationComponent.this.appSettingsProvider, DaggerApplicationComponent.this.serviceGeneratorProvider, DaggerApplicationComponent.this.userManagerProvider, DaggerApplicationComponent.this.provideContextProvider, DaggerApplicationComponent.this.signOnManagerProvider);
            }

            @Override
            public void inject(final com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment frag) {
                injectFactorySettingsFragment(frag);
            }

            /**
             * Writes the login-level child injector and then the view model factory; the fragment
             * gets no AppSettings or managers as fields from here.
             */
            private com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment injectFactorySettingsFragment(final com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment instance) {
                instance.childFragmentInjector = LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * Builder for LoginFragment; like its siblings it keeps one seedInstance and turns it into
         * a new Impl on each build().
         */
        final class LoginFragmentSubcomponentBuilder extends LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent.Builder {
            private LoginFragment seedInstance;

            private LoginFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final LoginFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent build() {
                g.a(seedInstance, LoginFragment.class);
                return new LoginFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * LoginFragment's subcomponent. Its only route to dependencies is the
         * LoginFragmentViewModel provider created in initialize.
         */
        final class LoginFragmentSubcomponentImpl implements LoginFragmentProvider_ProvideFragmentFactory.LoginFragmentSubcomponent {
            private javax.a.a_2<LoginFragmentViewModel> loginFragmentViewModelProvider;

            private LoginFragmentSubcomponentImpl(final LoginFragment instance) {
                initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(LoginFragmentViewModel.class, (javax.a.a_2) loginFragmentViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final LoginFragment instance) {
                // LoginFragmentViewModel gets the UserManager, SignOnManager and Database
                // providers from the outer component; the fragment itself receives none of them
                // directly.
                this.loginFragmentViewModelProvider = LoginFragmentViewModel_Factory.create(DaggerApplicationComponent.this.userManagerProvider, DaggerApplicationComponent.this.signOnManagerProvider, DaggerApplicationComponent.this.provideDatabaseProvider);
            }

            @Override
            public void inject(final LoginFragment frag) {
                injectLoginFragment(frag);
            }

            /**
             * Injects only childFragmentInjector and the ViewModelFactory, so anything else
             * LoginFragment needs must come through the view model.
             */
            private LoginFragment injectLoginFragment(final LoginFragment instance) {
                instance.childFragmentInjector = LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                LoginFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * Builder for NewAccountFragment; the Impl it builds keeps no fields.
         */
        final class NewAccountFragmentSubcomponentBuilder extends NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent.Builder {
            private NewAccountFragment seedInstance;

            private NewAccountFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final NewAccountFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent build() {
                g.a(seedInstance, NewAccountFragment.class);
                return new NewAccountFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * No provider field and no initialize: the map method calls
         * NewAccountViewModel_Factory.create(), which takes no arguments, each time it runs.
         */
        final class NewAccountFragmentSubcomponentImpl implements NewAccountFragmentProvider_ProvideFragmentFactory.NewAccountFragmentSubcomponent {
            private NewAccountFragmentSubcomponentImpl(final NewAccountFragment instance) {

            }

            /**
             * Each call makes a new factory object for NewAccountViewModel, so two
             * ViewModelFactory instances from this subcomponent never share a provider.
             */
            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(NewAccountViewModel.class, (javax.a.a_2) NewAccountViewModel_Factory.create());
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            @Override
            public void inject(final NewAccountFragment frag) {
                injectNewAccountFragment(frag);
            }

            /**
             * Same two injections as LoginFragment: the 13-entry child injector and a freshly
             * built ViewModelFactory.
             */
            private NewAccountFragment injectNewAccountFragment(final NewAccountFragment instance) {
                instance.childFragmentInjector = LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                NewAccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * The SFP_PFF builder targets messenger.settings.SettingsFragment; the SFP_PFF2 builder
         * under MainActivity targets fragments.settings.SettingsFragment, a different class with
         * different members injected.
         */
        final class SFP_PFF_SettingsFragmentSubcomponentBuilder extends com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder {
            private com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment seedInstance;

            private SFP_PFF_SettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent build() {
                g.a(seedInstance, com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment.class);
                return new SFP_PFF_SettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Holds the SettingsViewModel provider; the fragment reaches EbridgeSoap only through that
         * view model.
         */
        final class SFP_PFF_SettingsFragmentSubcomponentImpl implements com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent {
            private javax.a.a_2<SettingsViewModel> settingsViewModelProvider;

            private SFP_PFF_SettingsFragmentSubcomponentImpl(final com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment instance) {
                initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(SettingsViewModel.class, (javax.a.a_2) settingsViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment instance) {
                // SettingsViewModel depends on ebridgeSoapProvider alone, which in turn was built
                // from the ServiceGenerator, UserManager, AppSettings, Context and DataManager
                // providers.
                this.settingsViewModelProvider = SettingsViewModel_Factory.create(DaggerApplicationComponent.this.ebridgeSoapProvider);
            }

            @Override
            public void inject(final com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment frag) {
                injectSettingsFragment(frag);
            }

            /**
             * Injects the login-level child injector and the SettingsViewModel-backed factory into
             * the messenger settings fragment.
             */
            private com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment injectSettingsFragment(final com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment instance) {
                instance.childFragmentInjector = LoginActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                com.garvira.android.app.ebridge.features.messenger.settings.SettingsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }
    }

    /**
     * Builder for ChildLoginActivity; the subcomponent it builds has no fragment builders of its
     * own.
     */
    final class ChildLoginActivitySubcomponentBuilder extends ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent.Builder {
        private ChildLoginActivity seedInstance;

        private ChildLoginActivitySubcomponentBuilder() {}

        @Override
        public void seedInstance(final ChildLoginActivity instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent build() {
            g.a(seedInstance, ChildLoginActivity.class);
            return new ChildLoginActivitySubcomponentImpl(seedInstance);
        }
    }

    /**
     * Subcomponent for ChildLoginActivity. It holds one view model provider and injects seven
     * members, mixing outer provider results with a fresh getSharedPreferences() module call.
     */
    final class ChildLoginActivitySubcomponentImpl implements ActivityBuilder_BindChildLoginActivity.ChildLoginActivitySubcomponent {
        private javax.a.a_2<ChildLoginViewModel> childLoginViewModelProvider;

        private ChildLoginActivitySubcomponentImpl(final ChildLoginActivity instance) {
            initialize(instance);
        }

        /**
         * Uses the outer eight-entry map, whose keys are activity and service classes only, so no
         * fragment class has a builder here.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(DaggerApplicationComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
            return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(ChildLoginViewModel.class, (javax.a.a_2) childLoginViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private void initialize(final ChildLoginActivity instance) {
            // ChildLoginViewModel receives the SignOnManager and UserManager providers; the
            // activity also gets UserManager directly below, both from the same outer field.
            this.childLoginViewModelProvider = ChildLoginViewModel_Factory.create(DaggerApplicationComponent.this.signOnManagerProvider, DaggerApplicationComponent.this.userManagerProvider);
        }

        @Override
        public void inject(final ChildLoginActivity activity) {
            injectChildLoginActivity(activity);
        }

        /**
         * supportFragmentInjector comes from this subcomponent's method and
         * frameworkFragmentInjector from the outer component, yet both wrap the same eight-entry
         * map.
         */
        private ChildLoginActivity injectChildLoginActivity(final ChildLoginActivity instance) {
            instance.supportFragmentInjector = getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment();
            ChildLoginActivity_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
            ChildLoginActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
            ChildLoginActivity_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
            ChildLoginActivity_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
            ChildLoginActivity_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
            return instance;
        }
    }

    /**
     * Builder for the Camera class, bound through ActivityBuilder_BindCameraActivity; the
     * subcomponent it makes keeps no fields.
     */
    final class CameraSubcomponentBuilder extends ActivityBuilder_BindCameraActivity.CameraSubcomponent.Builder {
        private Camera seedInstance;

        private CameraSubcomponentBuilder() {}

        @Override
        public void seedInstance(final Camera instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ActivityBuilder_BindCameraActivity.CameraSubcomponent build() {
            g.a(seedInstance, Camera.class);
            return new CameraSubcomponentImpl(seedInstance);
        }
    }

    /**
     * Camera's subcomponent only wires the two fragment injectors and AppSettings.
     */
    final class CameraSubcomponentImpl implements ActivityBuilder_BindCameraActivity.CameraSubcomponent {
        private CameraSubcomponentImpl(final Camera instance) {

        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(DaggerApplicationComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        @Override
        public void inject(final Camera activity) {
            injectCamera(activity);
        }

        /**
         * Both fragment injectors are built over the eight-entry outer map; AppSettings is the one
         * member taken from the shared providers.
         */
        private Camera injectCamera(final Camera instance) {
            instance.supportFragmentInjector = getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment();
            Camera_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
            return instance;
        }
    }

    /**
     * Unlike most builders here, this one also carries a SplashScreenActivityModule. No method of
     * it assigns that field, so build() creates a new module every time.
     */
    final class SplashScreenActivitySubcomponentBuilder extends ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent.Builder {
        private SplashScreenActivityModule splashScreenActivityModule;
        private SplashScreenActivity seedInstance;

        private SplashScreenActivitySubcomponentBuilder() {}

        @Override
        public ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent build() {
            // The module is made before seedInstance goes to g.a, and both are handed to the Impl
            // together.
            if (this.splashScreenActivityModule == null) {
                this.splashScreenActivityModule = new SplashScreenActivityModule();
            }
            g.a(seedInstance, SplashScreenActivity.class);
            return new SplashScreenActivitySubcomponentImpl(splashScreenActivityModule, seedInstance);
        }

        @Override
        public void seedInstance(final SplashScreenActivity instance) {
            seedInstance = g.A(instance);
        }
    }

    /**
     * Keeps the module and the activity because the view and presenter are produced on demand from
     * them rather than through provider fields.
     */
    final class SplashScreenActivitySubcomponentImpl implements ActivityBuilder_BindSplashScreenActivity.SplashScreenActivitySubcomponent {
        private final SplashScreenActivityModule splashScreenActivityModule;
        private final SplashScreenActivity seedInstance;

        private SplashScreenActivitySubcomponentImpl(final SplashScreenActivityModule splashScreenActivityModuleParam, final SplashScreenActivity instance) {
            seedInstance = instance;
            splashScreenActivityModule = splashScreenActivityModuleParam;
        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(DaggerApplicationComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        /**
         * Asks the module for the SplashScreenView built around seedInstance on each call.
         */
        private SplashScreenMvp.SplashScreenView getSplashScreenView() {
            return SplashScreenActivityModule_ProvidesSplashScreenViewFactory.proxyProvidesSplashScreenView(splashScreenActivityModule, seedInstance);
        }

        /**
         * The presenter is assembled from a fresh getSplashScreenView() result and the outer
         * DataManager; calling this twice would make two module calls for the view and two for the
         * presenter.
         */
        private SplashScreenMvp.SplashScreenPresenter getSplashScreenPresenter() {
            return SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory.proxyProvidesSplashScreenPresenter(splashScreenActivityModule, getSplashScreenView(), DaggerApplicationComponent.this.dataManagerProvider.get());
        }

        @Override
        public void inject(final SplashScreenActivity activity) {
            injectSplashScreenActivity(activity);
        }

        /**
         * Fragment injectors use the outer map; the presenter is made once per injection through
         * getSplashScreenPresenter().
         */
        private SplashScreenActivity injectSplashScreenActivity(final SplashScreenActivity instance) {
            instance.supportFragmentInjector = getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment();
            SplashScreenActivity_MembersInjector.injectSplashScreenPresenter(instance, getSplashScreenPresenter());
            return instance;
        }
    }

    /**
     * Builder for LiveStreamingActivity; build() hands the stored activity to g.a and then to a
     * new Impl.
     */
    final class LiveStreamingActivitySubcomponentBuilder extends ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent.Builder {
        private LiveStreamingActivity seedInstance;

        private LiveStreamingActivitySubcomponentBuilder() {}

        @Override
        public void seedInstance(final LiveStreamingActivity instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent build() {
            g.a(seedInstance, LiveStreamingActivity.class);
            return new LiveStreamingActivitySubcomponentImpl(seedInstance);
        }
    }

    /**
     * Stateless subcomponent for LiveStreamingActivity; everything it injects is read from the
     * outer component at injection time.
     */
    final class LiveStreamingActivitySubcomponentImpl implements ActivityBuilder_BindLiveStreamingActivity.LiveStreamingActivitySubcomponent {
        private LiveStreamingActivitySubcomponentImpl(final LiveStreamingActivity instance) {

        }

        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(DaggerApplicationComponent.this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        @Override
        public void inject(final LiveStreamingActivity activity) {
            injectLiveStreamingActivity(activity);
        }

        /**
         * Besides the two fragment injectors over the outer map, the activity receives
         * DrawableHelper and the CallManager provider's result, the same source used by
         * MainActivity, VideoContactsFragment, VideoConfigurationSettingsFragment and
         * PortSipService.
         */
        private LiveStreamingActivity injectLiveStreamingActivity(final LiveStreamingActivity instance) {
            instance.supportFragmentInjector = getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment();
            LiveStreamingActivity_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
            LiveStreamingActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.providesLiveStreamingCallManagerProvider.get());
            return instance;
        }
    }

    /**
     * Builder for MainActivity. Like the splash builder it carries a MainActivityModule that
     * build() creates when none was set, which, with no setter here, is every time.
     */
    final class MainActivitySubcomponentBuilder extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
        private MainActivityModule mainActivityModule;
        private MainActivity seedInstance;

        private MainActivitySubcomponentBuilder() {}

        @Override
        public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
            if (this.mainActivityModule == null) {
                this.mainActivityModule = new MainActivityModule();
            }
            g.a(seedInstance, MainActivity.class);
            return new MainActivitySubcomponentImpl(mainActivityModule, seedInstance);
        }

        @Override
        public void seedInstance(final MainActivity instance) {
            seedInstance = g.A(instance);
        }
    }

    /**
     * The largest subcomponent. It owns 27 fragment builder providers, keeps the module and
     * activity for on-demand view, presenter, snackbar, receiver and searchable-info objects, and
     * hands its 35-entry map to each of its fragments as childFragmentInjector.
     */
    final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
        /**
         * Fragment builder providers local to one MainActivity injection; initialize assigns them
         * and getMapOfClassOfAndProviderOfFactoryOf keys them by fragment class.
         */
        private javax.a.a_2<AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder> messageLogFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder> videoContactsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder> destinationListFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder> caseChatFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder> attachmentFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder> bluetoothMrxSettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder> connectionTestFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder> createMessageFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder> vitalsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder> createQuickTextFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder> factorySettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder> messageDefaultSettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder> messageLogSettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder> messengerAccountSettingFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder> messengerAccountManagerFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder> messengerSecuritySettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder> quickTextSettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder> readMessageFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder> swipeReadMessageFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder> videoConfigurationSettingsFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder> messageHomeFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder> formViewerFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder> caseFragmentSubcomponentBuilderProvider;
        private javax.a.a_2<CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder> caseLogFragmentSubcomponentBuilderProvider;
        /**
         * seedInstance and mainActivityModule feed getMainView, getFluentSnackBar,
         * getMainActivityBroadcastReceiver and getSearchableInfo; being final, they keep the
         * values set in the constructor.
         */
        private final MainActivity seedInstance;
        private final MainActivityModule mainActivityModule;

        /**
         * Assigns the two final fields first, then initialize fills the 27 fragment builder
         * providers.
         */
        private MainActivitySubcomponentImpl(final MainActivityModule mainActivityModuleParam, final MainActivity instance) {
            seedInstance = instance;
            mainActivityModule = mainActivityModuleParam;
            initialize(mainActivityModuleParam, instance);
        }

        /**
         * fX receives 35, matching the 8 outer pairs plus 27 fragment pairs chained after it.
         * fragments.settings.SettingsFragment and
         * fragments.factorySettings.FactorySettingsFragment are the keys here, not the messenger
         * variants used under LoginActivity.
         */
        private Map<Class<?>, javax.a.a_2<b.b_2<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return e.<Class<?>, javax.a.a_2<b.b_2<?>>>fX(35).p(LoginActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.loginActivitySubcomponentBuilderProvider).p(ChildLoginActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.childLoginActivitySubcomponentBuilderProvider).p(Camera.class, (javax.a.a_2) DaggerApplicationComponent.this.cameraSubcomponentBuilderProvider).p(SplashScreenActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.splashScreenActivitySubcomponentBuilderProvider).p(LiveStreamingActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.liveStreamingActivitySubcomponentBuilderProvider).p(MainActivity.class, (javax.a.a_2) DaggerApplicationComponent.this.mainActivitySubcomponentBuilderProvider).p(SignalrServiceHub.class, (javax.a.a_2) DaggerApplicationComponent.this.signalrServiceHubSubcomponentBuilderProvider).p(PortSipService.class, (javax.a.a_2) DaggerApplicationComponent.this.portSipServiceSubcomponentBuilderProvider).p(AboutFragment.class, (javax.a.a_2) aboutFragmentSubcomponentBuilderProvider).p(HomeFragment.class, (javax.a.a_2) homeFragmentSubcomponentBuilderProvider).p(MessageLogFragment.class, (javax.a.a_2) messageLogFragmentSubcomponentBuilderProvider).p(SettingsFragment.class, (javax.a.a_2) settingsFragmentSubcomponentBuilderProvider).p(VideoContactsFragment.class, (javax.a.a_2) videoContactsFragmentSubcomponentBuilderProvider).p(DestinationListFragment.class, (javax.a.a_2) destinationListFragmentSubcomponentBuilderProvider).p(CaseChatFragment.class, (javax.a.a_2) caseChatFragmentSubcomponentBuilderProvider).p(AttachmentFragment.class, (javax.a.a_2) attachmentFragmentSubcomponentBuilderProvider).p(BluetoothMrxSettingsFragment.class, (javax.a.a_2) bluetoothMrxSettingsFragmentSubcomponentBuilderProvider).p(ConnectionTestFragment.class, (javax.a.a_2) connectionTestFragmentSubcomponentBuilderProvider).p(CreateMessageFragment.class, (javax.a.a_2) createMessageFragmentSubcomponentBuilderProvider).p(VitalsFragment.class, (javax.a.a_2) vitalsFragmentSubcomponentBuilderProvider).p(CreateQuickTextFragment.class, (javax.a.a_2) createQuickTextFragmentSubcomponentBuilderProvider).p(FactorySettingsFragment.class, (javax.a.a_2) factorySettingsFragmentSubcomponentBuilderProvider).p(MessageDefaultSettingsFragment.class, (javax.a.a_2) messageDefaultSettingsFragmentSubcomponentBuilderProvider).p(MessageLogSettingsFragment.class, (javax.a.a_2) messageLogSettingsFragmentSubcomponentBuilderProvider).p(MessengerAccountSettingFragment.class, (javax.a.a_2) messengerAccountSettingFragmentSubcomponentBuilderProvider).p(MessengerAccountManagerFragment.class, (javax.a.a_2) messengerAccountManagerFragmentSubcomponentBuilderProvider).p(MessengerSecuritySettingsFragment.class, (javax.a.a_2) messengerSecuritySettingsFragmentSubcomponentBuilderProvider).p(QuickTextSettingsFragment.class, (javax.a.a_2) quickTextSettingsFragmentSubcomponentBuilderProvider).p(ReadMessageFragment.class, (javax.a.a_2) readMessageFragmentSubcomponentBuilderProvider).p(SwipeReadMessageFragment.class, (javax.a.a_2) swipeReadMessageFragmentSubcomponentBuilderProvider).p(VideoConfigurationSettingsFragment.class, (javax.a.a_2) videoConfigurationSettingsFragmentSubcomponentBuilderProvider).p(MessageHomeFragment.class, (javax.a.a_2) messageHomeFragmentSubcomponentBuilderProvider).p(FormViewerFragment.class, (javax.a.a_2) formViewerFragmentSubcomponentBuilderProvider).p(CaseFragment.class, (javax.a.a_2) caseFragmentSubcomponentBuilderProvider).p(CaseLogFragment.class, (javax.a.a_2) caseLogFragmentSubcomponentBuilderProvider).Cu();
        }

        /**
         * Support-library injector over the 35-entry map; it is MainActivity's
         * supportFragmentInjector and the childFragmentInjector of every fragment built below.
         */
        private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        /**
         * Framework Fragment injector over the same 35 entries, assigned only to MainActivity's
         * frameworkFragmentInjector.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
            return c.b(this.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
        }

        /**
         * Each call asks the module for a MainView wrapping seedInstance. getRequestPermissions
         * and getMainPresenter call it separately, so one injectMainActivity makes two such
         * requests.
         */
        private MainMvp.MainView getMainView() {
            return MainActivityModule_ProvidesMainViewFactory.proxyProvidesMainView(mainActivityModule, seedInstance);
        }

        /**
         * RequestPermissions is built from a MainView and the preferences returned by the outer
         * getSharedPreferences().
         */
        private RequestPermissions getRequestPermissions() {
            return MainActivityModule_ProvidesRequestPermissionsFactory.proxyProvidesRequestPermissions(mainActivityModule, getMainView(), getSharedPreferences());
        }

        /**
         * The presenter combines a MainView with DataManager and DraftMsg; those two provider
         * fields belong to the outer class and are reached without qualification because this
         * class is inner.
         */
        private MainPresenter getMainPresenter() {
            return MainActivityModule_ProvidesMainPresenterFactory.proxyProvidesMainPresenter(mainActivityModule, getMainView(), dataManagerProvider.get(), providesDraftMessageProvider.get());
        }

        /**
         * The snackbar here and the broadcast receiver below are each made by the module from
         * seedInstance on every call.
         */
        private FluentSnackBar getFluentSnackBar() {
            return MainActivityModule_ProvidesFluentSnackBarFactory.proxyProvidesFluentSnackBar(mainActivityModule, seedInstance);
        }

        private MainActivityBroadcastReceiver getMainActivityBroadcastReceiver() {
            return MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory.proxyProvidesMainActivityBroadcastReceiver(mainActivityModule, seedInstance);
        }

        /**
         * Calls providesSearchableInfo on the module directly, with no proxy factory in between.
         * DestinationListFragment, FormViewerFragment and VideoContactsFragment each trigger a new
         * call when injected.
         */
        private SearchableInfo getSearchableInfo() {
            return mainActivityModule.providesSearchableInfo(seedInstance);
        }

        /**
         * Creates the 27 fragment builder providers. None refers to another, and each get()
         * returns a new builder of the matching inner class.
         */
        private void initialize(final MainActivityModule mainActivityModuleParam, final MainActivity instance) {
            this.aboutFragmentSubcomponentBuilderProvider = new javax.a.a_2<AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder>() {
                @Override
                public AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder get() {
                    return new AboutFragmentSubcomponentBuilder();
                }
            };
            this.homeFragmentSubcomponentBuilderProvider = new javax.a.a_2<HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder>() {
                @Override
                public HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder get() {
                    return new HomeFragmentSubcomponentBuilder();
                }
            };
            this.messageLogFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder>() {
                @Override
                public MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder get() {
                    return new MessageLogFragmentSubcomponentBuilder();
                }
            };
            // This provider returns the SFP_PFF2 builder, the one for
            // fragments.settings.SettingsFragment.
            this.settingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder>() {
                @Override
                public SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder get() {
                    return new SFP_PFF2_SettingsFragmentSubcomponentBuilder();
                }
            };
            this.videoContactsFragmentSubcomponentBuilderProvider = new javax.a.a_2<VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder>() {
                @Override
                public VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder get() {
                    return new VideoContactsFragmentSubcomponentBuilder();
                }
            };
            this.destinationListFragmentSubcomponentBuilderProvider = new javax.a.a_2<DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder>() {
                @Override
                public DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder get() {
                    return new DestinationListFragmentSubcomponentBuilder();
                }
            };
            this.caseChatFragmentSubcomponentBuilderProvider = new javax.a.a_2<CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder>() {
                @Override
                public CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder get() {
                    return new CaseChatFragmentSubcomponentBuilder();
                }
            };
            this.attachmentFragmentSubcomponentBuilderProvider = new javax.a.a_2<AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder>() {
                @Override
                public AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder get() {
                    return new AttachmentFragmentSubcomponentBuilder();
                }
            };
            this.bluetoothMrxSettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder>() {
                @Override
                public BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder get() {
                    return new BluetoothMrxSettingsFragmentSubcomponentBuilder();
                }
            };
            this.connectionTestFragmentSubcomponentBuilderProvider = new javax.a.a_2<ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder>() {
                @Override
                public ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder get() {
                    return new ConnectionTestFragmentSubcomponentBuilder();
                }
            };
            this.createMessageFragmentSubcomponentBuilderProvider = new javax.a.a_2<CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder>() {
                @Override
                public CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder get() {
                    return new CreateMessageFragmentSubcomponentBuilder();
                }
            };
            this.vitalsFragmentSubcomponentBuilderProvider = new javax.a.a_2<VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder>() {
                @Override
                public VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder get() {
                    return new VitalsFragmentSubcomponentBuilder();
                }
            };
            this.createQuickTextFragmentSubcomponentBuilderProvider = new javax.a.a_2<CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder>() {
                @Override
                public CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder get() {
                    return new CreateQuickTextFragmentSubcomponentBuilder();
                }
            };
            // FSFP_PFF2 builder, for fragments.factorySettings.FactorySettingsFragment, which
            // injects managers directly rather than through a view model.
            this.factorySettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder>() {
                @Override
                public FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder get() {
                    return new FSFP_PFF2_FactorySettingsFragmentSubcomponentBuilder();
                }
            };
            this.messageDefaultSettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder>() {
                @Override
                public MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder get() {
                    return new MessageDefaultSettingsFragmentSubcomponentBuilder();
                }
            };
            this.messageLogSettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder>() {
                @Override
                public MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder get() {
                    return new MessageLogSettingsFragmentSubcomponentBuilder();
                }
            };
            this.messengerAccountSettingFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder>() {
                @Override
                public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder get() {
                    return new MessengerAccountSettingFragmentSubcomponentBuilder();
                }
            };
            this.messengerAccountManagerFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder>() {
                @Override
                public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder get() {
                    return new MessengerAccountManagerFragmentSubcomponentBuilder();
                }
            };
            this.messengerSecuritySettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder>() {
                @Override
                public MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder get() {
                    return new MessengerSecuritySettingsFragmentSubcomponentBuilder();
                }
            };
            this.quickTextSettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder>() {
                @Override
                public QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder get() {
                    return new QuickTextSettingsFragmentSubcomponentBuilder();
                }
            };
            this.readMessageFragmentSubcomponentBuilderProvider = new javax.a.a_2<ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder>() {
                @Override
                public ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder get() {
                    return new ReadMessageFragmentSubcomponentBuilder();
                }
            };
            this.swipeReadMessageFragmentSubcomponentBuilderProvider = new javax.a.a_2<SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder>() {
                @Override
                public SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder get() {
                    return new SwipeReadMessageFragmentSubcomponentBuilder();
                }
            };
            this.videoConfigurationSettingsFragmentSubcomponentBuilderProvider = new javax.a.a_2<VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder>() {
                @Override
                public VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder get() {
                    return new VideoConfigurationSettingsFragmentSubcomponentBuilder();
                }
            };
            this.messageHomeFragmentSubcomponentBuilderProvider = new javax.a.a_2<MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder>() {
                @Override
                public MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder get() {
                    return new MessageHomeFragmentSubcomponentBuilder();
                }
            };
            this.formViewerFragmentSubcomponentBuilderProvider = new javax.a.a_2<FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder>() {
                @Override
                public FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder get() {
                    return new FormViewerFragmentSubcomponentBuilder();
                }
            };
            this.caseFragmentSubcomponentBuilderProvider = new javax.a.a_2<CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder>() {
                @Override
                public CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder get() {
                    return new CaseFragmentSubcomponentBuilder();
                }
            };
            this.caseLogFragmentSubcomponentBuilderProvider = new javax.a.a_2<CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder>() {
                @Override
                public CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder get() {
                    return new CaseLogFragmentSubcomponentBuilder();
                }
            };
        }

        @Override
        public void inject(final MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Fills sixteen fields: the two fragment injectors over the 35-entry map; four
         * module-built objects (RequestPermissions, MainPresenter, FluentSnackBar,
         * MainActivityBroadcastReceiver); MainApplication and preferences through module proxies;
         * and the rest from shared outer providers.
         */
        private MainActivity injectMainActivity(final MainActivity instance) {
            instance.supportFragmentInjector = getDispatchingAndroidInjectorOfFragment();
            instance.frameworkFragmentInjector = getDispatchingAndroidInjectorOfFragment2();
            MainActivity_MembersInjector.injectRequestPermissions(instance, getRequestPermissions());
            // MainApplication comes from getApplication(), not applicationProvider, and is the
            // object the outer module returns for the stored Application.
            MainActivity_MembersInjector.injectMainApplication(instance, DaggerApplicationComponent.this.getApplication());
            MainActivity_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
            MainActivity_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
            MainActivity_MembersInjector.injectSignOnManager(instance, DaggerApplicationComponent.this.signOnManagerProvider.get());
            MainActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
            MainActivity_MembersInjector.injectFluentSnackbar(instance, getFluentSnackBar());
            MainActivity_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
            MainActivity_MembersInjector.injectReceiver(instance, getMainActivityBroadcastReceiver());
            // The InternetStateChangeReceiver provider is read here and nowhere else in this
            // component.
            MainActivity_MembersInjector.injectMConnReceiver(instance, DaggerApplicationComponent.this.provideInternetStateChangeListenerProvider.get());
            MainActivity_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.providesLiveStreamingCallManagerProvider.get());
            MainActivity_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
            MainActivity_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
            MainActivity_MembersInjector.injectEbridgeSoap(instance, DaggerApplicationComponent.this.ebridgeSoapProvider.get());
            return instance;
        }

        /**
         * Builder for AboutFragment; build() turns the stored fragment into a new stateless Impl.
         */
        final class AboutFragmentSubcomponentBuilder extends AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent.Builder {
            private AboutFragment seedInstance;

            private AboutFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final AboutFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent build() {
                g.a(seedInstance, AboutFragment.class);
                return new AboutFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * AboutFragment's subcomponent keeps no state; injection reads the outer component
         * directly.
         */
        final class AboutFragmentSubcomponentImpl implements AboutFragmentProvider_ProvideFragmentFactory.AboutFragmentSubcomponent {
            private AboutFragmentSubcomponentImpl(final AboutFragment instance) {

            }

            @Override
            public void inject(final AboutFragment aboutFragment) {
                injectAboutFragment(aboutFragment);
            }

            /**
             * Besides the 35-entry child injector, AboutFragment receives DataManager, preferences
             * from a fresh getSharedPreferences() call, and AppSettings.
             */
            private AboutFragment injectAboutFragment(final AboutFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                AboutFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                AboutFragment_MembersInjector.injectPreference(instance, DaggerApplicationComponent.this.getSharedPreferences());
                AboutFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for AttachmentFragment under MainActivity.
         */
        final class AttachmentFragmentSubcomponentBuilder extends AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent.Builder {
            private AttachmentFragment seedInstance;

            private AttachmentFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final AttachmentFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent build() {
                g.a(seedInstance, AttachmentFragment.class);
                return new AttachmentFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * No fields; the attachment fragment's dependencies are read from the outer providers at
         * injection time.
         */
        final class AttachmentFragmentSubcomponentImpl implements AttachmentFragmentProvider_ProvideFragmentFactory.AttachmentFragmentSubcomponent {
            private AttachmentFragmentSubcomponentImpl(final AttachmentFragment instance) {

            }

            @Override
            public void inject(final AttachmentFragment attachmentFragment) {
                injectAttachmentFragment(attachmentFragment);
            }

            /**
             * AttachmentFragment gets DrawableHelper and then DataManager from the outer providers
             * after the child injector.
             */
            private AttachmentFragment injectAttachmentFragment(final AttachmentFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                AttachmentFragment_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
                AttachmentFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for BluetoothMrxSettingsFragment; build() passes the stored fragment through g.a
         * before constructing the Impl.
         */
        final class BluetoothMrxSettingsFragmentSubcomponentBuilder extends BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder {
            private BluetoothMrxSettingsFragment seedInstance;

            private BluetoothMrxSettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final BluetoothMrxSettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent build() {
                g.a(seedInstance, BluetoothMrxSettingsFragment.class);
                return new BluetoothMrxSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class BluetoothMrxSettingsFragmentSubcomponentImpl implements BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent {
            private BluetoothMrxSettingsFragmentSubcomponentImpl(final BluetoothMrxSettingsFragment instance) {

            }

            @Override
            public void inject(final BluetoothMrxSettingsFragment bluetoothMrxSettingsFragmentParam) {
                injectBluetoothMrxSettingsFragment(bluetoothMrxSettingsFragmentParam);
            }

            /**
             * BluetoothMrxSettingsFragment receives only DataManager besides the child injector.
             */
            private BluetoothMrxSettingsFragment injectBluetoothMrxSettingsFragment(final BluetoothMrxSettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                BluetoothMrxSettingsFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for CaseChatFragment under MainActivity.
         */
        final class CaseChatFragmentSubcomponentBuilder extends CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent.Builder {
            private CaseChatFragment seedInstance;

            private CaseChatFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final CaseChatFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent build() {
                g.a(seedInstance, CaseChatFragment.class);
                return new CaseChatFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * CaseChatFragment's subcomponent keeps no provider of its own; it has no view model map.
         */
        final class CaseChatFragmentSubcomponentImpl implements CaseChatFragmentProvider_ProvideFragmentFactory.CaseChatFragmentSubcomponent {
            private CaseChatFragmentSubcomponentImpl(final CaseChatFragment instance) {

            }

            @Override
            public void inject(final CaseChatFragment caseChatFragment) {
                injectCaseChatFragment(caseChatFragment);
            }

            /**
             * CaseChatFragment receives DataManager, DrawableHelper and the local broadcast object
             * from getLocalBroadcastManager(), which calls the module on every injection.
             */
            private CaseChatFragment injectCaseChatFragment(final CaseChatFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                CaseChatFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                CaseChatFragment_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
                CaseChatFragment_MembersInjector.injectLocalBroadcastManager(instance, DaggerApplicationComponent.this.getLocalBroadcastManager());
                return instance;
            }
        }

        /**
         * Builder for CaseFragment; the Impl it builds creates its two view model providers in its
         * constructor.
         */
        final class CaseFragmentSubcomponentBuilder extends CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent.Builder {
            private CaseFragment seedInstance;

            private CaseFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final CaseFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent build() {
                g.a(seedInstance, CaseFragment.class);
                return new CaseFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * CaseFragment's subcomponent is the only one in this component with two view model
         * providers, so its map is built with fX(2) instead of a singleton map.
         */
        final class CaseFragmentSubcomponentImpl implements CaseFragmentProvider_ProvideFragmentFactory.CaseFragmentSubcomponent {
            private javax.a.a_2<CaseFragmentViewModel> caseFragmentViewModelProvider;
            private javax.a.a_2<DestinationViewModel> destinationViewModelProvider;

            private CaseFragmentSubcomponentImpl(final CaseFragment instance) {
                initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                // Two pairs, CaseFragmentViewModel and DestinationViewModel, each with its own
                // provider created in initialize; a new map and factory are made per call.
                return e.<Class<? extends x>, javax.a.a_2<x>>fX(2).p(CaseFragmentViewModel.class, (javax.a.a_2) caseFragmentViewModelProvider).p(DestinationViewModel.class, (javax.a.a_2) destinationViewModelProvider).Cu();
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * CaseFragmentViewModel takes the DataManager and UserManager providers;
             * DestinationViewModel takes DataManager alone, like the separate DestinationViewModel
             * provider in DestinationListFragmentSubcomponentImpl.
             */
            private void initialize(final CaseFragment instance) {
                this.caseFragmentViewModelProvider = CaseFragmentViewModel_Factory.create(DaggerApplicationComponent.this.dataManagerProvider, DaggerApplicationComponent.this.userManagerProvider);
                this.destinationViewModelProvider = DestinationViewModel_Factory.create(DaggerApplicationComponent.this.dataManagerProvider);
            }

            @Override
            public void inject(final CaseFragment caseFragment) {
                injectCaseFragment(caseFragment);
            }

            /**
             * After the child injector, injects DataManager, the local broadcast object, the
             * two-entry ViewModelFactory and UserManager.
             */
            private CaseFragment injectCaseFragment(final CaseFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                CaseFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                CaseFragment_MembersInjector.injectLocalBroadcastManager(instance, DaggerApplicationComponent.this.getLocalBroadcastManager());
                CaseFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                CaseFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for CaseLogFragment under MainActivity.
         */
        final class CaseLogFragmentSubcomponentBuilder extends CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent.Builder {
            private CaseLogFragment seedInstance;

            private CaseLogFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final CaseLogFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent build() {
                g.a(seedInstance, CaseLogFragment.class);
                return new CaseLogFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Holds one view model provider, set in initialize from the constructor.
         */
        final class CaseLogFragmentSubcomponentImpl implements CaseLogFragmentProvider_ProvideFragmentFactory.CaseLogFragmentSubcomponent {
            private javax.a.a_2<CaseLogViewModel> caseLogViewModelProvider;

            private CaseLogFragmentSubcomponentImpl(final CaseLogFragment instance) {
                initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(CaseLogViewModel.class, (javax.a.a_2) caseLogViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final CaseLogFragment instance) {
                // CaseLogViewModel's factory receives only the outer dataManagerProvider.
                this.caseLogViewModelProvider = CaseLogViewModel_Factory.create(DaggerApplicationComponent.this.dataManagerProvider);
            }

            @Override
            public void inject(final CaseLogFragment caseLogFragment) {
                injectCaseLogFragment(caseLogFragment);
            }

            /**
             * CaseLogFragment gets DataManager, the CaseLogViewModel-backed factory, and
             * preferences from getSharedPreferences().
             */
            private CaseLogFragment injectCaseLogFragment(final CaseLogFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                CaseLogFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                CaseLogFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                CaseLogFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
                return instance;
            }
        }

        /**
         * Builder for ConnectionTestFragment.
         */
        final class ConnectionTestFragmentSubcomponentBuilder extends ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder {
            private ConnectionTestFragment seedInstance;

            private ConnectionTestFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final ConnectionTestFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent build() {
                g.a(seedInstance, ConnectionTestFragment.class);
                return new ConnectionTestFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class ConnectionTestFragmentSubcomponentImpl implements ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent {
            private ConnectionTestFragmentSubcomponentImpl(final ConnectionTestFragment instance) {

            }

            @Override
            public void inject(final ConnectionTestFragment connectionTestFragment) {
                injectConnectionTestFragment(connectionTestFragment);
            }

            /**
             * ConnectionTestFragment needs only AppSettings beyond the 35-entry child injector.
             */
            private ConnectionTestFragment injectConnectionTestFragment(final ConnectionTestFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                ConnectionTestFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for CreateMessageFragment.
         */
        final class CreateMessageFragmentSubcomponentBuilder extends CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder {
            private CreateMessageFragment seedInstance;

            private CreateMessageFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final CreateMessageFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent build() {
                g.a(seedInstance, CreateMessageFragment.class);
                return new CreateMessageFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class CreateMessageFragmentSubcomponentImpl implements CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent {
            private CreateMessageFragmentSubcomponentImpl(final CreateMessageFragment instance) {

            }

            @Override
            public void inject(final CreateMessageFragment createMessageFragment) {
                injectCreateMessageFragment(createMessageFragment);
            }

            /**
             * CreateMessageFragment receives DataManager and UserManager from the outer providers.
             */
            private CreateMessageFragment injectCreateMessageFragment(final CreateMessageFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                CreateMessageFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                CreateMessageFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for CreateQuickTextFragment.
         */
        final class CreateQuickTextFragmentSubcomponentBuilder extends CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent.Builder {
            private CreateQuickTextFragment seedInstance;

            private CreateQuickTextFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final CreateQuickTextFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent build() {
                g.a(seedInstance, CreateQuickTextFragment.class);
                return new CreateQuickTextFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class CreateQuickTextFragmentSubcomponentImpl implements CreateQuickTextFragmentProvider_ProvideFragmentFactory.CreateQuickTextFragmentSubcomponent {
            private CreateQuickTextFragmentSubcomponentImpl(final CreateQuickTextFragment instance) {

            }

            @Override
            public void inject(final CreateQuickTextFragment createQuickTextFragment) {
                injectCreateQuickTextFragment(createQuickTextFragment);
            }

            /**
             * CreateQuickTextFragment receives the child injector and nothing else from this
             * component.
             */
            private CreateQuickTextFragment injectCreateQuickTextFragment(final CreateQuickTextFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                return instance;
            }
        }

        /**
         * Builder for DestinationListFragment; its Impl creates a DestinationViewModel provider
         * separate from CaseFragment's.
         */
        final class DestinationListFragmentSubcomponentBuilder extends DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.Builder {
            private DestinationListFragment seedInstance;

            private DestinationListFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final DestinationListFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent build() {
                g.a(seedInstance, DestinationListFragment.class);
                return new DestinationListFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Holds this fragment's own DestinationViewModel provider; it is not shared with
         * CaseFragmentSubcomponentImpl.
         */
        final class DestinationListFragmentSubcomponentImpl implements DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent {
            private javax.a.a_2<DestinationViewModel> destinationViewModelProvider;

            private DestinationListFragmentSubcomponentImpl(final DestinationListFragment instance) {
                initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(DestinationViewModel.class, (javax.a.a_2) destinationViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final DestinationListFragment instance) {
                // DestinationViewModel is built from dataManagerProvider only, the same input
                // CaseFragment's DestinationViewModel provider uses.
                this.destinationViewModelProvider = DestinationViewModel_Factory.create(DaggerApplicationComponent.this.dataManagerProvider);
            }

            @Override
            public void inject(final DestinationListFragment destinationListFragment) {
                injectDestinationListFragment(destinationListFragment);
            }

            /**
             * DestinationListFragment gets DataManager, the module's SearchableInfo through the
             * enclosing MainActivitySubcomponentImpl, UserManager and the one-entry
             * ViewModelFactory.
             */
            private DestinationListFragment injectDestinationListFragment(final DestinationListFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                DestinationListFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                DestinationListFragment_MembersInjector.injectSearchableInfo(instance, MainActivitySubcomponentImpl.this.getSearchableInfo());
                DestinationListFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                DestinationListFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * FSFP_PFF2 builder for fragments.factorySettings.FactorySettingsFragment, kept apart by
         * name from the messenger variant built under LoginActivity.
         */
        final class FSFP_PFF2_FactorySettingsFragmentSubcomponentBuilder extends FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.Builder {
            private FactorySettingsFragment seedInstance;

            private FSFP_PFF2_FactorySettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final FactorySettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent build() {
                g.a(seedInstance, FactorySettingsFragment.class);
                return new FSFP_PFF2_FactorySettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless; unlike the messenger variant, this fragment takes its managers as fields
         * instead of through a view model.
         */
        final class FSFP_PFF2_FactorySettingsFragmentSubcomponentImpl implements FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent {
            private FSFP_PFF2_FactorySettingsFragmentSubcomponentImpl(final FactorySettingsFragment instance) {

            }

            @Override
            public void inject(final FactorySettingsFragment factorySettingsFragment) {
                injectFactorySettingsFragment(factorySettingsFragment);
            }

            /**
             * Injects five shared objects: DataManager, UserManager, SignOnManager,
             * ServiceGenerator and AppSettings, each from the outer provider also used by the
             * matching public getter.
             */
            private FactorySettingsFragment injectFactorySettingsFragment(final FactorySettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                FactorySettingsFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                FactorySettingsFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                FactorySettingsFragment_MembersInjector.injectSignOnManager(instance, DaggerApplicationComponent.this.signOnManagerProvider.get());
                FactorySettingsFragment_MembersInjector.injectServiceGenerator(instance, DaggerApplicationComponent.this.serviceGeneratorProvider.get());
                FactorySettingsFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for FormViewerFragment.
         */
        final class FormViewerFragmentSubcomponentBuilder extends FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent.Builder {
            private FormViewerFragment seedInstance;

            private FormViewerFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final FormViewerFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent build() {
                g.a(seedInstance, FormViewerFragment.class);
                return new FormViewerFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class FormViewerFragmentSubcomponentImpl implements FormViewFragmentProvider_ProvideFragmentFactory.FormViewerFragmentSubcomponent {
            private FormViewerFragmentSubcomponentImpl(final FormViewerFragment instance) {

            }

            @Override
            public void inject(final FormViewerFragment formViewerFragment) {
                injectFormViewerFragment(formViewerFragment);
            }

            /**
             * FormViewerFragment gets SearchableInfo from the MainActivity module and preferences
             * from getSharedPreferences(); each is a fresh module call per injection.
             */
            private FormViewerFragment injectFormViewerFragment(final FormViewerFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                FormViewerFragment_MembersInjector.injectSearchableInfo(instance, MainActivitySubcomponentImpl.this.getSearchableInfo());
                FormViewerFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
                return instance;
            }
        }

        /**
         * Builder for HomeFragment.
         */
        final class HomeFragmentSubcomponentBuilder extends HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent.Builder {
            private HomeFragment seedInstance;

            private HomeFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final HomeFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent build() {
                g.a(seedInstance, HomeFragment.class);
                return new HomeFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class HomeFragmentSubcomponentImpl implements HomeFragmentProvider_ProvideFragmentFactory.HomeFragmentSubcomponent {
            private HomeFragmentSubcomponentImpl(final HomeFragment instance) {

            }

            @Override
            public void inject(final HomeFragment homeFragment) {
                injectHomeFragment(homeFragment);
            }

            /**
             * HomeFragment receives DataManager, preferences, UserManager and EbridgeSoap, the
             * last through injectEBridgeSoap with that exact spelling.
             */
            private HomeFragment injectHomeFragment(final HomeFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                HomeFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                HomeFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
                HomeFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                HomeFragment_MembersInjector.injectEBridgeSoap(instance, DaggerApplicationComponent.this.ebridgeSoapProvider.get());
                return instance;
            }
        }

        /**
         * Builder for MessageDefaultSettingsFragment.
         */
        final class MessageDefaultSettingsFragmentSubcomponentBuilder extends MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.Builder {
            private MessageDefaultSettingsFragment seedInstance;

            private MessageDefaultSettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessageDefaultSettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent build() {
                g.a(seedInstance, MessageDefaultSettingsFragment.class);
                return new MessageDefaultSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessageDefaultSettingsFragmentSubcomponentImpl implements MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent {
            private MessageDefaultSettingsFragmentSubcomponentImpl(final MessageDefaultSettingsFragment instance) {

            }

            @Override
            public void inject(final MessageDefaultSettingsFragment messageDefaultSettingsFragment) {
                injectMessageDefaultSettingsFragment(messageDefaultSettingsFragment);
            }

            /**
             * MessageDefaultSettingsFragment receives only DataManager besides the child injector.
             */
            private MessageDefaultSettingsFragment injectMessageDefaultSettingsFragment(final MessageDefaultSettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                MessageDefaultSettingsFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for MessageHomeFragment.
         */
        final class MessageHomeFragmentSubcomponentBuilder extends MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent.Builder {
            private MessageHomeFragment seedInstance;

            private MessageHomeFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessageHomeFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent build() {
                g.a(seedInstance, MessageHomeFragment.class);
                return new MessageHomeFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessageHomeFragmentSubcomponentImpl implements MessageHomeFragmentProvider_ProvideFragmentFactory.MessageHomeFragmentSubcomponent {
            private MessageHomeFragmentSubcomponentImpl(final MessageHomeFragment instance) {

            }

            @Override
            public void inject(final MessageHomeFragment messageHomeFragment) {
                injectMessageHomeFragment(messageHomeFragment);
            }

            /**
             * MessageHomeFragment gets the 35-entry child injector and nothing else from this
             * component.
             */
            private MessageHomeFragment injectMessageHomeFragment(final MessageHomeFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                return instance;
            }
        }

        /**
         * Builder for MessageLogFragment; like the activity builders with modules, it has no
         * setter for messageLogFragmentModule, so build() creates a new module each time.
         */
        final class MessageLogFragmentSubcomponentBuilder extends MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent.Builder {
            private MessageLogFragmentModule messageLogFragmentModule;
            private MessageLogFragment seedInstance;

            private MessageLogFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessageLogFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent build() {
                if (this.messageLogFragmentModule == null) {
                    this.messageLogFragmentModule = new MessageLogFragmentModule();
                }
                g.a(seedInstance, MessageLogFragment.class);
                return new MessageLogFragmentSubcomponentImpl(messageLogFragmentModule, seedInstance);
            }
        }

        /**
         * Keeps the module and the fragment because view, model and presenter are produced from
         * them on demand instead of through provider fields.
         */
        final class MessageLogFragmentSubcomponentImpl implements MessageLogFragmentProvider_ProvideFragmentFactory.MessageLogFragmentSubcomponent {
            private final MessageLogFragmentModule messageLogFragmentModule;
            private final MessageLogFragment seedInstance;

            private MessageLogFragmentSubcomponentImpl(final MessageLogFragmentModule messageLogFragmentModuleParam, final MessageLogFragment instance) {
                seedInstance = instance;
                messageLogFragmentModule = messageLogFragmentModuleParam;
            }

            /**
             * The view is the module's wrapping of seedInstance, the fragment being injected.
             */
            private MessageLogMvp.MessageLogView getMessageLogView() {
                return MessageLogFragmentModule_ProvidesMessageLogViewFactory.proxyProvidesMessageLogView(messageLogFragmentModule, seedInstance);
            }

            /**
             * The model is built from DataManager, so the presenter reaches stored data through
             * the same DataManager the fragment also receives directly.
             */
            private MessageLogMvp.MessageLogModel getMessageLogModel() {
                return MessageLogFragmentModule_ProvidesMessageLogModelFactory.proxyProvidesMessageLogModel(messageLogFragmentModule, DaggerApplicationComponent.this.dataManagerProvider.get());
            }

            /**
             * Builds the presenter from a fresh view and a fresh model; each call to this method
             * makes three module calls.
             */
            private MessageLogPresenter getMessageLogPresenter() {
                return MessageLogFragmentModule_ProvidesMessageLogPresenterFactory.proxyProvidesMessageLogPresenter(messageLogFragmentModule, getMessageLogView(), getMessageLogModel());
            }

            @Override
            public void inject(final MessageLogFragment messageLogFragment) {
                injectMessageLogFragment(messageLogFragment);
            }

            /**
             * The presenter is injected before DataManager and UserManager; all three are set
             * before the method returns the fragment.
             */
            private MessageLogFragment injectMessageLogFragment(final MessageLogFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                MessageLogFragment_MembersInjector.injectPresenter(instance, getMessageLogPresenter());
                MessageLogFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                MessageLogFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for MessageLogSettingsFragment.
         */
        final class MessageLogSettingsFragmentSubcomponentBuilder extends MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent.Builder {
            private MessageLogSettingsFragment seedInstance;

            private MessageLogSettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessageLogSettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent build() {
                g.a(seedInstance, MessageLogSettingsFragment.class);
                return new MessageLogSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessageLogSettingsFragmentSubcomponentImpl implements MessageLogSettingsFragmentProvider_ProvideFragmentFactory.MessageLogSettingsFragmentSubcomponent {
            private MessageLogSettingsFragmentSubcomponentImpl(final MessageLogSettingsFragment instance) {

            }

            @Override
            public void inject(final MessageLogSettingsFragment messageLogSettingsFragment) {
                injectMessageLogSettingsFragment(messageLogSettingsFragment);
            }

            /**
             * MessageLogSettingsFragment receives only the child injector.
             */
            private MessageLogSettingsFragment injectMessageLogSettingsFragment(final MessageLogSettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                return instance;
            }
        }

        /**
         * Builder for MessengerAccountManagerFragment under MainActivity, separate from
         * AccountManagerFragment under LoginActivity.
         */
        final class MessengerAccountManagerFragmentSubcomponentBuilder extends MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent.Builder {
            private MessengerAccountManagerFragment seedInstance;

            private MessengerAccountManagerFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessengerAccountManagerFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent build() {
                g.a(seedInstance, MessengerAccountManagerFragment.class);
                return new MessengerAccountManagerFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessengerAccountManagerFragmentSubcomponentImpl implements MessengerAccountManagerFragmentProvider_ProvideFragmentFactory.MessengerAccountManagerFragmentSubcomponent {
            private MessengerAccountManagerFragmentSubcomponentImpl(final MessengerAccountManagerFragment instance) {

            }

            @Override
            public void inject(final MessengerAccountManagerFragment messengerAccountManagerFragment) {
                injectMessengerAccountManagerFragment(messengerAccountManagerFragment);
            }

            /**
             * MessengerAccountManagerFragment gets DrawableHelper and UserManager, with no view
             * model factory.
             */
            private MessengerAccountManagerFragment injectMessengerAccountManagerFragment(final MessengerAccountManagerFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                MessengerAccountManagerFragment_MembersInjector.injectDrawableHelper(instance, DaggerApplicationComponent.this.providesDrawableHelperProvider.get());
                MessengerAccountManagerFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for MessengerAccountSettingFragment.
         */
        final class MessengerAccountSettingFragmentSubcomponentBuilder extends MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent.Builder {
            private MessengerAccountSettingFragment seedInstance;

            private MessengerAccountSettingFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessengerAccountSettingFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent build() {
                g.a(seedInstance, MessengerAccountSettingFragment.class);
                return new MessengerAccountSettingFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessengerAccountSettingFragmentSubcomponentImpl implements MessengerAccountSettingFragmentProvider_ProvideFragmentFactory.MessengerAccountSettingFragmentSubcomponent {
            private MessengerAccountSettingFragmentSubcomponentImpl(final MessengerAccountSettingFragment instance) {

            }

            @Override
            public void inject(final MessengerAccountSettingFragment messengerAccountSettingFragment) {
                injectMessengerAccountSettingFragment(messengerAccountSettingFragment);
            }

            /**
             * MessengerAccountSettingFragment receives DataManager, UserManager and SignOnManager
             * from the outer providers.
             */
            private MessengerAccountSettingFragment injectMessengerAccountSettingFragment(final MessengerAccountSettingFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                MessengerAccountSettingFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                MessengerAccountSettingFragment_MembersInjector.injectUserManager(instance, DaggerApplicationComponent.this.userManagerProvider.get());
                MessengerAccountSettingFragment_MembersInjector.injectSignOnManager(instance, DaggerApplicationComponent.this.signOnManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for MessengerSecuritySettingsFragment.
         */
        final class MessengerSecuritySettingsFragmentSubcomponentBuilder extends MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent.Builder {
            private MessengerSecuritySettingsFragment seedInstance;

            private MessengerSecuritySettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final MessengerSecuritySettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent build() {
                g.a(seedInstance, MessengerSecuritySettingsFragment.class);
                return new MessengerSecuritySettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class MessengerSecuritySettingsFragmentSubcomponentImpl implements MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory.MessengerSecuritySettingsFragmentSubcomponent {
            private MessengerSecuritySettingsFragmentSubcomponentImpl(final MessengerSecuritySettingsFragment instance) {

            }

            @Override
            public void inject(final MessengerSecuritySettingsFragment messengerSecuritySettingsFragment) {
                injectMessengerSecuritySettingsFragment(messengerSecuritySettingsFragment);
            }

            /**
             * MessengerSecuritySettingsFragment needs only AppSettings beyond the child injector.
             */
            private MessengerSecuritySettingsFragment injectMessengerSecuritySettingsFragment(final MessengerSecuritySettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                MessengerSecuritySettingsFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for QuickTextSettingsFragment.
         */
        final class QuickTextSettingsFragmentSubcomponentBuilder extends QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent.Builder {
            private QuickTextSettingsFragment seedInstance;

            private QuickTextSettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final QuickTextSettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent build() {
                g.a(seedInstance, QuickTextSettingsFragment.class);
                return new QuickTextSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class QuickTextSettingsFragmentSubcomponentImpl implements QuickTextSettingsFragmentProvider_ProvideFragmentFactory.QuickTextSettingsFragmentSubcomponent {
            private QuickTextSettingsFragmentSubcomponentImpl(final QuickTextSettingsFragment instance) {

            }

            @Override
            public void inject(final QuickTextSettingsFragment quickTextSettingsFragment) {
                injectQuickTextSettingsFragment(quickTextSettingsFragment);
            }

            /**
             * QuickTextSettingsFragment receives only the child injector.
             */
            private QuickTextSettingsFragment injectQuickTextSettingsFragment(final QuickTextSettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                return instance;
            }
        }

        /**
         * Builder for ReadMessageFragment; its Impl creates a ReadMessageViewModel provider in the
         * constructor.
         */
        final class ReadMessageFragmentSubcomponentBuilder extends ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent.Builder {
            private ReadMessageFragment seedInstance;

            private ReadMessageFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final ReadMessageFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent build() {
                g.a(seedInstance, ReadMessageFragment.class);
                return new ReadMessageFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Holds the ReadMessageViewModel provider; the constructor calls initialize through this,
         * which is equivalent to the unqualified calls in the sibling classes.
         */
        final class ReadMessageFragmentSubcomponentImpl implements ReadMessageFragmentProvider_ProvideFragmentFactory.ReadMessageFragmentSubcomponent {
            private javax.a.a_2<ReadMessageViewModel> readMessageViewModelProvider;

            private ReadMessageFragmentSubcomponentImpl(final ReadMessageFragment instance) {
                this.initialize(instance);
            }

            private Map<Class<? extends x>, javax.a.a_2<x>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.<Class<? extends x>, javax.a.a_2<x>>singletonMap(ReadMessageViewModel.class, (javax.a.a_2) readMessageViewModelProvider);
            }

            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            private void initialize(final ReadMessageFragment instance) {
                // ReadMessageViewModel's factory gets the DataManager and EbridgeSoap providers;
                // the fragment itself receives DataManager directly as well.
                this.readMessageViewModelProvider = ReadMessageViewModel_Factory.create(DaggerApplicationComponent.this.dataManagerProvider, DaggerApplicationComponent.this.ebridgeSoapProvider);
            }

            @Override
            public void inject(final ReadMessageFragment readMessageFragment) {
                injectReadMessageFragment(readMessageFragment);
            }

            /**
             * ReadMessageFragment gets DataManager and then the one-entry ViewModelFactory after
             * the child injector.
             */
            private ReadMessageFragment injectReadMessageFragment(final ReadMessageFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                ReadMessageFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                ReadMessageFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
                return instance;
            }
        }

        /**
         * SFP_PFF2 builder for fragments.settings.SettingsFragment, the MainActivity-side settings
         * screen.
         */
        final class SFP_PFF2_SettingsFragmentSubcomponentBuilder extends SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent.Builder {
            private SettingsFragment seedInstance;

            private SFP_PFF2_SettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final SettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent build() {
                g.a(seedInstance, SettingsFragment.class);
                return new SFP_PFF2_SettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Stateless; unlike the messenger settings fragment, this one has no view model map.
         */
        final class SFP_PFF2_SettingsFragmentSubcomponentImpl implements SettingsFragmentProvider_ProvideFragmentFactory.SettingsFragmentSubcomponent {
            private SFP_PFF2_SettingsFragmentSubcomponentImpl(final SettingsFragment instance) {

            }

            @Override
            public void inject(final SettingsFragment settingsFragment) {
                injectSettingsFragment(settingsFragment);
            }

            /**
             * fragments.settings.SettingsFragment receives DataManager and AppSettings directly.
             */
            private SettingsFragment injectSettingsFragment(final SettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                SettingsFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                SettingsFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for SwipeReadMessageFragment.
         */
        final class SwipeReadMessageFragmentSubcomponentBuilder extends SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent.Builder {
            private SwipeReadMessageFragment seedInstance;

            private SwipeReadMessageFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final SwipeReadMessageFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent build() {
                g.a(seedInstance, SwipeReadMessageFragment.class);
                return new SwipeReadMessageFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class SwipeReadMessageFragmentSubcomponentImpl implements SwipeReadMessageFragmentProvider_ProvideFragmentFactory.SwipeReadMessageFragmentSubcomponent {
            private SwipeReadMessageFragmentSubcomponentImpl(final SwipeReadMessageFragment instance) {

            }

            @Override
            public void inject(final SwipeReadMessageFragment swipeReadMessageFragment) {
                injectSwipeReadMessageFragment(swipeReadMessageFragment);
            }

            /**
             * SwipeReadMessageFragment receives only DataManager besides the child injector.
             */
            private SwipeReadMessageFragment injectSwipeReadMessageFragment(final SwipeReadMessageFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                SwipeReadMessageFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for VideoConfigurationSettingsFragment.
         */
        final class VideoConfigurationSettingsFragmentSubcomponentBuilder extends VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent.Builder {
            private VideoConfigurationSettingsFragment seedInstance;

            private VideoConfigurationSettingsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final VideoConfigurationSettingsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent build() {
                g.a(seedInstance, VideoConfigurationSettingsFragment.class);
                return new VideoConfigurationSettingsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class VideoConfigurationSettingsFragmentSubcomponentImpl implements VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory.VideoConfigurationSettingsFragmentSubcomponent {
            private VideoConfigurationSettingsFragmentSubcomponentImpl(final VideoConfigurationSettingsFragment instance) {

            }

            @Override
            public void inject(final VideoConfigurationSettingsFragment videoConfigurationSettingsFragment) {
                injectVideoConfigurationSettingsFragment(videoConfigurationSettingsFragment);
            }

            /**
             * Gets preferences from getSharedPreferences(), DataManager, and the CallManager
             * shared with LiveStreamingActivity, MainActivity, VideoContactsFragment and
             * PortSipService.
             */
            private VideoConfigurationSettingsFragment injectVideoConfigurationSettingsFragment(final VideoConfigurationSettingsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                VideoConfigurationSettingsFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
                VideoConfigurationSettingsFragment_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
                VideoConfigurationSettingsFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.providesLiveStreamingCallManagerProvider.get());
                return instance;
            }
        }

        /**
         * Builder for VideoContactsFragment.
         */
        final class VideoContactsFragmentSubcomponentBuilder extends VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent.Builder {
            private VideoContactsFragment seedInstance;

            private VideoContactsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final VideoContactsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent build() {
                g.a(seedInstance, VideoContactsFragment.class);
                return new VideoContactsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class VideoContactsFragmentSubcomponentImpl implements VideoContactsFragmentProvider_ProvideFragmentFactory.VideoContactsFragmentSubcomponent {
            private VideoContactsFragmentSubcomponentImpl(final VideoContactsFragment instance) {

            }

            @Override
            public void inject(final VideoContactsFragment videoContactsFragment) {
                injectVideoContactsFragment(videoContactsFragment);
            }

            /**
             * VideoContactsFragment receives SearchableInfo from the MainActivity module,
             * CallManager and AppSettings.
             */
            private VideoContactsFragment injectVideoContactsFragment(final VideoContactsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                VideoContactsFragment_MembersInjector.injectSearchableInfo(instance, MainActivitySubcomponentImpl.this.getSearchableInfo());
                VideoContactsFragment_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.providesLiveStreamingCallManagerProvider.get());
                VideoContactsFragment_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
                return instance;
            }
        }

        /**
         * Builder for VitalsFragment, the last of the 27 fragment types keyed in MainActivity's
         * map.
         */
        final class VitalsFragmentSubcomponentBuilder extends VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent.Builder {
            private VitalsFragment seedInstance;

            private VitalsFragmentSubcomponentBuilder() {}

            @Override
            public void seedInstance(final VitalsFragment instance) {
                seedInstance = g.A(instance);
            }

            @Override
            public VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent build() {
                g.a(seedInstance, VitalsFragment.class);
                return new VitalsFragmentSubcomponentImpl(seedInstance);
            }
        }

        final class VitalsFragmentSubcomponentImpl implements VitalsFragmentProvider_ProvideFragmentFactory.VitalsFragmentSubcomponent {
            private VitalsFragmentSubcomponentImpl(final VitalsFragment instance) {

            }

            @Override
            public void inject(final VitalsFragment vitalsFragment) {
                injectVitalsFragment(vitalsFragment);
            }

            /**
             * VitalsFragment receives only the child injector.
             */
            private VitalsFragment injectVitalsFragment(final VitalsFragment instance) {
                instance.childFragmentInjector = MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment();
                return instance;
            }
        }
    }

    /**
     * Builder for PortSipService, one of the two service classes in the outer eight-entry map.
     */
    final class PortSipServiceSubcomponentBuilder extends ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent.Builder {
        private PortSipService seedInstance;

        private PortSipServiceSubcomponentBuilder() {}

        @Override
        public void seedInstance(final PortSipService instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent build() {
            g.a(seedInstance, PortSipService.class);
            return new PortSipServiceSubcomponentImpl(seedInstance);
        }
    }

    /**
     * Service subcomponent with no fields and no fragment injectors; it only writes members into
     * the service.
     */
    final class PortSipServiceSubcomponentImpl implements ServiceBuilder_BindPortSipService.PortSipServiceSubcomponent {
        private PortSipServiceSubcomponentImpl(final PortSipService instance) {

        }

        @Override
        public void inject(final PortSipService service) {
            injectPortSipService(service);
        }

        /**
         * PortSipService receives DataManager, preferences from getSharedPreferences(),
         * CallManager and AppSettings; unlike the activities, no injector fields are set.
         */
        private PortSipService injectPortSipService(final PortSipService instance) {
            PortSipService_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
            PortSipService_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.getSharedPreferences());
            PortSipService_MembersInjector.injectCallManager(instance, DaggerApplicationComponent.this.providesLiveStreamingCallManagerProvider.get());
            PortSipService_MembersInjector.injectAppSettings(instance, DaggerApplicationComponent.this.appSettingsProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SignalrServiceHub, the other service class keyed in the outer map.
     */
    final class SignalrServiceHubSubcomponentBuilder extends ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent.Builder {
        private SignalrServiceHub seedInstance;

        private SignalrServiceHubSubcomponentBuilder() {}

        @Override
        public void seedInstance(final SignalrServiceHub instance) {
            seedInstance = g.A(instance);
        }

        @Override
        public ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent build() {
            g.a(seedInstance, SignalrServiceHub.class);
            return new SignalrServiceHubSubcomponentImpl(seedInstance);
        }
    }

    /**
     * Stateless service subcomponent; injection reads the outer DataManager provider at call time.
     */
    final class SignalrServiceHubSubcomponentImpl implements ServiceBuilder_BindSignalrService.SignalrServiceHubSubcomponent {
        private SignalrServiceHubSubcomponentImpl(final SignalrServiceHub instance) {

        }

        @Override
        public void inject(final SignalrServiceHub service) {
            injectSignalrServiceHub(service);
        }

        /**
         * SignalrServiceHub gets DataManager and nothing else from this component.
         */
        private SignalrServiceHub injectSignalrServiceHub(final SignalrServiceHub instance) {
            SignalrServiceHub_MembersInjector.injectDataManager(instance, DaggerApplicationComponent.this.dataManagerProvider.get());
            return instance;
        }
    }
}
