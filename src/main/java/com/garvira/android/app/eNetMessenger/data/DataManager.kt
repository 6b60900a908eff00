package com.garvira.android.app.eNetMessenger.data

import android.arch.b.d
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64

import com.garvira.android.app.eNetMessenger.annotation.ApplicationContext
import com.garvira.android.app.eNetMessenger.database.Database
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton
import com.garvira.android.app.eNetMessenger.database.entity.Config
import com.garvira.android.app.eNetMessenger.database.entity.Destination
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.database.entity.QuickMessage
import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageDestination
import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageScreen
import com.garvira.android.app.eNetMessenger.database.entity.Role
import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseInfo
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateContent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateEntity
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventField
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventFieldValue
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventFieldValue
import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseAttachmentTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.JsonHelper
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.CaseTemplate
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ChatEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListMvp
import com.garvira.android.app.eNetMessenger.helpers.CleanupApp
import com.garvira.android.app.eNetMessenger.helpers.Destinations
import com.garvira.android.app.eNetMessenger.helpers.ImageSaver
import com.garvira.android.app.eNetMessenger.models.DeviceStatus
import com.garvira.android.app.eNetMessenger.models.MuteStatus
import com.garvira.android.app.eNetMessenger.models.eNet.User
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetActionButtonImageResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDeviceConfigResponse
import com.garvira.android.app.eNetMessenger.network.CaseServiceApi
import com.garvira.android.app.eNetMessenger.network.EbridgeWeb
import com.garvira.android.app.eNetMessenger.network.ICaseServiceApi
import com.garvira.android.app.eNetMessenger.network.response.CaseEventResult
import com.garvira.android.app.eNetMessenger.network.response.CaseResult
import com.garvira.android.app.eNetMessenger.network.response.CaseTemplateResponse
import com.garvira.android.app.eNetMessenger.network.response.DeviceStatusResult
import com.garvira.android.app.eNetMessenger.network.response.MuteStatusResult

import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.runBlocking

import org.slf4j.LoggerFactory

/**
 * Central Object for managing data for application.
 */
class DataManager(private val sharedPreferencesHelper: SharedPreferencesHelper, private val database: Database, @ApplicationContext val applicationContext: Context) {

    private var gdLog = LoggerFactory.getLogger(DataManager::class.java)
    /**
     * Both helpers receive this during construction. caseServiceApi has not been assigned yet when
     * EbridgeWeb's constructor runs.
     */
    private val ebridgeWeb = EbridgeWeb(this, applicationContext)
    private val caseServiceApi: ICaseServiceApi = CaseServiceApi(this)


