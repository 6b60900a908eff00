/*
 * Holds the factory settings screen's state: the LiveData fields mirror
 * appSettings.factorySettings, and the apply methods copy user edits back into those settings.
 * Server dropdown and URL field changes set settingsChanged, and saveSettings then persists them,
 * resets the signed-in user, rebuilds services and signs on again, optionally clearing messaging
 * state first. Log level and the boolean options are saved at once and do not set settingsChanged.
 * refreshLiveData must run before edits so selectedServerIndex and the LiveData start from the
 * stored settings.
 */
package com.gd.ebridge.features.messenger.settingsfactory

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.LoginType
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.utils.appScope
import com.gd.utils.logInfo
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import kotlinx.coroutines.launch

class FactorySettingsViewModel(
    val appSettings: AppSettings,
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
    private val context: Context,
    private val signOnManager: SignOnManager,
    val dataManager: DataManager,
    private val pubNubHelper: PubNubHelper,
    private val zoomHelper: ZoomHelper,
    private val destinationHelper: DestinationHelper
    ) : ViewModel() {

    /**
     * Each LiveData mirrors one factory setting; refreshLiveData fills them, and the URL and
     * boolean apply methods read them back, returning early while a value is still null.
     */
    val serverNameLiveData = MutableLiveData<String>()
    val messagingUrlLiveData = MutableLiveData<String>()
    val workflowUrlLiveData = MutableLiveData<String>()
    val ebridgeUrlLiveData = MutableLiveData<String>()
    val logLevelLiveData = MutableLiveData<String>()
    val uploadDatabaseLiveData = MutableLiveData<Boolean>()
    val forceLegacyCameraLiveData = MutableLiveData<Boolean>()
    val materialCameraLiveData = MutableLiveData<Boolean>()

    /**
     * Set by server address changes; saveSettings does nothing unless it is true, and clears it
     * before doing its work.
     */
    private var settingsChanged = false
    /**
     * Index into serverNames of the server last applied or loaded; it stays 0 until
     * refreshLiveData or a selection changes it.
     */
    private var selectedServerIndex = 0


    /**
     * Applies the preset addresses for a dropdown position. Re-selecting the current index returns
     * at once, and a position outside serverNames throws. The first preset keeps the current log
     * level while the others set "All". Addresses are saved here, but the service rebuild waits
     * for saveSettings via settingsChanged.
     */
    fun applyServerSelection(position: Int) {
        if (selectedServerIndex == position)  return
        val newServerName = serverNames[position]
        // Names in serverNames are distinct, so matching by name picks the branch for the same
        // index; position 2 sets the staging addresses and selectedServerIndex 2.
        if (newServerName == serverNames[0]) {
            appSettings.factorySettings.trackingServerAddress = "https://messaging.server.example"
            appSettings.factorySettings.workflowServerAddress = "https://workflow.server.example"
            appSettings.factorySettings.ebridgeServerAddress = "https://gateway.server.example"
            selectedServerIndex = 0
        } else if (newServerName == serverNames[1]) {
            appSettings.factorySettings.trackingServerAddress = "https://production-messaging.server.example"
            appSettings.factorySettings.workflowServerAddress = "https://production-workflow.server.example"
            appSettings.factorySettings.ebridgeServerAddress = "https://production-gateway.server.example"
            appSettings.factorySettings.logLevel = "All"
            selectedServerIndex = 1
        } else if (newServerName == serverNames[2]) {
            appSettings.factorySettings.trackingServerAddress = "https://stagingmessaging.server.example"
            appSettings.factorySettings.workflowServerAddress = "https://stagingworkflow.server.example"
            appSettings.factorySettings.ebridgeServerAddress = "https://staging-gateway.server.example"
            appSettings.factorySettings.logLevel = "All"
            selectedServerIndex = 2
        } else if (newServerName == serverNames[3]) {
            appSettings.factorySettings.trackingServerAddress = "https://failover-messaging.server.example"
            appSettings.factorySettings.workflowServerAddress = "https://failover-workflow.server.example"
            appSettings.factorySettings.ebridgeServerAddress = "https://failover-gateway.server.example"
            appSettings.factorySettings.logLevel = "All"
            selectedServerIndex = 3
        } else if (newServerName == serverNames[4]) {
            appSettings.factorySettings.trackingServerAddress = "https://development-messaging.server.example"
            appSettings.factorySettings.workflowServerAddress = "https://development-workflow.server.example"
            appSettings.factorySettings.ebridgeServerAddress = "https://development-gateway.server.example"
            appSettings.factorySettings.logLevel = "All"
            selectedServerIndex = 4
        }  else if (newServerName == serverNames[5]) {
            appSettings.factorySettings.trackingServerAddress = "http://127.0.0.0"
            appSettings.factorySettings.workflowServerAddress = "http://127.0.0.0"
            appSettings.factorySettings.ebridgeServerAddress = "http://127.0.0.0"
            appSettings.factorySettings.logLevel = "All"
            selectedServerIndex = 5
        }
        appSettings.factorySettings.save()

        // URL fields post only when their value differs, while the log level is always posted;
        // serverNameLiveData is not updated here.
        messagingUrlLiveData.postValueIfChanged(appSettings.factorySettings.trackingServerAddress)
        workflowUrlLiveData.postValueIfChanged(appSettings.factorySettings.workflowServerAddress)
        ebridgeUrlLiveData.postValueIfChanged(appSettings.factorySettings.ebridgeServerAddress)
        logLevelLiveData.postValue(appSettings.factorySettings.logLevel)
        settingsChanged = true

        logInfo(FactorySettingsViewModel::class.java, "Server dropdown selection changed - ${serverNames[position]}: " +
                "\nTracking: ${appSettings.factorySettings.trackingServerAddress}, \nWorkflow: ${appSettings.factorySettings.workflowServerAddress}, \ne-Bridge: ${appSettings.factorySettings.ebridgeServerAddress}")
    }

    /**
     * Copies the edited URL into trackingServerAddress only when it is non-null, different and
     * passes Utils.isValidUrl; an invalid URL is dropped silently. Nothing is saved here, but
     * settingsChanged makes saveSettings save it.
     */
    fun applyMessagingUrl() {
        val address = messagingUrlLiveData.value ?: return
        if (address == appSettings.factorySettings.trackingServerAddress) return
        if (Utils.isValidUrl(address)) {
            appSettings.factorySettings.trackingServerAddress = address
            settingsChanged = true
        }
    }

    /**
     * Same checks as applyMessagingUrl, for workflowServerAddress.
     */
    fun applyWorkflowUrl() {
        val address = workflowUrlLiveData.value ?: return
        if (address == appSettings.factorySettings.workflowServerAddress) return
        if (Utils.isValidUrl(address)) {
            appSettings.factorySettings.workflowServerAddress = address
            settingsChanged = true
        }
    }

    /**
     * Same checks as applyMessagingUrl, for ebridgeServerAddress.
     */
    fun applyEbridgeUrl() {
        val address = ebridgeUrlLiveData.value ?: return
        if (address == appSettings.factorySettings.ebridgeServerAddress) return
        if (Utils.isValidUrl(address)) {
            appSettings.factorySettings.ebridgeServerAddress = address
            settingsChanged = true
        }
    }

    /**
     * Saves the log level at once without setting settingsChanged, so it alone does not trigger
     * saveSettings' rebuild. Position 3 stores "Info"; a position outside logLevels throws.
     */
    fun applyLogLevel(position: Int) {
        if (logLevels[position] == appSettings.factorySettings.logLevel)
            return

        appSettings.factorySettings.logLevel = logLevels[position]
        appSettings.factorySettings.save()

        logInfo(FactorySettingsViewModel::class.java, "Log level changed: ${logLevels[position]}")
    }

    /**
     * The three boolean options share one pattern: a null LiveData value or one equal to the
     * stored flag returns early; otherwise the flag is saved immediately without setting
     * settingsChanged.
     */
    fun applyUploadDatabase() {
        val upload = uploadDatabaseLiveData.value ?: return
        if (upload == appSettings.factorySettings.uploadFileToServer) return

        appSettings.factorySettings.uploadFileToServer = upload
        appSettings.factorySettings.save()

        logInfo(FactorySettingsViewModel::class.java, "Upload database file to server changed: $upload")

    }

    fun applyForceLegacyCamera() {
        val force = forceLegacyCameraLiveData.value ?: return
        if (force == appSettings.factorySettings.forceCamera1) return

        appSettings.factorySettings.forceCamera1 = force
        appSettings.factorySettings.save()

        logInfo(FactorySettingsViewModel::class.java, "Force legacy camera changed: $force")
    }

    fun applyMaterialCamera() {
        val useMaterial = materialCameraLiveData.value ?: return
        if (useMaterial == appSettings.factorySettings.useMaterialCamera) return

        appSettings.factorySettings.useMaterialCamera = useMaterial
        appSettings.factorySettings.save()

        logInfo(FactorySettingsViewModel::class.java, "Use Material Camera library changed: $useMaterial")
    }

    /**
     * The dropdown index comes from ebridgeServerAddress alone; any address matching no preset,
     * including a custom one entered in the field, maps to 5, "Other".
     */
    fun refreshLiveData() {
        val selectedServerDropdownIndex = when (appSettings.factorySettings.ebridgeServerAddress) {
            "https://gateway.server.example" -> 0
            "https://production-gateway.server.example" -> 1
            "https://staging-gateway.server.example" -> 2
            "https://failover-gateway.server.example" -> 3
            "https://development-gateway.server.example" -> 4
            else -> 5
        }
        // Keeping selectedServerIndex in step makes choosing the already-shown server a no-op in
        // applyServerSelection.
        selectedServerIndex = selectedServerDropdownIndex
        serverNameLiveData.postValueIfChanged(serverNames[selectedServerDropdownIndex])
        messagingUrlLiveData.postValueIfChanged(appSettings.factorySettings.trackingServerAddress)
        workflowUrlLiveData.postValueIfChanged(appSettings.factorySettings.workflowServerAddress)
        ebridgeUrlLiveData.postValueIfChanged(appSettings.factorySettings.ebridgeServerAddress)
        logLevelLiveData.postValueIfChanged(appSettings.factorySettings.logLevel)
        uploadDatabaseLiveData.postValueIfChanged(appSettings.factorySettings.uploadFileToServer)
        forceLegacyCameraLiveData.postValueIfChanged(appSettings.factorySettings.forceCamera1)
        materialCameraLiveData.postValueIfChanged(appSettings.factorySettings.useMaterialCamera)
    }

    /**
     * Runs on appScope and returns the launched Job. The flag is cleared first, so a second call
     * does no work until another server setting changes. With signOff false it stops after
     * starting sign-on; with true it also clears messaging state and reconnects PubNub and Zoom.
     */
    fun saveSettings(signOff: Boolean) = appScope.launch {
        if (!settingsChanged) return@launch
        settingsChanged = false

        appSettings.factorySettings.save()

        logInfo(javaClass, "Saving settings:" +
                "Tracking: ${messagingUrlLiveData.value}, " +
                "\nWorkflow: ${workflowUrlLiveData.value}, " +
                "\ne-Bridge: ${ebridgeUrlLiveData.value}")
        // Delete local data related to authentication and sign on.
        userManager.database.getUserDao().deleteByUserId(userManager.parentUser.userId)
        // Clears the parent user's authentication state and cached config, so the next sign-on
        // starts as a standard login with no cached config.
        userManager.apply {
            this.parentUser.apply {
                deviceId = 0
                loginType = LoginType.Standard
                hasAuthenticated = false
                caseRoles.clear()
                childDevices.clear()
                enabled = true
            }
            config = null
            authenticateResponse = null
            cachedDisplayName = null

            isNewerConfigAvailable = false
            childUser = null
        }

        // Set new values for case service and ebridge service
        appSettings.factorySettings.apply {
            // A null or blank address leaves the current base URL and service as they are;
            // otherwise the base URL is set before the service is generated from it.
            workflowServerAddress?.let {
                if (it.isNotBlank()) {
                    serviceGenerator.apply {
                        caseBaseUrl = it
                        generateCaseService()
                    }
                }
            }

            ebridgeServerAddress?.let {
                if (it.isNotBlank()) {
                    serviceGenerator.apply {
                        ebridgeBaseUrl = it
                        generateEbridgeService()
                    }
                }
            }
        }
        // Both tokens and the cached display name are cleared before updateLogLevel runs.
        serviceGenerator.apply {
            caseToken?.let {
                caseToken = null
            }
            userManager.cachedDisplayName = null
            ebridgeToken?.let {
                ebridgeToken = null
            }

            updateLogLevel()
        }

        // Rebuild classes.
        AppStatus.setupModelClasses(context)

        // Without sign-off, the registration id, messaging services and the user row from
        // dataManager are left as they are.
        if (!signOff) {
            signOnManager.executeSignOnProcess(null)
            return@launch
        }

        appSettings.registrationId = ""
        appSettings.save()

        // Delete remaining database data and shared preferences data related to messaging.
        dataManager.apply {
            database.getUserDao().deleteByUserId(getUserId())
        }
        pubNubHelper.apply {
            signOut()
        }
        zoomHelper.apply {
            signOut()
        }
        // cachedUserId is reset to 0 so no user id from before sign-off is kept here.
        destinationHelper.apply {
            removeDestinationObserver()
            cachedUserId = 0
        }

        // Sign on again.
        signOnManager.executeSignOnProcess(null)

        // Reconnect to Zoom.
        zoomHelper.initializeSdk()

        // PubNub needs to be initialized with the new user destination.
        val destination = destinationHelper.getCurrentUserDestinationInBackground(30000L)
        // The destination is fetched first, with 30000L passed as the limit, so PubNub starts only
        // after that call returns.
        pubNubHelper.initialize(destination)
    }

    /**
     * Clears the case, deleted case, failed attachment upload and case template tables, deletes
     * all case attachments, then runs CleanupApp; it neither sets settingsChanged nor touches
     * message data.
     */
    fun deleteAllCases() {
        dataManager.apply {
            database.getCaseDao().clear()
            database.getDeletedCaseDao().clear()
            database.getFailedCaseAttachmentUploadDao().clear()
            database.getCaseTemplateDao().clear()
            CleanupApp.deleteAllCaseAttachments()
            CleanupApp(context)
        }

        logInfo(FactorySettingsViewModel::class.java, "Delete all cases from database clicked.")
    }
    companion object {
        /**
         * serverNames order must match the preset branches in applyServerSelection and the index
         * mapping in refreshLiveData; logLevels is indexed by the log level dropdown position.
         */
        val serverNames = arrayOf("Production", "Primary", "Staging", "Secondary", "Development", "Other")
        val logLevels = arrayOf("Off", "Error", "Warn", "Info", "Debug", "Trace", "All")
    }
}
