/*
 * Supplies the MainPresenter by passing a view, a DataManager and a DraftMsg to
 * MainActivityModule.providesMainPresenter. get() forwards the stored holders to
 * provideInstance(), which asks each holder for its object. proxyProvidesMainPresenter then makes
 * the module call and passes the result to g.c, along with a message saying null may not be
 * returned. create() builds the factory from the module and the three holders, and nothing is
 * cached between calls.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MainActivityModule_ProvidesMainPresenterFactory implements c<MainPresenter> {

    private final MainActivityModule module;
    private final a<MainMvp.MainView> mainViewProvider;
    private final a<DataManager> dataManagerProvider;
    /**
     * All three holders are asked again on every get(). This class keeps none of their results, so
     * any sharing depends on what the holders return.
     */
    private final a<DraftMsg> draftMsgProvider;

    public MainActivityModule_ProvidesMainPresenterFactory(MainActivityModule module,
                                                           a<MainMvp.MainView> mainViewProvider,
                                                           a<DataManager> dataManagerProvider,
                                                           a<DraftMsg> draftMsgProvider) {
        this.module = module;
        this.mainViewProvider = mainViewProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.draftMsgProvider = draftMsgProvider;
    }

    @Override
    public MainPresenter get() {
        return provideInstance(module, mainViewProvider, dataManagerProvider, draftMsgProvider);
    }

    public static MainPresenter provideInstance(MainActivityModule module,
                                                a<MainMvp.MainView> mainViewProvider,
                                                a<DataManager> dataManagerProvider,
                                                a<DraftMsg> draftMsgProvider) {
        // The arguments are fetched in the order view, data manager, draft message. All three are
        // fetched before the module method runs.
        return proxyProvidesMainPresenter(module, mainViewProvider.get(), dataManagerProvider.get(), draftMsgProvider.get());
    }

    public static MainActivityModule_ProvidesMainPresenterFactory create(MainActivityModule module,
                                                                         a<MainMvp.MainView> mainViewProvider,
                                                                         a<DataManager> dataManagerProvider,
                                                                         a<DraftMsg> draftMsgProvider) {
        return new MainActivityModule_ProvidesMainPresenterFactory(module, mainViewProvider, dataManagerProvider, draftMsgProvider);
    }

    /**
     * This takes objects that are already resolved, so a caller that already has them can skip the
     * holders entirely.
     */
    public static MainPresenter proxyProvidesMainPresenter(MainActivityModule instance, MainMvp.MainView mainView, DataManager dataManager, DraftMsg draftMsg) {
        return g.c(instance.providesMainPresenter(mainView, dataManager, draftMsg), "Cannot return null from a non-@Nullable @Provides method");
    }
}
