/*
 * Serializable record of a device id, the source of that id, a visibility flag and a source
 * control string.
 */
package com.gd.model.workflow

import java.io.Serializable

class Device : Serializable {

    var deviceId: Int? = null
    var deviceIdSource: String? = null
    var isVisible: Boolean? = null
    var sourceControl: String? = null

}
