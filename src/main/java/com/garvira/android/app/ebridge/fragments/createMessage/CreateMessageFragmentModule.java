/*
 * Dagger module that returns the incoming Context unchanged as the fragment Context binding, after
 * a Kotlin non-null check.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

@Module
public final class CreateMessageFragmentModule {

  @Provides
  public final Context providesFragmentContext(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");

    return context;
  }

}
