/*
 * Chat event data; deviceId and unOpenedChatCount start at zero and getCount starts false.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class ChatEvent : CreateEvent () {
    var controlName: String? = null
    var deviceId: Int = 0
    var getCount: Boolean = false
    var unOpenedChatCount: Long = 0
}
