/*
 * Maps the three items of the default call type popup to LiveStreaming.DefaultCallType values.
 * Each value is handed to the fragment's view model, which stores and saves it.
 */
package com.gd.ebridge.features.settings.videoConfigurationSettings

import android.view.MenuItem
import android.widget.PopupMenu
import com.gd.utils.sharedpreferences.LiveStreaming
import com.garvira.android.app.eNetMessenger.R

class DefaultCallTypeMenuListener(
    private val fragment: VideoConfigurationSettingsFragment): PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when(menuItem.itemId){
            R.id.ask_button -> {
                fragment.viewModel.setDefaultCallType(LiveStreaming.DefaultCallType.Ask)
            }
            R.id.audio_button -> {
                fragment.viewModel.setDefaultCallType(LiveStreaming.DefaultCallType.Audio)
            }
            R.id.video_button -> {
                fragment.viewModel.setDefaultCallType(LiveStreaming.DefaultCallType.Video)
            }
            else -> {
                // An unknown item id returns false so the click stays unhandled; the three known
                // ids fall through to return true.
                return false
            }
        }
        return true
    }
}
