/*
 * Holds call state: optional start and end callbacks, the selected call, and a list of calls that
 * starts empty.
 */
package com.gd.model.workflow

class StartCall {
    var onCallStarted: OnCallStarted? = null
    var onCallEnded: OnCallEnded? = null
    var selectedCallInfo: CallInfo? = null
    var callInfos: MutableList<CallInfo> = mutableListOf()
}
