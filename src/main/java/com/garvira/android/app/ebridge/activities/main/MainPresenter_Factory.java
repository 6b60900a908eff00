/*
 * Builds a MainPresenter from a view, a DataManager and a DraftMsg. get draws each dependency from
 * its provider on every call and constructs a new presenter each time. newMainPresenter does the
 * same construction from ready values, without providers.
 */
package com.garvira.android.app.ebridge.activities.main;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainMvp.MainView> viewProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DraftMsg> draftMsgProvider;

  public MainPresenter_Factory(Provider<MainMvp.MainView> viewProvider,
      Provider<DataManager> dataManagerProvider, Provider<DraftMsg> draftMsgProvider) {
    this.viewProvider = viewProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.draftMsgProvider = draftMsgProvider;
  }

  /**
   * Arguments follow the presenter constructor's order: view, data manager, then draft message.
   */
  @Override
  public MainPresenter get() {
    return new MainPresenter(viewProvider.get(), dataManagerProvider.get(), draftMsgProvider.get());
  }

  public static MainPresenter_Factory create(Provider<MainMvp.MainView> viewProvider,
      Provider<DataManager> dataManagerProvider, Provider<DraftMsg> draftMsgProvider) {
    return new MainPresenter_Factory(viewProvider, dataManagerProvider, draftMsgProvider);
  }

  public static MainPresenter newMainPresenter(MainMvp.MainView view, DataManager dataManager,
      DraftMsg draftMsg) {
    return new MainPresenter(view, dataManager, draftMsg);
  }
}
