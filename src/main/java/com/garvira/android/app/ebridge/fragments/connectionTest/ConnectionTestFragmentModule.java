/*
 * Dagger module that returns the incoming Context unchanged as the fragment Context binding, after
 * a Kotlin non-null check.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

@Module
public final class ConnectionTestFragmentModule {

  @Provides
  public final Context providesFragmentContext(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");

    return context;
  }

}
