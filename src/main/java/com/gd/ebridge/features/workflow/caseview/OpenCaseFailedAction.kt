/*
 * Handles a failed case open by hiding the host activity's progress spinner, telling the user with
 * a toast and popping the case screen off the back stack.
 */
package com.gd.ebridge.features.workflow.caseview

import android.view.View
import android.widget.ProgressBar

import com.garvira.android.app.eNetMessenger.R

class OpenCaseFailedAction(private val fragment: CaseFragment) {
    /**
     * Hides the progress spinner, shows toast and leaves the case screen.
     */
    fun fail() {
        val progressBar = fragment.activity?.findViewById<ProgressBar>(R.id.progressSpinner)
        progressBar?.visibility = View.GONE
        fragment.showToast("Unable to open case. Please try again in a few seconds")

        fragment.hostActivityInterface.popBackStack()
    }
}
