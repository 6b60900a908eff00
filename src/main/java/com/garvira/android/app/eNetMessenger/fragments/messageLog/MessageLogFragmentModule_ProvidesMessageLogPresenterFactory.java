/*
 * Builds MessageLogPresenter objects through MessageLogFragmentModule.providesMessageLogPresenter.
 * get() forwards the stored module and the view and model sources to provideInstance, which reads
 * one view and one model and passes them to the proxy method, which calls the module. The static
 * methods allow entry at each stage, and the instance holds only the three references.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageLogFragmentModule_ProvidesMessageLogPresenterFactory
  implements c<MessageLogPresenter>
{
  private final MessageLogFragmentModule module;
  private final a<MessageLogMvp.MessageLogView> messageLogViewProvider;
  private final a<MessageLogMvp.MessageLogModel> messageLogModelProvider;
  
  public MessageLogFragmentModule_ProvidesMessageLogPresenterFactory(MessageLogFragmentModule module, a<MessageLogMvp.MessageLogView> messageLogViewProvider, a<MessageLogMvp.MessageLogModel> messageLogModelProvider)
  {
    this.module = module;
    this.messageLogViewProvider = messageLogViewProvider;
    this.messageLogModelProvider = messageLogModelProvider;
  }
  
  @Override
  public MessageLogPresenter get()
  {
    return provideInstance(module, messageLogViewProvider, messageLogModelProvider);
  }
  
  public static MessageLogPresenter provideInstance(MessageLogFragmentModule module, a<MessageLogMvp.MessageLogView> messageLogViewProvider, a<MessageLogMvp.MessageLogModel> messageLogModelProvider)
  {
    // The view source is read before the model source. Each get() reads both again and the module
    // builds a new presenter, so presenters are not shared between calls.
    return proxyProvidesMessageLogPresenter(module, messageLogViewProvider.get(), messageLogModelProvider.get());
  }
  
  public static MessageLogFragmentModule_ProvidesMessageLogPresenterFactory create(MessageLogFragmentModule module, a<MessageLogMvp.MessageLogView> messageLogViewProvider, a<MessageLogMvp.MessageLogModel> messageLogModelProvider)
  {
    return new MessageLogFragmentModule_ProvidesMessageLogPresenterFactory(module, messageLogViewProvider, messageLogModelProvider);
  }
  
  public static MessageLogPresenter proxyProvidesMessageLogPresenter(MessageLogFragmentModule module, MessageLogMvp.MessageLogView messageLogView, MessageLogMvp.MessageLogModel messageLogModel)
  {
    return g.c(module.providesMessageLogPresenter(messageLogView, messageLogModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
