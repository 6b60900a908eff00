/*
 * Holds an int passed in at construction; onClick ignores both the dialog and the clicked index,
 * so a click changes nothing.
 */
package com.gd.ebridge.features.messenger.destination;

import android.content.DialogInterface;

public final class DestinationDialogListener implements DialogInterface.OnClickListener {

    public final int which;

    public DestinationDialogListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
