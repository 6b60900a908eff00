/*
 * Produces the fragment's Context by reading contextProvider and running the value through
 * MessengerAccountSettingFragmentModule.providesFragmentContext. get delegates to the static
 * provideInstance, which delegates to proxyProvidesFragmentContext, so every path goes through one
 * call chain.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final MessengerAccountSettingFragmentModule module;

  private final a<Context> contextProvider;

  public MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory(MessengerAccountSettingFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // Nothing is cached: each call reads contextProvider again and calls the module again.
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(MessengerAccountSettingFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory create(MessengerAccountSettingFragmentModule module, a<Context> contextProvider) {
    return new MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(MessengerAccountSettingFragmentModule instance, Context context) {
    // The module's result is passed to g.c together with the message about a null return from a
    // non-@Nullable @Provides method.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
