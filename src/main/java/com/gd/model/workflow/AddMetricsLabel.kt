/*
 * Mutable metrics-label record: text, two dates, control name and three flags that start false.
 */
package com.gd.model.workflow

import java.util.Date

class AddMetricsLabel {

    var labelText: String? = null
    var dateTime: Date? = null
    var labelTime: Date? = null
    var controlName: String? = null
    var isUpdating: Boolean = false
    var isUpdateLabel: Boolean = false
    var isRemoved: Boolean = false

}
