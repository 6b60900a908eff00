/*
 * Wraps BluetoothMrxSettingsFragmentModule.providesFragmentContext as a factory object. The
 * constructor, or create, stores a module and a context provider. Each get call fetches a Context
 * from that provider and runs it through proxyProvidesFragmentContext, which calls the module
 * method and passes the result to g.b together with a message that a non-@Nullable @Provides
 * method cannot return null.
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

/**
 * Factory for {@link BluetoothMrxSettingsFragmentModule#providesFragmentContext(Context)}.
 */
public final class BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final BluetoothMrxSettingsFragmentModule module;
    private final a_2<Context> contextProvider;

    public BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory(BluetoothMrxSettingsFragmentModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Context get() {
        // A Context is requested from contextProvider on every call; nothing is cached here.
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory create(BluetoothMrxSettingsFragmentModule module, a_2<Context> contextProvider) {
        return new BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(BluetoothMrxSettingsFragmentModule instance, Context context) {
        return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
