/*
 * Supplies the Context binding from AttachmentFragmentModule: get() asks the stored
 * contextProvider for a Context and passes it, with the module, through
 * proxyProvidesFragmentContext to providesFragmentContext. The static create and provideInstance
 * let callers build the factory or produce a Context without holding an instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class AttachmentFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final AttachmentFragmentModule module;

  private final a<Context> contextProvider;

  public AttachmentFragmentModule_ProvidesFragmentContextFactory(AttachmentFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * This class stores no Context, so each get() calls contextProvider.get() again.
   */
  public static Context provideInstance(AttachmentFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static AttachmentFragmentModule_ProvidesFragmentContextFactory create(AttachmentFragmentModule module, a<Context> contextProvider) {
    return new AttachmentFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(AttachmentFragmentModule instance, Context context) {
    // The module's result goes to g.c together with the message text for a null return.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
