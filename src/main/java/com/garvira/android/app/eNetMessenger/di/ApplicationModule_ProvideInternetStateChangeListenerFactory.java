/*
 * Supplies the InternetStateChangeReceiver on demand. get() goes through provideInstance to
 * proxyProvideInternetStateChangeListener, which calls the module method and passes its result
 * through g.c with a null-return message. The module constructs a new receiver on every call, so
 * each get() yields a separate object.
 */
package com.garvira.android.app.eNetMessenger.di;

import com.garvira.android.app.eNetMessenger.helpers.InternetStateChangeReceiver;

import dagger.a.c;
import dagger.a.g;

public final class ApplicationModule_ProvideInternetStateChangeListenerFactory implements c<InternetStateChangeReceiver> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideInternetStateChangeListenerFactory(ApplicationModule module){
        this.module = module;
    }

    @Override
    public InternetStateChangeReceiver get() {
        return provideInstance(module);
    }

    public static InternetStateChangeReceiver provideInstance(ApplicationModule instance) {
        return proxyProvideInternetStateChangeListener(instance);
    }

    /**
     * Only wraps the constructor; the module is stored for later get() calls.
     */
    public static ApplicationModule_ProvideInternetStateChangeListenerFactory create(ApplicationModule instance){
        return new ApplicationModule_ProvideInternetStateChangeListenerFactory(instance);
    }

    public static InternetStateChangeReceiver proxyProvideInternetStateChangeListener(ApplicationModule instance){
        return g.c(instance.provideInternetStateChangeListener(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
