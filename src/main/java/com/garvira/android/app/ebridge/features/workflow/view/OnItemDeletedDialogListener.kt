/*
 * When onClick runs, removes every selected destination with the given destination's deviceId from
 * the view's control, rebuilds the team adapter and sends a save event.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.utils.Ktx

internal class OnItemDeletedDialogListener(val view: TeamControlView, val destination: Destination) : f.i {
    override fun onClick(dialog: f, which: b_2) {
        // The removal must come before the adapter rebuild, which reads the updated
        // selectedDestinations list; the dialog and which arguments are not used.
        Ktx.launch(Ktx.mainDispatcher) {
            // Remove the destination from the control
            view.control.selectedDestinations.removeAll { it.deviceId == destination.deviceId }

            // Recreate the adapter
            view.createTeamAdapter(view.control.selectedDestinations)

            // Send save event
            view.sendSaveEvent()
        }
    }
}
