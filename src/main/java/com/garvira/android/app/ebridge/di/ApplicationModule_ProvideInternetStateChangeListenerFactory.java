/*
 * Hands out InternetStateChangeReceiver objects from ApplicationModule. Unlike most factories here
 * it needs no provider, since provideInternetStateChangeListener takes no arguments. Each get()
 * reaches provideInternetStateChangeListener, which builds a new receiver.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.helpers.InternetStateChangeReceiver;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_ProvideInternetStateChangeListenerFactory implements c<InternetStateChangeReceiver> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideInternetStateChangeListenerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public InternetStateChangeReceiver get() {
        return proxyProvideInternetStateChangeListener(module);
    }

    public static ApplicationModule_ProvideInternetStateChangeListenerFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideInternetStateChangeListenerFactory(module);
    }

    /**
     * Passes the receiver with the message string to g.b and returns g.b's result.
     */
    public static InternetStateChangeReceiver proxyProvideInternetStateChangeListener(ApplicationModule instance) {
        return g.b(instance.provideInternetStateChangeListener(), "Cannot return null from a " +
                "non-@Nullable @Provides method");
    }
}
