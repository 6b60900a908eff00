/*
 * Adapts MessageLogSettingsFragmentModule to the c<Context> interface. It holds the module and an
 * a_2<Context> source, and each get call pulls a Context from that source and passes it through
 * providesFragmentContext. The static create and proxyProvidesFragmentContext methods build the
 * factory or run the module method directly.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final MessageLogSettingsFragmentModule module;
  
  private final a_2<Context> contextProvider;
  
  public MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory(MessageLogSettingsFragmentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public final Context get() {
    return proxyProvidesFragmentContext(this.module, this.contextProvider.get());
  }
  
  public static MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory create(MessageLogSettingsFragmentModule module, a_2<Context> contextProvider) {
    return new MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }
  
  public static Context proxyProvidesFragmentContext(MessageLogSettingsFragmentModule instance, Context context) {
    // The module's result goes to g.b together with a fixed message about non-@Nullable @Provides
    // methods, and g.b's return value is handed back.
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
