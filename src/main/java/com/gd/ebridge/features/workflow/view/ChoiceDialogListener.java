/*
 * Holds an int passed in at construction; onClick ignores the dialog and the clicked index, so a
 * click changes nothing.
 */
package com.gd.ebridge.features.workflow.view;

import android.content.DialogInterface;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    public final int choice;

    public ChoiceDialogListener(int choice) {
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
