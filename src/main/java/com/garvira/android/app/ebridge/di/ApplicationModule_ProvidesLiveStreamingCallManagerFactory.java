/*
 * Supplies CallManager objects from ApplicationModule. Like the receiver factory, it stores only
 * the module, because providesLiveStreamingCallManager takes no arguments and creates a new
 * CallManager each time.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_ProvidesLiveStreamingCallManagerFactory implements c<CallManager> {
    private final ApplicationModule module;


    public ApplicationModule_ProvidesLiveStreamingCallManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public CallManager get() {
        return proxyProvidesLiveStreamingCallManager(module);
    }

    public static ApplicationModule_ProvidesLiveStreamingCallManagerFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvidesLiveStreamingCallManagerFactory(module);
    }

    /**
     * Calls the module method, then passes the CallManager and the message string to g.b and
     * returns its result.
     */
    public static CallManager proxyProvidesLiveStreamingCallManager(ApplicationModule module) {
        return g.b(module.providesLiveStreamingCallManager(), ("Cannot return null from a " +
                "non-@Nullable @Provides method"));
    }
}
