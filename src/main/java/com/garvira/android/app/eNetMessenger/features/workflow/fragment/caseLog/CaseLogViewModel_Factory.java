/*
 * Builds CaseLogViewModel instances from a DataManager: get() pulls one from the stored
 * dataManagerProvider, while the static newCaseLogViewModel takes a DataManager directly.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;

import javax.a.a;

public final class CaseLogViewModel_Factory implements c<CaseLogViewModel> {
  private final a<DataManager> dataManagerProvider;

  public CaseLogViewModel_Factory(a<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CaseLogViewModel get() {
    // Each call asks the provider again and builds a fresh view model, so nothing is cached here.
    return provideInstance(dataManagerProvider);
  }

  public static CaseLogViewModel provideInstance(a<DataManager> dataManagerProvider) {
    return new CaseLogViewModel(dataManagerProvider.get());
  }

  public static CaseLogViewModel_Factory create(a<DataManager> dataManagerProvider) {
    return new CaseLogViewModel_Factory(dataManagerProvider);
  }

  public static CaseLogViewModel newCaseLogViewModel(DataManager dataManager) {
    return new CaseLogViewModel(dataManager);
  }
}
