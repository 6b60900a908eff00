/*
 * Hides the activity's progress spinner, doing nothing when the fragment has no activity or the
 * spinner view is missing.
 */
package com.gd.ebridge.features.workflow.caseview

import android.view.View
import android.widget.ProgressBar
import com.garvira.android.app.eNetMessenger.R

internal class HideProgressSpinnerCoroutine(
    private val fragment: CaseFragment
) {

    suspend fun run() {
        fragment.activity?.findViewById<ProgressBar?>(R.id.progressSpinner)?.visibility = View.GONE
    }
}
