/*
 * Builds the PortSipHelper for dependency injection. get() calls contextProvider.get() on every
 * call, hands that Context to ApplicationModule.providesPortSipHelper, and passes the result
 * through f.c together with a non-null message. create only wraps the constructor.
 * proxyProvidesPortSipHelper makes the same module call with a Context given directly, without the
 * provider.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.content.Context;

import com.garvira.android.app.eNetMessenger.activities.main.PortSipHelper;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

public final class ApplicationModule_ProvidesPortSipHelperFactory implements c<PortSipHelper> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  public ApplicationModule_ProvidesPortSipHelperFactory(ApplicationModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PortSipHelper get() {
    return f.c(module.providesPortSipHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidesPortSipHelperFactory create(ApplicationModule module,
      a_2<Context> contextProvider) {
    return new ApplicationModule_ProvidesPortSipHelperFactory(module, contextProvider);
  }

  public static PortSipHelper proxyProvidesPortSipHelper(ApplicationModule instance,
      Context context) {
    return f.c(instance.providesPortSipHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
