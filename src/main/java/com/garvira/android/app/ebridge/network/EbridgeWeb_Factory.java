/*
 * Builds EbridgeWeb objects from a DataManager and a Context. The two a-typed sources are kept,
 * and every get() call reads both through provideInstance, so each call makes a new EbridgeWeb;
 * create only wraps the sources.
 */
package com.garvira.android.app.ebridge.network;

import android.content.Context;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;

import javax.a.a;

public final class EbridgeWeb_Factory implements c<EbridgeWeb>  {
  private final a<DataManager> dataManagerProvider;

  private final a<Context> contextProvider;

  public EbridgeWeb_Factory(a<DataManager> dataManagerProvider, a<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EbridgeWeb get() {
    return provideInstance(dataManagerProvider, contextProvider);
  }

  public static EbridgeWeb provideInstance(a<DataManager> dataManagerProvider, a<Context> contextProvider) {
    return new EbridgeWeb(dataManagerProvider.get(), contextProvider.get());
  }

  public static EbridgeWeb_Factory create(a<DataManager> dataManagerProvider, a<Context> contextProvider) {
    return new EbridgeWeb_Factory(dataManagerProvider, contextProvider);
  }

  /**
   * Takes ready values instead of sources, for callers that already hold a DataManager and a
   * Context.
   */
  public static EbridgeWeb newEbridgeWeb(DataManager dataManager, Context context) {
    return new EbridgeWeb(dataManager, context);
  }
}
