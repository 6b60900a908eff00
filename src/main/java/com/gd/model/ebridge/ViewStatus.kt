/*
 * Nullable device id and latest-viewed flag, with @Keep protecting the class from shrinking.
 */
package com.gd.model.ebridge

import androidx.annotation.Keep

@Keep
class ViewStatus {
    var deviceId: Int? = null
    var hasViewedLatest: Boolean? = null
}
