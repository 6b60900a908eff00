/*
 * Mutable holder for acknowledgement-request settings: name, acknowledge time and three optional
 * handlers, extending Visibility.
 */
package com.gd.model.workflow

class AcknowledgeRequest : Visibility() {
    var onReceivedRequest: OnReceivedRequest? = null
    var onNotReceivedAcknowledge: OnNotReceivedAcknowledge? = null
    var onOpenedRequest: OnOpenedRequest? = null
    var name: String? = null
    var timeToAcknowledge: Int?= null
}
