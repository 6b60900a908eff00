/*
 * Keeps the app's security options as mutable properties backed by SharedPreferences, and reads
 * them all in load() when the object is constructed. Setting entries sent by the server arrive
 * through applySettings(), which updates the idle timeout, the admin-password requirement and the
 * accounts key, then calls save(). save(), resetLocationSettings() and
 * updateAccountsKeyLastDownloadTime() write inside coroutines launched on appScope with
 * Dispatchers.IO. Callers therefore return before the edits are queued, and for a moment the
 * stored values lag behind the in-memory ones. The admin password is the only value this class
 * encrypts on disk: load() decrypts it and save() encrypts it again.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.model.ebridge.response.Setting
import com.gd.utils.appScope
import com.gd.utils.decrypt
import com.gd.utils.encrypt
import com.gd.utils.getCurrentDateInUtc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class contains all the settings for security purpose.
 */
class SecuritySettings(val preferences: SharedPreferences) {
    /**
     * Milliseconds: applySettings() multiplies the server's value by 1000, and save() stores the
     * result unchanged, while 0 is used when nothing is stored.
     */
    var idleSignOutTime = 0L
    var enableFlagSecure = true
    var checkPlayService = true
    var checkAppUpdates = true
    var displayDisclaimerLocationDialog = true
    var notificationEnabledDialog = true
    var notificationDisabledPromptShown = false
    var trackingEnabled = true

    /**
     * Only load() and applySettings() change this, so outside code can read whether the admin
     * password is needed but cannot set it.
     */
    var requireAdminPasswordToChangeDeviceAccount = true
        private set

    /**
     * Taken from the server's accounts-key setting; a missing setting makes this empty rather than
     * keeping the old key.
     */
    var accountsKey: String = ""
        private set

    /**
     * Assigned only in load(); applySettings() and updateAccountsKeyLastDownloadTime() write the
     * stored value but not this property, so a new value shows here only after load() runs again.
     */
    var accountsKeyLastDownloadTime: String = ""
        private set

    /**
     * Held decrypted in memory; save() encrypts it before storing.
     */
    var adminPassword: String = ""
    var auditTrailInterval = 0

    var auditTrail = false

    /**
     * Fills every property from storage at construction, so the declared defaults last only until
     * this call.
     */
    init {
        load()
    }

    /**
     * Load the security settings from shared preferences.
     */
    fun load() {
        idleSignOutTime = preferences.getLong("idle-sign-out-time", 0)
        enableFlagSecure = preferences.getBoolean("EnableFlagSecure", true)
        checkPlayService = preferences.getBoolean("CHECK_PLAY_SERVICE", true)
        checkAppUpdates = preferences.getBoolean("CHECK_APP_UPDATES", true)
        displayDisclaimerLocationDialog =
            preferences.getBoolean("display-disclaimer-location-dialog-1", true)
        notificationEnabledDialog = preferences.getBoolean("notification-enabled-dialog", true)
        notificationDisabledPromptShown =
            preferences.getBoolean("notification-disabled-prompt-shown", false)
        trackingEnabled = preferences.getBoolean("tracking-enabled", true)
        requireAdminPasswordToChangeDeviceAccount =
            preferences.getBoolean("require-admin-password-to-change-device-account", true)
        // The elvis fallback keeps the current value if getString returns null.
        accountsKey = preferences.getString("accounts-key", "") ?: accountsKey
        accountsKeyLastDownloadTime =
            preferences.getString("accounts-key_last-downloaded-time", "") ?: accountsKeyLastDownloadTime
        // The default string marks that no password was ever stored, and it is kept as-is without
        // decrypt(); any other stored string, such as one written by save(), is decrypted back to
        // plain text.
        val adminPasswordKey = "adminpassword"
        val defaultAdminPassword = "DEFAULT_ADMIN_PASSWORD"
        var adminPass = preferences.getString(adminPasswordKey, defaultAdminPassword)
        adminPass = if (defaultAdminPassword != adminPass) {
            adminPass.decrypt()
        } else adminPass
        adminPassword = adminPass ?: defaultAdminPassword
        auditTrailInterval = preferences.getInt("AuditTrailInterval",0)
        auditTrail = preferences.getBoolean("AuditTrail",false)

        //Remove Unused Key
        preferences.edit().apply {
            remove("AppLockTimeoutInterval")
            remove("DeviceFileImport")
            remove("DeleteSentMsgs")
            remove("DeleteSentMsgsInterval")
            remove("DeleteSentMsgsIntervalUnit")
            remove("DeleteIncomingMsgs")
            remove("DeleteIncomingMsgsInterval")
            remove("DeleteIncomingMsgsIntervalUnit")
            remove("display-disclaimer-location-dialog")
            apply()
        }.apply()
    }

