/*
 * Exposes the message-log fragment as its MessageLogView. get() reads a MessageLogFragment from
 * the stored source, and the proxy method passes it to
 * MessageLogFragmentModule.providesMessageLogView, which returns the same object cast to the view
 * interface.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageLogFragmentModule_ProvidesMessageLogViewFactory
  implements c<MessageLogMvp.MessageLogView>
{
  private final MessageLogFragmentModule module;
  private final a<MessageLogFragment> messageLogFragmentProvider;
  
  public MessageLogFragmentModule_ProvidesMessageLogViewFactory(MessageLogFragmentModule module, a<MessageLogFragment> messageLogFragmentProvider)
  {
    this.module = module;
    this.messageLogFragmentProvider = messageLogFragmentProvider;
  }
  
  @Override
  public MessageLogMvp.MessageLogView get()
  {
    return provideInstance(module, messageLogFragmentProvider);
  }
  
  public static MessageLogMvp.MessageLogView provideInstance(MessageLogFragmentModule module, a<MessageLogFragment> messageLogFragmentProvider)
  {
    // Each call reads the fragment source again, so the view returned is whichever fragment that
    // source gives at this moment. A fragment that does not implement MessageLogView fails in the
    // module's cast.
    return proxyProvidesMessageLogView(module, messageLogFragmentProvider.get());
  }
  
  public static MessageLogFragmentModule_ProvidesMessageLogViewFactory create(MessageLogFragmentModule module, a<MessageLogFragment> messageLogFragmentProvider)
  {
    return new MessageLogFragmentModule_ProvidesMessageLogViewFactory(module, messageLogFragmentProvider);
  }
  
  public static MessageLogMvp.MessageLogView proxyProvidesMessageLogView(MessageLogFragmentModule module, MessageLogFragment messageLogFragment)
  {
    return g.c(module.providesMessageLogView(messageLogFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
