/*
 * Builds DestinationViewModel instances for injection. Each get call reads a DataManager from the
 * stored provider and passes it to newDestinationViewModel, so every call returns a new view
 * model. create and the constructor only store the provider.
 */
package com.garvira.android.app.ebridge.features.messenger;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;

import javax.a.a_2;

public final class DestinationViewModel_Factory implements c<DestinationViewModel> {
   private final a_2<DataManager> dataManagerProvider;

   @Override
   public final DestinationViewModel get() {
      return newDestinationViewModel((DataManager)this.dataManagerProvider.get());
   }

   public DestinationViewModel_Factory(a_2<DataManager> dataManagerProvider) {
      this.dataManagerProvider = dataManagerProvider;
   }

   public static DestinationViewModel_Factory create(a_2<DataManager> dataManagerProvider) {
      return new DestinationViewModel_Factory(dataManagerProvider);
   }

   public static DestinationViewModel newDestinationViewModel(DataManager dataManager) {
      return new DestinationViewModel(dataManager);
   }
}
