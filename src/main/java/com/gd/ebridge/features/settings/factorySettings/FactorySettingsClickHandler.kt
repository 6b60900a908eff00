package com.gd.ebridge.features.settings.factorySettings

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.helpers.CleanupApp
import com.gd.utils.logInfo

/**
 * Runs the factory settings action selected by [action].
 */
class FactorySettingsClickHandler(
        private val fragment: FactorySettingsFragment,
        private val action: Int
) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            // Any action other than 0 or 1 falls through to the settings reset, so a new action
            // needs its own branch above else.
            when (action) {
                0 -> {
                    viewModel.deleteAllCases()
                }
                1 -> {
                    // delete all messages from the database and clean up the app
                    val dataManager: DataManager = viewModel.dataManager
                    dataManager.database.getEbridgeMessageDao().clear()
                    CleanupApp(dataManager.context)
                    viewModel.logInfo("Delete all messages from database clicked.")
                }
                else -> {
                    // Only the location settings of security and message creation are reset here;
                    // other AppSettings sections keep their values.
                    with(viewModel.appSettings) {
                        // reset the location settings of security to default values
                        securitySettings.resetLocationSettings()

                        // reset CreateMessageFragment location option to default value
                        createMessageDefaultSettings.resetAttachGpsCoordinates()
                    }
                    viewModel.logInfo("Reset location settings clicked.")
                }
            }
        }
    }
}
