/*
 * Fills a MessageLogFragment's injected fields from three sources held since construction: the
 * child-fragment injector, the presenter and the DataManager. injectMembers reads each source once
 * per call and assigns the results. The static inject methods write single fields directly.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessageLogFragment_MembersInjector
  implements a_2<MessageLogFragment>
{
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final a<MessageLogPresenter> presenterProvider;
  private final a<DataManager> dataManagerProvider;
  
  public MessageLogFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<MessageLogPresenter> presenterProvider, a<DataManager> dataManagerProvider)
  {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }
  
  public static a_2<MessageLogFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<MessageLogPresenter> presenterProvider, a<DataManager> dataManagerProvider)
  {
    return new MessageLogFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, dataManagerProvider);
  }
  
  /**
   * The order is child-fragment injector, then presenter, then DataManager. Every call reads each
   * source anew, so a second call on the same fragment reassigns all three from fresh reads.
   */
  public void injectMembers(MessageLogFragment fragment)
  {
    d.a(fragment, childFragmentInjectorProvider.get());
    injectPresenter(fragment, presenterProvider.get());
    injectDataManager(fragment, dataManagerProvider.get());
  }
  
  public static void injectPresenter(MessageLogFragment fragment, MessageLogPresenter presenter)
  {
    // This writes the field directly, so presenter must not be private in MessageLogFragment; the
    // same holds for dataManager below.
    fragment.presenter = presenter;
  }
  
  public static void injectDataManager(MessageLogFragment fragment, DataManager dataManager)
  {
    fragment.dataManager = dataManager;
  }
}
