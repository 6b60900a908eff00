/*
 * Dagger factory for MainPresenter that combines three providers: the main view, a DataManager and
 * a DraftMsg. Each get pulls one value from each provider and passes them to
 * MainActivityModule.providesMainPresenter. A null result is turned into a NullPointerException
 * with the shown message. The static proxy makes the same checked call with values already
 * obtained, and create just wires a module and the three providers into a new factory.
 */
package com.garvira.android.app.ebridge.activities.main;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesMainPresenterFactory implements Factory<MainPresenter> {
  private final MainActivityModule module;

  private final Provider<MainMvp.MainView> mainViewProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies the DraftMsg handed to the presenter as its third argument.
   */
  private final Provider<DraftMsg> draft_msgProvider;

  public MainActivityModule_ProvidesMainPresenterFactory(MainActivityModule module,
      Provider<MainMvp.MainView> mainViewProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<DraftMsg> draft_msgProvider) {
    this.module = module;
    this.mainViewProvider = mainViewProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.draft_msgProvider = draft_msgProvider;
  }

  @Override
  public final MainPresenter get() {
    // Java evaluates the arguments left to right, so the view provider is asked first, then
    // DataManager, then DraftMsg, and all three are asked again on every get.
    return Preconditions.checkNotNull(
        module.providesMainPresenter(
                mainViewProvider.get(), dataManagerProvider.get(), draft_msgProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvidesMainPresenterFactory create(MainActivityModule module,
      Provider<MainMvp.MainView> mainViewProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<DraftMsg> draft_msgProvider) {
    return new MainActivityModule_ProvidesMainPresenterFactory(module, mainViewProvider, dataManagerProvider, draft_msgProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesMainPresenter(MainMvp.MainView, DataManager, DraftMsg)}.
   */
  public static MainPresenter proxyProvidesMainPresenter(MainActivityModule instance,
      MainMvp.MainView mainView, DataManager dataManager, DraftMsg draft_msg) {
    return Preconditions.checkNotNull(
        instance.providesMainPresenter(mainView, dataManager, draft_msg), "Cannot return null from a non-@Nullable @Provides method");
  }
}
