/*
 * Exposes the admin password, read once from settings at construction, to the settings layout, and
 * relays status requests to the settings screen through a live event.
 */
package com.gd.ebridge.features.messenger.settings

import androidx.lifecycle.ViewModel
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.utils.applicationScope
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginSettingsViewModel(
    val ebridgeHelper: EbridgeHelper,
    val appSettings: AppSettings
) : ViewModel() {

    val statusEvent = SingleLiveEvent<Status?>()

    val adminPassword = appSettings.securitySettings.adminPassword

    fun sendViewStatus(status: Status) {
        applicationScope.launch(Dispatchers.Main) {
            statusEvent.value = status
            // Cleared straight after, so the held value ends as null, which the fragment's
            // observer skips.
            statusEvent.value = null
        }
    }
}
