/*
 * Builds MainPresenter instances from a view, a DataManager and a DraftMsg. get() fetches all
 * three from the stored sources and constructs a new presenter on every call. newMainPresenter
 * does the same from values the caller already has.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import dagger.a.c;

import javax.a.a;

public final class MainPresenter_Factory implements c<MainPresenter> {
  private final a<MainMvp.MainView> viewProvider;
 
  private final a<DataManager> dataManagerProvider;

  private final a<DraftMsg> draftMsgProvider;

  /**
   * Stores the sources without calling get(), so the dependencies are read only when a presenter
   * is built.
   */
  public MainPresenter_Factory(
      a<MainMvp.MainView> viewProvider,
      a<DataManager> dataManagerProvider,
      a<DraftMsg> draftMsgProvider) {
    this.viewProvider = viewProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.draftMsgProvider = draftMsgProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(viewProvider, dataManagerProvider, draftMsgProvider);
  }

  public static MainPresenter provideInstance(
      a<MainMvp.MainView> viewProvider,
      a<DataManager> dataManagerProvider,
      a<DraftMsg> draftMsgProvider) {
    // The arguments are fetched in constructor order: view, then data manager, then draft message.
    return new MainPresenter(viewProvider.get(), dataManagerProvider.get(), draftMsgProvider.get());
  }

  public static MainPresenter_Factory create(
      a<MainMvp.MainView> viewProvider,
      a<DataManager> dataManagerProvider,
      a<DraftMsg> draftMsgProvider) {
    return new MainPresenter_Factory(viewProvider, dataManagerProvider, draftMsgProvider);
  }

  public static MainPresenter newMainPresenter(
      MainMvp.MainView view, DataManager dataManager, DraftMsg draftMsg) {
    return new MainPresenter(view, dataManager, draftMsg);
  }
}
