/*
 * When clicked, asks the fragment's dataManager to start case tracking with the destination and
 * onArrived held by its StartTrackingDialogCoroutine and the view model's caseId.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f

class StartTrackingConfirmListener(private val coroutine: StartTrackingDialogCoroutine) :
    f.i {

    override fun onClick(dialog: f, action: b_2) {
        coroutine.fragment.dataManager.startCaseTracking(
            coroutine.destination,
            coroutine.fragment.viewModel.caseId,
            coroutine.onArrived
        )
    }

}
