/*
 * Watches an event flow and refreshes the ongoing-call visibility only on a call-ended value;
 * every other value is ignored.
 */
package com.gd.ebridge.activities.main

import com.gd.model.ebridge.zoom.ZoomStatusTypes
import kotlinx.coroutines.flow.FlowCollector

internal class ZoomStatusCollector(private val activity: MainActivity): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value == ZoomStatusTypes.CallEnded) {
            activity.updateOngoingCallVisibility()
        }
    }
}
