/*
 * Holds mute statuses and an error that is never null, since one is built with Error() at
 * creation.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.ebridge.MuteStatus

class MuteStatusResult {
    var error: Error = Error()
    var muteStatuses: List<MuteStatus> = ArrayList()
}
