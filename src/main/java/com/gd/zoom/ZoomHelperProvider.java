/*
 * Supplies the lazy zoomHelper delegate in MeetingActivity. Each invoke asks the Koin container of
 * the stored component for a ZoomHelper, passing the stored qualifier and parameter source;
 * MeetingActivity sets both to null.
 */
package com.gd.zoom;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

// Resolves the ZoomHelper from the component's dependency container for the lazy delegate.
public final class ZoomHelperProvider extends Lambda<Object> implements Function0<Object> {
    public final ComponentCallbacks context;
    public final Qualifier qualifier;
    public final Function0<ParametersHolder> parameters;

    public ZoomHelperProvider(ComponentCallbacks context, Qualifier qualifier, Function0<ParametersHolder> parameters) {
        // The arity of 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.context = context;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Resolution runs on every call. A null qualifier and null parameters request the
        // unqualified ZoomHelper definition with no injected parameters.
        return ComponentCallbackExtKt.getKoin(this.context).get(Reflection.getOrCreateKotlinClass(ZoomHelper.class), this.qualifier, this.parameters);
    }
}
