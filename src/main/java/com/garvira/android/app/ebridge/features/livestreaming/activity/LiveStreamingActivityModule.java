/*
 * Declares a Dagger module with no provider methods, so it contributes no bindings.
 */
package com.garvira.android.app.ebridge.features.livestreaming.activity;

import dagger.Module;

@Module
public final class LiveStreamingActivityModule {
}
