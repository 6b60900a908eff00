/*
 * Carries what is needed to look up the DataManager, which FactorySettingsFragment reads through
 * its dataManager field's getValue() and, in applySettings, clears when the main server address
 * changed.
 */
package com.gd.ebridge.fragments.factorysettings;

import android.content.ComponentCallbacks;

import com.gd.ebridge.data.DataManager;

import w.p.b.a;
import w.p.c.j;
import w.p.c.w_2;

public final class DataManagerProvider extends j implements a {
    public final ComponentCallbacks componentCallbacks;
    public final y.b.c.l.a qualifier;
    public final a parameters;

    public DataManagerProvider(ComponentCallbacks componentCallbacks, y.b.c.l.a qualifier, a parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.componentCallbacks;
        // Lookup keyed by the DataManager class, forwarding qualifier and parameters unchanged; as
        // the fragment constructs it, both are null.
        return d.b.a.j.a(callbacks).b.a(w_2.a(DataManager.class), this.qualifier, this.parameters);
    }
}
