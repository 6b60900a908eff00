/*
 * Dagger module for this fragment's injector; it provides a Context by returning the one it is
 * given.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class MessageDefaultSettingsFragmentModule {

    @Provides
    public final Context providesFragmentContext(Context context){
        return context;
    }
}
