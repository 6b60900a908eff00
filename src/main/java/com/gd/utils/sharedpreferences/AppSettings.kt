/*
 * Loads the app-wide preference values and builds one settings object per area, all sharing the
 * same SharedPreferences, and each of these reads its own keys when it is constructed.
 * Construction also turns the material camera off when the stored app version is 1010 or lower,
 * and deletes obsolete Bluetooth keys. The top-level values stay in memory until save() writes
 * them back on a background coroutine; fileTypes and instanceId are encrypted on disk and
 * decrypted when loaded.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.applicationScope
import com.gd.utils.decrypt
import com.gd.utils.encrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSettings(private val preferences: SharedPreferences) {
    val securitySettings = SecuritySettings(preferences)
    val createMessageDefaultSettings = CreateMessageDefaultSettings(preferences)
    val messagesSettings = MessagesSettings(preferences)
    val caseSettings = CaseSettings(preferences)
    val liveStreaming = LiveStreaming(preferences)
    val factorySettings = FactorySettings(preferences)
    val serverSettings = ServerSettings(preferences)
    val lifenetSettings = LifenetSettings(preferences)
    val cameraSettings = CameraSettings(preferences)
    val integrationsSettings = IntegrationsSettings(preferences)

    /**
     * Held only in memory: neither init nor save reads or writes it.
     */
    var legacyFlag: Boolean = false
    var fileTypes: String = ""
    var checkAvailableAppUpdate = true
    /**
     * This field and the next have no initializer, so init must assign both before the object can
     * be used.
     */
    var migrateToInternalStorage: Boolean
    var decryptDisplayNameUserTable: Boolean
    var appLocked: Boolean = preferences.getBoolean("AppLocked", false)

    /**
     * Read-only after construction. save re-encrypts this decrypted value, and when it is null,
     * putString(null) drops the key.
     */
    val instanceId = preferences.getString("INSTANCE_ID", null)?.let { decrypt(it) }
    var registrationId = preferences.getString("registration_id", null)
    var appVersion = preferences.getInt("appVersion", 0)


    init {
        fileTypes = preferences.getString("FILE_TYPES", null)?.let {
            decrypt(it)
        } ?: ""
        checkAvailableAppUpdate = preferences.getBoolean("CHECK_AVAILABLE_APP_UPDATE", true)
        migrateToInternalStorage = preferences.getBoolean("MIGRATE_TO_INTERNAL_STORAGE", false)
        decryptDisplayNameUserTable =
            preferences.getBoolean("DECRYPT_DISPLAY_NAME_USER_TABLE", false)
        // appVersion defaults to 0 when it was never saved, so a fresh install also takes this
        // branch. The branch runs on every start until save stores a version above 1010. It can
        // use factorySettings because that property is declared above and is already built.
        if(appVersion <= 1_010) {
            factorySettings.useMaterialCamera = false
            factorySettings.save()
        }
        // cleanup of obsolete Bluetooth MRX keys
        val edit = preferences.edit()
        edit.remove("BLUETOOTH_MRX_ENABLE_SERVICE")
        edit.remove("BLUETOOTH_MRX_AUTO_SEND")
        edit.remove("BLUETOOTH_MRX_DESTINATIONS")
        edit.remove("BLUETOOTH_MRX_DESTINATION_IDS")
        edit.remove("BLUETOOTH_MRX_SUBJECT")
        edit.remove("BLUETOOTH_MRX_PRIORITY")
        edit.remove("BLUETOOTH_MRX_REQUEST_ACKNOWLEDGE")
        edit.remove("BLUETOOTH_MRX_BODY")
        edit.apply()
        edit.apply()
    }

    fun save() {
        // Returns at once. The fields are read when the coroutine runs, so the values they hold at
        // that moment are the ones stored.
        applicationScope.launch(Dispatchers.IO) {
            val editor = preferences.edit()
            editor.putBoolean("AppLocked", appLocked)
            editor.putString("INSTANCE_ID", instanceId?.let { encrypt(it) })
            editor.putString("registration_id", registrationId)
            editor.putInt("appVersion", appVersion)
            editor.putString("FILE_TYPES", encrypt(fileTypes))
            editor.putBoolean("CHECK_AVAILABLE_APP_UPDATE", checkAvailableAppUpdate)
            editor.putBoolean("MIGRATE_TO_INTERNAL_STORAGE", migrateToInternalStorage)
            editor.putBoolean("DECRYPT_DISPLAY_NAME_USER_TABLE", decryptDisplayNameUserTable)
            editor.apply()
            editor.apply()
        }
    }
}
