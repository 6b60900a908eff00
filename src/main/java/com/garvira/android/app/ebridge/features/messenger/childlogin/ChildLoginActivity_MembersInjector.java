/*
 * Fills the injectable fields of a ChildLoginActivity from seven providers. The constructor or
 * create stores the providers, and injectMembers then takes one value from each and writes it into
 * the activity. The two fragment injectors are assigned directly, while the other five
 * dependencies go through public static helpers. Those helpers can also be called on their own
 * with a value already in hand. Nothing is cached here, so every injectMembers call asks each
 * provider again.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChildLoginActivity_MembersInjector implements MembersInjector<ChildLoginActivity> {
  // Providers for the dispatching injectors keyed by androidx Fragment and by framework
  // android.app.Fragment; both are handed to the activity unchanged.
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DrawableHelper> drawableHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ChildLoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.drawableHelperProvider = drawableHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  // Returns the same injector as the constructor would, typed as the MembersInjector interface.
  public static MembersInjector<ChildLoginActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DrawableHelper> drawableHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ChildLoginActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, dataManagerProvider, viewModelFactoryProvider, drawableHelperProvider, userManagerProvider, preferencesProvider);
  }

  // Assignments run in constructor-argument order and none of them reads another field, so order
  // does not change the result; a provider that throws, however, leaves every later field unset.
  @Override
  public void injectMembers(ChildLoginActivity instance) {
    // These two fields are written straight onto the instance, so they must stay visible from this
    // package or this line stops compiling.
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDrawableHelper(instance, drawableHelperProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  // Each static setter changes exactly one field on an existing activity and needs no provider, so
  // one dependency can be replaced without running full injection.
  public static void injectDataManager(ChildLoginActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectViewModelFactory(ChildLoginActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDrawableHelper(ChildLoginActivity instance,
      DrawableHelper drawableHelper) {
    instance.drawableHelper = drawableHelper;
  }

  public static void injectUserManager(ChildLoginActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPreferences(ChildLoginActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
