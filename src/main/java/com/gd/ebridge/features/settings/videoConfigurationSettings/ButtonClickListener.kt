/*
 * Handles taps on the rows of the video configuration settings screen, choosing the action by the
 * integer it was built with rather than by the view that was tapped. Index 0 opens a popup whose
 * choices go to DefaultCallTypeMenuListener. Index 1 opens a duration picker that writes the call
 * log delete interval through the fragment's view model. Every other index shows the same
 * contact-admin toast.
 */
package com.gd.ebridge.features.settings.videoConfigurationSettings

import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import com.gd.ebridge.helpers.buildDurationCharacteristics
import com.gd.ebridge.helpers.showDurationPickerDialog
import com.gd.ebridge.helpers.toMillis
import com.garvira.android.app.eNetMessenger.R

/**
 * Click listener for the rows of the video configuration settings screen; [clickId] selects the row.
 */
class ButtonClickListener(
    private val fragment: VideoConfigurationSettingsFragment,
    private val clickId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The fragment assigns indices 0 to 4 in bindViews, so index 4 lands in the else branch
        // together with any unexpected value.
        when (clickId) {
            0 -> {
                // A new menu is built on each tap and anchored to the tapped view, with its item
                // listener set before the menu items are inflated.
                val popupMenu = PopupMenu(view.context, view).apply {
                    setOnMenuItemClickListener(DefaultCallTypeMenuListener(fragment))
                    inflate(R.menu.popup_default_call_type_menu)
                }
                popupMenu.show()
            }
            1 -> {
                fragment.showDurationPickerDialog(
                    "Call Log delete interval",
                    buildDurationCharacteristics(
                        fragment.viewModel.appSettings.liveStreaming.callLogDeleteInterval,
                        showDays = true
                    )
                ) { interval, unit ->
                    val liveStreaming = fragment.viewModel.appSettings.liveStreaming
                    // The picked interval and unit are combined by toMillis before storing. The
                    // value is then saved, and refresh rebuilds the "Delete call log after" label
                    // from it.
                    liveStreaming.callLogDeleteInterval = toMillis(interval, unit)
                    liveStreaming.save()
                    fragment.viewModel.refresh()
                }
            }
            2 -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_side_contact_admin_message),Toast.LENGTH_LONG).show()
            }
            3 -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_side_contact_admin_message),Toast.LENGTH_LONG).show()
            }
            else-> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_side_contact_admin_message),Toast.LENGTH_LONG).show()
            }
        }
    }
}
