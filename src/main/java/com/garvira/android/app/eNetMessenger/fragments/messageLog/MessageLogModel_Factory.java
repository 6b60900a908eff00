/*
 * Creates MessageLogModel objects. get() reads a DataManager from the stored source and constructs
 * a new model each time, and newMessageLogModel builds one from a DataManager given directly. This
 * path calls the constructor without going through MessageLogFragmentModule.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;

import javax.a.a;

public final class MessageLogModel_Factory
  implements c<MessageLogModel>
{
  private final a<DataManager> dataManagerProvider;
  
  public MessageLogModel_Factory(a<DataManager> dataManagerProvider)
  {
    this.dataManagerProvider = dataManagerProvider;
  }
  
  @Override
  public MessageLogModel get()
  {
    return provideInstance(dataManagerProvider);
  }
  
  public static MessageLogModel provideInstance(a<DataManager> dataManagerProvider)
  {
    return new MessageLogModel(dataManagerProvider.get());
  }
  
  public static MessageLogModel_Factory create(a<DataManager> dataManagerProvider)
  {
    return new MessageLogModel_Factory(dataManagerProvider);
  }
  
  public static MessageLogModel newMessageLogModel(DataManager dataManager)
  {
    return new MessageLogModel(dataManager);
  }
}
