/*
 * Fills CreateMessageFragment's three injected fields from separate providers. injectMembers sets
 * the child fragment injector, then the data manager, then the user manager, fetching each value
 * from its provider on every call. The two static inject methods each set one field, so a caller
 * can set it alone.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateMessageFragment_MembersInjector implements MembersInjector<CreateMessageFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public CreateMessageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CreateMessageFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    return new CreateMessageFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(CreateMessageFragment instance) {
    // Assigned directly, so the field must be visible from this package.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Writes the fragment's field directly, so the field must not be private.
   */
  public static void injectDataManager(CreateMessageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Like injectDataManager, it only assigns the field and performs no null check.
   */
  public static void injectUserManager(CreateMessageFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
