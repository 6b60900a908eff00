/*
 * Supplies the MainActivityBroadcastReceiver by asking MainActivityModule to build it from the
 * activity. get() goes through provideInstance(), which takes the activity from the holder.
 * proxyProvidesMainActivityBroadcastReceiver then calls the module and passes the result to g.c
 * with a message saying null may not be returned.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory implements c<MainActivityBroadcastReceiver> {

    private final MainActivityModule module;
    /**
     * The holder is queried on each get(), so each call reaches the module again with whatever
     * activity the holder returns then.
     */
    private final a<MainActivity> mainActivityProvider;

    public MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        this.module = module;
        this.mainActivityProvider = mainActivityProvider;
    }

    @Override
    public MainActivityBroadcastReceiver get() {
        return provideInstance(module, mainActivityProvider);
    }

    public static MainActivityBroadcastReceiver provideInstance(MainActivityModule module, a<MainActivity> mainActivityProvider) {
        // The activity is fetched before the module runs, which ties the receiver to that
        // particular activity object.
        return proxyProvidesMainActivityBroadcastReceiver(module, mainActivityProvider.get());
    }

    public static MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory create(
            MainActivityModule module, a<MainActivity> mainActivityProvider) {
        return new MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory(module, mainActivityProvider);
    }

    public static MainActivityBroadcastReceiver proxyProvidesMainActivityBroadcastReceiver(MainActivityModule instance, MainActivity mainActivity) {
        return g.c(instance.providesMainActivityBroadcastReceiver(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
