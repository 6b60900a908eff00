/*
 * Mutable holder for call setup: audio flag, type choices, title, destination list and device ids
 * to call.
 */
package com.gd.model.workflow

class CallInfo {
    var isAudioCall = false
    var type:CallInfoType? = null
    var selectedType:CallInfoType? = null
    var showContactsMenu = false
    var title:String? = null
    var destinations:MutableList<Destination> = ArrayList()
    var deviceIdsToCall:MutableList<Int> = ArrayList()
}
