/*
 * Forwards a dialog cancel to a Kotlin no-argument callback; with a null callback, cancelling does
 * nothing.
 */
package com.gd.ebridge.features.workflow.caseview;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaseCancelListener implements DialogInterface.OnCancelListener {

    public final Function0<Unit> callback;

    public CaseCancelListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (callback != null)
            callback.invoke();
    }
}
