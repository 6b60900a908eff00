/*
 * Loads and stores app settings in one SharedPreferences instance, split into a top-level group
 * and three nested groups. Each group reads its values from preferences in init, and its save
 * writes them back through Ktx.launch. The instance id, the live-streaming fields and the
 * messenger address pass through encrypt on save and decrypt on load. Every other value is stored
 * as plain text or a boolean. Callers change the public vars and then call save, and nothing is
 * written before that call.
 */
package com.garvira.android.app.ebridge.models

import android.content.SharedPreferences

import androidx.core.content.edit

import com.garvira.android.app.ebridge.helpers.decrypt
import com.garvira.android.app.ebridge.helpers.encrypt
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetLiveStreamingSetting
import com.garvira.android.app.ebridge.utils.Ktx

/**
 * Property initializers run in declaration order before the init block, so all three nested groups
 * have already read their own preferences when this class reads its own fields.
 */
class AppSettings(private val preferences: SharedPreferences) {

    companion object {
        const val APP_LOCKER = "AppLocked"
        const val INSTANCE_ID = "INSTANCE_ID"
    }

    var securitySettings = SecuritySettings(preferences)
    val liveStreaming = LiveStreaming(preferences)
    val factorySettings = FactorySettings(preferences)

    /**
     * These defaults apply only until init runs, because initializeVariables replaces both fields
     * with the stored values.
     */
    var appLocked: Boolean = false
    var instanceId: String? = null

    // app's timer state
    var adminTimerAlive: Boolean = false
    /**
     * Neither timer flag is written by save or read in initializeVariables, so both start as false
     * in every new AppSettings.
     */
    var factoryTimerAlive: Boolean = false

    /**
     * The lambda reads appLocked and instanceId when Ktx.launch runs it, so it writes the values
     * held at that moment rather than the values held when save was called.
     */
    fun save() = Ktx.launch {
        preferences.edit {
            putBoolean(APP_LOCKER, appLocked)
            // A null instanceId passes null to putString, which removes the key, so a later load
            // gets null again.
            putString(INSTANCE_ID, instanceId?.encrypt())
            apply()
        }
    }

    init {
        initializeVariables()
    }

    // initialize app settings

    private fun initializeVariables() {
        appLocked = preferences.getBoolean(APP_LOCKER, false)
        // Reverses the encrypt step in save; a missing key yields null and skips decrypt.
        instanceId = preferences.getString(INSTANCE_ID, null)?.decrypt()
    }

    class SecuritySettings(private val preferences: SharedPreferences) {

        companion object {
            const val SECURE_FLAG = "EnableFlagSecure"
            const val CHECK_PLAY_SERVICE = "CHECK_PLAY_SERVICE"
        }

        var secureFlag: Boolean = false
        /**
         * The field default and the getBoolean default are both true, so the Play-service check
         * stays on until false has been saved.
         */
        var checkPlayService: Boolean = true

        fun save() = Ktx.launch {
            preferences.edit {
                putBoolean(SECURE_FLAG, secureFlag)
                putBoolean(CHECK_PLAY_SERVICE, checkPlayService)
                apply()
            }
        }

        init {
            initializeVariables()
        }

        private fun initializeVariables() {
            secureFlag = preferences.getBoolean(SECURE_FLAG, false)
            checkPlayService = preferences.getBoolean(CHECK_PLAY_SERVICE, true)
        }
    }

    class LiveStreaming(private val preferences: SharedPreferences) {

        companion object {
            const val ENABLED = "LIVE_STREAMING_ENABLED"
            const val DISPLAY_NAME = "LIVE_STREAMING_DISPLAY_NAME"
            const val USERNAME = "LIVE_STREAMING_USERNAME"
            const val SIP_PASSWORD = "LIVE_STREAMING_SIP_PASSWORD"
            const val DOMAIN = "LIVE_STREAMING_DOMAIN"
            const val AUTHENTICATION_NAME = "LIVE_STREAMING_AUTHENTICATION_NAME"
            const val SIP_SERVER = "LIVE_STREAMING_SIP_SERVER"
        }

        var enabled: Boolean = false
        var displayName: String? = null
        var username: String? = null
        var sipPassword: String? = null
        var domain: String? = null
        var authenticationName: String? = null
        var sipServer: String? = null

