/*
 * Injects a CreateMessageFragment's members in a fixed order. First the DispatchingAndroidInjector
 * from childFragmentInjectorProvider goes to d.a with the fragment. Then a DataManager from
 * dataManagerProvider is written straight into the fragment's dataManager field. Both providers
 * are read anew on every injectMembers call, and create only stores them.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CreateMessageFragment_MembersInjector implements a_2<CreateMessageFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DataManager> dataManagerProvider;

  public CreateMessageFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<CreateMessageFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
    return new CreateMessageFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(CreateMessageFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * A direct field write, so dataManager cannot be private and must be visible in this package;
   * the value is stored with no null check.
   */
  public static void injectDataManager(CreateMessageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
