package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.view.View
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination
import com.garvira.android.app.eNetMessenger.features.workflow.models.Device
import kotlinx.coroutines.experimental.launch

class TeamControlView {
    private fun setChatBadgeCount() {
        launch(kotlinx.coroutines.experimental.android.UI) {
            val unOpenedChatCount = getChatCount().await()
            launch(kotlinx.coroutines.experimental.android.UI) {
                if (unOpenedChatCount > 0 && control.canGroupChat == true) {
                    chatBadge?.text = unOpenedChatCount.toString()
                    chatBadge?.visibility = View.VISIBLE
                } else {
                    chatBadge?.visibility = View.GONE
                }
            }
        }
    }

    private fun setupGroupChatButton() {
        launch(kotlinx.coroutines.experimental.android.UI) {
            val button = findViewById<Button>(R.id.buttonGroupChat)
            setupBadge()
            button.setOnClickListener {
                launch(kotlinx.coroutines.experimental.android.UI) {
                    val devices: List<Device> = control.onSentChatMessage?.sendNotification?.devices ?: ArrayList()
                    val filteredDestinations = getDeviceIdsFromDatabase(devices).await()
                    filterDeviceIds?.invoke(filteredDestinations, control.onSentChatMessage?.sendNotification)
                    caseViewInterface.openChat(
                            ChatFilter(
                                    control.name.toString(),
                                    filteredDestinations,
                                    false,
                                    control.onSentChatMessage?.sendNotification?.text
                            )
                    )

                }
            }
            if (control.canGroupChat == true) {
                button?.visibility = View.VISIBLE
            } else {
                button?.visibility = View.GONE
            }
        }
    }


    inner class OnItemDeletedCallback(private val destination: Destination) : MaterialDialog.SingleButtonCallback {

        override fun onClick(dialog: MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
            launch(kotlinx.coroutines.experimental.android.UI) {
                control.selectedDestinations.removeAll { it.deviceId == destination.deviceId }
                createTeamAdapter(control.selectedDestinations)
                sendSaveEvent()
            }
        }
    }
}
