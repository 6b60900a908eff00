/*
 * Dagger module whose provider returns the Context it is given, unchanged, as the fragment's
 * Context binding.
 */
package com.garvira.android.app.eNetMessenger.fragments.attachment;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class AttachmentFragmentModule
{
  @Provides
  public final Context providesFragmentContext(Context context)
  {
    return context;
  }
}
