package com.gd.zoom;

import android.content.ComponentCallbacks;

import w.p.b.a;
import w.p.c.j;
import w.p.c.w_2;

// Resolves the ZoomHelper from the component's dependency container for the lazy delegate.
public final class ZoomHelperProvider extends j implements a {
    public final ComponentCallbacks context;
    public final y.b.c.l.a qualifier;
    public final a parameters;

    public ZoomHelperProvider(ComponentCallbacks context, y.b.c.l.a qualifier, a parameters) {
        super(0);
        this.context = context;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.context;
        y.b.c.l.a qualifier = this.qualifier;
        a parameters = this.parameters;
        // Resolves ZoomHelper by class with the stored qualifier and parameters; MeetingActivity
        // passes null for both.
        return d.b.a.j.a(callbacks).b.a(w_2.a(ZoomHelper.class), qualifier, parameters);
    }
}
