/*
 * Turns MessageLogFragmentModule.providesMessageLogModel into a factory: get() reads a DataManager
 * from the stored source and passes it through proxyProvidesMessageLogModel to the module. The
 * static create, provideInstance and proxy methods let callers enter at each step without holding
 * a factory instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageLogFragmentModule_ProvidesMessageLogModelFactory
  implements c<MessageLogMvp.MessageLogModel>
{
  private final MessageLogFragmentModule module;
  private final a<DataManager> dataManagerProvider;
  
  public MessageLogFragmentModule_ProvidesMessageLogModelFactory(MessageLogFragmentModule module, a<DataManager> dataManagerProvider)
  {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }
  
  @Override
  public MessageLogMvp.MessageLogModel get()
  {
    return provideInstance(module, dataManagerProvider);
  }
  
  public static MessageLogMvp.MessageLogModel provideInstance(MessageLogFragmentModule module, a<DataManager> dataManagerProvider)
  {
    // No result is kept, so two get() calls produce two separate MessageLogModel objects, each
    // wrapping the DataManager read on that call.
    return proxyProvidesMessageLogModel(module, dataManagerProvider.get());
  }
  
  public static MessageLogFragmentModule_ProvidesMessageLogModelFactory create(MessageLogFragmentModule module, a<DataManager> dataManagerProvider)
  {
    return new MessageLogFragmentModule_ProvidesMessageLogModelFactory(module, dataManagerProvider);
  }
  
  public static MessageLogMvp.MessageLogModel proxyProvidesMessageLogModel(MessageLogFragmentModule module, DataManager dataManager)
  {
    return g.c(module.providesMessageLogModel(dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
