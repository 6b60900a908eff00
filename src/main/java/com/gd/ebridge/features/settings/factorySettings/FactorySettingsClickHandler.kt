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
                    dataManager.database.messageDao().deleteAll()
                    CleanupApp(dataManager.context)
                    viewModel.logInfo("Delete all messages from database clicked.")
                }
                else -> {
                    // Only the security and message-creation defaults are reset here; other
                    // AppSettings sections keep their values.
                    with(viewModel.appSettings) {
                        // reset security settings to default values
                        securitySettings.resetInstance()

                        // reset CreateMessageFragment options to default values
                        createMessageDefaultSettings.resetInstance()
                    }
                    viewModel.logInfo("Reset location settings clicked.")
                }
            }
        }
    }
}
