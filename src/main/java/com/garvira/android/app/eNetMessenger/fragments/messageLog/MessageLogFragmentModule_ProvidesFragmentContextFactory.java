/*
 * Wraps MessageLogFragmentModule.providesFragmentContext as a factory. get() passes the stored
 * module and context source to provideInstance, which reads a context and hands it to
 * proxyProvidesFragmentContext, which calls the module. Nothing is cached, so each get() reads the
 * context source again.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageLogFragmentModule_ProvidesFragmentContextFactory
  implements c<Context>
{
  private final MessageLogFragmentModule module;
  private final a<Context> contextProvider;
  
  public MessageLogFragmentModule_ProvidesFragmentContextFactory(MessageLogFragmentModule module, a<Context> contextProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public Context get()
  {
    return provideInstance(module, contextProvider);
  }
  
  public static Context provideInstance(MessageLogFragmentModule module, a<Context> contextProvider)
  {
    // The context is read from contextProvider at this moment, not when the factory was created.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }
  
  public static MessageLogFragmentModule_ProvidesFragmentContextFactory create(MessageLogFragmentModule module, a<Context> contextProvider)
  {
    return new MessageLogFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }
  
  public static Context proxyProvidesFragmentContext(MessageLogFragmentModule module, Context context)
  {
    return g.c(module.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
