/*
 * Backs the settings screen with three state flows (on-call, alerts, linked account) and a stream
 * of one-shot UI events. On construction it fills the on-call flag from the server on the IO
 * dispatcher, and sets the other two flags from local sources. getSettings refreshes settings from
 * the server and reports the outcome through events. setCurrentUserOnlineStatus pushes this
 * device's on-call flag back to the server.
 */
package com.gd.ebridge.features.settings.settingsMenu

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.ebridge.DeviceStatus
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.utils.Resource
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
        private val dataManager: DataManager,
        private val settingsRepository: SettingsRepository,
        private val userManager: UserManager,
        private val signOnManager: SignOnManager,
        val sharedPreferences: SharedPreferences?,
        appSettings: AppSettings
) : ViewModel() {

    /**
     * With no replay or buffer, emit waits for active collectors, and an event emitted while
     * nothing collects is dropped.
     */
    private val eventFlowImpl = MutableSharedFlow<Status>()
    val events: SharedFlow<Status> = eventFlowImpl.asSharedFlow()
    val onCallState = MutableStateFlow(false)
    val alertsState = MutableStateFlow(false)
    val lifenetAccountState = MutableStateFlow(false)
    /**
     * Read once at construction, so later changes to the stored password are not reflected here.
     */
    val adminPassword = appSettings.securitySettings.adminPassword

    init {
        viewModelScope.launch(Dispatchers.IO) {
            logDebug(DataManager::class.java, "Getting online status for current user", null)
            // Asks for the status of a single device, this one, so only the first returned entry
            // matters below.
            val deviceStatusResponse =
                    dataManager.caseServiceApi.getOnlineStatuses(0,
                            arrayListOf(dataManager.getDeviceId().toInt()).toIntArray())
            onCallState.update {
                // A null response, missing statuses or an empty list all leave the flag false.
                deviceStatusResponse?.deviceStatuses?.firstOrNull()?.isOnCall ?: false
            }
        }
        // Alerts are enabled unless explicitly turned off
        alertsState.update { sharedPreferences?.getBoolean("alerts", true) ?: true }
        // True only when the authenticate response exists and its account id is non-blank.
        lifenetAccountState.update { !userManager.authenticateResponse?.lifenetAccountId.isNullOrBlank() }
    }

    fun getSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            logInfo(this::class.java, "Getting settings from server.", null)
            val settings = settingsRepository.getSettings(GetSettingsRequest(userManager.parentUser.deviceId))

            // Any non-success status shows a failure toast, and the stop-refresh event still
            // follows.
            if (settings.status != Resource.Status.SUCCESS) {
                eventFlowImpl.emit(Status(ViewStatus.ToastMessage, R.string.fail_to_update_settings))
            }

            // Emitted on every outcome so the swipe-refresh indicator always stops.
            eventFlowImpl.emit(Status(ViewStatus.StopSwipeRefreshing, null))
            // Runs after both events, whatever the settings result was.
            signOnManager.getLinkedAccounts()
        }
    }

    fun setCurrentUserOnlineStatus(onCall: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            dataManager.run {
                val deviceStatus =
                        DeviceStatus().apply {
                            isOnCall = onCall
                            deviceId = this@run.getDeviceId().toInt()
                        }
                val deviceStatuses = arrayListOf(deviceStatus)

                // Sends a one-element list holding only this device's status.
                dataManager.caseServiceApi.sendOnlineStatuses(0, deviceStatuses)
            }
        }
    }
}
