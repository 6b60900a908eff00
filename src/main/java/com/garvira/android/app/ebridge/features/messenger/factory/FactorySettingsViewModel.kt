/*
 * Backs a factory-settings screen: it loads the stored factory settings into observable fields,
 * writes user edits back to them, and can rebuild the server connection after address changes.
 * Choosing a server preset overwrites all three addresses at once, saves them and republishes them
 * to the screen. Editing an address only updates the settings in memory and raises the shared
 * settingsChanged flag. Calling reloadServiceGenerator afterwards saves those settings and runs
 * the reconnect and sign-on steps. Log level and the feature toggles are saved as soon as they
 * change and do not raise the flag.
 */
package com.garvira.android.app.ebridge.features.messenger.factory

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.postValueIfNew
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator
import com.garvira.android.app.ebridge.utils.Ktx

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FactorySettingsViewModel(
    private val appSettings: AppSettings,
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
    @ApplicationContext private val context: Context,
    private val signOnManager: SignOnManager
) : ViewModel() {

    companion object {
        /**
         * Order matters: array indices are used as preset numbers by onServerPresetClicked and
         * populateServerPreset, so reordering entries changes which addresses each label applies.
         */
        val SERVER_PRESETS = arrayOf("Production", "Staging", "Development", "Other")
        /**
         * Log levels are stored by their label, not their index; the last entry is the one the
         * non-production presets select.
         */
        val LOG_PRESETS = arrayOf("Off", "Error", "Warn", "Info", "Debug", "Trace", "All")
    }

    /**
     * Index into SERVER_PRESETS; it stays 0 until populateServerPreset runs.
     */
    private var currentServerPreset = 0
    private var serverAddressChanged = false
    /**
     * Raised by a preset change or an address edit and consumed by reloadServiceGenerator, so a
     * reload with no pending change does nothing.
     */
    private var settingsChanged = false
    private val gdLog: Logger = LoggerFactory.getLogger(FactorySettingsViewModel::class.java)

    /**
     * Observable values for the screen; the on…Changed handlers read them back, so the screen must
     * write the user's edit into the matching field before calling its handler.
     */
    val serverPreset = MutableLiveData<String>()
    val secureMessengerAddress = MutableLiveData<String>()
    val trackingAddress = MutableLiveData<String>()
    val workflowAddress = MutableLiveData<String>()
    val logLevelPreset = MutableLiveData<String>()
    val uploadDatabaseFileToServer = MutableLiveData<Boolean>()
    val forceLegacyCamera = MutableLiveData<Boolean>()
    val forceCif = MutableLiveData<Boolean>()
    val enableVideoSwap = MutableLiveData<Boolean>()

    /**
     * Returns at once if the index equals the current preset; an index outside SERVER_PRESETS
     * throws when the label is read.
     */
    fun onServerPresetClicked(index: Int) {
        if (currentServerPreset == index) {
            return
        }
        val currentPreset = SERVER_PRESETS[index]
        when (currentPreset) {
            // Only this branch leaves logLevel as it is; the other three set it to LOG_PRESETS[7 -
            // 1], which is "All".
            SERVER_PRESETS[0] -> {
                with(appSettings.factorySettings) {
                    serverAddress = "https://alpha1.example"
                    trackingAddress = "https://alpha2.example"
                    workflowAddress = "https://alpha3.example"
                    currentServerPreset = 0
                }
            }
            SERVER_PRESETS[1] -> {
                with(appSettings.factorySettings) {
                    serverAddress = "https://beta1.example"
                    trackingAddress = "https://beta2.example"
                    workflowAddress = "https://beta3.example"
                    logLevel = LOG_PRESETS[LOG_PRESETS.size - 1]
                    currentServerPreset = 1
                }
            }
            SERVER_PRESETS[2] -> {
                with(appSettings.factorySettings) {
                    serverAddress = "http://10.10.3.19:81"
                    trackingAddress = "http://10.10.3.19:8080"
                    workflowAddress = "http://10.10.3.19:8002"
                    logLevel = LOG_PRESETS[LOG_PRESETS.size - 1]
                    currentServerPreset = 2
                }
            }
            SERVER_PRESETS[3] -> {
                with(appSettings.factorySettings) {
                    serverAddress = "http://127.0.0.0:81"
                    trackingAddress = "http://127.0.0.0"
                    workflowAddress = "http://127.0.0.0"
                    logLevel = LOG_PRESETS[LOG_PRESETS.size - 1]
                    currentServerPreset = 3
                }
            }
        }
        // Saving before publishing means the screen shows addresses that are already stored; the
        // flag then marks that a reload is still needed.
        appSettings.factorySettings.save()
        secureMessengerAddress.postValueIfNew(appSettings.factorySettings.serverAddress)
        trackingAddress.postValueIfNew(appSettings.factorySettings.trackingAddress)
        workflowAddress.postValueIfNew(appSettings.factorySettings.workflowAddress)
        logLevelPreset.postValueIfNew(appSettings.factorySettings.logLevel)
        settingsChanged = true
        gdLog.debug("Server dropdown selection changed: $currentPreset")
    }

    /**
     * Runs inside Ktx.launch; the flag is cleared before any other step, so a second call made
     * while nothing else has changed returns early.
     */
    fun reloadServiceGenerator() = Ktx.launch {
        if (!settingsChanged) {
            return@launch
        }
        settingsChanged = false
        // Saves again because address edits change the settings only in memory.
        appSettings.factorySettings.save()
        gdLog.debug("Secure messenger address: ${secureMessengerAddress.value}")
        gdLog.debug("Tracking address: ${trackingAddress.value}")
        gdLog.debug("Workflow address: ${workflowAddress.value}")
        // The token is cleared and the user config deleted before the server API is regenerated,
        // so the sign-on that follows starts with no stored authorization from the previous
        // server.
        clearWorkflowAuthorizationToken()
        userManager.deleteConfig()
        userManager.serverChange()
        serviceGenerator.generateGdServerApi()
        AppStatus.setupModelClasses(context)
        signOnManager.executeSignOnProcess(null)
    }

    private fun clearWorkflowAuthorizationToken() {
        userManager.setAuthorizationToken(null)
    }

    /**
     * Ignores a null field or an address equal to the stored one; otherwise it updates the
     * settings without saving, leaving persistence to reloadServiceGenerator.
     */
    fun onSecureMessengerAddressChanged() {
        val secureMessengerValue = secureMessengerAddress.value ?: return
        if (secureMessengerValue == appSettings.factorySettings.serverAddress) {
            return
        }
        serverAddressChanged = true
        appSettings.factorySettings.serverAddress = secureMessengerValue
        settingsChanged = true
    }

    /**
     * Same pattern as the messenger address: unsaved until reload, but it marks the settings as
     * changed.
     */
    fun onTrackingAddressChanged() {
        val trackingValue = trackingAddress.value ?: return
        if (trackingValue == appSettings.factorySettings.trackingAddress) {
            return
        }
        appSettings.factorySettings.trackingAddress = trackingValue
        settingsChanged = true
    }

    fun onWorkflowAddressChanged() {
        val workflowValue = workflowAddress.value ?: return
        if (workflowValue == appSettings.factorySettings.workflowAddress) {
            return
        }
        appSettings.factorySettings.workflowAddress = workflowValue
        settingsChanged = true
    }

    /**
     * The chosen label is saved immediately and no reload is requested; choosing the label that is
     * already stored does nothing.
     */
    fun onLogLevelPresetClicked(index: Int) {
        if (LOG_PRESETS[index] == appSettings.factorySettings.logLevel) {
            return
        }
        appSettings.factorySettings.logLevel = LOG_PRESETS[index]
        appSettings.factorySettings.save()
        gdLog.debug("Log level changed: ${LOG_PRESETS[index]}")
    }

    /**
     * Each toggle handler skips null and unchanged values, then saves at once, so these switches
     * take effect without reloadServiceGenerator.
     */
    fun onUploadDatabaseFileToServerChanged() {
        val uploadDatabase = uploadDatabaseFileToServer.value ?: return
        if (uploadDatabase == appSettings.factorySettings.uploadDatabaseFile) {
            return
        }
        appSettings.factorySettings.uploadDatabaseFile = uploadDatabase
        appSettings.factorySettings.save()
        gdLog.debug("Upload database file to server changed: $uploadDatabase")
    }

    fun onForceLegacyCameraChanged() {
        val forceLegacy = forceLegacyCamera.value ?: return
        if (forceLegacy == appSettings.factorySettings.forceLegacyCamera) {
            return
        }
        appSettings.factorySettings.forceLegacyCamera = forceLegacy
        appSettings.factorySettings.save()
        gdLog.debug("Force legacy camera changed: $forceLegacy")
    }

    fun onForceCifChanged() {
        val forceVideoQuality = forceCif.value ?: return
        if (forceVideoQuality == appSettings.factorySettings.forceLiveStreamingCif) {
            return
        }
        appSettings.factorySettings.forceLiveStreamingCif = forceVideoQuality
        appSettings.factorySettings.save()
        gdLog.debug("Force cif changed: $forceVideoQuality")
    }

    fun onEnableVideoSwapChanged() {
        val newVideoSwap = enableVideoSwap.value ?: return
        if (newVideoSwap == appSettings.factorySettings.enableLiveStreamingVideoSwapping) {
            return
        }
        appSettings.factorySettings.enableLiveStreamingVideoSwapping = newVideoSwap
        appSettings.factorySettings.save()
        gdLog.debug("Enable video swap changed: $newVideoSwap")
    }

    /**
     * Fills every field from the stored settings, starting with the preset label, which is derived
     * from the messenger address.
     */
    fun populateConfiguredValues() {
        populateServerPreset()
        secureMessengerAddress.postValueIfNew(appSettings.factorySettings.serverAddress)
        trackingAddress.postValueIfNew(appSettings.factorySettings.trackingAddress)
        workflowAddress.postValueIfNew(appSettings.factorySettings.workflowAddress)
        logLevelPreset.postValueIfNew(appSettings.factorySettings.logLevel)
        uploadDatabaseFileToServer.postValueIfNew(appSettings.factorySettings.uploadDatabaseFile)
        forceLegacyCamera.postValueIfNew(appSettings.factorySettings.forceLegacyCamera)
        forceCif.postValueIfNew(appSettings.factorySettings.forceLiveStreamingCif)
        enableVideoSwap.postValueIfNew(appSettings.factorySettings.enableLiveStreamingVideoSwapping)
    }

    private fun populateServerPreset() {
        val serverAddress = appSettings.factorySettings.serverAddress
        currentServerPreset = when (serverAddress) {
            "https://alpha1.example" -> 0
            "https://beta1.example" -> 1
            "http://10.10.3.19:81" -> 2
            else -> 3
        }
        serverPreset.postValueIfNew(SERVER_PRESETS[currentServerPreset])
    }
}
