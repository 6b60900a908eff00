/*
 * Supplies a Context to the SwipeReadMessageFragment subcomponent by returning the Context it is
 * given, unchanged.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class SwipeReadMessageFragmentModule {
    @Provides
    @NotNull
    public final Context providesFragmentContext(@NotNull Context context) {
        // Throws if context is null, so null is never provided.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }

}
