/*
 * Holds device statuses and an error that is never null, since one is built with Error() at
 * creation.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.ebridge.DeviceStatus

class DeviceStatusResult {
    var error: Error = Error()
    var deviceStatuses: List<DeviceStatus> = ArrayList()
}
