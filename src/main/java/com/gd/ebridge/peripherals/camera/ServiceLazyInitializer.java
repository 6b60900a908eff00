/*
 * Resolves the Settings instance from the Koin container reachable through the given component
 * callbacks, passing the optional qualifier and parameters along; Camera supplies itself and
 * leaves both null.
 */
package com.gd.ebridge.peripherals.camera;

import android.content.ComponentCallbacks;

import app.common.util.Extensions;
import app.main.settings.model.Settings;

import e0.p.b.a;
import e0.p.c.j;
import e0.p.c.w;

public final class ServiceLazyInitializer extends j implements a {
    public final ComponentCallbacks callbacks;
    public final g0.b.c.l.a qualifier;
    public final a parameters;

    public ServiceLazyInitializer(ComponentCallbacks callbacks, g0.b.c.l.a qualifier, a parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The lookup is keyed by the Kotlin class of Settings.
        return Extensions.getKoin(this.callbacks).b.a(w.a(Settings.class), this.qualifier, this.parameters);
    }
}
