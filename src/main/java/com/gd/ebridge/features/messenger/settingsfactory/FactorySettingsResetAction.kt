/*
 * Performs one reset chosen by which when invoked, through the fragment's view model: deleting
 * cases, resetting location-related settings, or clearing the message table.
 */
package com.gd.ebridge.features.messenger.settingsfactory

import com.gd.ebridge.helpers.CleanupApp
import com.gd.utils.logInfo

/**
 * The value 1 resets the location settings (security and message defaults). Any which other than 0 or 1 deletes
 * all messages.
 */
class FactorySettingsResetAction(val fragment: FactorySettingsFragment, val which: Int) : () -> Unit {
    override fun invoke() {
        when (which){
            0 -> fragment.viewModel.deleteAllCases()
            1 -> fragment.viewModel.apply {
                // Both the security location settings and the default GPS-attach option for new
                // messages are reset, and the log is tagged with the view model class.
                appSettings.securitySettings.resetLocationSettings()
                appSettings.createMessageDefaultSettings.resetAttachGpsCoordinates()
                logInfo(FactorySettingsViewModel::class.java, "Reset location settings clicked.")
            }
            else -> fragment.viewModel.apply {
                dataManager.apply {
                    database.getEbridgeMessageDao().clear()
                    CleanupApp(context)
                }
                logInfo(FactorySettingsViewModel::class.java, "Delete all messages from database clicked.")
            }
        }
    }
}
