/*
 * Builds ReadMessageViewModel instances from a DataManager and an EbridgeSoap. get() asks each
 * stored a_2 source for a value and passes both to the constructor, so every call creates a new
 * view model. create wraps the constructor, and newReadMessageViewModel builds a view model
 * directly from values already in hand.
 */
package com.garvira.android.app.ebridge.fragments.readMessage;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import dagger.a.c;

import javax.a.a_2;

public final class ReadMessageViewModel_Factory implements c<ReadMessageViewModel> {
  private final a_2<DataManager> dataManagerProvider;

  private final a_2<EbridgeSoap> ebridgeSoapProvider;

  public ReadMessageViewModel_Factory(
      a_2<DataManager> dataManagerProvider, a_2<EbridgeSoap> ebridgeSoapProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.ebridgeSoapProvider = ebridgeSoapProvider;
  }

  @Override
  public ReadMessageViewModel get() {
    return new ReadMessageViewModel(dataManagerProvider.get(), ebridgeSoapProvider.get());
  }

  public static ReadMessageViewModel_Factory create(
      a_2<DataManager> dataManagerProvider, a_2<EbridgeSoap> ebridgeSoapProvider) {
    return new ReadMessageViewModel_Factory(dataManagerProvider, ebridgeSoapProvider);
  }

  public static ReadMessageViewModel newReadMessageViewModel(
      DataManager dataManager, EbridgeSoap ebridgeSoap) {
    return new ReadMessageViewModel(dataManager, ebridgeSoap);
  }
}
