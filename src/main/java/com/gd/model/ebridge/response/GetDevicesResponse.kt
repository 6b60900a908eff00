/*
 * Wraps a list of Destination devices, empty by default.
 */
package com.gd.model.ebridge.response

import com.gd.model.entity.Destination

data class GetDevicesResponse(
        val devices: List<Destination> = ArrayList()
)