    /**
     * Get the permission status of external storage and access.
     */
    val storagePermission: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_STORAGE_PERMISSION, false)

    /**
     * Save the permission status of external storage and access
     */
    fun saveStoragePermission(isAllowed: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_STORAGE_PERMISSION, isAllowed)
    }

    /**
     * Get file attachment from device storage allowed or not
     */
    val isFileAttachmentFromDeviceStorageAllowed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE, false)

    /**
     * Get gallery attachment allowed or not
     */
    val isGalleryAttachmentAllowed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS, true)

    /**
     * Get VP9 enabled or not
     */
    val liveStreamingVP9: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_LIVE_STREAMING_VP9, true)

    /**
     * Save VP9 enable or not
     */
    fun saveLiveStreamingVP9(isSelected: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_LIVE_STREAMING_VP9, isSelected)
    }

    /**
     * Get I420 enabled or not
     */
    val liveStreamingI420: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_LIVE_STREAMING_I420, true)

    /**
     * Save I420 enable or not
     */
    fun saveLiveStreamingI420(isSelected: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_LIVE_STREAMING_I420, isSelected)
    }

    /**
     * Get live streaming enabled or not
     */
    val isLiveStreamingEnabled: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_ENABLE_LIVE_STREAMING, false)

    /**
     * Whether message timestamp has been fixed.
     */
    val isMessageTimeStampFixed: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP, false)

    /**
     * Mark message timestamp as fixed.
     */
    fun setMessageTimeStampFixed() {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP, true)
    }

    /**
     * Get comma separated list of selected destination device ids
     */
    fun getSelectedDestinationIds(): String {
        // Returns an empty string when nothing has been saved.
        return sharedPreferencesHelper.get(SHARED_PREFERENCES_SELECTED_DESTINATION, "")
    }

    /**
     * Save list of selected destinations by device ids separated by comma.
     * @param deviceIdsSeparatedByComma
     */
    fun saveSelectedDestinationIds(deviceIdsSeparatedByComma: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_SELECTED_DESTINATION, deviceIdsSeparatedByComma)
    }

    /**
     * Delete saved destinations from shared preferences.
     */
    fun removeSelectedDestinations() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_SELECTED_DESTINATION)
    }

    /**
     * Fetch list of destinations selected based on current user device id from database.
     * @return
     */
    fun getSelectedDestinations(): List<Destination> {
        // Selection is scoped to the current user's device id, so each user keeps a separate
        // selection.
        return database.destinations().getSelectedDestinations(currentUserDeviceId)
    }

    /**
     * Select destinations by facility for current user device id.
     *
     * @param facilityId
     */
    fun selectDestinationForFacility(facilityId: String?) {
        database.destinations().selectFacility(facilityId, currentUserDeviceId)
    }

    /**
     * Select destinations by organization for current user device id.
     */
    fun selectDestinationForOrganization(organizationId: String?) {
        database.destinations().selectOrganization(organizationId, currentUserDeviceId)
    }

    fun getDestinationRoles(organizationId: Int): List<Role> {
        return database.roles().get(organizationId)
    }

    /**
     * Fetch local database id of message to open from shared preferences.
     * @return
     */
    val messageToOpen: Long
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_OPEN_MESSAGE, 0L)

    /**
     * Clear saved value for SHARED_PREFERENCES_OPEN_MESSAGE
     */
    fun clearMessageToOpen() {
        sharedPreferencesHelper.deleteSavedData(SHARED_PREFERENCES_OPEN_MESSAGE)
    }


    /**
     * This method fetches name of logged in user.
     */
    val currentUsername: String
        get() = User.getInstance().userName

    /**
     * This method fetches device id of logged in user.
     */
    val currentUserDeviceId: String
        get() = User.getInstance().deviceId

    /**
     * This method fetches user id of logged in user.
     */
    private val currentUserId: Long
        get() = User.getInstance().userId

    /**
     * This method fetches true if logged in user has gdadmin role otherwise false.
     */
    fun isGdAdmin(): Boolean = User.getInstance().isGdAdmin

    /**
     * Fetch message by local database id or PK.
     * @param messageId
     * *
     * @return
     */
    fun getObservableEbridgeMessage(messageId: Long) = database.ebridgeMessages().getObservableEbridgeMessage(messageId, currentUserDeviceId)

    /**
     * This method fetches list of attachment observable associated with message. List may be empty based on message attachment.
     *
     * @param messageId
     * *
     * @return list of attachments associated with message.
     */
    fun getObservableAttachments(messageId: Long) = database.attachments().getObservableAttachments(messageId)

    /**
     * This method updates EbridgeMessage in database applying following criteria:
     *
     *
     * 1. If sent time is available and sent time status is reset (0) then set sent time status to 1
     *
     *
     * 2. If delivered time is available and delivered time status is reset (0) then set delivered time status to 1
     *
     *
     * 3. If delivered time is available, acknowledge is requested, acknowledge time is available and acknowledge time status is reset (0) then set acknowledge time status to 1
     *
     *
     * 4. If delivered time is available and acknowledge is not requested or 3 is applicable, set sync status to 1 if it is 0.
     *
     *
     * NOTES: all fields are encrypted before updating in database and decrypted afterwards.
     *
     *
     * @param ebridgeMessage
     */
    fun updateEbridgeMessage(ebridgeMessage: EbridgeMessage) {
        val sentTime = ebridgeMessage.sentTime
        var isMessageUpdated = false
        var acknowledgeTimeExists = false

        // Each status only moves from 0 to 1 and never back. isMessageUpdated tracks whether any
        // of them changed, so an unchanged message causes no database write.
        if (!sentTime.isNullOrBlank()
                && ebridgeMessage.sentTimeStatus == 0) {

            ebridgeMessage.sentTimeStatus = 1
            isMessageUpdated = true
        }

        val deliveredTime = ebridgeMessage.deliveredTime
        if (!deliveredTime.isNullOrBlank()) {
            if (ebridgeMessage.deliveredTimeStatus == 0) {
                ebridgeMessage.deliveredTimeStatus = 1
                isMessageUpdated = true
            }

            // A requestAcknowledge of 0 means no acknowledgement is expected, so delivery alone is
            // enough to allow the sync flag.
            if (ebridgeMessage.requestAcknowledge == 0) {
                acknowledgeTimeExists = true
            } else {
                val acknowledgeTime = ebridgeMessage.acknowledgeTime
                if (!acknowledgeTime.isNullOrBlank() && ebridgeMessage.acknowledgeTimeStatus == 0) {
                    ebridgeMessage.acknowledgeTimeStatus = 1
                    acknowledgeTimeExists = true
                    isMessageUpdated = true
                }
            }

            // syncStatus is raised only when no acknowledgement was requested, or in the same call
            // that raises acknowledgeTimeStatus. A message whose acknowledgeTimeStatus is already
            // 1 does not reach this branch through the acknowledgement path.
            if (acknowledgeTimeExists && ebridgeMessage.syncStatus == 0) {
                ebridgeMessage.syncStatus = 1
                isMessageUpdated = true
            }
        }

        if (isMessageUpdated) {
            // The row is written in encrypted form. Decrypting afterwards returns the caller's
            // object to plain values, because the same instance is changed in place.
            ebridgeMessage.encryptAllFields()
            database.ebridgeMessages().updateEbridgeMessage(ebridgeMessage)
            ebridgeMessage.decryptAllFields()
        }
    }

    /**
     * Fetch incoming message based on local database id.
     * @param messageId
     * *
     * @return
     */
    fun getIncomingEbridgeMessage(messageId: Long) = database.ebridgeMessages().fetchEbridgeMessage(messageId, 1)

    /**
     * Fetch a single message based on transaction id or guid
     * @param transactionId
     * *
     * @return
     */
    fun getEbridgeMessage(transactionId: String) = database.ebridgeMessages().getEbridgeMessage(transactionId)


    /**
     * Fetch all incoming messages for a user or recipient.
     * @return
     */
    val incomingMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getIncomingMessages(currentUserDeviceId)

    /**
     * Fetch all outgoing messages for a user or recipient.
     * @return
     */
    val outgoingMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getOutgoingMessages(currentUserDeviceId)

    /**
     * Get All messages associated with logged in user or sender (outgoing) and recipient (incoming).
     * @return message list
     */
    val allMessagesForCurrentUser: List<EbridgeMessage>
        get() = database.ebridgeMessages().getAllMessages(currentUserDeviceId)

    /**
     * Get All messages associated with any user or sender (outgoing) and recipient (incoming).
     * @return message list
     */
    val allMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getAllMessages()

    /**
     * Insert or update multiple messages at once.
     * @param ebridgeMessages
     */
    fun updateEbridgeMessages(ebridgeMessages: MutableList<EbridgeMessage>) {
        database.ebridgeMessages().updateEbridgeMessage(ebridgeMessages)
    }

    /**
     * Delete message from database
     * @param message
     */
    fun deleteMessage(message: EbridgeMessage) {
        database.ebridgeMessages().delete(message)
    }

    /**
     * Fetch user notifications of logged in user or recipient.
     * @return
     */
    val notificationMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getNotificationMessages(currentUserDeviceId)

    /**
     * Message list that is not opened by user yet.
     * @return
     */
    val unOpenedMessages: List<EbridgeMessage>
        get() = database.ebridgeMessages().getUnOpenedMessages(currentUserDeviceId)

    /**
     * Get list of all attachments associated with message. List can be empty.
     * @param messageId
     * *
     * @return list of attachments associated with message.
     */
    fun getAttachments(messageId: Long) = database.attachments().getAttachments(messageId)

    /**
     * Get destination based on destination device id.
     * @param deviceId
     * *
     * @return destination data
     */
    fun getDestination(deviceId: String) = database.destinations().getDestination(deviceId, currentUserDeviceId)

    /**
     * The current user's own destination is looked up within that same user's destination list.
     */
    fun getCurrentUserDestination() = database.destinations().getDestination(currentUserDeviceId, currentUserDeviceId)

    /**
     * Returns 0 when the current user has no destination row or its organizationId is null.
     */
    private fun getCurrentUserOrganizationId() = getCurrentUserDestination()?.organizationId ?: 0

    /**
     * Delete configuration for current user from database.
     * @return
     */
    fun deleteCurrentUserConfig() = database.configs().deleteConfig(currentUserId)

    /**
     * Add configuration to database.
     * @param config
     */
    private fun addConfig(config: Config) = database.configs().addConfig(config)

    /**
     * Fetch Configuration of logged in user.
     * @return Config data.
     */
    fun getConfigForCurrentUser(): Config? {
        val config = database.configs().getConfig(currentUserId)

        config?.apply {
            // getQuickMessage and getCaseTemplateEntity fall back to empty instances, so every
            // button ends up with non-null children. A null or empty template guid is what marks a
            // button as a quick message.
            actionButtons = (getActionButtons(id))
            for (actionButton in actionButtons) {

                // fetch QuickMessage associated with action button id
                actionButton.quickMessage = getQuickMessage(actionButton.id) ?: QuickMessage()

                actionButton.caseTemplateEntity = getCaseTemplateEntity(actionButton.id) ?: CaseTemplateEntity()

                if (actionButton.caseTemplateEntity.guid.isNullOrEmpty()) {

                    // not a workflow case so it is a quickMessage
                    actionButton.isQuickMessage = true
                    actionButton.isCaseTemplate = false

                    // Set QuickMessageDestinations associated with QuickMessage
                    actionButton.quickMessage.quickMessageDestinations = getQuickMessageDestinations(actionButton.quickMessage.id)

                    // Set QuickMessageScreens associated with QuickMessage
                    actionButton.quickMessage.quickMessageScreens = getAllQuickMessageScreens(actionButton.quickMessage.id)
                } else {
                    // is a workflow case
                    launch { actionButton.configureButton(this@DataManager) }
                    actionButton.isQuickMessage = false
                    actionButton.isCaseTemplate = true
                }
            }
            // Decryption covers the config only after all of its buttons have been attached.
            decryptAllFields()
        }
        return config
    }

    private fun addActionButton(button: ActionButton) = database.actionButtons().addActionButton(button)

    private fun getActionButtons(configId: Long): ArrayList<ActionButton> {
        // The cast requires the DAO to return an ArrayList. Any other List type throws
        // ClassCastException.
        return database.actionButtons().getActionButtons(configId) as ArrayList<ActionButton>
    }

    private fun getQuickMessage(actionButtonId: Long) = database.quickMessages().getQuickMessage(actionButtonId)

    fun getCaseTemplateEntity(actionButtonId: Long) = database.caseTemplates().getCaseTemplate(actionButtonId)


    private fun getQuickMessageDestinations(quickMessageId: Long): ArrayList<QuickMessageDestination> {
        return database.quickMessageDestinations().getQuickMessageDestinations(quickMessageId) as ArrayList<QuickMessageDestination>
    }

    private fun getAllQuickMessageScreens(quickMessage: Long): ArrayList<QuickMessageScreen> {
        return database.quickMessageScreens().getAllQuickMessageScreens(quickMessage) as ArrayList<QuickMessageScreen>
    }


    /**
     * Insert or update CaseTemplateEntity to database.
     * @param caseTemplate
     * *
     * @return
     */
    private fun addCaseTemplateEntity(caseTemplate: CaseTemplateEntity) = database.caseTemplates().addCaseTemplate(caseTemplate)


    fun getCaseTemplateContent(guid: String, revision: Int) = database.caseTemplateContents().getCaseTemplateContent(guid, revision)

    private fun addQuickMessage(quickMessage: QuickMessage) = database.quickMessages().addQuickMessage(quickMessage)

    private fun addQuickMessageDestination(quickMessageDestinations: QuickMessageDestination) = database.quickMessageDestinations().addQuickMessageDestination(quickMessageDestinations)

    private fun addQuickMessageScreen(quickMessageScreen: QuickMessageScreen) = database.quickMessageScreens().addQuickMessageScreen(quickMessageScreen)

    private fun getCase(caseId: Long) = database.cases().getCase(caseId, currentUserId)

    fun getCaseAndPopulate(caseId: Long): Case? {
        val case = getCase(caseId)
        if (case != null) {
            case.events = database.caseEvents().getCaseEvents(caseId)
        }

        case?.events?.forEach { event -> event.details = getCaseDetail(event.id, event.typeId) }
        return case
    }

    /**
     * Fetch CaseEvent detail based on CaseEvent Id and EventTypeId
     * @param caseEventId
     * *
     * @param eventTypeId
     * *
     * @return
     */
    private fun getCaseDetail(caseEventId: Long, eventTypeId: Int?): Any? {
        // A null type id or one not listed here leaves the event's details null.
        return when (eventTypeId){
            CaseEventTypes.Button.mask -> getButtonEventDetail(caseEventId)

            CaseEventTypes.FieldValue.mask -> getFieldValueEventDetail(caseEventId)

            CaseEventTypes.Attachment.mask -> getAttachmentEventDetail(caseEventId)

            CaseEventTypes.Custom.mask -> getCustomEventDetail(caseEventId)

            CaseEventTypes.Metrics.mask -> getMetricsEventDetail(caseEventId)

            CaseEventTypes.Notification.mask -> getNotificationEventDetail(caseEventId)

            CaseEventTypes.Chat.mask -> getChatEventDetail(caseEventId)

            else -> null
        }
    }

    /**
     * Fetch ChatEventDetail based on CaseEvent Id
     * @param caseEventId
     * *
     * @return
     */
    private fun getChatEventDetail(caseEventId: Long): ChatEventDetail? {
        val chatEventDetail = database.chatEventDetails().get(caseEventId)
        chatEventDetail?.decrypt()
        // A detail row must exist for this event id. When get returns null, the !! throws
        // NullPointerException.
        chatEventDetail?.destinations = database.chatEventDestinations().get(chatEventDetail?.id!!)
        return chatEventDetail
    }

    /**
     * Fetch chat detail based on value passed in
     * @param caseId
     * *
     * @param controlName
     * *
     * @param isPrivate
     * *
     * @param deviceId
     * *
     * @return
     */
    fun getChatEvents(caseId: Long, controlName: String, isPrivate: Boolean = false, deviceId: Int = 0): List<CaseEvent> {
        val chatEventTypeId = CaseEventTypes.Chat.mask
        val chatSendSubTypeId = CaseEventSubTypes.Send.mask
        val chatEventDetails = when (isPrivate) {
            // A private chat is queried by the pair of the other device id and the current user's
            // device id. Both must be numeric strings, otherwise toInt throws.
            true -> database.chatEventDetails().getPrivateChatEventDetails(controlName, caseId, chatEventTypeId, chatSendSubTypeId, listOf(deviceId, currentUserDeviceId.toInt())) //private chat
            false -> database.chatEventDetails().getGroupChatEventDetails(controlName, caseId, chatEventTypeId, chatSendSubTypeId) //group chat
        }
        val list = arrayListOf<CaseEvent>()
        val eventDetailIds = arrayListOf<Long>()
        for (chatEventDetail in chatEventDetails) {
            eventDetailIds.add(chatEventDetail.id)
            chatEventDetail.decrypt()
            val caseEvent = database.caseEvents().getCaseEvent(chatEventDetail.caseEventId)
            chatEventDetail.destinations = database.chatEventDestinations().get(chatEventDetail.id)
            caseEvent?.apply {
                details = chatEventDetail
                list.add(this)
            }
        }
        // After the loop, update receives every detail id that was fetched, including those whose
        // case event could not be found.
        database.chatEventDetails().update(eventDetailIds)
        return list
    }

    /**
     * Fetch chat detail including unopened chat count based on values passed in parameter
     * @param event
     * *
     * @param caseId
     * *
     * @return
     */
    private fun getChatEventDetail(event: ChatEvent, caseId: Long) = async {
        // valueOf throws IllegalArgumentException when the type string is not an enum name,
        // including the string "null".
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask

        if (event.getCount) {
            // A positive deviceId selects the private chat count for that device. Zero or a
            // negative value selects the group count.
            val numberOfUnOpenedChats = when (event.deviceId > 0) {
                true -> {
                    //private chat
                    val controlName = event.controlName.toString()
                    val ids = listOf(event.deviceId, currentUserDeviceId.toInt())
                    database.chatEventDetails().getUnopenedPrivateChatEventDetails(controlName, caseId, eventTypeId, ids)
                }
                false -> {
                    //group chat
                    val controlName = event.controlName.toString()
                    database.chatEventDetails().getUnopenedGroupChatEventDetails(controlName, caseId, eventTypeId)
                }
            }

            event.unOpenedChatCount = numberOfUnOpenedChats
        }
    }

    /**
     * Fetch NotificationEvent detail based on CaseEvent Id.
     * @param caseEventId
     * *
     * @return
     */
    private fun getNotificationEventDetail(caseEventId: Long): NotificationEventDetail? {
        val notificationEventDetail = database.notificationEventDetails().get(caseEventId)
        // As with chat details, a missing detail row makes the !! throw.
        notificationEventDetail?.destinations = database.notificationEventDestinations().get(notificationEventDetail?.id!!)
        return notificationEventDetail
    }

    /**
     * Fetch MetricsEvent Detail based on CaseEvent id.
     * @param caseEventId
     * *
     * @return
     */
    private fun getMetricsEventDetail(caseEventId: Long) = database.metricsEventDetails().get(caseEventId)

    /**
     * Fetch MetricsEvent Detail based on values passed in parameter
     * @param event
     * *
     * @param caseId
     * *
     * @return
     */
    private fun getMetricsEventDetail(event: MetricsEvent, caseId: Long) = async {
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val subTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        val subtypes = arrayListOf<Int>()
        if (subTypeId == CaseEventSubTypes.AddLabel.mask || subTypeId == CaseEventSubTypes.UpdateLabel.mask || subTypeId == CaseEventSubTypes.RemoveLabel.mask) {

            subtypes.add(CaseEventSubTypes.AddLabel.mask)
            subtypes.add(CaseEventSubTypes.RemoveLabel.mask)
            subtypes.add(CaseEventSubTypes.UpdateLabel.mask)
            val labelDetails = database.metricsEventDetails().get(event.controlNames, caseId, eventTypeId, subtypes)
            // The label list is rebuilt from scratch on every call, and it is cleared even when no
            // label details exist.
            event.metricsLabels.clear()
            if (labelDetails.isEmpty()) {
                return@async
            }

            // Label events are replayed in the order the query returns them. Add appends a label,
            // Remove drops the labels that match, and Update drops the matches and then appends a
            // replacement flagged updateLabel. The final list therefore depends on that order.
            labelDetails.forEach { labelDetail ->
                val caseEvent = database.caseEvents().getCaseEvent(labelDetail.caseEventId)
                when (caseEvent?.subTypeId) {
                    CaseEventSubTypes.AddLabel.mask -> {
                        event.metricsLabels.add(getAddMetrics(labelDetail, labelDetail.labelTime, caseEvent.createdTime).await())
                    }
                    CaseEventSubTypes.RemoveLabel.mask -> {
                        event.metricsLabels.removeAll(removeLabelMatcher(labelDetail))
                    }
                    CaseEventSubTypes.UpdateLabel.mask -> {
                        val addLabel = getAddMetrics(labelDetail, labelDetail.labelTime, caseEvent.createdTime).await()
                        event.metricsLabels.removeAll(updateLabelMatcher(labelDetail))
                        addLabel.updateLabel = true
                        event.metricsLabels.add(addLabel)
                    }
                }
            }
        } else {
            subtypes.add(subTypeId)
            val labelDetails = database.metricsEventDetails().get(event.controlNames, caseId, eventTypeId, subtypes)
            if (labelDetails.isEmpty()) return@async
            // For non-label subtypes only the first detail's case event is used. createdTime stays
            // unchanged when there is no detail or the created time is null.
            val createdTime = database.caseEvents().getCaseEvent(labelDetails[0].caseEventId)?.createdTime ?: return@async
            event.createdTime = createdTime
        }
    }

    /**
     * Fetch AddMetricLabel instance based on values passed in parameter.
     * @param labelDetail
     * *
     * @param createdTime
     * *
     * @return
     */
    private fun getAddMetrics(labelDetail: MetricsEventDetail, labelTime: String?, createdTime: String?) = async {
        return@async getAddMetricsLabel(labelDetail, labelTime, createdTime)
    }

    /**
     * Fetch CustomEventDetail based on values passed in the parameter.
     * @param event
     * *
     * @param caseId
     * *
     * @return
     */
    private fun getCustomEventDetail(event: CustomEvent, caseId: Long) = async {
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val subTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        val subItems = arrayListOf<Int>()
        // Only Add, Remove and Set subtypes are handled. The Set subtype is added to the query
        // only when the event itself is a Set, while Add and Remove are always included.
        if (subTypeId != CaseEventSubTypes.Remove.mask && subTypeId != CaseEventSubTypes.Add.mask && subTypeId != CaseEventSubTypes.Set.mask) {
            return@async
        }

        subItems.add(CaseEventSubTypes.Add.mask)
        subItems.add(CaseEventSubTypes.Remove.mask)
        if (subTypeId == CaseEventSubTypes.Set.mask) {
            subItems.add(CaseEventSubTypes.Set.mask)
        }

        val customEventDetail = database.customEventDetails().getEventDetailByType(event.eventTypeName.toString(), caseId, eventTypeId, subItems)
        // Only the first detail returned decides whether the value counts as removed. If its case
        // event is a Remove, the event is left untouched.
        val lastEventType = database.caseEvents().getCaseEvent(customEventDetail?.firstOrNull()?.caseEventId)?.subTypeId
        var hasRemovedOnValue = false
        if (lastEventType == CaseEventSubTypes.Remove.mask) {
            hasRemovedOnValue = true
        }
        if (customEventDetail == null || customEventDetail.isEmpty() || hasRemovedOnValue) {
            return@async
        }
        var eventDetail: CustomEventDetail? = null
        if (event.fieldNames.isEmpty()) {
            eventDetail = customEventDetail.first()
        } else {
            // Once any Remove event is seen, removedOnValue stays true for the rest of the loop.
            // After that, only details that came before the first Remove can be chosen, and the
            // first detail whose fields match one of event.fieldNames wins.
            var removedOnValue = false
            customEventDetail.forEach { detail ->
                val caseEvent = database.caseEvents().getCaseEvent(detail.caseEventId)
                when (caseEvent?.subTypeId) {
                    CaseEventSubTypes.Remove.mask -> removedOnValue = true
                }

                detail.fields = database.customEventFields().get(detail.id)

                val matchedWithFields = detail.fields.any { field -> event.fieldNames.contains(field.fieldName) }
                if (matchedWithFields && removedOnValue != true && eventDetail == null) {
                    eventDetail = detail
                }
            }
        }

        if (eventDetail == null) {
            return@async
        }
        event.fields.clear()
        eventDetail?.fields = database.customEventFields().get(eventDetail?.id!!)
        eventDetail?.fields?.forEach { customEventField ->
            val field = CustomEvent.Field()
            customEventField.fieldValues = database.customEventFieldValues().get(customEventField.id)
            field.name = customEventField.fieldName
            customEventField.fieldValues.forEach { value -> value.decrypt(); field.values.add(value.fieldValue.toString()) }
            event.fields.add(field)
        }

        val caseEvent = database.caseEvents().getCaseEvent(eventDetail?.caseEventId)

        event.eventTypeName = eventDetail?.typeName
        event.createdByDeviceId = caseEvent?.createdByDeviceId
        // Field values and eventTypeName are already filled at this point. When the case event or
        // its created time is missing, only createdTime is left unset.
        event.createdTime = caseEvent?.createdTime ?: return@async
    }

    /**
     * Fetch CustomEventDetail based on CaseEventId
     * @param caseEventId
     * *
     * @return
     */
    private fun getCustomEventDetail(caseEventId: Long): CustomEventDetail? {
        val customEventDetail = database.customEventDetails().get(caseEventId)
        // A missing detail row makes the !! throw. Each field's values are decrypted before the
        // detail is returned.
        customEventDetail?.fields = database.customEventFields().get(customEventDetail?.id!!)
        customEventDetail?.fields?.forEach { customEventField ->
            customEventField.fieldValues = database.customEventFieldValues().get(customEventField.id)
            customEventField.fieldValues.forEach { customEventFieldValue -> customEventFieldValue.decrypt() }
        }
        return customEventDetail
    }

    /**
     * Fetch AttachmentEventDetail based on CaseEventId
     * @param caseEventId
     * *
     * @return
     */
    private fun getAttachmentEventDetail(caseEventId: Long) = database.attachmentEventDetails().get(caseEventId)

    /**
     * Fetch AttachmentEventDetail containing latest attachments based on values passed in the parameter.
     * @param event
     * *
     * @param caseId
     * *
     * @return
     */
    private fun getAttachmentEventDetail(event: AttachmentEvent, caseId: Long) = async {
        val eventDetails = database.attachmentEventDetails().getLatestAttachmentEvents(event.controlName, caseId)


        eventDetails.forEach { eventDetail ->
            val filePath = eventDetail.localFilePath
            if (filePath != null) {
                val attachments = event.attachments
                val addAttachments = AttachmentControl.Attachment()
                addAttachments.filePath = filePath
                // typeId is 1-based while the enum index is 0-based. For example, a typeId of 3
                // selects CaseAttachmentTypes.values()[2], and a null typeId selects the first
                // value. A typeId outside 1 to the enum size throws.
                addAttachments.fileType = CaseAttachmentTypes.values()[(eventDetail.typeId?.toInt() ?: 1) - 1 ] //match attachment type according to JSON index
                addAttachments.fileId = eventDetail.fileId ?: 0
                attachments.add(addAttachments)
            }
        }
    }

    /**
     * Fetch field value details based on CaseEventId
     * @param caseEventId
     * *
     * @return
     */
    private fun getFieldValueEventDetail(caseEventId: Long): FieldValueEventDetail? {
        val fieldValueDetail = database.fieldValueEventDetails().get(caseEventId)
        // A missing detail row makes the !! throw. Values are decrypted in place.
        fieldValueDetail?.fieldValues = database.fieldValueEventFieldValues().get(fieldValueDetail?.id!!)
        fieldValueDetail?.fieldValues?.forEach { fieldValue -> fieldValue.decrypt() }
        return fieldValueDetail
    }

    /**
     * Fetch a list of field values based on values passed in the parameter.
     * @param event
     * *
     * @param caseId
     */
    fun getFieldValueEventDetail(event: FieldValueEvent, caseId: Long) {
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val subTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        val fieldValueDetail = database.fieldValueEventDetails().getLatestFieldValueDetail(event.controlNames, caseId, eventTypeId, subTypeId)

        if (fieldValueDetail != null) {
            // With no matching detail, the event keeps its previous selection and values.
            event.selectedFieldName = fieldValueDetail.fieldName
            fieldValueDetail.fieldValues = database.fieldValueEventFieldValues().get(fieldValueDetail.id)
            event.fieldValues.clear()

            // Values that are null after decryption are skipped, so event.fieldValues can be
            // shorter than the stored list.
            fieldValueDetail.fieldValues.forEach { value -> value.decrypt(); value.fieldValue?.let { field -> event.fieldValues.add(field) } }
        }
    }

    /**
     * Invoke specific method based on event type.
     * @param event
     * *
     * @param caseId
     */
    fun getEventData(event: CreateEvent, caseId: Long) = async {
        // The dispatch compares type names. FieldValue and CaseStatus run directly inside this
        // coroutine, while the other types are awaited. An unmatched type does nothing.
        when (event.type) {
            CaseEventTypes.FieldValue.name -> getFieldValueEventDetail(event as FieldValueEvent, caseId)

            CaseEventTypes.CaseStatus.name -> getCaseStatus(event as CaseStatusEvent, caseId)

            CaseEventTypes.Metrics.name -> getMetricsEventDetail(event as MetricsEvent, caseId).await()

            CaseEventTypes.Custom.name -> getCustomEventDetail(event as CustomEvent, caseId).await()

            CaseEventTypes.Attachment.name -> getAttachmentEventDetail(event as AttachmentEvent, caseId).await()

            CaseEventTypes.Button.name -> getButtonEventDetail(event as ButtonEvent, caseId).await()

            CaseEventTypes.Chat.name -> getChatEventDetail(event as ChatEvent, caseId).await()
        }
    }

    /**
     * Fetch list of CaseEventSubTypes of CaseStatus event type.
     * @param event
     * *
     * @param caseId
     */
    private fun getCaseStatus(event: CaseStatusEvent, caseId: Long) {
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val caseStatusEvents = database.caseEvents().getCaseStatusEvents(caseId, eventTypeId)

        for (caseEvent in caseStatusEvents) {
            caseEvent.subTypeId?.let {
                val typeId = caseEvent.subTypeId
                //sub type ids start from 1 so we have to subtract one.
                event.subTypeNames.add(CaseEventSubTypes.values()[typeId!! - 1].name)
            }
        }
    }

    /**
     * Fetch ButtonEventDetail based on CaseEventId
     * @param caseEventId
     * *
     * @return
     */
    private fun getButtonEventDetail(caseEventId: Long) = database.buttonEventDetails().get(caseEventId)

    /**
     * Fetch ButtonEvent detail based on values passed in the parameter
     * @param event
     * *
     * @param caseId
     * *
     * @return
     */
    private fun getButtonEventDetail(event: ButtonEvent, caseId: Long) = async {
        val eventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val subTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        // When no click is stored, buttonWasClicked and buttonText keep their previous values.
        val buttonEvent = database.buttonEventDetails().getButtonEvent(event.buttonName, caseId, eventTypeId, subTypeId) ?: return@async
        event.buttonWasClicked = true
        event.buttonText = buttonEvent.buttonText
    }

    /**
     * Insert Case to database
     * @param case
     */
    fun save(case: Case) {
        // eventCount comes from the events held in memory, not from the rows stored in the
        // database. The insert's return value becomes the case id.
        case.eventCount = case.events.size
        case.userId = currentUserId
        case.id = database.cases().insert(case)
    }

    /**
     * Insert or update Case to database
     * @param case
     */
    fun update(case: Case?) {
        if (case == null) {
            return
        }
        case.eventCount = case.events.size
        // An existing owner is kept. Only an unset userId of 0 is replaced with the current user.
        if (case.userId == 0L) {
            case.userId = currentUserId
        }
        database.cases().update(case)
    }


    /**
     * Insert CaseEvent to database
     * @param caseEvent
     * *
     * @param caseId
     */
    fun save(caseEvent: CaseEvent, caseId: Long) {
        caseEvent.caseId = caseId
        // The generated row id is written back, so later detail saves can use caseEvent.id.
        caseEvent.id = database.caseEvents().insert(caseEvent)
    }

    /**
     * Insert ButtonEventDetail associated with case event.
     * @param buttonEventDetail
     * *
     * @param caseEventId
     */
    fun save(buttonEventDetail: ButtonEventDetail, caseEventId: Long) {
        buttonEventDetail.caseEventId = caseEventId
        buttonEventDetail.id = database.buttonEventDetails().insert(buttonEventDetail)
    }

    /**
     * Insert FieldValueEventDetail associated with case event.
     * @param fieldValueEventDetail
     * *
     * @param caseEventId
     */
    fun save(fieldValueEventDetail: FieldValueEventDetail, caseEventId: Long) {
        fieldValueEventDetail.caseEventId = caseEventId
        fieldValueEventDetail.id = database.fieldValueEventDetails().insert(fieldValueEventDetail)
        // Field values are saved after the detail insert, because each value needs the id that
        // insert returns.
        fieldValueEventDetail.fieldValues.forEach { fieldValue -> save(fieldValue, fieldValueEventDetail.id) }
    }

    /**
     * Insert field values associated with field value event detail.
     * @param fieldValueEventFieldValue
     * *
     * @param fieldValueEventDetailId
     */
    fun save(fieldValueEventFieldValue: FieldValueEventFieldValue, fieldValueEventDetailId: Long) {
        fieldValueEventFieldValue.fieldValueEventDetailId = fieldValueEventDetailId
        // Values are stored encrypted. Decrypting after the insert hands the caller back plain
        // values.
        fieldValueEventFieldValue.encrypt()
        fieldValueEventFieldValue.id = database.fieldValueEventFieldValues().insert(fieldValueEventFieldValue)
        fieldValueEventFieldValue.decrypt()
    }

    /**
     * Insert AttachmentEventDetail associated with case event.
     * @param attachmentEventDetail
     * *
     * @param caseEventId
     */
    fun save(attachmentEventDetail: AttachmentEventDetail, caseEventId: Long) {
        attachmentEventDetail.caseEventId = caseEventId
        attachmentEventDetail.id = database.attachmentEventDetails().insert(attachmentEventDetail)
    }

    /**
     * Insert CustomEventDetail associated with case event.
     * @param customEventDetail
     * *
     * @param caseEventId
     */
    fun save(customEventDetail: CustomEventDetail, caseEventId: Long) {
        customEventDetail.caseEventId = caseEventId
        customEventDetail.id = database.customEventDetails().insert(customEventDetail)
        // Fields are saved after the detail and values after their field, because each child needs
        // its parent's generated id.
        customEventDetail.fields.forEach { customEventField -> save(customEventField, customEventDetail.id) }
    }

    /**
     * Insert field associated with custom event detail.
     * @param customEventField
     * *
     * @param customEventDetailId
     */
    private fun save(customEventField: CustomEventField, customEventDetailId: Long) {
        customEventField.customEventDetailId = customEventDetailId
        customEventField.id = database.customEventFields().insert(customEventField)
        customEventField.fieldValues.forEach { customEventFieldValue -> save(customEventFieldValue, customEventField.id) }
    }

    /**
     * Insert field values associated with custom event detail.
     * @param customEventFieldValue
     * *
     * @param customEventFieldId
     */
    private fun save(customEventFieldValue: CustomEventFieldValue, customEventFieldId: Long) {
        customEventFieldValue.fieldId = customEventFieldId
        customEventFieldValue.encrypt()
        customEventFieldValue.id = database.customEventFieldValues().insert(customEventFieldValue)
        customEventFieldValue.decrypt()
    }

    /**
     * Insert MetricsEventDetail associated with case event.
     * @param metricsEventDetail
     * *
     * @param caseEventId
     */
    fun save(metricsEventDetail: MetricsEventDetail, caseEventId: Long) {
        metricsEventDetail.caseEventId = caseEventId
        metricsEventDetail.id = database.metricsEventDetails().insert(metricsEventDetail)
    }

    /**
     * Insert NotificationEventDetail associated with case event.
     * @param notificationEventDetail
     * *
     * @param caseEventId
     */
    fun save(notificationEventDetail: NotificationEventDetail, caseEventId: Long) {
        notificationEventDetail.caseEventId = caseEventId
        notificationEventDetail.id = database.notificationEventDetails().insert(notificationEventDetail)
        // Destinations are saved after the detail insert, because they need the returned detail
        // id.
        notificationEventDetail.destinations.forEach { destination -> save(destination, notificationEventDetail.id) }
    }

    /**
     * Insert NotificationEventDestination associated with notification event detail.
     * @param notificationEventDestination
     * *
     * @param notificationEventDetailId
     */
    private fun save(notificationEventDestination: NotificationEventDestination, notificationEventDetailId: Long) {
        notificationEventDestination.notificationEventDetailId = notificationEventDetailId
        notificationEventDestination.id = database.notificationEventDestinations().insert(notificationEventDestination)
    }

    /**
     * Insert ChatEventDetail associated with case event.
     * @param chatEventDetail
     * *
     * @param caseEventId
     */
    fun save(chatEventDetail: ChatEventDetail, caseEventId: Long) {
        chatEventDetail.caseEventId = caseEventId
        // Only the detail row is encrypted, and it is decrypted again before its destinations are
        // saved with the new id.
        chatEventDetail.encrypt()
        chatEventDetail.id = database.chatEventDetails().insert(chatEventDetail)
        chatEventDetail.decrypt()
        chatEventDetail.destinations.forEach { destination -> save(destination, chatEventDetail.id) }
    }

    /**
     * Insert ChatEventDestination associated with chat event detail.
     * @param chatEventDestination
     * *
     * @param chatEventDetailId
     */
    private fun save(chatEventDestination: ChatEventDestination, chatEventDetailId: Long) {
        chatEventDestination.chatEventDetailId = chatEventDetailId
        chatEventDestination.id = database.chatEventDestinations().insert(chatEventDestination)
    }


    /**
     * Get Paging list of Cases.
     * @return
     */
    fun getCases(): d.a<Int, Case> {
        return database.cases().getCases(currentUserId)
    }

    /**
     * Update configuration to database after receiving from server.
     * @param config
     */
    fun updateConfig(config: Config) {
        // The old config is deleted first. Ids are then assigned parent before child: config, then
        // button, then quick message or template. Each child's foreign key is taken from the id
        // its parent's insert just returned, so this order must be kept.
        deleteCurrentUserConfig()
        config.userId = currentUserId
        config.encryptAllFields()
        config.id = addConfig(config)
        config.decryptAllFields()

        for (actionButton in config.actionButtons) {
            updateActionButton(config, actionButton)
            if (actionButton.isQuickMessage) {
                updateQuickMessage(actionButton.quickMessage, actionButton.id)
            } else if (actionButton.isCaseTemplate) {
                updateCaseTemplate(actionButton.caseTemplateEntity, actionButton.id)
            }
        }
    }

    /**
     * Add or update case template to database. After adding or updating caseTemplate data to database, it parses the template content into the CaseTemplateEntity.
     * @param caseTemplateEntity
     * *
     * @param actionButtonId
     */
    private fun updateCaseTemplate(caseTemplateEntity: CaseTemplateEntity, actionButtonId: Long) {
        caseTemplateEntity.actionButtonId = actionButtonId
        caseTemplateEntity.encryptAllFields()
        caseTemplateEntity.id = addCaseTemplateEntity(caseTemplateEntity)
        // updateCaseTemplate waits for the template to be parsed. parseTemplate decrypts the
        // entity that was encrypted two lines above, so it is plain again on return.
        runBlocking { parseTemplate(caseTemplateEntity).await() }
    }

    /**
     * This method downloads an image associated with action button and saves it to the application folder. *
     * @param imageName unique filename that only contain letters, digits, underscore, period or hyphen.
     * *
     * @return The absolute path of file saved on the file system.
     */
    fun downloadActionButtonImage(imageName: String?): String? {
        // A null name, or a null server response, yields null and writes no file.
        if (imageName == null) {
            return null
        } else {
            val response = getActionButtonImages(imageName)
            if (response != null) {
                // Base64.decode throws IllegalArgumentException on malformed data. decodeByteArray
                // returns null for bytes that are not a decodable image.
                val decodedString = Base64.decode(response.imageData, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

                //save image
                val imageSaver = ImageSaver(applicationContext)
                imageSaver.setFileName(imageName + ".png").setDirectoryName("AppFiles").save(decodedByte)
                // The returned path is built from the same folder name, "AppFiles", and the same
                // file name that were passed to ImageSaver. Both names must change together.
                val appFolder = applicationContext.getDir("AppFiles", Context.MODE_PRIVATE)
                return appFolder.absolutePath + "/" + imageName + ".png"
            } else {
                return null
            }
        }
    }

    /**
     * This method parses JSON content to caseTemplateEntity. If there is no CaseTemplateContent associated with current revision then it downloads the template from the server otherwise fetch template from CaseTemplateContent.JSON.
     * @param caseTemplateEntity to make parsing decision whether to fetch template from network or database cache.
     */
    fun parseTemplate(caseTemplateEntity: CaseTemplateEntity) = async {
        // The entity may arrive still encrypted from updateCaseTemplate, so it is decrypted before
        // guid and revision are read. Every failure in this block is only logged: a null guid or
        // revision, a failed fetch, or unparseable JSON. In each case templateContent keeps
        // whatever value it had.
        caseTemplateEntity.decryptAllFields()
        try {
            val caseFirebaseId = caseTemplateEntity.guid!!
            val revision = caseTemplateEntity.revision?.toInt()!!
            var content = getCaseTemplateContent(caseFirebaseId, revision)

            // On a cache miss, caseServiceApi is asked for this guid and revision, and then the
            // cache is read again. If the content is still missing, the entity is left without
            // template content.
            if (content == null) {
                getCaseTemplateFromDatabase(caseFirebaseId, revision)
                content = getCaseTemplateContent(caseFirebaseId, revision)
                if (content == null) {
                    return@async
                }
            }
            val json = content.json ?: return@async
            val caseTemplateJson = String(json)
            caseTemplateEntity.templateContent = JsonHelper.caseGson().c(caseTemplateJson, CaseTemplateResponse::class.java)
        } catch (e: Exception) {
            gdLog.info(e.message)
            gdLog.debug("Failed to parseTemplate.", e)
        }
    }

    /**
     * Add or update quick message to database. After adding or updating quickMessage data to database, it adds or updates quickMessageDestinations and quickMessageScreens.
     * @param quickMessage to save.
     * *
     * @param actionButtonId
     */
    private fun updateQuickMessage(quickMessage: QuickMessage, actionButtonId: Long) {
        quickMessage.actionButtonId = actionButtonId
        quickMessage.encryptAllFields()
        // The quick message id must be assigned before its destinations and screens are saved,
        // because both take it as their foreign key.
        quickMessage.id = (addQuickMessage(quickMessage))
        quickMessage.decryptAllFields()

        quickMessage.quickMessageDestinations.forEach { quickMessageDestination -> updateQuickMessageDestinations(quickMessage.id, quickMessageDestination) }
        quickMessage.quickMessageScreens.forEach { quickMessageScreen -> updateQuickMessageScreens(quickMessage.id, quickMessageScreen) }
    }

    /**
     * Add or update quickMessage screens to database.
     * @param quickMessageId
     * *
     * @param quickMessageScreen
     */
    private fun updateQuickMessageScreens(quickMessageId: Long, quickMessageScreen: QuickMessageScreen) {
        quickMessageScreen.quickMessageId = quickMessageId
        quickMessageScreen.encryptAllFields()
        quickMessageScreen.id = (addQuickMessageScreen(quickMessageScreen))
        quickMessageScreen.decryptAllFields()
    }

    /**
     * Add or update quickMessage destination to database.
     * @param quickMessageId
     * *
     * @param quickMessageDestination
     */
    private fun updateQuickMessageDestinations(quickMessageId: Long, quickMessageDestination: QuickMessageDestination) {
        quickMessageDestination.quickMessageId = quickMessageId
        quickMessageDestination.encryptAllFields()
        quickMessageDestination.id = (addQuickMessageDestination(quickMessageDestination))
        quickMessageDestination.decryptAllFields()
    }

    /**
     * Add or update action button to database.
     * @param config instance attached to action button to make association to configId.
     * *
     * @param actionButton to save.
     */
    private fun updateActionButton(config: Config, actionButton: ActionButton) {
        actionButton.configId = config.id
        // The flags follow the same guid rule as getConfigForCurrentUser, and they are set before
        // encryption so that the stored row agrees with the rule.
        if (actionButton.caseTemplateEntity.guid.isNullOrEmpty()) {
            actionButton.isQuickMessage = true
            actionButton.isCaseTemplate = false
        } else {
            actionButton.isQuickMessage = false
            actionButton.isCaseTemplate = true
        }
        actionButton.encryptAllFields()
        actionButton.id = (addActionButton(actionButton))
        actionButton.decryptAllFields()
    }

    /**
     * Gets CaseTemplate from database by caseId.
     * @param caseId to query.
     * *
     * @return CaseTemplate associated with Case.
     */
    fun getCaseTemplateFromDatabase(caseId: Long) = async {
        // If the case is not stored locally, case infos are refreshed from the server once and the
        // lookup is retried. Any miss along the way yields an empty CaseTemplate rather than null.
        val case = database.cases().getCase(caseId) ?: getCaseInfos().let {
            database.cases().getCase(caseId) ?: return@async CaseTemplate()
        }

        //Fetch templateId from Case and filter content
        val content = database.caseTemplateContents().getCaseTemplateContent(case.templateId) ?: return@async CaseTemplate()
        val json = content.json?.let { String(it) } ?: return@async CaseTemplate()
        val response = JsonHelper.caseGson().c(json,CaseTemplateResponse::class.java)
        return@async response.caseTemplate ?: CaseTemplate()
    }

    fun getSecureMessageServerAddress(): String {
        return sharedPreferencesHelper.get(SHARED_PREFERENCES_SECURE_MESSAGE_SERVER_ADDRESS, "https://message-server.example:81")
    }

    fun getContactServiceUri() = "${getSecureMessageServerAddress()}/Services/HIPAAContactService.svc"

    fun getFacilityServiceUri() = "${getSecureMessageServerAddress()}/Services/HIPAAFacilityService.svc"

    fun getDeviceServiceUri() = "${getSecureMessageServerAddress()}/Services/HIPAADeviceService.svc"

    fun getTransactionServiceUri() = "${getSecureMessageServerAddress()}/Services/HIPAATransactionService.svc"

    fun getDecodeServiceUri() = "${getSecureMessageServerAddress()}/Services/DecodeService.svc"

    fun getTrackingLocationUpdateInterval(): Int {
        // Returns 5 when no interval has been saved.
        return sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL, 5)
    }

    fun saveTrackingLocationUpdateInterval(interval: Int) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL, interval)
    }

    val enableTracking: Boolean
        get() = sharedPreferencesHelper.get(SHARED_PREFERENCES_ENABLE_TRACKING, false)

    fun saveEnableTracking(enableTracking: Boolean) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_ENABLE_TRACKING, enableTracking)
    }

    fun getTrackingServerAddress(): String {
        return sharedPreferencesHelper.get(SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS, "https://tracking-server.example")
    }

    fun saveTrackingServerAddress(trackingServerAddress: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS, trackingServerAddress)
    }

    fun clearSelectedDestinationsFromDatabase() {
        // Passing an empty string clears the selection.
        return Destinations.getSingletonInstance(applicationContext).updateSelectedDestinationsIntoDatabaseInBackground("")
    }

    fun trackingDestinationsAvailable(selectedDeviceIds: String): Boolean {
        return Destinations.getSingletonInstance(applicationContext).trackingDestinationsAvailable(selectedDeviceIds)
    }

    fun getWorkflowServerAddress(): String {
        return sharedPreferencesHelper.get(SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS, "https://case-server.example")
    }

    fun saveWorkflowServerAddress(workflowServerAddress: String) {
        sharedPreferencesHelper.put(SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS, workflowServerAddress)
    }

    fun saveCaseTemplateContent(caseTemplateContent: CaseTemplateContent): Long {
        return database.caseTemplateContents().addCaseTemplateContent(caseTemplateContent)
    }

    fun getLiveStreamingSetting() {
        ebridgeWeb.getLiveStreamingSetting()
    }

    fun getDestinationsListFromServer(listener: DestinationListMvp.DestinationUpdateInterface) {
        ebridgeWeb.getDestinationsListFromServer(listener)
    }

    fun getConfigFromServer(): GetDeviceConfigResponse? {
        return ebridgeWeb.config
    }

    private fun getActionButtonImages(actionButtonImageName: String?): GetActionButtonImageResponse? {
        return ebridgeWeb.getActionButtonImages(actionButtonImageName)
    }

    fun setOpenStatusOnServer(ebridgeMessage: EbridgeMessage) = async {
        ebridgeWeb.setOpenStatusOnServer(ebridgeMessage).await()
    }

    fun setAcknowledgedStatusOnServer(ebridgeMessage: EbridgeMessage) = async {
        ebridgeWeb.setAcknowledgedStatusOnServer(ebridgeMessage).await()
    }

    /**
     * Calls are serialized on this DataManager. The device id falls back to the current user's
     * destination row, and an empty list is returned when neither is available. Both the toInt
     * conversion and any service exception fall inside the try, so failures also return an empty
     * list.
     */
    @Synchronized
    fun getCaseInfos(caseId: Long? = null): List<CaseInfo> {
        // An empty device id from User triggers the destination fallback.
        val deviceId = currentUserDeviceId.takeUnless { it.isEmpty() } ?: getCurrentUserDestination()?.deviceId ?: return ArrayList()
        return try {
            caseServiceApi.getCaseInfos(deviceId.toInt(), false, null, caseId)
        } catch (e: Exception) {
            this.gdLog.error("Failed to get case info deviceId: $deviceId")
            this.gdLog.trace("Failed to get case info deviceId: $deviceId", e)
            arrayListOf()
        }
    }

    private fun getCaseTemplateFromDatabase(firebaseId: String, revision: Int = 0): Long {
        return caseServiceApi.getCaseTemplate(firebaseId, revision)
    }

    fun getAuthorizationToken(): String? {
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

    fun getCurrentUserOnlineStatus(): Boolean {
        // The toInt call is outside any try, so a non-numeric device id throws
        // NumberFormatException here. The result is the first status's isOnCall value, or false
        // when the result or its list is null or empty.
        val onlineStatus = caseServiceApi.getOnlineStatus(intArrayOf(currentUserDeviceId.toInt()))
        return onlineStatus?.deviceStatuses?.takeUnless { it.isEmpty() }?.first()?.isOnCall ?: false
    }

    fun setCurrentUserOnlineStatus(onCall: Boolean) {
        sendOnlineStatus(listOf(DeviceStatus().apply {
            this.isOnCall = onCall
            // The device id must be numeric, otherwise toInt throws.
            this.deviceId = currentUserDeviceId.toInt()
        }))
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

    fun startCaseServiceStatusCheckTimer() {
        caseServiceApi.startCaseServiceStatusCheckTimer()
    }

    fun stopCaseServiceStatusCheckTimer() {
        caseServiceApi.stopCaseServiceStatusCheckTimer()
    }

    fun isCaseServiceOnline(): Boolean {
        return caseServiceApi.isCaseServiceOnline()
    }

    fun isCheckingCaseServiceStatus(): Boolean {
        return caseServiceApi.isCheckingCaseServiceStatus()
    }

    companion object {
        /**
         * This is the only key kept private; the other keys are public constants.
         */
        private const val SHARED_PREFERENCES_SELECTED_DESTINATION = "DestinationListFragment_destinations"
        const val SHARED_PREFERENCES_STORAGE_PERMISSION = "hasStoragePermission"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_ALLOW_IMPORT_DEVICE_FILE = "DeviceFileImport"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_PHOTO_GALLERY_STATUS = "PhotoGallery"
        const val SHARED_PREFERENCES_LIVE_STREAMING_VP9 = "LIVE_STREAMING_VP9"
        const val SHARED_PREFERENCES_LIVE_STREAMING_I420 = "LIVE_STREAMING_I420"
        const val SHARED_PREFERENCES_LIVE_STREAMING_AUDIO_DEVICE_LAYER = "AudioDeviceLayer"
        const val SHARED_PREFERENCES_ENABLE_LIVE_STREAMING = "EnableLiveStreaming"
        const val SHARED_PREFERENCES_FIX_MESSAGE_TIMESTAMP = "FIX_MESSAGE_TIMESTAMP"
        const val SHARED_PREFERENCES_OPEN_MESSAGE = "OpenMessageLocalDatabaseId"
        const val SHARED_PREFERENCES_SECURE_MESSAGE_SERVER_ADDRESS = "ServerAddress"
        const val SHARED_PREFERENCES_TRACKING_LOCATION_UPDATE_INTERVAL = "TRACKING_LOCATION_UPDATE_INTERVAL"
        const val SHARED_PREFERENCES_ENABLE_TRACKING = "ENABLE_TRACKING"
        const val SHARED_PREFERENCES_TRACKING_SERVER_ADDRESS = "TRACKING_SERVER_ADDRESS"
        const val SHARED_PREFERENCES_WORKFLOW_SERVER_ADDRESS = "WORKFLOW_SERVER_ADDRESS"
    }
}
