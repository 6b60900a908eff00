/*
 * Supplies a Context binding for the video configuration settings fragment by returning the
 * Context it receives.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class VideoConfigurationSettingsFragmentModule {
    @Provides
    @NotNull
    public final Context providesFragmentContext(@NotNull Context context) {
        // Throws if context is null instead of providing null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }

}
