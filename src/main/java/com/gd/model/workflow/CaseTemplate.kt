/*
 * Mutable case template model holding revision, identifiers, naming pattern, screens,
 * destinations, acknowledge requests, epcrs, start event, barcodes and schema version; lists start
 * empty rather than null.
 */
package com.gd.model.workflow

class CaseTemplate {
    var revision:Int? = null
    var guid: String? = null
    var name:String? = null
    var caseType:String? = null
    var organizationId:Int? = null
    var caseNamePattern:String? = null
    var screens: MutableList<Screen> = ArrayList()
    var additionalDestinations:AdditionalDestinations? = null
    var acknowledgeRequests:MutableList<AcknowledgeRequest> = ArrayList()
    var epcrs:MutableList<Epcr> = ArrayList()
    var onStarted: OnStartedEvent? = null
    var barcodes:List<Barcode> = emptyList()
    var schemaVersion: Int? = null
}