        fun save() = Ktx.launch {
            preferences.edit {
                // The flag is stored as the encrypted text of "true" or "false" instead of as a
                // boolean, so the key can only be read back through getString and decrypt, as
                // initializeVariables does.
                putString(ENABLED, enabled.toString().encrypt())
                putString(DISPLAY_NAME, displayName?.encrypt())
                putString(USERNAME, username?.encrypt())
                putString(SIP_PASSWORD, sipPassword?.encrypt())
                putString(DOMAIN, domain?.encrypt())
                putString(AUTHENTICATION_NAME, authenticationName?.encrypt())
                putString(SIP_SERVER, sipServer?.encrypt())
                apply()
            }
        }

        init {
            initializeVariables()
        }

        private fun initializeVariables() {
            // The default "false" is passed through decrypt like a stored value. String.toBoolean
            // returns true only for the text "true" in any letter case, so any other result, or a
            // null in the chain, leaves streaming disabled.
            enabled = preferences.getString(ENABLED, "false")?.decrypt()?.toBoolean() ?: false
            displayName = preferences.getString(DISPLAY_NAME, null)?.decrypt()
            username = preferences.getString(USERNAME, null)?.decrypt()
            sipPassword = preferences.getString(SIP_PASSWORD, null)?.decrypt()
            domain = preferences.getString(DOMAIN, null)?.decrypt()
            authenticationName = preferences.getString(AUTHENTICATION_NAME, null)?.decrypt()
            sipServer = preferences.getString(SIP_SERVER, null)?.decrypt()

            // drop the old, unencrypted live-streaming keys
            preferences.edit {
                // These removals run on every construction, and removing an absent key does
                // nothing. Values stored under the old keys are dropped without being copied to
                // the new keys.
                remove("EnableLiveStreaming")
                remove("VideoDisplayName")
                remove("VideoUsername")
                remove("VideoPassword")
                remove("VideoDomain")
                remove("VideoAuthenticationName")
                remove("VideoSipServer")
                apply()
            }
        }

        /**
         * Overwrites all seven fields, nulls included, so a null field in the server response
         * clears the stored value once save runs.
         */
        fun saveServerSettings(liveStreamingSetting: ResponseGetLiveStreamingSetting.LiveStreamingSetting) {
            enabled = liveStreamingSetting.isEnabled
            displayName = liveStreamingSetting.displayName
            username = liveStreamingSetting.username
            sipPassword = liveStreamingSetting.sipPassword
            domain = liveStreamingSetting.domain
            authenticationName = liveStreamingSetting.authenticationName
            sipServer = liveStreamingSetting.sipServer

            // save returns right after launching, so the fields hold the server values before they
            // have been written.
            save()
        }
    }

    class FactorySettings(private val preferences: SharedPreferences) {

        companion object {
            /**
             * The preference keys are private, while the address constants below are public so
             * other code can choose among them.
             */
            private const val SECURE_MESSENGER_SERVER_ADDRESS = "SECURE_MESSENGER_SERVER_ADDRESS"

            private const val TRACKING_SERVER_ADDRESS = "TRACKING_SERVER_ADDRESS"
            private const val WORKFLOW_SERVER_ADDRESS = "WORKFLOW_SERVER_ADDRESS"

            private const val LOG_LEVEL = "logLevel"
            private const val UPLOAD_DB_FILE_TO_SERVER = "UploadFileToServer"

            // Force camera one instead of Camera2Api.
            private const val FORCE_LEGACY_CAMERA = "ForceCamera1"
            // Force live-streaming camera size to CIF (352 x 288).
            private const val FORCE_LIVE_STREAMING_CIF = "ForceCIF"
            private const val ENABLE_LIVE_STREAMING_VIDEO_SWAPPING = "EnableVideoSwapping"

            // messenger-server addresses...
            const val SECURE_MESSENGER_SERVER_ADDRESS_PRODUCTION = "https://messenger.service.example"
            const val SECURE_MESSENGER_SERVER_ADDRESS_STAGING = "https://messenger-staging.service.example"
            const val SECURE_MESSENGER_SERVER_ADDRESS_DEVELOPMENT = "http://10.10.3.19:81"
            const val SECURE_MESSENGER_SERVER_ADDRESS_OTHER = "http://127.0.0.0:81"

            // tracking-server addresses
            const val TRACKING_SERVER_ADDRESS_PRODUCTION = "https://tracking.service.example"
            const val TRACKING_SERVER_ADDRESS_STAGING = "https://tracking-staging.service.example"
            const val TRACKING_SERVER_ADDRESS_DEVELOPMENT = "http://10.10.3.19:8080"
            const val TRACKING_SERVER_ADDRESS_OTHER = "http://127.0.0.0"

            // workflow-server addresses
            const val WORKFLOW_SERVER_ADDRESS_PRODUCTION = "https://tasks.service.example"
            const val WORKFLOW_SERVER_ADDRESS_STAGING = "https://tasks-staging.service.example"
            const val WORKFLOW_SERVER_ADDRESS_DEVELOPMENT = "http://10.10.3.19:8002"
            const val WORKFLOW_SERVER_ADDRESS_OTHER = "http://127.0.0.0"
        }

