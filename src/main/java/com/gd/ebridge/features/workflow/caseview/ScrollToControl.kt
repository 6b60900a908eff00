package com.gd.ebridge.features.workflow.caseview

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Scroll to the mentioned control name
 */
internal suspend fun CaseFragment.scrollToControl() {
    var scrollImmediately = true
    // A control named in the arguments is scrolled to immediately. One taken from
    // controlWithMessage is not.
    if (controlName == null) {
        if (viewModel.controlWithMessage != null) {
            controlName = viewModel.controlWithMessage
            scrollImmediately = false
            // clear controlWithMessage in ViewModel as it is now held in controlName
            viewModel.controlWithMessage = null
            // reset eventSequence in ViewModel
            viewModel.eventSequence = 0
        } else {
            // Nothing to scroll to
            return
        }
    }

    // Poll for the control's view for up to 5 seconds
    var targetView: View? = null
    delay(250L)
    // There is one lookup every 250 ms after a first 250 ms wait. The timeout reaches 0 after the
    // 20th lookup, about 5 s in.
    var timeout = 5000
    do {
        targetView = caseViewBuilder?.controlHelper?.findControlView(controlName)
        timeout -= 250

        if (targetView != null || timeout <= 0) {
            break
        } else {
            // Give it another try
            delay(250L)
        }
    } while (true)

    targetView?.apply {
        withContext(Dispatchers.Main) {
            this@scrollToControl.scrollToView(this@apply, scrollImmediately)
        }

        // controlName is cleared only when the view was found, so a miss keeps it for the next
        // call.
        controlName = null
    }
}
