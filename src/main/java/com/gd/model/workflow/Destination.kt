/*
 * One recipient of a workflow: its device id, display name and roles, on-call and acknowledgement
 * state, visibility, chat count, ETA and position.
 */
package com.gd.model.workflow

class Destination {
    var deviceId: Int? = null
    var displayName: String? = null
    var roles: MutableList<Role> = ArrayList()
    var isAcknowledged: Boolean? = null
    var isOnCall: Boolean = false
    var source: String? = null
    var roleName: String? = null
    var visibility: Visibility? = null
    /**
     * A Long that starts at -1, below any real count.
     */
    var chatCount = -1L
    var eta: String? = null
    var acknowledgedTime: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var hasViewedLatest: Boolean? = null
}
