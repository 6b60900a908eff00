/*
 * Exposes the security settings from AppSettings to the bound layout, mostly as StateFlows, and
 * writes changes back. Every flow and field is seeded once when the view model is built. Setters
 * save to the settings object, and resetDefaults removes two stored keys, reloads, and refreshes
 * only the audit trail values.
 */
package com.gd.ebridge.features.settings.messengerSecurity

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.settings.defaults.SettingsFlagUpdateFunction

class MessengerSecuritySettingsViewModel(
    val settings: AppSettings,
) : ViewModel() {
    val trackingEnabled = MutableStateFlow(settings.securitySettings.trackingEnabled)
    val auditTrailEnabled = MutableStateFlow(settings.securitySettings.auditTrail)
    val sendLogsEnabled = MutableStateFlow(settings.securitySettings.enableFlagSecure)
    val sendLogsOnStart = MutableStateFlow(settings.securitySettings.checkPlayService)
    val sendLogsOnExit = MutableStateFlow(settings.securitySettings.checkAppUpdates)
    val adminPassword = MutableStateFlow(settings.securitySettings.adminPassword)
    /**
     * This is a plain var rather than a flow, so the fragment must read it again after
     * resetDefaults changes it.
     */
    var sendIntervalDays = settings.securitySettings.auditTrailInterval
    /**
     * This is captured once, and resetDefaults does not refresh it.
     */
    val inactivityTimeout = settings.securitySettings.idleSignOutTime
    fun setTrackingEnabled(newTracking: Boolean) {
        logInfo(MessengerSecuritySettingsViewModel::class.java, "Tracking enabled changed: $newTracking.")
        // The change is applied and saved through updateSettings before the flow is updated, so
        // observers see it only after it has been stored.
        updateSettings(SettingsFlagUpdateFunction(newTracking, 3))
        trackingEnabled.update { newTracking }
    }
    fun setAdminPassword(password: String) {
        settings.securitySettings.apply {
            adminPassword = password
            // Each call saves immediately, but the adminPassword flow is not updated and keeps the
            // value read at construction.
            save()
        }
    }
    fun resetDefaults() {
        logInfo(MessengerSecuritySettingsViewModel::class.java, "Reset default settings clicked.")
        val securitySettings = settings.securitySettings
        // Drop the stored audit trail values so the defaults are read again
        securitySettings.preferences.edit {
            remove("AuditTrailInterval")
            remove("AuditTrail")
        }
        // After reload, only auditTrailEnabled and sendIntervalDays are refreshed; the other flows
        // keep their earlier values.
        securitySettings.load()
        auditTrailEnabled.update { settings.securitySettings.auditTrail }
        sendIntervalDays = settings.securitySettings.auditTrailInterval
    }
    private fun updateSettings(flagFunction: SettingsFlagUpdateFunction) {
        settings.securitySettings.apply {
            // The function is applied to the security settings object, and the result is saved in
            // the same block.
            flagFunction(this)
            save()
        }
    }
}
