/*
 * Chat filter bundling a control name, device ids, a privacy flag and an optional message; the
 * companion holds string constants named for these fields.
 */
package com.gd.model.workflow

class ChatFilter(val controlName: String, val deviceIds:MutableList<Int> = ArrayList(), val isPrivate:Boolean, val chatMessage:String?) {

    companion object{
        const val CONTROL_NAME = "CONTROL_NAME"
        const val DEVICE_IDS = "DEVICE_IDS"
        const val IS_PRIVATE = "IS_PRIVATE"
        const val ON_SENT_CHAT_MESSAGE = "ON_SENT_CHAT_MESSAGE"
        const val IS_CASE_CLOSED = "IS_CASE_CLOSED"
        const val NOTIFICATION_TEXT = "NOTIFICATION_TEXT"
        const val GROUP_CHAT = "GroupChat"
    }
}
