/*
 * Fills three fields of a ReadMessageFragment from three stored a_2 sources. injectMembers calls
 * get() on each source once, in a fixed order. It writes the child fragment injector directly,
 * then sets the DataManager and viewModelFactory through static helpers that can also set a single
 * field on their own.
 */
package com.garvira.android.app.ebridge.fragments.readMessage;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class ReadMessageFragment_MembersInjector implements a_2<ReadMessageFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<y.b> viewModelFactoryProvider;

  public ReadMessageFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<y.b> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only wraps the constructor. The sources are stored, not queried, so no get() runs until
   * injectMembers is called.
   */
  public static a_2<ReadMessageFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<y.b> viewModelFactoryProvider) {
    return new ReadMessageFragment_MembersInjector(
        childFragmentInjectorProvider, dataManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReadMessageFragment instance) {
    // This field is assigned inline and has no static helper, unlike the other two fields.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Sets only the dataManager field and needs no instance of this class.
   */
  public static void injectDataManager(ReadMessageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Sets only viewModelFactory, leaving the fragment's other fields untouched.
   */
  public static void injectViewModelFactory(
      ReadMessageFragment instance, y.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
