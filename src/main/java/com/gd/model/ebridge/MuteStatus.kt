/*
 * Nullable case id, device id and mute flag, kept intact through code shrinking by @Keep.
 */
package com.gd.model.ebridge

import androidx.annotation.Keep

@Keep
class MuteStatus {
    var caseId: Long? = null
    var deviceId: Int? = null
    var isMuted: Boolean? = null
}
