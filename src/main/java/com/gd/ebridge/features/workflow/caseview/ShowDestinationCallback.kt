/*
 * Each invocation launches a coroutine on the IO dispatcher in the fragment's lifecycle scope that
 * calls showDestinationFragment with the received values, the fragment and the stored call.
 */
package com.gd.ebridge.features.workflow.caseview

import androidx.lifecycle.lifecycleScope
import com.gd.model.workflow.StartCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowDestinationCallback(
    private val fragment: CaseFragment, private val call: StartCall
) : (Boolean, String, String, List<Int>) -> Unit {

    override fun invoke(
        dynamicServer: Boolean,
        event: String,
        meetingId: String,
        destinations: List<Int>,
    ) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // The event argument moves here to after destinations.
            fragment.showDestinationFragment(
                dynamicServer,
                meetingId,
                destinations,
                event,
                fragment,
                call
            )
        }
    }
}
