package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.CallInfo
import com.gd.model.workflow.StartCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CaseControlHelper.startCallBlock(info: CallInfo, call: StartCall) {
    val destinations = getFilledDestinations(info.destinations)
    info.deviceIdsToCall = destinations.mapNotNull { it.deviceId }.toMutableList()
    call.selectedCallInfo = info
    // Device ids and selected info are set before switching, so startCallOnView reads them on the
    // main thread.
    withContext(Dispatchers.Main) {
        startCallOnView(this@startCallBlock, call)
    }
}
