/*
 * Asks the user to confirm case tracking to a destination; only one button gets a listener, which
 * starts tracking through dataManager.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived

class StartTrackingDialogCoroutine(
    val fragment: CaseFragment,
    val destination: Destination,
    val onArrived: OnArrived
) {
    /**
     * The fragment must be attached, since a null context makes the !! throw.
     */
    fun run() {
        // The negative button carries the "yes" label and starts the tracking
        f.a_2(fragment.context!!)
            .b(StartTrackingConfirmListener(this))
            .cM(R.string.no)
            .cN(R.string.yes)
            .t("Stop existing tracking?")
            .ml()
    }
}
