/*
 * Routes list item clicks in a Prism dialog to one of two static handlers on
 * ZMPrismDialogController.AlertParams. The handler is picked by a mode fixed at construction. Both
 * constructors take the same three arguments in different orders, and the order the caller uses
 * sets the mode.
 */
package us.zoom.prism.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ZMPrismDialogController.AlertParams params;
    public final ZMPrismDialogController controller;
    public final ListView listView;
    public final int mode;

    /**
     * The argument order params, controller, listView selects mode 0, which handles plain item
     * clicks.
     */
    public ListItemClickListener(ZMPrismDialogController.AlertParams alertParams, ZMPrismDialogController zMPrismDialogController, ListView listView) {
        this.mode = 0;
        this.params = alertParams;
        this.controller = zMPrismDialogController;
        this.listView = listView;
    }

    /**
     * The argument order params, listView, controller selects mode 1, which handles checkbox
     * clicks.
     */
    public ListItemClickListener(ZMPrismDialogController.AlertParams alertParams, ListView listView, ZMPrismDialogController zMPrismDialogController) {
        this.mode = 1;
        this.params = alertParams;
        this.listView = listView;
        this.controller = zMPrismDialogController;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i7, long j7) {
        // Any mode other than 0 goes to the checkbox handler; position i7 and row id j7 are
        // forwarded unchanged.
        switch (this.mode) {
            case 0:
                ZMPrismDialogController.AlertParams.handleItemClick(this.params, this.listView, this.controller, adapterView, view, i7, j7);
                return;
            default:
                ZMPrismDialogController.AlertParams.handleCheckboxClick(this.params, this.listView, this.controller, adapterView, view, i7, j7);
                return;
        }
    }
}
