/*
 * Acts as the single access point that callers use for app settings, messages, destinations, the
 * user's action-button config and workflow cases. It combines three stores. A
 * SharedPreferencesHelper holds flags and the encrypted tracking state, the Database DAOs hold
 * entities, and a CaseServiceApi plus the SOAP ServiceGenerator make server calls. Config is
 * written parent-first, from config to action buttons, then quick messages or case templates, then
 * screens and properties. Each row is encrypted only around its insert, so the caller's object
 * stays readable, and configForCurrentUser rebuilds the same tree. Case events are stored as a
 * CaseEvent row plus a type-specific detail row, and the async get*EventDetail(event, caseId)
 * helpers read them back into UI event models. Most queries read the user or device id from
 * UserManager on every call, so results follow whoever is signed in at that moment.
 */
package com.garvira.android.app.ebridge.data

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.ActionButton
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.database.entity.Config
import com.garvira.android.app.ebridge.database.entity.Destination
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.database.entity.FormTemplate
import com.garvira.android.app.ebridge.database.entity.QuickMessage
import com.garvira.android.app.ebridge.database.entity.QuickMessageDestination
import com.garvira.android.app.ebridge.database.entity.QuickMessageScreen
import com.garvira.android.app.ebridge.database.entity.QuickMessageScreenProperty
import com.garvira.android.app.ebridge.database.entity.Role
import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo
import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateContent
import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateEntity
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.DeletedCase
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.form.parser.GdForm
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseAttachmentTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseStatusTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus
import com.garvira.android.app.ebridge.features.workflow.helpers.JsonHelper
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.CaseTemplate
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ChatEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListMvp
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.CleanupApp
import com.garvira.android.app.ebridge.helpers.Destinations
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.ImageSaver
import com.garvira.android.app.ebridge.models.DeviceStatus
import com.garvira.android.app.ebridge.models.MuteStatus
import com.garvira.android.app.ebridge.models.encryption.Crypto
import com.garvira.android.app.ebridge.network.CaseServiceApi
import com.garvira.android.app.ebridge.network.ICaseServiceApi
import com.garvira.android.app.ebridge.network.response.CaseEventResult
import com.garvira.android.app.ebridge.network.response.CaseResult
import com.garvira.android.app.ebridge.network.response.CaseTemplateResponse
import com.garvira.android.app.ebridge.network.response.DeviceStatusResult
import com.garvira.android.app.ebridge.network.response.MuteStatusResult
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestDownloadFormTemplate
import com.garvira.android.app.ebridge.utils.Ktx

import java.io.File

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Receives all of its collaborators through the constructor and holds no mutable state of its own
 * apart from the logger. Everything else is either a computed getter or a direct pass-through to
 * preferences, DAOs or the case API.
 */
