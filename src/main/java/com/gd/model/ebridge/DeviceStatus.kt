/*
 * Mutable device id and on-call flag, both null until set, kept through shrinking by @Keep.
 */
package com.gd.model.ebridge

import androidx.annotation.Keep

@Keep
class DeviceStatus {
    var deviceId: Int? = null
    var isOnCall: Boolean? = null
}
