/*
 * Makes the host activity's progress spinner visible, and does nothing if the fragment has no
 * activity or the spinner is absent.
 */
package com.gd.ebridge.features.workflow.caseview

import android.view.View
import android.widget.ProgressBar

import com.garvira.android.app.eNetMessenger.R

class ShowProgressSpinnerAction(private val fragment: CaseFragment) {
    fun show() {
        val progressBar = fragment.activity?.findViewById<ProgressBar>(R.id.progressSpinner)
        progressBar?.visibility = View.VISIBLE
    }
}
