/*
 * Sets up the group chat button by first preparing its badge. It then attaches a click handler
 * that hides the badge, looks up device ids for the devices in the control's sent-chat
 * notification, builds a ChatFilter from the control name, those ids and the notification text,
 * and opens that chat. The button is visible only when canGroupChat is true.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.view.View
import android.widget.Button
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Device
import com.garvira.android.app.ebridge.utils.Ktx

private suspend fun TeamControlView.setupGroupChatButtonCoroutine() {
    val buttonGroupChat = findViewById<Button>(R.id.buttonGroupChat)

    // Setup the group chat button badge first
    setupGroupChatBadge()

    // Group chat button
    buttonGroupChat.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            Ktx.launch(Ktx.mainDispatcher) {
                hideGroupChatBadge()

                // Stays an empty list when onSentChatMessage, sendNotification or devices is null,
                // so the database lookup still runs, just with no devices.
                var devices: MutableList<Device> = ArrayList()
                control.onSentChatMessage?.sendNotification?.devices?.let { it ->
                    devices = it
                }

                val groupChat = getDeviceIdsFromDatabase(devices).await()
                val message = getNotificationChatMessage(control.onSentChatMessage?.sendNotification?.text)

                val chatFilter = ChatFilter(
                    control.name.toString(),
                    groupChat,
                    false,
                    message
                )
                caseViewInterface.openChat(chatFilter)
            }
        }
    })

    // Check if group chat is allowed for this control
    if (control.canGroupChat == true) {
        buttonGroupChat?.visibility = View.VISIBLE
    } else {
        buttonGroupChat?.visibility = View.GONE
    }
}
