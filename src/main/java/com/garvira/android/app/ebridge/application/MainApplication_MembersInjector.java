/*
 * Fills the dependency fields of a MainApplication from fourteen javax.inject Provider objects.
 * The providers are handed over once, through create or the constructor, and kept in final fields.
 * injectMembers later calls get() on each one and writes the result straight into the matching
 * field of the instance, so those fields are reached directly and cannot be private. Five fields
 * receive dagger.android DispatchingAndroidInjector objects for activities, broadcast receivers,
 * fragments, services and content providers. The other nine receive app services such as the
 * database, data manager, sign-on and user managers and SOAP helpers, and each of these can also
 * be set alone through its static inject method.
 */
package com.garvira.android.app.ebridge.application;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageDownloadHelper;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageSendHelper;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  /**
   * There is one provider per injected field. Nothing here checks for null, so a null provider
   * only surfaces as a NullPointerException when injectMembers calls its get().
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SignOnManager> signOnManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EbridgeSoap> ebridgeSoapProvider;

  private final Provider<EbridgeMessageDownloadHelper> messageDownloadHelperProvider;

  private final Provider<EbridgeMessageSendHelper> ebridgeMessageSendHelperProvider;

  /**
   * The constructor only stores references and queries no provider, so no dependency is built
   * until injectMembers runs.
   */
  public MainApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<Database> databaseProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SignOnManager> signOnManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ServiceGenerator> serviceGeneratorProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EbridgeSoap> ebridgeSoapProvider,
      Provider<EbridgeMessageDownloadHelper> messageDownloadHelperProvider,
      Provider<EbridgeMessageSendHelper> ebridgeMessageSendHelperProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.contentProviderInjectorProvider = contentProviderInjectorProvider;
    this.databaseProvider = databaseProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.signOnManagerProvider = signOnManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.ebridgeSoapProvider = ebridgeSoapProvider;
    this.messageDownloadHelperProvider = messageDownloadHelperProvider;
    this.ebridgeMessageSendHelperProvider = ebridgeMessageSendHelperProvider;
  }

  /**
   * Returns the same injector the constructor would build, typed as the MembersInjector interface.
   * Each argument is passed through by position, so the parameter order has to match the
   * constructor's.
   */
  public static MembersInjector<MainApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<Database> databaseProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<SignOnManager> signOnManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ServiceGenerator> serviceGeneratorProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EbridgeSoap> ebridgeSoapProvider,
      Provider<EbridgeMessageDownloadHelper> messageDownloadHelperProvider,
      Provider<EbridgeMessageSendHelper> ebridgeMessageSendHelperProvider) {
    return new MainApplication_MembersInjector(
        activityInjectorProvider,
        broadcastReceiverInjectorProvider,
        fragmentInjectorProvider,
        serviceInjectorProvider,
        contentProviderInjectorProvider,
        databaseProvider,
        dataManagerProvider,
        signOnManagerProvider,
        userManagerProvider,
        serviceGeneratorProvider,
        appSettingsProvider,
        ebridgeSoapProvider,
        messageDownloadHelperProvider,
        ebridgeMessageSendHelperProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    // get() is called anew for every injection, so whether two injected applications share an
    // object depends on how each provider is bound, not on this class.
    instance.activityInjector = activityInjectorProvider.get();
    instance.broadcastReceiverInjector = broadcastReceiverInjectorProvider.get();
    instance.fragmentInjector = fragmentInjectorProvider.get();
    instance.serviceInjector = serviceInjectorProvider.get();
    instance.contentProviderInjector = contentProviderInjectorProvider.get();
    // setInjected runs after the five dispatching injectors are assigned and before any of the
    // nine fields below. At that moment the database, managers and helpers have not yet been set
    // by this call.
    instance.setInjected();
    // The remaining fields are filled in declaration order. If a provider's get() throws, every
    // field after it keeps whatever value it had before.
    instance.database = databaseProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.signOnManager = signOnManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.serviceGenerator = serviceGeneratorProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.ebridgeSoap = ebridgeSoapProvider.get();
    instance.messageDownloadHelper = messageDownloadHelperProvider.get();
    instance.ebridgeMessageSendHelper = ebridgeMessageSendHelperProvider.get();
  }

  /**
   * Each static inject method assigns exactly one field and does nothing else: it leaves the
   * dispatching injectors alone and does not call setInjected. That makes it fit for setting or
   * replacing a single dependency on an existing instance.
   */
  public static void injectDatabase(MainApplication instance, Database database) {
    instance.database = database;
  }

  public static void injectDataManager(MainApplication instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSignOnManager(MainApplication instance, SignOnManager signOnManager) {
    instance.signOnManager = signOnManager;
  }

  public static void injectUserManager(MainApplication instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectServiceGenerator(
      MainApplication instance, ServiceGenerator serviceGenerator) {
    instance.serviceGenerator = serviceGenerator;
  }

  public static void injectAppSettings(MainApplication instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectEbridgeSoap(MainApplication instance, EbridgeSoap ebridgeSoap) {
    instance.ebridgeSoap = ebridgeSoap;
  }

  public static void injectMessageDownloadHelper(
      MainApplication instance, EbridgeMessageDownloadHelper messageDownloadHelper) {
    instance.messageDownloadHelper = messageDownloadHelper;
  }

  public static void injectEbridgeMessageSendHelper(
      MainApplication instance, EbridgeMessageSendHelper ebridgeMessageSendHelper) {
    instance.ebridgeMessageSendHelper = ebridgeMessageSendHelper;
  }
}
