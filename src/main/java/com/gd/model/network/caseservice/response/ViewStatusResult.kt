/*
 * Holds a case id, view statuses and an error built at creation; unlike the request, its status
 * list can be added to in place.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.ebridge.ViewStatus

class ViewStatusResult {
    var caseId: Long? = null
    var error: Error = Error()
    var viewStatuses: MutableList<ViewStatus> = mutableListOf()
}
