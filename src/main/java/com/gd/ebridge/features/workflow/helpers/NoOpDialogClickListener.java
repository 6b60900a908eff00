/*
 * Dialog click listener whose onClick does nothing, so clicking any button just lets the dialog
 * handle it as usual.
 */
package com.gd.ebridge.features.workflow.helpers;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
