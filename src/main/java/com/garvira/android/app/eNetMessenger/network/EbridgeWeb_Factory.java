/*
 * Builds EbridgeWeb objects from two supplied a objects, one giving a DataManager and one a
 * Context. get and provideInstance call get() on both for every request, so each call constructs a
 * new EbridgeWeb. create wraps the pair in a factory.
 */
package com.garvira.android.app.eNetMessenger.network;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;

import javax.a.a;

public final class EbridgeWeb_Factory implements c<EbridgeWeb>
{
  private final a<DataManager> dataManagerProvider;
  
  private final a<Context> contextProvider;
  
  public EbridgeWeb_Factory(a<DataManager> dataManagerProvider, a<Context> contextProvider)
  {
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public EbridgeWeb get()
  {
    return provideInstance(this.dataManagerProvider, this.contextProvider);
  }
  
  public static EbridgeWeb provideInstance(a<DataManager> dataManagerProvider, a<Context> contextProvider)
  {
    return new EbridgeWeb(dataManagerProvider.get(), contextProvider.get());
  }
  
  public static EbridgeWeb_Factory create(a<DataManager> dataManagerProvider, a<Context> contextProvider)
  {
    return new EbridgeWeb_Factory(dataManagerProvider, contextProvider);
  }
  
  /**
   * Skips the a wrappers, for callers that already hold a DataManager and a Context.
   */
  public static EbridgeWeb newEbridgeWeb(DataManager dataManager, Context context)
  {
    return new EbridgeWeb(dataManager, context);
  }
}
