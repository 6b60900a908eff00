/*
 * Supplies a Context through BluetoothMrxSettingsFragmentModule. get() calls provideInstance,
 * which takes a Context from contextProvider and passes it to proxyProvidesFragmentContext, which
 * then calls the module's providesFragmentContext. That module method returns its argument, so the
 * result is whatever contextProvider yields. create builds a factory from the same two inputs as
 * the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
    private final BluetoothMrxSettingsFragmentModule module;

    private final a<Context> contextProvider;

    public BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory(BluetoothMrxSettingsFragmentModule module,
                                                                             a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, contextProvider);
    }

    /**
     * Static, so the wiring can be used without a factory instance; each call asks contextProvider
     * for a fresh value.
     */
    public static Context provideInstance(BluetoothMrxSettingsFragmentModule module,
                                          a<Context> contextProvider) {
        return proxyProvidesFragmentContext(module, contextProvider.get());
    }

    public static BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory create(BluetoothMrxSettingsFragmentModule module,
                                                                                           a<Context> contextProvider) {
        return new BluetoothMrxSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
    }

    public static Context proxyProvidesFragmentContext(BluetoothMrxSettingsFragmentModule instance, Context context) {
        return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
