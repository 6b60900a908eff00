/*
 * Pairs an optional case id with a list of view statuses that starts empty.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.ebridge.ViewStatus

class ViewStatusRequest {
    var caseId: Long? = null
    var viewStatuses: List<ViewStatus> = ArrayList()
}