        /**
         * With nothing stored, each address falls back to its production constant, both here and
         * in initializeVariables.
         */
        var serverAddress: String = SECURE_MESSENGER_SERVER_ADDRESS_PRODUCTION
        var trackingAddress: String = TRACKING_SERVER_ADDRESS_PRODUCTION
        var workflowAddress: String = WORKFLOW_SERVER_ADDRESS_PRODUCTION

        var logLevel: String = "Info"
        var uploadDatabaseFile: Boolean = false

        var forceLegacyCamera: Boolean = false
        /**
         * Like checkPlayService, this flag defaults to true in both places, so a fresh install
         * forces CIF.
         */
        var forceLiveStreamingCif: Boolean = true
        var enableLiveStreamingVideoSwapping: Boolean = false

        init {
            initializeVariables()
        }

        // save factory settings

        fun save() = Ktx.launch {
            preferences.edit {
                // Only the messenger address is encrypted. Tracking, workflow and log level are
                // stored as plain text, and initializeVariables reads them without decrypt, so a
                // change to one side must be matched on the other.
                putString(SECURE_MESSENGER_SERVER_ADDRESS, serverAddress.encrypt())

                putString(TRACKING_SERVER_ADDRESS, trackingAddress)
                putString(WORKFLOW_SERVER_ADDRESS, workflowAddress)

                putString(LOG_LEVEL, logLevel)
                putBoolean(UPLOAD_DB_FILE_TO_SERVER, uploadDatabaseFile)

                putBoolean(FORCE_LEGACY_CAMERA, forceLegacyCamera)
                putBoolean(FORCE_LIVE_STREAMING_CIF, forceLiveStreamingCif)
                putBoolean(ENABLE_LIVE_STREAMING_VIDEO_SWAPPING, enableLiveStreamingVideoSwapping)
                apply()
            }
        }

        // initialize factory settings

        private fun initializeVariables() {
            /** initialize server related address */

            serverAddress = preferences.getString(SECURE_MESSENGER_SERVER_ADDRESS, null)?.decrypt()
                ?: SECURE_MESSENGER_SERVER_ADDRESS_PRODUCTION
            // Read without decrypt, matching the plain putString in save. A missing key gives the
            // production address.
            trackingAddress = preferences.getString(
                TRACKING_SERVER_ADDRESS,
                null
            ) ?: TRACKING_SERVER_ADDRESS_PRODUCTION
            workflowAddress = preferences.getString(
                WORKFLOW_SERVER_ADDRESS,
                null
            ) ?: WORKFLOW_SERVER_ADDRESS_PRODUCTION

            // initialize logger parameters
            logLevel = preferences.getString(LOG_LEVEL, null) ?: "Info"
            // A missing key gives false, the same as the field default.
            uploadDatabaseFile = preferences.getBoolean(UPLOAD_DB_FILE_TO_SERVER, false)

            // force the legacy camera api
            forceLegacyCamera = preferences.getBoolean(FORCE_LEGACY_CAMERA, false)
            // live-streaming specific parameters
            forceLiveStreamingCif = preferences.getBoolean(FORCE_LIVE_STREAMING_CIF, true)
            enableLiveStreamingVideoSwapping =
                preferences.getBoolean(ENABLE_LIVE_STREAMING_VIDEO_SWAPPING, false)

            // The legacy ServerAddress key is removed on every load, and its value is not copied.
            // If the new encrypted key is also absent, serverAddress keeps the production address
            // set above.
            preferences.edit {
                remove("ServerAddress")
                apply()
            }
        }
    }
}
