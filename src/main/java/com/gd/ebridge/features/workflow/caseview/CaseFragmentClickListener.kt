/*
 * Routes every click on the attached view to the fragment's finishCase call.
 */
package com.gd.ebridge.features.workflow.caseview

import android.view.View

class CaseFragmentClickListener(private val fragment: CaseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.finishCase()
    }
}
