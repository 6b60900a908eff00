/*
 * Stores server addresses, the log level and camera switches. Each one is loaded from
 * SharedPreferences, with a built-in default when its key is missing, and obsolete keys are
 * removed at construction. getEnvironment() classifies the ebridge address, and save() writes all
 * fields back on a background coroutine. For old app versions, AppSettings changes
 * useMaterialCamera and calls save().
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FactorySettings(private val preferences: SharedPreferences) {
    var trackingServerAddress: String
    var workflowServerAddress: String
    var ebridgeServerAddress: String
    var routingServerAddress: String
    var logUploadAddress: String
    var logLevel: String
    var uploadFileToServer = false
    var forceCamera1 = false
    var useMaterialCamera = false

    init {
        // Reads with a null default, so a missing key takes the fallback after the elvis operator.
        trackingServerAddress = preferences.getString("TRACKING_SERVER_ADDRESS", null) ?: "https://messaging.example"
        workflowServerAddress = preferences.getString("WORKFLOW_SERVER_ADDRESS", null) ?: "https://workflow.example"
        ebridgeServerAddress = preferences.getString("EBRIDGE_SERVER_ADDRESS", null) ?: "https://ebridge.example"
        routingServerAddress = preferences.getString("ROUTING_SERVER_ADDRESS", null) ?: "https://router.project-osrm.org"
        logUploadAddress = preferences.getString("LOG_UPLOAD_ADDRESS", null) ?: "https://updates.example/logs/upload_android.php"
        logLevel = preferences.getString("logLevel", null) ?: "INFO"
        uploadFileToServer = preferences.getBoolean("UploadFileToServer", false)
        forceCamera1 = preferences.getBoolean("ForceCamera1", false)
        useMaterialCamera = preferences.getBoolean("UseMaterialCamera", false)

        // Obsolete keys, dropped on every construction.
        val edit = preferences.edit()
        edit.remove("ServerAddress")
        edit.remove("ForceCIF")
        edit.remove("EnableVideoSwapping")
        edit.remove("USE_CAMERA_X")
        edit.remove("USE_LEGACY_PICTURE_LIBRARY")
        edit.apply()
        edit.apply()
    }

    fun getEnvironment(): String {
       // Only exact string matches count: three addresses give production and one gives staging.
       // Any other value, including a variant with a trailing slash or a custom server, gives
       // development.
       return when(ebridgeServerAddress) {
           "https://failover-ebridge.example", "https://production-ebridge.example", "https://ebridge.example" -> "production"
           "https://staging-ebridge.example" -> "staging"
           else -> "development"
       }
    }

    fun save() {
        applicationScope.launch(Dispatchers.IO) {
            val edit = preferences.edit()
            edit.putString("TRACKING_SERVER_ADDRESS", trackingServerAddress)
            edit.putString("WORKFLOW_SERVER_ADDRESS", workflowServerAddress)
            edit.putString("EBRIDGE_SERVER_ADDRESS", ebridgeServerAddress)
            edit.putString("ROUTING_SERVER_ADDRESS", routingServerAddress)
            edit.putString("LOG_UPLOAD_ADDRESS", logUploadAddress)
            edit.putString("logLevel", logLevel)
            edit.putBoolean("UploadFileToServer", uploadFileToServer)
            edit.putBoolean("ForceCamera1", forceCamera1)
            edit.putBoolean("UseMaterialCamera", useMaterialCamera)
            edit.apply()
            edit.apply()
        }
    }
}