class DataManager(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val database: Database,
    @ApplicationContext val applicationContext: Context,
    val userManager: UserManager,
    private val serviceGenerator: ServiceGenerator
) {

    private var gdLog: Logger = LoggerFactory.getLogger(DataManager::class.java)

    /**
     * Built with `this` while DataManager is still initializing. Every member declared after this
     * line is a computed getter, a function or a companion constant, so there is no later backing
     * field that the API could see uninitialized.
     */
    private val caseServiceApi: ICaseServiceApi = CaseServiceApi(this, userManager)

    /**
     * Each settings property reads its preference on every access instead of caching it, so a
     * value written by the matching save call is visible at once. The second argument is the value
     * returned when the key has never been written.
     */
    val storagePermission: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_STORAGE_PERMISSION, false)

    val isFileAttachmentFromDeviceStorageAllowed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE, false)

    /**
     * Unlike the device-file import flag above, gallery attachments count as allowed while the key
     * is absent.
     */
    val isGalleryAttachmentAllowed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS, true)

    val liveStreamingVP9: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_LIVE_STREAMING_VP9, true)

    fun saveLiveStreamingVP9(setting: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_LIVE_STREAMING_VP9, setting)
    }

    val liveStreamingI420: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_LIVE_STREAMING_I420, true)

    fun saveLiveStreamingI420(setting: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_LIVE_STREAMING_I420, setting)
    }

    val isMessengerEnabled: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_ENABLE_MESSENGER, true)

    val auditTrailStatus: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_STATUS, false)

    /**
     * Only ever set to true in this class; no method here resets it to false.
     */
    val isMessageTimeStampFixed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP, false)

    fun setMessageTimeStampFixed() {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP, true)
    }

    val registrationToken: String
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_REGISTRATION_TOKEN, "")

    val isSecureFlagEnabled: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_ENABLE_FLAG_SECURE, true)

    /**
     * Holds the comma-separated device id string stored by saveSelectedDestinationIds. It is kept
     * apart from the selected flags in the destinations table, which selectedDestinations reads
     * instead.
     */
    val selectedDestinationIds: String
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SELECTED_DESTINATION, "")

    /**
     * Reads the selection from the database, scoped to the signed-in device id, rather than from
     * the preference string above.
     */
    val selectedDestinations: List<Destination>
        get() = database.destinations().getSelectedDestinations(currentUserDeviceId)

    /**
     * Yields 0L when no message id is stored; clearMessageToOpen deletes the key, so the value
     * returns to 0L.
     */
    val messageToOpen: Long
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_OPEN_MESSAGE, 0L)

    val currentUsername: String?
        get() = userManager.username

    val currentChildUsername: String?
        get() = userManager.childUsername

    /**
     * Several methods turn this string back into a number with toInt or Integer.parseInt, and they
     * throw NumberFormatException when it is not numeric.
     */
    val currentUserDeviceId: String
        get() = userManager.deviceId.toString()

    private val currentChildUserDeviceId: String
        get() = userManager.childDeviceId.toString()

    private val currentUserId: Long
        get() = userManager.userId

    /**
     * Any failure to read the package info is swallowed, and the getter returns null.
     */
    val appVersionName: String?
        get() {
            try {
                return applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName
            } catch (e: Exception) {
            }

            return null
        }

    val currentUserConfigVersion: String?
        get() {
            val config = userManager.config
            return config?.version
        }

    /**
     * Falls back to 0 when the signed-in device has no destination row or that row has no
     * organization id. downloadFormTemplateToFile sends this value to the server.
     */
    private val currentUserOrganizationId: Int
        get() = getCurrentUserDestination()?.organizationId ?: 0

    /**
     * Rebuilds the whole config tree for the signed-in user id, or returns null when no config row
     * exists. A button whose case template has a non-empty guid is marked as a case template and
     * has its JSON parsed. Any other button is marked as a quick message and gets its
     * destinations, screens and screen properties loaded. Missing quick-message or template rows
     * are replaced by empty objects, so later code can read them without null checks.
     */
    val configForCurrentUser: Config?
        get() {
            val config = database.configs().getConfig(currentUserId)
            if (config == null) {
                return null
            }
            config.actionButtons = getActionButtons(config.id)
            for (button in config.actionButtons) {
                button.quickMessage = getQuickMessage(button.id) ?: QuickMessage()
                button.caseTemplateEntity = getCaseTemplateEntity(button.id) ?: CaseTemplateEntity()
                if (!button.caseTemplateEntity.guid.isNullOrEmpty()) {
                    parseTemplate(button.caseTemplateEntity)
                    button.isQuickMessage = false
                    button.isCaseTemplate = true
                } else {
                    button.isQuickMessage = true
                    button.isCaseTemplate = false
                    button.quickMessage.quickMessageDestinations = getQuickMessageDestinations(button.quickMessage.id)
                    button.quickMessage.quickMessageScreens = getAllQuickMessageScreens(button.quickMessage.id)
                    for (screen in button.quickMessage.quickMessageScreens) {
                        screen.quickMessageScreenProperties = getAllQuickMessageScreenProperties(screen.id)
                    }
                }
            }
            // Only the config's own fields are decrypted here; the button-level objects are
            // handled by the calls above.
            config.decryptAllFields()
            return config
        }

    /**
     * Each tracking value is stored encrypted by its save method with GdUtils.encryptStringV1 and
     * is decrypted again on every read.
     */
    val trackingTripId: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_TRIP_ID, ""))

    /**
     * The default is an encrypted "false", so an unset key decrypts to "false" and gives false.
     * toBoolean gives true only for "true", ignoring case, and the !! throws if decryptString
     * returns null.
     */
    val trackingIsCaseTrip: Boolean
        get() = GdUtils.decryptString(
            sharedPreferencesHelper.get(
                SHARED_PREFERENCES_TRACKING_IS_CASE_TRIP,
                GdUtils.encryptStringV1("false")
            )
        )!!.toBoolean()

    val trackingReceivingIds: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_RECEIVING_IDS, ""))

    val trackingDestinationId: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_DESTINATION_ID, ""))

    val trackingSenderId: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_SENDER_ID, ""))

    val trackingDestinationLatitude: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_DESTINATION_LATITUDE, ""))

    val trackingDestinationLongitude: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_DESTINATION_LONGITUDE, ""))

    /**
     * Holds the OnArrived object saved as JSON by saveTrackingOnArrivedEvent. Any failure is
     * caught and mapped to null, whether in decrypting, in parsing with caseGson or from a missing
     * key.
     */
    val trackingOnArrivedEvent: OnArrived?
        get() {
            return try {
                JsonHelper.caseGson().fromJson(
                    GdUtils.decryptString(
                        sharedPreferencesHelper.get(
                            SHARED_PREFERENCES_TRACKING_ON_ARRIVED_EVENT,
                            null
                        )
                    ), OnArrived::class.java
                )
            } catch (e: Exception) {
                null
            }

        }

    val trackingArrivedControlName: String
        get() = GdUtils.decryptString(sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_ARRIVED_CONTROL_NAME, ""))

    /**
     * True while the stored trip id decrypts to a non-empty string. startCaseTracking writes the
     * id and clearTrackingPreferences removes it, so this flag follows those two calls.
     */
    val isTrackingActive: Boolean
        get() = trackingTripId.isNotEmpty()

    val trackingLocationUpdateInterval: Int
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL, 5)

    fun saveTrackingLocationUpdateInterval(interval: Int) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL, interval)
    }

    val enableTracking: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_ENABLE_TRACKING, false)

    fun saveEnableTracking(enableTracking: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_ENABLE_TRACKING, enableTracking)
    }

    /**
     * Falls back to a built-in address until saveTrackingServerAddress stores one;
     * workflowServerAddress below works the same way.
     */
    val trackingServerAddress: String
        get() = sharedPreferencesHelper.get(
            SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS,
            "https://messaging.server.example"
        )

    fun saveTrackingServerAddress(trackingServerAddress: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS, trackingServerAddress)
    }

    val workflowServerAddress: String
        get() = sharedPreferencesHelper.get(
            SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS,
            "https://workflow.server.example"
        )

    fun saveWorkflowServerAddress(workflowServerAddress: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS, workflowServerAddress)
    }

    /**
     * Looks the signed-in device up in its own destination list, via getDestination, and returns
     * null when there is no matching row.
     */
    fun getCurrentUserDestination(): Destination? {
        return getDestination(currentUserDeviceId)
    }

    fun getCurrentChildUserDestination(): Destination? {
        return getDestination(currentChildUserDeviceId)
    }

    fun saveStoragePermission(hasPermission: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_STORAGE_PERMISSION, hasPermission)
    }

    fun saveSelectedDestinationIds(deviceIdsSeparatedByComma: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_SELECTED_DESTINATION, deviceIdsSeparatedByComma)
    }

    fun removeSelectedDestinations() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_SELECTED_DESTINATION)
    }

    /**
     * Marks destinations as selected in the database for the signed-in device, by facility id;
     * selectDestinationForOrganization does the same by organization id.
     */
    fun selectDestinationForFacility(facilityId: String) {
        database.destinations().selectFacility(facilityId, currentUserDeviceId)
    }

    fun selectDestinationForOrganization(organizationId: String) {
        database.destinations().selectOrganization(organizationId, currentUserDeviceId)
    }

    fun getDestinationRoles(destinationId: Int): List<Role> {
        return database.roles().get(destinationId)
    }

    fun clearMessageToOpen() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_OPEN_MESSAGE)
    }

    fun getObservableEbridgeMessage(localMessageId: Long): LiveData<EbridgeMessage> {
        return database.ebridgeMessages().getObservableEbridgeMessage(localMessageId, currentUserDeviceId)
    }

    fun getObservableAttachments(messageId: Long): LiveData<List<Attachment>> {
        return database.attachments().getObservableAttachments(messageId)
    }

    /**
     * Encrypts the message in place only for the update and then decrypts it, so the caller keeps
     * a readable object. If the update throws, the object is left in its encrypted state.
     */
    fun updateEbridgeMessage(message: EbridgeMessage) {
        message.encryptAllFields()
        database.ebridgeMessages().update(message)
        message.decryptAllFields()
    }

    fun getIncomingEbridgeMessage(localMessageId: Long): EbridgeMessage {
        return database.ebridgeMessages()
            .fetchEbridgeMessage(localMessageId, 1)
    }

    fun getEbridgeMessage(transactionId: String): EbridgeMessage {
        return database.ebridgeMessages().getEbridgeMessage(transactionId)
    }

    /**
     * Incoming and outgoing lists are both scoped to the signed-in device id. allMessages below is
     * the one query here that returns every user's messages.
     */
    val incomingMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getIncomingMessages(currentUserDeviceId)
    val outgoingMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getOutgoingMessages(currentUserDeviceId)

    val allMessagesForCurrentUser: List<EbridgeMessage>
        get() = database.ebridgeMessages().getAllMessages(currentUserDeviceId)

    val allMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getAllMessages()

    /**
     * Unlike updateEbridgeMessage, this writes the list as given, with no encryptAllFields or
     * decryptAllFields step around the update.
     */
    fun updateEbridgeMessages(messages: List<EbridgeMessage>) {
        database.ebridgeMessages().updateEbridgeMessage(messages)
    }

    fun deleteMessage(message: EbridgeMessage) {
        database.ebridgeMessages().delete(message)
    }

    val notificationMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getNotificationMessages(currentUserDeviceId)

    val unOpenedMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getUnOpenedMessages(currentUserDeviceId)

    fun getAttachments(messageId: Long): List<Attachment> {
        return database.attachments().getAttachments(messageId)
    }

    /**
     * The second argument limits the lookup to the destination list that belongs to the signed-in
     * device.
     */
    fun getDestination(deviceIdString: String): Destination? {
        return database.destinations().getDestination(deviceIdString, currentUserDeviceId)
    }

    fun getDestinations(destinationIds: List<Int>): List<Destination> {
        return database.destinations().getDestinations(currentUserDeviceId, destinationIds)
    }

    private fun addConfig(config: Config): Long {
        return database.configs().addConfig(config)
    }

    private fun addActionButton(button: ActionButton): Long {
        return database.actionButtons().addActionButton(button)
    }

    /**
     * Returns the DAO's Int result for deleting the signed-in user's config. updateConfig calls
     * this before inserting the replacement.
     */
    fun deleteCurrentUserConfig(): Int {
        return database.configs().deleteConfig(currentUserId)
    }

    /**
     * The cast needs the DAO to return an ArrayList; any other List implementation makes it throw
     * ClassCastException. The same holds for the quick-message destination and screen getters
     * below.
     */
    private fun getActionButtons(configId: Long): ArrayList<ActionButton> {
        return database.actionButtons().getActionButtons(configId) as ArrayList<ActionButton>
    }

    private fun getQuickMessage(actionButtonId: Long): QuickMessage? {
        return database.quickMessages().getQuickMessage(actionButtonId)
    }

    private fun getQuickMessageDestinations(quickMessageId: Long): ArrayList<QuickMessageDestination> {
        return database.quickMessageDestinations()
            .getQuickMessageDestinations(quickMessageId) as ArrayList<QuickMessageDestination>
    }

    fun getCaseTemplateEntity(actionButtonId: Long): CaseTemplateEntity? {
        return database.caseTemplates().getCaseTemplate(actionButtonId)
    }

    fun getCaseTemplateContent(guid: String, revision: Int): CaseTemplateContent? {
        return database.caseTemplateContents().getCaseTemplateContent(guid, revision)
    }

    private fun addQuickMessage(quickMessage: QuickMessage): Long {
        return database.quickMessages().addQuickMessage(quickMessage)
    }

    private fun addQuickMessageDestination(quickMessageDestination: QuickMessageDestination): Long {
        return database.quickMessageDestinations().addQuickMessageDestination(quickMessageDestination)
    }

    private fun addCaseTemplateEntity(caseTemplate: CaseTemplateEntity): Long {
        return database.caseTemplates().addCaseTemplate(caseTemplate)
    }

    private fun getAllQuickMessageScreens(quickMessageId: Long): ArrayList<QuickMessageScreen> {
        return database.quickMessageScreens().getAllQuickMessageScreens(quickMessageId) as ArrayList<QuickMessageScreen>
    }

    private fun getAllQuickMessageScreenProperties(quickMessageScreenId: Long): List<QuickMessageScreenProperty> {
        return database.quickMessageScreenProperties().getAllQuickMessageScreenProperties(quickMessageScreenId)
    }

    private fun addQuickMessageScreen(quickMessageScreen: QuickMessageScreen): Long {
        return database.quickMessageScreens().addQuickMessageScreen(quickMessageScreen)
    }

    /**
     * Each tracking setter stores its value through GdUtils.encryptStringV1, which the matching
     * getter reverses with GdUtils.decryptString.
     */
    fun saveTrackingTripId(trackingTripId: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_TRIP_ID, GdUtils.encryptStringV1(trackingTripId))
    }

    private fun saveTrackingIsCaseTrip(isCaseTrip: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_IS_CASE_TRIP, GdUtils.encryptStringV1(isCaseTrip.toString()))
    }

    fun saveTrackingReceivingIds(receivingIds: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_RECEIVING_IDS, GdUtils.encryptStringV1(receivingIds))
    }

    fun saveTrackingDestinationId(destinationId: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_DESTINATION_ID, GdUtils.encryptStringV1(destinationId))
    }

    /**
     * Always records the signed-in device as the sender, so the id is read at the moment
     * startCaseTracking runs.
     */
    fun saveTrackingSenderId() {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_SENDER_ID, GdUtils.encryptStringV1(currentUserDeviceId))
    }

    /**
     * A null latitude is stored as an encrypted empty string rather than deleting the key; the
     * longitude setter below does the same.
     */
    fun saveTrackingDestinationLatitude(latitude: String?) {
        val tempDestinationLatitude = latitude ?: ""
        sharedPreferencesHelper.put(
            SHARED_PREFERENCES_TRACKING_DESTINATION_LATITUDE,
            GdUtils.encryptStringV1(tempDestinationLatitude)
        )
    }

    fun saveTrackingDestinationLongitude(longitude: String?) {
        val tempDestinationLongitude = longitude ?: ""
        sharedPreferencesHelper.put(
            SHARED_PREFERENCES_TRACKING_DESTINATION_LONGITUDE,
            GdUtils.encryptStringV1(tempDestinationLongitude)
        )
    }

    /**
     * Removes every tracking key except the arrived control name, which only
     * clearArrivedControlName deletes. Since stopTracking calls only this method, a stop leaves
     * the previous control name in place.
     */
    fun clearTrackingPreferences() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_TRANSACTION_ID)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_TRIP_ID)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_IS_CASE_TRIP)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_RECEIVING_IDS)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_DESTINATION_ID)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_SENDER_ID)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_DESTINATION_LATITUDE)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_DESTINATION_LONGITUDE)
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_ON_ARRIVED_EVENT)
    }

    fun clearArrivedControlName() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_TRACKING_ARRIVED_CONTROL_NAME)
    }

    private fun saveTrackingOnArrivedEvent(onArrivedEvent: OnArrived) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_ON_ARRIVED_EVENT, GdUtils.encryptStringV1(JsonHelper.caseGson().toJson(onArrivedEvent)))
    }

    private fun saveTrackingArrivedControlName(controlName: String) {
        sharedPreferencesHelper.put(
            SHARED_PREFERENCES_TRACKING_ARRIVED_CONTROL_NAME, GdUtils.encryptStringV1(controlName)
        )
    }

    /**
     * Runs on the main dispatcher and returns the Job. If a trip is already active, it sends
     * STOP_TRACKING to the running service and waits 500 ms without blocking the thread; otherwise
     * it stops the service outright. Either way the old preferences are cleared first. The new
     * trip is then written, with the case id as trip id and the destination's device id as both
     * receiving id and destination id. START_TRACKING is sent only after all of these values are
     * stored.
     */
    fun startCaseTracking(
        destination: com.garvira.android.app.ebridge.features.workflow.models.Destination,
        caseId: Long,
        onArrived: OnArrived
    ): Job {
        return Ktx.launch( Ktx.mainDispatcher) {
            if (isTrackingActive) {
                stopTracking(false)
                delay(500)
            } else {
                stopTracking()
            }
            saveTrackingTripId(caseId.toString())
            saveTrackingIsCaseTrip(true)
            saveTrackingReceivingIds(destination.deviceId.toString())
            saveTrackingDestinationId(destination.deviceId.toString())
            saveTrackingSenderId()
            saveTrackingDestinationLatitude(destination.latitude)
            saveTrackingDestinationLongitude(destination.longitude)
            saveTrackingOnArrivedEvent(onArrived)
            // The control name is saved only when the OnArrived event has a createEvent with a
            // non-null subType. Otherwise the name from an earlier trip stays stored, because the
            // stop above does not clear it.
            var arrivedControlName: String? = null
            if (onArrived.createEvent != null) {
                arrivedControlName = onArrived.createEvent!!.subType
            }
            if (arrivedControlName != null) {
                saveTrackingArrivedControlName(arrivedControlName)
            }
            val trackingIntent = Intent(applicationContext, SignalrServiceHub::class.java)
            trackingIntent.putExtra("TRACKING_INTENT", "START_TRACKING")
            applicationContext.startService(trackingIntent)
        }
    }

    /**
     * Clears the tracking preferences before anything else. With stopService true the service is
     * stopped, and the STOP_TRACKING extra is not delivered, because stopService passes no intent
     * to the service. With false the same intent goes through startService, so a running service
     * receives STOP_TRACKING and keeps running.
     */
    fun stopTracking(stopService: Boolean = true) {
        clearTrackingPreferences()
        val trackingIntent = Intent(applicationContext, SignalrServiceHub::class.java)
        trackingIntent.putExtra("TRACKING_INTENT", "STOP_TRACKING")
        if (stopService) {
            applicationContext.stopService(trackingIntent)
        } else {
            applicationContext.startService(trackingIntent)
        }
    }

    /**
     * The case is looked up together with the signed-in user id, so another user's case with the
     * same id is not returned.
     */
    fun getCase(caseId: Long): Case? {
        return database.cases().getCase(caseId, currentUserId)
    }

    /**
     * A null case is ignored. A DeletedCase record is added only when the delete reports at least
     * one removed row, so getDeletedCasesForCurrentUser lists only cases that really left the
     * table.
     */
    fun deleteCase(case: Case?) {
        case ?: return
        val result = database.cases().delete(case)
        if (result>0) {
            database.deletedCases()
                .insert(
                    DeletedCase().also {
                        it.caseId = case.id
                        it.userId = currentUserId
                    }
                )
        }
    }

    fun getDeletedCasesForCurrentUser() : List<Long> {
        return database.deletedCases().get(currentUserId)
    }

    fun getCaseEvents(caseId: Long): LiveData<List<CaseEvent>> {
        return database.caseEvents().getObservableCaseEvents(caseId)
    }

    /**
     * Loads the case and then fills in its derived fields. The template guid comes from the
     * template content row and the revision from the same row, becoming 0 when absent. The status
     * name maps a 1-based statusId onto CaseStatusTypes: statusId 3 gives values()[2], and null is
     * treated as 1. A statusId of 0 or above the enum size throws ArrayIndexOutOfBoundsException.
     * Every event is then loaded and populated.
     */
    fun getCaseAndPopulate(localCaseId: Long): Case? {
        val case = getCase(localCaseId)
        if (case != null) {
            val caseTemplate = database.caseTemplateContents().getCaseTemplateContent(case.templateId)
            case.templateGuid = caseTemplate?.guid
            case.templateRevision = caseTemplate?.revision?.toInt() ?: 0
            case.statusName = CaseStatusTypes.values()[(case.statusId ?: 1) -1].name
        }
        if (case != null) {
            case.events = database.caseEvents().getCaseEvents(localCaseId)
        }
        if (case != null) {
            for (caseEvent in case.events) {
                populateCaseEvent(caseEvent)
            }
        }
        return case
    }

    /**
     * Type and subtype ids are 1-based indexes into their enums, and a null id is named as the
     * first constant. The details lookup uses the raw typeId, however, so an event with a null
     * type gets a name but null details.
     */
    fun populateCaseEvent(caseEvent: CaseEvent) {
        val subTypeId = caseEvent.subTypeId?:1
        val typeId = caseEvent.typeId?:1
        caseEvent.subTypeName = CaseEventSubTypes.values()[subTypeId-1].name
        caseEvent.typeName = CaseEventTypes.values()[typeId-1].name
        caseEvent.details = getCaseDetail(caseEvent.id, caseEvent.typeId)
    }

    /**
     * Queries the pending-upload cases of the signed-in user and then reloads each one by id
     * through getCaseAndPopulate. A case that no longer resolves in that second lookup is left out
     * of the result.
     */
    fun getPendingCases(): List<Case> {
        val cases = database.cases().getCases(DataStatus.PendingUpload.mask,currentUserId)
        val result = mutableListOf<Case>()
        for (case in cases) {
            val populatedCase = getCaseAndPopulate(case.id)
            populatedCase?.let { result.add(it) }
        }
        return result
    }

    /**
     * Selects every pending-upload event and keeps only those whose case belongs to the signed-in
     * user; other users' events stay untouched. Each kept event is populated and then deleted from
     * the table before it is returned. After this call it exists only in the returned list, and
     * the caller holds the only copy.
     */
    fun getPendingCaseEvents(): List<CaseEvent> {
        val caseEvents = database.caseEvents().getCaseEvents(DataStatus.PendingUpload.mask)
        val result = mutableListOf<CaseEvent>()
        for (caseEvent in caseEvents) {
            val case = getCase(caseEvent.caseId)
            if (case != null && case.userId == currentUserId) {
                populateCaseEvent(caseEvent)
                deleteCaseEvent(caseEvent)
                result.add(caseEvent)
            }
        }
        return result
    }

    private fun deleteCaseEvent(caseEvent: CaseEvent) {
        database.caseEvents().delete(caseEvent)
    }

    /**
     * Chooses the detail loader by comparing the type id with each CaseEventTypes mask. A null
     * type id, CaseStatus and any other type without a branch all give null details.
     */
    private fun getCaseDetail(caseEventId: Long, caseEventTypeId: Int?): Any? {
        caseEventTypeId ?: return null
        return when {
            caseEventTypeId == CaseEventTypes.Button.mask -> getButtonEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.FieldValue.mask -> getFieldValueEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.Attachment.mask -> getAttachmentEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.Custom.mask -> getCustomEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.Metrics.mask -> getMetricsEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.Notification.mask -> getNotificationEventDetail(caseEventId)
            caseEventTypeId == CaseEventTypes.Chat.mask -> getChatEventDetail(caseEventId)
            else -> null
        }
    }

    private fun getButtonEventDetail(caseEventId: Long) = database.buttonEventDetails().get(caseEventId)

    /**
     * After loading, child values are decrypted in place, so the returned detail carries plaintext
     * values.
     */
    private fun getFieldValueEventDetail(caseEventId: Long): FieldValueEventDetail? {
        val detail = database.fieldValueEventDetails().get(caseEventId)
        if (detail != null) {
            detail.fieldValues = database.fieldValueEventFieldValues().get(detail.id)
            detail.fieldValues.forEach {
                it.decrypt()
            }
        }
        return detail
    }

    private fun getAttachmentEventDetail(caseEventId: Long) = database.attachmentEventDetails().get(caseEventId)

    /**
     * Loads fields and then the values of each field, two levels deep, and decrypts every value in
     * place.
     */
    private fun getCustomEventDetail(caseEventId: Long): CustomEventDetail? {
        val detail = database.customEventDetails().get(caseEventId)

        if (detail != null) {
            detail.fields = database.customEventFields().get(detail.id)

            detail.fields.forEach { field ->
                field.fieldValues = database.customEventFieldValues().get(field.id)
                field.fieldValues.forEach { value ->
                    value.decrypt()
                }
            }
        }
        return detail
    }

    private fun getMetricsEventDetail(caseEventId: Long) = database.metricsEventDetails().get(caseEventId)

    private fun getNotificationEventDetail(caseEventId: Long): NotificationEventDetail? {
        val detail = database.notificationEventDetails().get(caseEventId)
        if (detail != null) {
            detail.destinations = database.notificationEventDestinations().get(detail.id)
        }
        return detail
    }

    /**
     * Decrypts the detail row first and then attaches its destinations, which are stored without
     * encryption.
     */
    private fun getChatEventDetail(caseEventId: Long): ChatEventDetail? {
        val detail = database.chatEventDetails().get(caseEventId)
        detail?.decrypt()
        if (detail != null) {
            detail.destinations = database.chatEventDestinations().get(detail.id)
        }
        return detail
    }

    /**
     * Reading a conversation marks it as read. Group chats are filtered by control name and case.
     * A private chat also passes the list [recipient, signed-in device], which uses toInt on the
     * device id. Every returned detail id goes to chatEventDetails().update, including details
     * whose CaseEvent is missing; those are left out of the result. Events not yet Opened are
     * switched to Opened and written in one batch.
     */
    fun getChatEvents(
        caseId: Long,
        controlName: String,
        isIndividualChat: Boolean = false,
        chatRecipientDeviceId: Int = 0
    ): List<CaseEvent> {
        val caseType = CaseEventTypes.Chat.mask
        val caseSubType = CaseEventSubTypes.Send.mask
        val details = if (!isIndividualChat) {
            database.chatEventDetails().getGroupChatEventDetails(controlName, caseId, caseType, caseSubType)
        } else {
            val recipients = listOf(chatRecipientDeviceId, currentUserDeviceId.toInt())
            database.chatEventDetails().getPrivateChatEventDetails(controlName, caseId, caseType, caseSubType, recipients)
        }
        val result = mutableListOf<CaseEvent>()
        val openedDetails = mutableListOf<Long>()
        val eventsToOpen = mutableListOf<CaseEvent>()
        for (detail in details) {
            openedDetails.add(detail.id)
            detail.decrypt()
            val event = database.caseEvents().getCaseEvent(detail.caseEventId)
            detail.destinations = database.chatEventDestinations().get(detail.id)
            if (event != null) {
                event.details = detail
                if (event.eventStatus != DataStatus.Opened.mask) {
                    event.eventStatus = DataStatus.Opened.mask
                    eventsToOpen.add(event)
                }
                result.add(event)
            }
        }
        database.caseEvents().update(eventsToOpen)
        database.chatEventDetails().update(openedDetails)
        return result
    }

    /**
     * Does nothing unless event.getCount is set. A positive deviceId counts unopened private
     * messages between that device and the signed-in one, while 0 or less counts the group chat.
     * CaseEventTypes.valueOf throws for an unknown type name, and the exception comes out when the
     * Deferred is awaited.
     */
    private fun getChatEventDetail(event: ChatEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            val caseType = CaseEventTypes.valueOf(event.type.toString()).mask
            if (event.getCount) {
                val unOpenedCount = if (event.deviceId > 0) {
                    val recipients = listOf(event.deviceId, currentUserDeviceId.toInt())
                    database.chatEventDetails().getUnopenedPrivateChatEventDetails(
                            event.controlName.toString(),
                            caseId,
                            caseType,
                            recipients
                    )
                } else {
                    database.chatEventDetails().getUnopenedGroupChatEventDetails(
                            event.controlName.toString(),
                            caseId,
                            caseType
                    )
                }
                event.unOpenedChatCount = unOpenedCount
            }
        }
    }

    /**
     * Dispatches on the event's type name and fills the given event object in place. FieldValue
     * and CaseStatus run synchronously inside this coroutine, while the other loaders return their
     * own Deferred, which is awaited here. A type name with no branch leaves the event unchanged.
     * A cast throws ClassCastException when the name does not match the runtime class.
     */
    fun getEventData(event: CreateEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            when (event.type) {
                CaseEventTypes.Button.name -> {
                    getButtonEventDetail(event as ButtonEvent, caseId).await()
                }
                CaseEventTypes.FieldValue.name -> {
                    getFieldValueEventDetail(event as FieldValueEvent, caseId)
                }
                CaseEventTypes.Attachment.name -> {
                    getAttachmentEventDetail(event as AttachmentEvent, caseId).await()
                }
                CaseEventTypes.Custom.name -> {
                    getCustomEventDetail(event as CustomEvent, caseId).await()
                }
                CaseEventTypes.Metrics.name -> {
                    getMetricsEventDetail(event as MetricsEvent, caseId).await()
                }
                CaseEventTypes.CaseStatus.name -> {
                    getCaseStatus(event as CaseStatusEvent, caseId)
                }
                CaseEventTypes.Chat.name -> {
                    getChatEventDetail(event as ChatEvent, caseId).await()
                }
            }
        }
    }

    /**
     * Appends the subtype name of every stored status event, in query order, with the same 1-based
     * enum mapping. Nothing is cleared first, so calling it twice on one event adds the names
     * twice.
     */
    private fun getCaseStatus(event: CaseStatusEvent, caseId: Long) {
        val caseEventType = CaseEventTypes.valueOf(event.type.toString()).mask
        val caseStatusEvents = database.caseEvents().getCaseStatusEvents(caseId, caseEventType)
        for (caseEvent in caseStatusEvents) {
            caseEvent.subTypeId?.let { event.subTypeNames.add(CaseEventSubTypes.values()[it-1].name) }
        }
    }


    /**
     * Takes the single latest detail matching any of the event's control names. When one is found,
     * the selected field name is replaced and the value list is rebuilt from the decrypted values,
     * skipping nulls. When none is found, the event keeps whatever values it already had.
     */
    fun getFieldValueEventDetail(event: FieldValueEvent, caseId: Long) {
        val caseType = CaseEventTypes.valueOf(event.type.toString()).mask
        val caseSubType = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        val detail = database.fieldValueEventDetails().getLatestFieldValueDetail(
                event.controlNames,
                caseId,
                caseType,
                caseSubType
        )
        if (detail != null) {
            event.selectedFieldName = detail.fieldName
            detail.fieldValues = database.fieldValueEventFieldValues().get(detail.id)
            event.fieldValues.clear()
            for (fieldValue in detail.fieldValues) {
                fieldValue.decrypt()
                fieldValue.fieldValue?.let { event.fieldValues.add(it) }
            }
        }
    }

    /**
     * A matching row sets buttonWasClicked and the stored button text. No match leaves both fields
     * as they were rather than resetting them.
     */
    private fun getButtonEventDetail(event: ButtonEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            val caseType = CaseEventTypes.valueOf(event.type.toString()).mask
            val caseSubType = CaseEventSubTypes.valueOf(event.subType.toString()).mask
            val buttonEvent = database.buttonEventDetails().getButtonEvent(
                    event.buttonName,
                    caseId,
                    caseType,
                    caseSubType
            )
            if (buttonEvent!=null) {
                event.buttonWasClicked = true
                event.buttonText = buttonEvent.buttonText
            }
        }
    }

    /**
     * Appends one attachment for each of the latest attachment rows of the control, without
     * clearing existing entries. typeId is 1-based into CaseAttachmentTypes, with null treated as
     * 1, and a missing fileId becomes 0.
     */
    private fun getAttachmentEventDetail(event: AttachmentEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            val details = database.attachmentEventDetails().getLatestAttachmentEvents(event.controlName, caseId)
            for (detail in details) {
                val attachment = AttachmentControl.Attachment()
                attachment.filePath = detail.localFilePath
                attachment.fileType = CaseAttachmentTypes.values()[(detail.typeId?.toInt() ?: 1) - 1]
                attachment.fileId = detail.fileId ?: 0
                event.attachments.add(attachment)
            }
        }
    }

    /**
     * Other metrics subtypes query only their own subtype and copy the createdTime of the first
     * row's case event; the event is unchanged when there are no rows or that case event is
     * missing. The three label subtypes share one path. It queries add, remove and update rows
     * together, clears the labels, and then replays the rows in order to rebuild the current set.
     */
    private fun getMetricsEventDetail(event: MetricsEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            val caseType = CaseEventTypes.valueOf(event.type.toString()).mask
            val caseSubType = CaseEventSubTypes.valueOf(event.subType.toString()).mask
            val caseSubTypes = mutableListOf<Int>()
            if (caseSubType != CaseEventSubTypes.AddLabel.mask
                    && caseSubType != CaseEventSubTypes.UpdateLabel.mask
                    && caseSubType != CaseEventSubTypes.RemoveLabel.mask) {
                caseSubTypes.add(caseSubType)
                val metricsEvent = database.metricsEventDetails().get(
                        event.controlNames,
                        caseId,
                        caseType,
                        caseSubTypes
                )
                if (metricsEvent.isEmpty()) {
                    return@async
                }
                val latestMetricsEvent = metricsEvent[0]
                val caseEvent = database.caseEvents().getCaseEvent(latestMetricsEvent.caseEventId)
                val date = caseEvent?.createdTime?: return@async
                event.createdTime = date
            } else {
                caseSubTypes.add(CaseEventSubTypes.AddLabel.mask)
                caseSubTypes.add(CaseEventSubTypes.RemoveLabel.mask)
                caseSubTypes.add(CaseEventSubTypes.UpdateLabel.mask)

                val metricsEvents = database.metricsEventDetails().get(
                        event.controlNames,
                        caseId,
                        caseType,
                        caseSubTypes
                )
                event.metricsLabels.clear()

                if (metricsEvents.isEmpty()) {
                    return@async
                }

                // Label events are replayed in reverse query order
                for (metricsEvent in metricsEvents.asReversed()) {
                    val caseEvent = database.caseEvents().getCaseEvent(metricsEvent.caseEventId)
                    when (caseEvent?.subTypeId) {
                        CaseEventSubTypes.AddLabel.mask -> {
                            event.metricsLabels
                                    .add(getAddMetrics(metricsEvent, metricsEvent.labelTime,caseEvent.createdTime).await())
                        }
                        CaseEventSubTypes.RemoveLabel.mask -> {
                            event.metricsLabels.removeAll { it.labelName == metricsEvent.labelName }
                        }
                        CaseEventSubTypes.UpdateLabel.mask -> {
                            val addMetricsLabel = getAddMetrics(metricsEvent, metricsEvent.labelTime,caseEvent.createdTime).await()
                            event.metricsLabels
                                    .removeAll { it.labelName == metricsEvent.labelName }
                            addMetricsLabel.updateLabel = true
                            event.metricsLabels.add(
                                    addMetricsLabel
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps label construction in a Deferred, so callers await it. The times are passed in
     * separately from the detail row.
     */
    private fun getAddMetrics(metricsEvent: MetricsEventDetail, labelTime: String?, createdTime: String?): Deferred<AddMetricsLabel> {
        return Ktx.async {
            return@async AddMetricsLabel().apply {
                labelName = metricsEvent.labelName
                this.labelTime = labelTime
                this.createdTime = createdTime
            }
        }
    }

    /**
     * Acts only for the Add, Remove and Set subtypes; it queries add and remove rows, plus Set
     * rows when the subtype is Set. Nothing is filled when there are no rows or the first row's
     * case event is a Remove. Without field names the first row is used. Otherwise rows are
     * scanned in order. The first Add row is taken, or the first row with a field named in
     * event.fieldNames, and a Remove row ends the scan. A Remove row can still be chosen on its
     * own pass when its fields match.
     */
    private fun getCustomEventDetail(event: CustomEvent, caseId: Long): Deferred<Unit> {
        return Ktx.async {
            val caseType = CaseEventTypes.valueOf(event.type.toString()).mask
            val caseSubType = CaseEventSubTypes.valueOf(event.subType.toString()).mask
            val caseSubTypes = mutableListOf<Int>()
            if (caseSubType == CaseEventSubTypes.Remove.mask
                    || caseSubType == CaseEventSubTypes.Add.mask
                    || caseSubType == CaseEventSubTypes.Set.mask){
                caseSubTypes.add(CaseEventSubTypes.Add.mask)
                caseSubTypes.add(CaseEventSubTypes.Remove.mask)
                if (caseSubType == CaseEventSubTypes.Set.mask) {
                    caseSubTypes.add(caseSubType)
                }

                val customEvent = database.customEventDetails().getEventDetailByType(
                        event.eventTypeName.toString(),
                        caseId,
                        caseType,
                        caseSubTypes
                )

                val caseEvent = database.caseEvents().getCaseEvent(customEvent?.firstOrNull()?.caseEventId)
                val eventRemoved = caseEvent?.subTypeId !=null && caseEvent.subTypeId == CaseEventSubTypes.Remove.mask
                if (customEvent.isNullOrEmpty() || eventRemoved) {
                    return@async
                }
                var fieldEvent: CustomEventDetail? = null

                if (event.fieldNames.isNotEmpty()) {
                    var manualValueRemoved = false
                    for (customEventDetail in customEvent) {
                        val newCaseEvent = database.caseEvents().getCaseEvent(customEventDetail.caseEventId)
                        // The break check runs at the start of the next pass, so the row that set
                        // manualValueRemoved still goes through the field-name test below. For
                        // example, scanning [Set with no matching field, Remove, Add] stops before
                        // Add and fills nothing, unless the Remove row itself has a matching
                        // field.
                        if (fieldEvent != null || manualValueRemoved) {
                            break
                        }
                        customEventDetail.fields = database.customEventFields().get(customEventDetail.id)
                        if (newCaseEvent?.subTypeId != null && newCaseEvent.subTypeId == CaseEventSubTypes.Add.mask) {
                            fieldEvent = customEventDetail
                        }
                        if (newCaseEvent?.subTypeId != null && newCaseEvent.subTypeId == CaseEventSubTypes.Remove.mask) {
                            manualValueRemoved = true
                        }
                        if (fieldEvent == null && customEventDetail.fields.any { event.fieldNames.contains(it.fieldName) }) {
                            fieldEvent = customEventDetail
                        }
                    }
                } else {
                    fieldEvent = customEvent.first()
                }

                if (fieldEvent == null) {
                    return@async
                }
                // Rebuilds the event's fields from the chosen row with decrypted values. toString
                // turns a null value into the text "null". The creator and created time come from
                // that row's own case event.
                event.fields.clear()
                for (field in fieldEvent.fields) {
                    val customEventField = CustomEvent.Field()
                    field.fieldValues = database.customEventFieldValues().get(field.id)
                    customEventField.name = field.fieldName
                    for (customEventFieldValue in field.fieldValues) {
                        customEventFieldValue.decrypt()
                        customEventField.values.add(customEventFieldValue.fieldValue.toString())
                    }
                    event.fields.add(customEventField)
                }
                val caseEventForGivenFieldEvent = database.caseEvents().getCaseEvent(fieldEvent.caseEventId)
                event.eventTypeName = fieldEvent.typeName
                event.createdByDeviceId = caseEventForGivenFieldEvent?.createdByDeviceId
                event.createdTime = caseEventForGivenFieldEvent?.createdTime
            }
        }
    }

    /**
     * The annotation locks this DataManager instance, so concurrent callers fetch one after
     * another. If the device id string is empty, the current destination's deviceId is used
     * instead, and with neither available an empty list is returned without a server call. Any
     * exception is logged and turned into an empty list, including a non-numeric id failing toInt.
     */
    @Synchronized
    fun getCaseInfos(caseId: Long? = null): List<CaseInfo> {
        var deviceId = currentUserDeviceId
        if (deviceId.isEmpty()) {
            deviceId = getCurrentUserDestination()?.deviceId ?: return mutableListOf()
        }
        return try {
            caseServiceApi.getCaseInfos(deviceId.toInt(), caseId = caseId)
        } catch (e: Exception) {
            gdLog.error("Failed to get case info deviceId: $deviceId")
            gdLog.trace("Failed to get case info deviceId: $deviceId", e)
            mutableListOf()
        }
    }

    /**
     * The case is looked up by local id alone, with no user filter. When it is missing,
     * getCaseInfos is run once and the lookup is repeated. A missing case, missing content or
     * JSON, or a null caseTemplate in the parsed response each yield an empty CaseTemplate. A JSON
     * parse error is thrown at await.
     */
    fun getCaseTemplateFromDatabase(localCaseId: Long): Deferred<CaseTemplate> {
        return Ktx.async {
            var case = database.cases().getCase(localCaseId)
            if (case == null) {
                getCaseInfos()
                case = database.cases().getCase(localCaseId)
                if (case == null) {
                    return@async CaseTemplate()
                }
            }
            val caseTemplateContent = database.caseTemplateContents().getCaseTemplateContent(case.templateId)
            return@async caseTemplateContent?.json?.let {
                String(it).let { json ->
                    JsonHelper.caseGson().fromJson(json, CaseTemplateResponse::class.java)
                }.caseTemplate ?: CaseTemplate()
            }?: CaseTemplate()
        }
    }

    /**
     * Passes guid and revision to caseServiceApi.getCaseTemplate and returns its Long.
     * parseTemplate ignores this value and reads the content from the database again afterwards.
     */
    private fun getCaseTemplateFromDatabase(guid: String, revision: Int = 0): Long {
        return caseServiceApi.getCaseTemplate(guid, revision)
    }

    fun getAuthorizationToken():String {
        return caseServiceApi.getAuthorizationToken()
    }

    fun sendCase(case: Case): CaseResult {
        return caseServiceApi.sendCase(case)
    }

    fun sendEvent(caseEvents: List<CaseEvent>): List<CaseEventResult> {
        return caseServiceApi.sendEvent(caseEvents)
    }

    fun cleanupTempFolder() {
        CleanupApp.cleanupEmptyAndTempFolders()
    }

    fun getOnlineStatus(deviceIds: IntArray): DeviceStatusResult {
        return caseServiceApi.getOnlineStatus(deviceIds)
    }

    /**
     * Asks the server about the signed-in device alone. It returns the first status's isOnCall,
     * and gives false when the result, the list or the flag is null or empty.
     */
    fun getCurrentUserOnlineStatus(): Boolean {
        val deviceId = Integer.parseInt(currentUserDeviceId)
        val deviceStatuses = caseServiceApi.getOnlineStatus(listOf( deviceId).toIntArray())?.deviceStatuses
        return if (!deviceStatuses.isNullOrEmpty()) deviceStatuses.first().isOnCall?:false else false
    }

    /**
     * Sends a one-element status list for the signed-in device; the server's result is discarded.
     */
    fun setCurrentUserOnlineStatus(onCall: Boolean) {
        val statuses = arrayOf(DeviceStatus().apply {
            isOnCall = onCall
            deviceId = Integer.parseInt(currentUserDeviceId)
        })
        sendOnlineStatus(statuses.toList())
    }

    fun sendOnlineStatus(deviceStatus: List<DeviceStatus>): DeviceStatusResult {
        return caseServiceApi.sendOnlineStatus(deviceStatus)
    }

    fun getMuteStatus(muteStatus: List<MuteStatus>): MuteStatusResult {
        return caseServiceApi.getMuteStatus(muteStatus)
    }

    fun sendMuteStatus(muteStatus: List<MuteStatus>): MuteStatusResult {
        return caseServiceApi.sendMuteStatus(muteStatus)
    }

    fun clearSelectedDestinationsFromDatabase() {
        Destinations.getSingletonInstance(applicationContext).updateSelectedDestinationsIntoDatabaseInBackground("")
    }

    fun trackingDestinationsAvailable(selectedDeviceIds: String): Boolean {
        return Destinations.getSingletonInstance(applicationContext).trackingDestinationsAvailable(selectedDeviceIds)
    }

    /**
     * Requires applicationContext to be a MainApplication; any other Context type throws
     * ClassCastException at the cast.
     */
    fun getDestinationsListFromServer(listener: DestinationListMvp.DestinationUpdateInterface): Job {
        return (applicationContext as MainApplication).ebridgeSoap.getDestinationList(listener)
    }

    /**
     * Returns null for a null name or when the SOAP call returns no image. The Base64 image data
     * is decoded to a bitmap, and BitmapFactory gives null for data it cannot decode. That bitmap
     * is saved as "<name>.png". The returned path is built from getDir and the same file name, and
     * it is returned whether or not the save succeeded.
     */
    fun downloadActionButtonImage(imageName: String?, ebridgeSoap: EbridgeSoap): String? {
        imageName ?: return null
        val actionButtonImage = ebridgeSoap.getActionButtonImage(imageName)?: return null

        val imageBytes = Base64.decode(actionButtonImage.imageData, Base64.DEFAULT)
        val imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        ImageSaver(applicationContext)
            .setFileName("$imageName.png")
            .setDirectoryName("ExampleCompany")
            .save(imageBitmap)

        val path = applicationContext.getDir("ExampleCompany", Context.MODE_PRIVATE)
        return "${path.absolutePath}/$imageName.png"
    }

    /**
     * Decrypts the entity in place before anything else, so its fields are plaintext even if
     * parsing fails. The guid and revision must be non-null; the !! throws are caught and only
     * logged. Cached content for that guid and revision is used first. Otherwise the server is
     * asked and the database read again. If content or JSON is still missing, the method returns
     * quietly and templateContent is left unchanged.
     */
    fun parseTemplate(caseTemplateEntity: CaseTemplateEntity) {
        caseTemplateEntity.decryptAllFields()
        try {
            val guid = caseTemplateEntity.guid!!
            val revision = caseTemplateEntity.revision!!.toInt()
            var caseTemplateContent = getCaseTemplateContent(guid, revision)
            if (caseTemplateContent == null) {
                getCaseTemplateFromDatabase(guid, revision)
                caseTemplateContent = getCaseTemplateContent(guid, revision)?: return
            }
            val jsonBytes = caseTemplateContent.json?: return
            val json = String(jsonBytes)
            caseTemplateEntity.templateContent = JsonHelper.caseGson().fromJson(json, CaseTemplateResponse::class.java)
        } catch (e: Exception) {
            gdLog.info(e.message)
            gdLog.debug("Failed to parseTemplate.", e)
        }

    }

    /**
     * The button's kind is decided from the template guid before encryption, and exactly one of
     * the two flags ends up true. The generated row id is written back so its children can
     * reference it. The fields are decrypted again after the insert.
     */
    private fun updateActionButton(config: Config, button: ActionButton) {
        button.configId = config.id
        if (button.caseTemplateEntity.guid.isNullOrEmpty()) {
            button.isQuickMessage = true
            button.isCaseTemplate = false
        } else {
            button.isQuickMessage = false
            button.isCaseTemplate = true
        }
        button.encryptAllFields()
        button.id = addActionButton(button)
        button.decryptAllFields()
    }

    /**
     * The parent must be inserted first, because its generated id becomes the foreign key for
     * every destination and screen saved below.
     */
    private fun updateQuickMessage(quickMessage: QuickMessage, actionButtonId: Long) {
        quickMessage.actionButtonId = actionButtonId
        quickMessage.encryptAllFields()
        quickMessage.id = addQuickMessage(quickMessage)
        quickMessage.decryptAllFields()

        for (qmd in quickMessage.quickMessageDestinations) {
            updateQuickMessageDestinations(quickMessage.id, qmd)
        }

        for (quickMessageScreen in quickMessage.quickMessageScreens) {
            updateQuickMessageScreens(quickMessage.id, quickMessageScreen)
        }
    }

    private fun updateQuickMessageDestinations(quickMessageId: Long, quickMessageDestination: QuickMessageDestination) {
        quickMessageDestination.quickMessageId = quickMessageId
        quickMessageDestination.encryptAllFields()
        quickMessageDestination.id = addQuickMessageDestination(quickMessageDestination)
        quickMessageDestination.decryptAllFields()
    }

    private fun updateQuickMessageScreens(quickMessageId: Long, quickMessageScreen: QuickMessageScreen) {
        quickMessageScreen.quickMessageId = quickMessageId
        quickMessageScreen.encryptAllFields()
        quickMessageScreen.id = addQuickMessageScreen(quickMessageScreen)
        quickMessageScreen.decryptAllFields()

        updateQuickMessageScreenProperties(quickMessageScreen.id, quickMessageScreen.quickMessageScreenProperties)

    }

    /**
     * Each property's form template is fetched before the property row is inserted. Unlike the
     * rows above, properties are stored without an encryption step.
     */
    private fun updateQuickMessageScreenProperties(quickMessageScreenId: Long, properties: List<QuickMessageScreenProperty>) {
        for (property in properties) {
            property.quickMessageScreenId = quickMessageScreenId
            downloadAndSaveFormTemplate(property)
            property.id = database.quickMessageScreenProperties().insert(property)
        }
    }

    /**
     * Only a property named "FormTemplateGuid" starts a download, using its value as the guid;
     * every other property is just stored.
     */
    private fun downloadAndSaveFormTemplate(property: QuickMessageScreenProperty) {
        when (property.name) {
            "FormTemplateGuid" -> {
                downloadFormTemplateToFile(property.value)
            }
        }
    }

    /**
     * The guid is wrapped in '%' as a LIKE pattern, so "abc" also matches a stored "{abc}". A null
     * guid becomes the pattern "%null%".
     */
    fun getFormTemplate(guid: String?): FormTemplate? {
        return database.formTemplates().getFormTemplateByGuid("%$guid%")
    }

    /**
     * execute() performs the request synchronously on the calling thread. The callback receives
     * null when the template is unchanged or saved, and an error text on failure. A null guid
     * fails at once. A template not yet known gets a new record with a random temp path.
     * overrideCache drops the stored hash, so the request sends "0". A null response body returns
     * without calling the callback.
     */
    fun downloadFormTemplateToFile(guid: String?, overrideCache:Boolean=false, callback: ((String?) -> Unit)? = null) {
        if (guid == null) {
            displayFailedErrorMessage(callback)
            gdLog.error("Failed to download form invalid form template guid")
            gdLog.debug("Failed to download form invalid form template guid: ${guid.toString()}")
            return
        }

        val formTemplate: FormTemplate = getFormTemplate(guid)?: FormTemplate().apply {
            path = GdUtils.getRandomTempFolder("") + "dec_temp.gdt"
            this.guid = guid
        }

        if (overrideCache) {
            formTemplate.hash = null
        }

        val request = RequestDownloadFormTemplate()

        request.request.formTemplateRequest.guid = GdUtils.encryptStringV1(formTemplate.guid ?: guid)
        request.request.formTemplateRequest.hash = GdUtils.encryptStringV1(formTemplate.hash ?: "0")
        request.request.formTemplateRequest.organizationId = GdUtils.encryptStringV1(currentUserOrganizationId.toString())
        request.request.formTemplateRequest.deviceId = GdUtils.encryptStringV1(currentUserDeviceId)


        try {
            val response = serviceGenerator.getGdServerApi()
                .downloadFormTemplate(request).execute()
            gdLog.trace(response.raw().toString())

            val result = response.body()

            if (result != null) {
                val hash = GdUtils.decryptString(result.hash)
                // A decrypted server hash equal to the cached one means the stored copy is
                // current, so the download counts as a success and no file is written.
                if (formTemplate.hash == hash) {
                    callback?.invoke(null)
                    gdLog.info("Hash match client already has the latest form template")
                    gdLog.debug("Hash match client already has the latest form template guid: $guid, hash: $hash")
                    return
                }
                // Decode content from base64 string
                val data = Base64.decode(result.templateMetaData.content, Base64.DEFAULT)
                val content = String(data)

                if (content.isBlank()) {
                    displayFailedErrorMessage(callback)
                    gdLog.error("From template content was empty in server response.")
                    return
                }

                saveFormTemplate(formTemplate, content, hash, callback)
            }
        } catch (e: Exception) {
            displayFailedErrorMessage(callback)
            gdLog.trace(Log.getStackTraceString(e))
            gdLog.error(e.message)
        }
    }

    /**
     * Writes the decoded content to formTemplate.path: a fresh temp path for a new record, or the
     * stored path for an existing one. GdForm then parses it and saves a decrypted copy in the
     * temp directory. That copy is encrypted into the form templates directory under an "enc_"
     * name. Only when encryption succeeds is the record updated from the parsed form and inserted
     * with fromServer = 1. Exceptions from the file or parse steps reach the caller's catch and
     * report failure.
     */
    private fun saveFormTemplate(
        formTemplate: FormTemplate,
        content: String,
        hash: String?,
        callback: ((String?)->Unit)?
    ) {

        val tempFile = File(formTemplate.path)
        tempFile.delete()
        tempFile.writeBytes(content.toByteArray())


        val form = GdForm(formTemplate.path)

        // Parse template xml into memory
        form.parseXml()

        val tempDirectory: String = AppStatus.HOME_TEMP_DIRECTORY+"/"

        // Save template to temp dir
        if (form.saveTemplate(tempDirectory)) {

            val temporaryDecryptedFileName = tempDirectory + form.generateTemplateFileName()

            val newEncryptedTemplatePath: String =
                AppStatus.HOME_FORM_TEMPLATES_DIRECTORY + "/enc_" + form.generateTemplateFileName()


            if (Crypto.getSingletonInstance().encryptFile(
                    temporaryDecryptedFileName, newEncryptedTemplatePath
                )
            ) {

                formTemplate.apply {
                    path = newEncryptedTemplatePath
                    fileName = form.formName
                    name = form.formName
                    guid = form.templateGuid
                    revision = form.templateRevision
                    fromServer = 1
                    this.hash = hash

                    database.formTemplates().insertFormTemplate(this)
                    gdLog.debug("Successfully saved form template")
                    gdLog.debug("Successfully saved form template guid: ${formTemplate.guid}")
                }

                // Only after the record is stored is the decrypted copy removed and the empty temp
                // folders pruned; the success path returns before the failure handling below.
                File(temporaryDecryptedFileName).delete()
                GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true)

                callback?.invoke(null)
                return
            } else {
                gdLog.error("Failed to encrypt form template")
            }
        } else {
            gdLog.error("Failed to save from template content.")
        }
        GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true)
        displayFailedErrorMessage(callback)
    }

    /**
     * Every failure path reports the same fixed text; a null callback turns this into a no-op.
     */
    private fun displayFailedErrorMessage(callback: ((String?) -> Unit)?) {
        callback?.invoke("Failed to download form template.")
    }

    /**
     * Refreshes every server-origin template one after another in a background coroutine, without
     * callbacks. Each download catches its own exceptions, so one failed template does not stop
     * the loop.
     */
    fun checkServerForNewFormTemplates(): Job {
        return Ktx.launch {
            val serverFormTemplates = database.formTemplates().getServerFormTemplates()
            for (serverFormTemplate in serverFormTemplates) {
                downloadFormTemplateToFile(serverFormTemplate.guid)
            }
        }
    }

    /**
     * Deletes the file and database record of every server-origin template whose guid no longer
     * appears among the property guids. Only the template side is normalized: "{AB-12}" becomes
     * "ab-12" before the contains check.
     */
    private fun deleteRemovedFromTemplates() {
        val databaseTemplateGuids = database.quickMessageScreenProperties().getFormTemplateGuids()
        val formTemplates = database.formTemplates().getServerFormTemplates()
        for (formTemplate in formTemplates) {
            if (!databaseTemplateGuids.contains(formTemplate.guid.formatGuid())) {
                GdUtils.deleteFile(formTemplate.path)
                database.formTemplates().deleteFormTemplate(formTemplate)
            }
        }
    }

    private fun String?.formatGuid(): String? {
        return this?.lowercase()?.replace("{", "")?.replace("}", "")
    }

    /**
     * Replaces the signed-in user's config. The old config row is deleted and the new one gets the
     * current user id. It is encrypted for the insert, then decrypted, and its id is kept. Each
     * button is then saved, followed by either its quick message or its case template.
     */
    fun updateConfig(config: Config) {
        deleteCurrentUserConfig()
        config.userId = currentUserId
        gdLog.debug("UserId when saving config: "+config.userId)

        config.encryptAllFields()

        config.id = addConfig(config)
        config.decryptAllFields()

        for (button in config.actionButtons) {
            updateActionButton(config, button)
            when {
                button.isQuickMessage -> updateQuickMessage(button.quickMessage, button.id)
                button.isCaseTemplate -> updateCaseTemplate(button.caseTemplateEntity, button.id)
            }
        }

        // Runs after every property of the new config has been inserted, so guids used only by the
        // new config are already in the property table when the prune checks it.
        deleteRemovedFromTemplates()
    }

    /**
     * Inserts the encrypted entity and then hands it to parseTemplate, which decrypts it in place
     * and attaches the parsed content. The caller therefore gets a plaintext entity back.
     */
    private fun updateCaseTemplate(caseTemplateEntity: CaseTemplateEntity, actionButtonId: Long) {
        caseTemplateEntity.actionButtonId = actionButtonId
        caseTemplateEntity.encryptAllFields()
        caseTemplateEntity.id = addCaseTemplateEntity(caseTemplateEntity)
        parseTemplate(caseTemplateEntity)
    }

    fun saveCaseTemplateContent(caseTemplateContent: CaseTemplateContent) =
        database.caseTemplateContents().addCaseTemplateContent(caseTemplateContent)

    fun syncCase(): Deferred<Unit> = caseServiceApi.syncCase()

    /**
     * A null case is ignored. eventCount is taken from the in-memory events list, so unloaded
     * events count as zero. A userId of 0 is replaced with the signed-in user before the write.
     */
    fun update(case: Case?) {
        case ?: return
        case.eventCount = case.events.size
        if (case.userId == 0L) {
            case.userId = currentUserId
        }
        database.cases().update(case)
    }

    fun updateCaseId(case: Case?) {
        case ?: return
        database.cases().updateCaseId(case.id, case.clientId)
    }

    /**
     * Unlike update, this always assigns the signed-in user, and it stores the generated row id on
     * the case.
     */
    fun save(case: Case) {
        case.eventCount = case.events.size
        case.userId = currentUserId
        case.id = database.cases().insert(case)
    }

    fun updateCaseStatus(caseId: Long, status: Int) {
        database.cases().updateStatus(caseId, status)
    }

    fun updateEventStatus(eventId: Long, status: Int) {
        database.caseEvents().updateStatus(eventId, status)
    }

    fun save(caseEvent: CaseEvent) {
        caseEvent.id = database.caseEvents().insert(caseEvent)
    }

    /**
     * Every detail save has the same shape. The row is inserted even when isTemporary is true, but
     * the generated id is then not copied back onto the object.
     */
    fun save(detail: AttachmentEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        val result = database.attachmentEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
    }

    fun save(detail: ButtonEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        val result = database.buttonEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
    }

    /**
     * Child fields are linked to the inserted row's id even for temporary saves, so the child rows
     * still point at their stored parent.
     */
    fun save(detail: CustomEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        val result = database.customEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
        for (field in detail.fields) {
            save(field, result, isTemporary)
        }
    }

    private fun save(field: CustomEventField, eventDetailId: Long, isTemporary: Boolean = false) {
        field.customEventDetailId = eventDetailId
        val fieldResult = database.customEventFields().insert(field)
        if (!isTemporary) {
            field.id = fieldResult
        }
        for (fieldValue in field.fieldValues) {
            save(fieldValue, fieldResult, isTemporary)
        }
    }

    /**
     * Values are encrypted only for the insert and decrypted straight after, so the caller keeps
     * plaintext. The field-value overload below does the same.
     */
    private fun save(fieldValue: CustomEventFieldValue, customEventFieldId: Long, isTemporary: Boolean = false) {
        fieldValue.fieldId = customEventFieldId
        fieldValue.encrypt()
        val valueResult = database.customEventFieldValues().insert(fieldValue)
        if (!isTemporary) {
            fieldValue.id = valueResult
        }
        fieldValue.decrypt()
    }

    fun save(detail: FieldValueEventDetail, caseEventId: Long, isTemporary: Boolean=false) {
        detail.caseEventId = caseEventId
        val eventDetailId = database.fieldValueEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = eventDetailId
        }
        for (fieldValue in detail.fieldValues) {
            save(fieldValue, eventDetailId, isTemporary)
        }
    }

    fun save(fieldValue: FieldValueEventFieldValue, eventDetailId: Long, isTemporary: Boolean=false) {
        fieldValue.fieldValueEventDetailId = eventDetailId
        fieldValue.encrypt()
        val fieldValueResult = database.fieldValueEventFieldValues().insert(fieldValue)
        if (!isTemporary) {
            fieldValue.id = fieldValueResult
        }
        fieldValue.decrypt()
    }

    fun save(detail: MetricsEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        val result = database.metricsEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
    }

    /**
     * Only the detail row is encrypted. Its destinations are inserted as they are, linked to the
     * new row id whether or not the save is temporary.
     */
    fun save(detail: ChatEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        detail.encrypt()
        val result = database.chatEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
        detail.decrypt()
        for (destination in detail.destinations) {
            save(destination, result, isTemporary)
        }
    }

    private fun save(detail: ChatEventDestination, chatEventDetailId: Long, isTemporary: Boolean = false) {
        detail.chatEventDetailId = chatEventDetailId
        val result = database.chatEventDestinations().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
    }

    fun save(detail: NotificationEventDetail, caseEventId: Long, isTemporary: Boolean = false) {
        detail.caseEventId = caseEventId
        val result = database.notificationEventDetails().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
        for (subDetail in detail.destinations) {
            save(subDetail, result, isTemporary)
        }
    }

    private fun save(detail: NotificationEventDestination, notificationEventDetailId: Long, isTemporary: Boolean = false) {
        detail.notificationEventDetailId = notificationEventDetailId
        val result = database.notificationEventDestinations().insert(detail)
        if (!isTemporary) {
            detail.id = result
        }
    }

    /**
     * Returns a paging DataSource.Factory for the signed-in user's cases; the user id is fixed
     * when this call is made.
     */
    fun getCases(): DataSource.Factory<Int, Case> {
        return database.cases().getCases(currentUserId)
    }

    /**
     * Preference keys used by this manager. The public ones can also be read by other classes,
     * while SELECTED_DESTINATION is only reachable through the selected-destination methods here.
     */
    companion object {
        const val SHARED_PREFERENCES_STORAGE_PERMISSION = "hasStoragePermission"
        private const val SHARED_PREFERENCES_SELECTED_DESTINATION = "DestinationListFragment_destinations"
        const val SHARED_PREFERENCES_OPEN_MESSAGE = "OpenMessageLocalDatabaseId"
        const val SHARED_PREFERENCES_ENABLE_FLAG_SECURE = "EnableFlagSecure"
        const val SHARED_PREFERENCES_REGISTRATION_TOKEN = "registration_id"
        const val SHARED_PREFERENCES_LIVE_STREAMING_VP9 = "LIVE_STREAMING_VP9"
        const val SHARED_PREFERENCES_LIVE_STREAMING_I420 = "LIVE_STREAMING_I420"
        const val SHARED_PREFERENCES_ENABLE_MESSENGER = "EnableMessenger"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE = "DeviceFileImport"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS = "PhotoGallery"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_AUDIT_TRAIL_STATUS = "AuditTrail"
        const val SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP = "FIX_MESSAGE_TIMESTAMP"
        const val SHARED_PREFERENCES_TRACKING_DESTINATION_LATITUDE = "TRACKING_DESTINATION_LATITUDE"
        const val SHARED_PREFERENCES_TRACKING_DESTINATION_LONGITUDE = "TRACKING_DESTINATION_LONGITUDE"
        const val SHARED_PREFERENCES_TRACKING_ON_ARRIVED_EVENT = "TRACKING_ON_ARRIVED_EVENT"
        const val SHARED_PREFERENCES_TRACKING_ARRIVED_CONTROL_NAME = "ARRIVED_CONTROL_NAME"
        const val SHARED_PREFERENCES_LIVE_STREAMING_AUDIO_DEVICE_LAYER = "AudioDeviceLayer"
        const val SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS = "TRACKING_SERVER_ADDRESS"
        const val SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL = "TRACKING_LOCATION_UPDATE_INTERVAL"
        const val SHARED_PREFERENCES_ENABLE_TRACKING = "ENABLE_TRACKING"
        const val SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS = "WORKFLOW_SERVER_ADDRESS"
        const val SHARED_PREFERENCES_TRACKING_TRIP_ID = "TRACKING_TRIP_ID"
        const val SHARED_PREFERENCES_TRACKING_TRANSACTION_ID = "TRACKING_TRANSACTION_ID"
        const val SHARED_PREFERENCES_TRACKING_IS_CASE_TRIP = "TRACKING_IS_CASE_TRIP"
        const val SHARED_PREFERENCES_TRACKING_RECEIVING_IDS = "TRACKING_RECEIVING_IDS"
        const val SHARED_PREFERENCES_TRACKING_DESTINATION_ID = "TRACKING_DESTINATION_ID"
        const val SHARED_PREFERENCES_TRACKING_SENDER_ID = "TRACKING_SENDER_ID"
    }
}