    /**
     * Save application configurations sent from the server, a associated list of the [Setting] class, in shared preferences.
     * @param settings the settings list sent by the server.
     */
    fun applySettings(settings: List<Setting>) {
        // The value is used only if it parses as a Long. For example "300" gives 300000 ms, while
        // "5m" or a missing setting leaves the current timeout.
        val idleSignOutTimeSetting = settings.find { it.name == "idle-sign-out-time" }
        val idleSignOutValue = idleSignOutTimeSetting?.value
        idleSignOutTime =
            if (idleSignOutTimeSetting != null && idleSignOutValue != null && idleSignOutValue.toLongOrNull() != null)
                idleSignOutValue.toLong() * 1000 else idleSignOutTime

        val adminPasswordToChangeDeviceAccountSetting =
            settings.find { it.name == "require-admin-password-to-change-device-account" }
        val adminPasswordToChangeDeviceAccountValue =
            adminPasswordToChangeDeviceAccountSetting?.value
        // String.toBoolean() is true only for "true" in any letter case, so any other present
        // value such as "yes" turns the requirement off; a missing setting keeps the current flag.
        requireAdminPasswordToChangeDeviceAccount =
            if (adminPasswordToChangeDeviceAccountSetting != null && adminPasswordToChangeDeviceAccountValue != null)
                adminPasswordToChangeDeviceAccountValue.toBoolean()
            else requireAdminPasswordToChangeDeviceAccount

        val accountsKeySetting = settings.find { it.name == "accounts-key" }
        // A missing setting or a null value counts as an empty key.
        val accountsKeyValue = accountsKeySetting?.value ?: ""
        // When the key changes, including to empty, the stored last-download time is blanked in
        // the background; accountsKeyLastDownloadTime keeps its old value until load() runs again.
        if (accountsKey != accountsKeyValue) {
            appScope.launch(Dispatchers.IO) {
                val editor = preferences.edit()
                editor.putString("accounts-key_last-downloaded-time", "")
                editor.apply()
                editor.apply()
            }
        }
        accountsKey = accountsKeyValue
        // Persists every property, not only the three changed here.
        save()
    }

    /**
     * Reset location settings to default.
     */
    fun resetLocationSettings() {
        // Memory is reset directly, but the stored keys are removed rather than written, so a
        // later load() falls back to its true defaults.
        displayDisclaimerLocationDialog = true
        trackingEnabled = true
        appScope.launch(Dispatchers.IO) {
            preferences.edit().run {
                remove("display-disclaimer-location-dialog-1")
                remove("tracking-enabled")
                apply()
            }
        }
    }

    /**
     * Save one or more security settings in shared preferences.
     */
    fun save() {
        // The coroutine reads the properties when it runs, not when save() is called, so a change
        // made in between is written too.
        appScope.launch(Dispatchers.IO) {
            val editor = preferences.edit()
            editor.putLong("idle-sign-out-time", idleSignOutTime)
            editor.putBoolean("EnableFlagSecure", enableFlagSecure)
            editor.putBoolean("CHECK_PLAY_SERVICE", checkPlayService)
            editor.putBoolean("CHECK_APP_UPDATES", checkAppUpdates)
            editor.putBoolean("display-disclaimer-location-dialog-1", displayDisclaimerLocationDialog)
            editor.putBoolean("notification-enabled-dialog", notificationEnabledDialog)
            editor.putBoolean("notification-disabled-prompt-shown", notificationDisabledPromptShown)
            editor.putBoolean("tracking-enabled", trackingEnabled)
            editor.putBoolean(
                "require-admin-password-to-change-device-account",
                requireAdminPasswordToChangeDeviceAccount
            )
            editor.putString("accounts-key", accountsKey)
            // The only value encrypted here; load() reverses it.
            editor.putString("adminpassword", adminPassword.encrypt())
            editor.putInt("AuditTrailInterval", auditTrailInterval)
            editor.putBoolean("AuditTrail", auditTrail)
            editor.apply()
            editor.apply()
        }
    }

    /**
     * Update shared preferences with the accounts key last download time as current time.
     */
    fun updateAccountsKeyLastDownloadTime() {
        // Stores the current UTC date through toString(); the in-memory
        // accountsKeyLastDownloadTime property is not updated.
        appScope.launch(Dispatchers.IO) {
            val editor = preferences.edit()
            editor.putString("accounts-key_last-downloaded-time", getCurrentDateInUtc().toString())
            editor.apply()
            editor.apply()
        }
    }

    companion object
}
