/*
 * Backs the workflow case screen: it loads an existing case or builds a new one from a stored
 * template, turns stored case events into display models, and reports screen state through a
 * status live event. loadCase must be called first, because it sets caseId, templateId and the
 * caseInitialized guard that later calls depend on. A new case only has a client id until
 * handleCaseOpenEvent sends it to the server and openCase reloads it under the server's id. Queued
 * events in pendingEvents are drained in a delayed batch guarded by eventsMutex, while
 * handleCaseEvent rebuilds displayEvents by replacing earlier entries with the same key. The open
 * alert to the user's other devices, the tracking starter and status posting run on
 * applicationScope rather than in the view model's own scope.
 */
package com.gd.ebridge.features.workflow.caseview

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.DataStatus
import com.gd.model.ebridge.ToastMessage
import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.ButtonEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseTemplateEntity
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.JsonHelper
import com.gd.model.network.caseservice.response.CaseResult
import com.gd.model.network.caseservice.response.CaseTemplateResponse
import com.gd.model.notification.HandleAlert
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseTemplate
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.Destination
import com.gd.model.workflow.Group
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.ChatEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import com.gd.pubnub.PubNubHelper
import com.gd.remote.decrypt
import com.gd.repository.ebridgeservice.EpcrRepository
import com.gd.utils.applicationScope
import com.gd.utils.getCurrentDateInUtc
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * appSettings arrives as a plain constructor parameter and is assigned to the property in init.
 */
class CaseFragmentViewModel(
    val dataManager: DataManager,
    private val userManager: UserManager,
    val destinationHelper: DestinationHelper,
    private val notificationChannelHelper: NotificationChannelHelper,
    private val acknowledgeRequestService : NotificationAcknowledgeRequestService,
    val epcrRepository: EpcrRepository,
    appSettings: AppSettings,
    private val pubNubHelper: PubNubHelper
): ViewModel() {
    /**
     * Set by the first loadCase call. After that, loadCase refuses any other case id and returns
     * false, so one instance stays bound to one case.
     */
    var caseInitialized = false

    val appSettings: AppSettings
    /**
     * Local id of the case, where 0 means not yet created. hasCaseId, waitForCaseToOpen and
     * stopUnopenedCaseReminder all depend on it being positive, and openCase overwrites it with
     * the server id after a new case is first saved.
     */
    var caseId: Long = 0
    var templateId: Long = 0
    /**
     * openCase clears this to 0. A failed save in handleCaseOpenEvent stores the value the server
     * returned when it is positive.
     */
    var serverCaseId: Long = 0
    var eventSequence: Int = 0
    var pendingMessage: String ?= null
    var wasNotified: Boolean = false
    var isRestored: Boolean = false
    var destination: Destination ?= null
    var currentLabel: String ?= null
    var lastUpdateTime: Long = 0L
    var arrivedEventType: String ?= null
    var arrivedEventTypeAlt: String ?= null
    var onArrived: OnArrived ?= null
    /**
     * Set after a failed save in handleCaseOpenEvent, so later open events neither resend the case
     * nor raise the error notification again. It is cleared once a save succeeds.
     */
    var caseSaveFailed = false
    /**
     * True while handleEventsForOpenedCase is draining pendingEvents. Another call that reaches
     * the lock during that time returns without doing anything.
     */
    var eventsSending = false
    val createCaseMutex = Mutex()
    /**
     * Serialises the size check, filtering and clearing of pendingEvents in
     * handleEventsForOpenedCase.
     */
    val eventsMutex = Mutex()

    /**
     * Replaced as a whole by loadCase and openCase. createNewCase fills in its fields for a new
     * case.
     */
    var workflowCase: WorkflowCase = WorkflowCase()
    /**
     * Set by createNewCase from the parsed template, and reloaded by applyCollapsedGroups for
     * existing cases.
     */
    var caseTemplate: CaseTemplate = CaseTemplate()

    // Live data with the case view status
    val statusLiveData: LiveData<CaseStatus> by lazy {
        // Lazy, so that statusEvent, declared further down, is already initialised on first read.
        // A plain initializer here would run before statusEvent's and capture null.
        statusEvent
    }

    /** The events of the case in the local database. */
    val caseEvents: LiveData<List<CaseEvent>> by lazy {
        // The callback's result is untyped, hence the unchecked cast. It is computed once on first
        // access and then reused.
        @Suppress("UNCHECKED_CAST")
        (CaseFlagCallback(this, 2).invoke() as LiveData<List<CaseEvent>>)
    }

    /** A control to scroll to once the case view is built. */
    var controlWithMessage: String? = null
    var isCaseMuted = false

    /** The cache id of a case saved here but not yet numbered by the server. */
    val cachedCaseId: Long get() = workflowCase.cacheId

    /**
     * The single source of status updates. sendStatus writes to it on the main thread, and
     * statusLiveData and getStatusLiveData expose it as LiveData.
     */
    val statusEvent = SingleLiveEvent<CaseStatus>()

    /**
     * Ordered display models built by handleCaseEvent. Most branches replace an earlier entry with
     * the same key (field name, control name, custom type plus object id, or plain event type) by
     * removing it and appending the new one at the end.
     */
    val displayEvents: ArrayList<CreateEvent> = ArrayList<CreateEvent>()
    /**
     * Maps each group title to its collapsed flag, filled from the case's saved state in
     * applyCollapsedGroups.
     */
    val collapsedGroups: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Events waiting to be filtered and acknowledged. handleEventsForOpenedCase drains and clears
     * this list under eventsMutex.
     */
    val pendingEvents = ArrayList<CaseEvent>()

    init {
        this.appSettings = appSettings
    }
    /**
     * Whether the case already has an id
     */
    fun hasCaseId(): Boolean {
        // Only a positive id counts, so 0, meaning an unsaved new case, and any negative value
        // both read as no id.
        return (caseId > 0L)
    }

    /**
     * create a new empty case
     */
    private suspend fun createNewCase(): Boolean {

        // Each missing piece (entity, parsed response or its template) returns false before
        // workflowCase is touched, so a failed creation leaves the current case object unchanged.
        val templateEntity: CaseTemplateEntity = getCaseTemplateEntity() ?: return false

        // parse the template
        javaClass.logInfo("Parsing template", null)
        val caseTemplateResponse: CaseTemplateResponse = parseCaeTemplate(templateEntity) ?: return false
        caseTemplate = caseTemplateResponse.caseTemplate ?: return false

        CaseFragmentViewModel::class.java.logInfo("Template parsed ${caseTemplate.guid}:${caseTemplate.revision}", null)

        // A fresh upper-cased random UUID identifies the case on the client until the server
        // assigns a number.
        workflowCase.clientId = UUID.randomUUID().toString().uppercase(Locale.getDefault())
        workflowCase.schemaVersion = caseTemplate.schemaVersion
        workflowCase.templateGuid = caseTemplate.guid
        // A template without a revision is recorded as revision 0.
        workflowCase.templateRevision = caseTemplate.revision ?: 0
        workflowCase.organizationId = caseTemplate.organizationId

        workflowCase.createdBy = dataManager.userManager.parentUsername
        workflowCase.createdByDeviceId = dataManager.getDeviceId().toLong()

        // The child creator fields are filled only when there is both a non-blank child username
        // and a positive child device id; otherwise they keep their defaults.
        val username = userManager.childUser?.username.orEmpty()
        val deviceId = userManager.childUser?.deviceId?.toLong() ?: 0L
        if (username.isNotBlank() && deviceId > 0) {
            workflowCase.createdByChild = username
            workflowCase.createdByChildDeviceId = deviceId
        }

        workflowCase.type = caseTemplate.caseType
        workflowCase.createdTime = getCurrentDateInUtc()
        workflowCase.wasEpcrMenuShown = 0

        return true
    }

    /**
     * load the case specified by the caseId
     */
    suspend fun loadCase(caseId: Long, templateId: Long): Boolean {
        // A second call with the same case id is allowed and reloads that case. A call with a
        // different id on an already initialised instance is rejected.
        if (this.caseInitialized && this.caseId != caseId) return false

        this.caseInitialized = true

        this.caseId = caseId
        this.templateId = templateId

        // send case viewed status
        sendCaseViewedStatus()

        // A positive id loads an existing case and returns true even when no copy is found
        // anywhere, in which case workflowCase becomes an empty WorkflowCase. A zero or negative
        // id builds a new case and returns createNewCase's result.
        return if (caseId > 0) { // edit existing case
            CaseFragmentViewModel::class.java.logInfo("Getting case/template from local db for existing case", null)

            // Refreshes the case from the server into the local database before it is read below.
            dataManager.fetchCaseInfo(this.caseId)

            // get the case
            workflowCase = dataManager.getCaseById(this.caseId) ?: run {
                // If we don't find the case locally, retry fetching it
                // directly from the server
                dataManager.caseServiceApi.fetchCaseInfo(caseId = this.caseId, isCache = false)
                // Second local lookup after the forced non-cache fetch. If it still finds nothing,
                // the elvis below falls back to an empty case.
                dataManager.getCaseById(this.caseId)
            } ?: WorkflowCase()

            // Runs only for existing cases, since a new case has no saved collapsed state.
            applyCollapsedGroups()

            true
        } else { // create new case
            CaseFragmentViewModel::class.java.logInfo("New case getting case template", null)
            createNewCase()
        }
    }

    /**
     * Reloads the template for caseId and applies the case's saved collapsed flags to it. Example:
     * saved state {Vitals: true} sets collapsed on every group titled Vitals on any screen and
     * leaves groups without a saved entry at their template value. The whole map is then copied
     * into collapsedGroups.
     */
    fun applyCollapsedGroups() {
        // get the template
        caseTemplate = dataManager.getCaseTemplate(caseId)
        // With no saved state, the template is still reloaded but nothing else changes.
        if (!workflowCase.groupsCollapsedState.isNullOrEmpty()) {
            val concat = ArrayList<Group>()
            caseTemplate.screens.forEach { screen ->
                concat += (screen.groups)
            }
            concat.forEach { group ->
                workflowCase.groupsCollapsedState!![group.title]?.let { group.collapsed = it }
            }
            collapsedGroups.putAll(workflowCase.groupsCollapsedState!!)
        }
    }

    /**
     * Get the case template of the current case
     */
    private suspend fun getCaseTemplate(): CaseTemplate = withContext(Dispatchers.IO) {
        // Moves the template lookup for the current caseId onto the IO dispatcher.
        dataManager.getCaseTemplate(caseId)
    }

    /**
     * Get the case template entity from the local database
     */
    private suspend fun getCaseTemplateEntity(tryCount: Int = 0): CaseTemplateEntity? {
        CaseFragmentViewModel::class.java.logInfo("Getting template form database", null)
        // Looks the template up by the templateId that loadCase set.
        val caseTemplateEntity = dataManager.database.getCaseTemplateDao().getByActionButtonId(templateId)

        // retry mechanism to get the template again if its not found
        if (caseTemplateEntity == null && tryCount == 0) {
            kotlinx.coroutines.delay(100)
            javaClass.logInfo("Retrying to get the template content", null)
            return getCaseTemplateEntity(tryCount + 1)
        }

        // The entity goes through decrypt before it is handed back.
        caseTemplateEntity?.decrypt()

        return caseTemplateEntity
    }

    /**
     * Parse CaseTemplateEntity into a CaseTemplateResponse object
     */
    private suspend fun parseCaeTemplate(
        caseTemplateEntity: CaseTemplateEntity,
        tryCount: Int = 0
    ): CaseTemplateResponse? {
        val response: CaseTemplateResponse? = try {
            // A missing guid throws here. The catch turns that into a null response, which then
            // gets the same single retry as a missing template.
            val guid = caseTemplateEntity.guid!!
            val revision = caseTemplateEntity.revision?.toInt() ?: 0
            DataManager::class.java.logInfo("Fetching case template from local db: $guid:$revision", null)
            // Local content is tried first. On a miss, the template is fetched from the server by
            // revision and guid and the local lookup is repeated.
            var content = dataManager.getCaseTemplateContent(revision, guid)
            if (content == null) {
                DataManager::class.java.logInfo("Template not found on local database. Fetching from server", null)
                val savedId = dataManager.caseServiceApi.fetchCaseTemplateId(revision, guid)
                // Only logs. The second local read happens whatever id was returned.
                if (savedId > 0L) {
                    DataManager::class.java.logInfo("Template saved on local database $savedId", null)
                }
                DataManager::class.java.logInfo("Fetching CaseTemplate content from local db $savedId", null)
                content = dataManager.getCaseTemplateContent(revision, guid)
            }
            val json = content?.json
            if (json != null) {
                // The stored json is raw bytes, decoded as UTF-8 before parsing with the
                // case-specific Gson instance.
                val jsonString = String(json, Charsets.UTF_8)
                DataManager::class.java.logInfo("Converting json string to CaseTemplate object", null)
                JsonHelper.caseGson().fromJson(jsonString, CaseTemplateResponse::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            DataManager::class.java.logInfo(e.message, null)
            DataManager::class.java.logDebug("Failed to parseTemplate.", e)
            DataManager::class.java.logInfo("Failed to convert json string to CaseTemplate object", null)
            null
        }

        // retry mechanism to get the template again if its not found
        if (response?.caseTemplate == null && tryCount == 0) {
            delay(100)
            javaClass.logInfo("Retrying to get the template content", null)
            return parseCaeTemplate(caseTemplateEntity, tryCount + 1)
        }

        return response
    }

    fun getCaseCreatorDeviceId(): Long {
        // Returns 0 when the creator device is unknown.
        return workflowCase.createdByDeviceId ?: 0
    }

    /**
     * Sends an Open handle alert for this case to the user's devices over PubNub. It does nothing
     * until the case has an id. The default alert type is CaseNotification; passing true sends
     * IncomingCase instead.
     */
    fun stopUnopenedCaseReminder(sendIncomingCaseAlert: Boolean = false) {
        if (!hasCaseId()) return
        val alertType = if (sendIncomingCaseAlert) {
            HandleAlert.Type.IncomingCase
        } else {
            HandleAlert.Type.CaseNotification
        }
        CaseFragmentViewModel::class.java
            .logInfo("Sending request to server to stop unopened case reminder, alert type: " + alertType.toString(), null)

        val fromDeviceId = destinationHelper.getCurrentUserId().toInt()
        val caseIdValue = caseId.toString()
        val alertTypeName = alertType.name
        PubNubHelper::class.java.logInfo("Sending open Workflow case handle alert, type $alertTypeName", null)
        PubNubHelper::class.java.logDebug(
            "Sending open Workflow case handle alert fromDeviceId: $fromDeviceId, caseId: $caseIdValue, type $alertTypeName",
            null
        )
        // The message carries type HandleAlert, a fresh message id, the sender device, action
        // Open, the alert type name and the case id as a string.
        val message = HashMap<String, Any?>()
        message["type"] = "HandleAlert"
        message["messageId"] = PubNubHelper.generateMessageId()
        message["fromDeviceId"] = fromDeviceId
        message["action"] = "Open"
        message["alertType"] = alertTypeName
        message["itemId"] = caseIdValue
        // The alert goes to this user's other devices, the parent and a logged-in child.
        val deviceIds = listOfNotNull(userManager.parentUser.deviceId, userManager.childUser?.deviceId)
        pubNubHelper.sendToOtherDevices(fromDeviceId, deviceIds, message)
    }

    /**
     * Open the existing case view
     */
    public fun openCase(caseId: Long) {
        // Cleared first, so a server number kept from an earlier failed save does not carry over.
        serverCaseId = 0
        this.caseId = caseId

        // Stop here if case is null
        val case: WorkflowCase = dataManager.getCaseById(caseId) ?: return
        workflowCase = case

        // Tells the fragment that the case now exists.
        sendStatus(CaseStatus(CaseViewStatus.CaseCreated))

        // start tracking, if enabled
        startTrackingService()
    }

    /**
     * Runs on applicationScope with the IO dispatcher. The starter receives the launched
     * coroutine's scope and this view model.
     */
    private fun startTrackingService() {
        applicationScope.launch(Dispatchers.IO) {
            TrackingServiceStarter(this, this@CaseFragmentViewModel)()
        }
    }

    /**
     * Launched from loadCase before the case may exist. For a new case it waits until openCase
     * assigns an id and then sends the alert; for an existing case it proceeds at once.
     */
    private fun sendCaseViewedStatus() {
        applicationScope.launch(Dispatchers.IO) {
            waitForCaseToOpen()
            stopUnopenedCaseReminder()
        }
    }

    /**
     * Only the first CaseStatus event with subtype Open in the list matters. With none, or after
     * an earlier failed save, nothing happens.
     */
    suspend fun handleCaseOpenEvent(events: List<CaseEvent>) {

        // if case status of open event occurs then save the case
        val hasOpenEvent = events.firstOrNull { caseEvent -> caseEvent.typeName == "CaseStatus" && caseEvent.subTypeName == "Open"}
        // Inside, only a response whose error object has code 0 takes the success branch. A null
        // response, a response without an error object, or a non-zero code takes the failure path.
        if (hasOpenEvent != null && !caseSaveFailed) {

            // Save the case to the server
            val response: CaseResult? = dataManager.caseServiceApi.sendCase(workflowCase, true, 0)
            // if the case did not open successfully
            if (response?.error == null || response.error?.code != 0) {

                // show a notification to retry to send the case
                val errorMessage = "Failed to send case due to connectivity issues! Sending will retry when connection returns. GD-59"
                // Notification channels must exist before posting on Android O and later, so they
                // are created first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannelHelper.createNotificationChannels()
                }
                // Custom sound from the app's raw resources, addressed by package name.
                val soundUri = Uri.parse("android.resource://" + notificationChannelHelper.packageName + "/raw/error_high")
                val context = dataManager.context
                // The channel id given here must match a channel that createNotificationChannels
                // registered.
                val builder = NotificationCompat.Builder(
                    context,
                    "com.garvira.android.app.eNetMessenger.NOTIFICATION_0004_CASE_ERROR_HIGH_2"
                )
                builder.setColor(ContextCompat.getColor(context, R.color.GdPrimaryDarkBlue))
                builder.setSmallIcon(2131231603)
                builder.setContentTitle("Case Error!")
                builder.setAutoCancel(true)
                builder.setVibrate(longArrayOf(0L, 1000L))
                builder.setLights(4, 500, 500)
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                builder.setPriority(NotificationCompat.PRIORITY_MAX)
                builder.setSound(soundUri)
                if (errorMessage.isNotBlank()) {
                    builder.setContentText(errorMessage)
                }
                val intent = Intent(context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
                // FLAG_UPDATE_CURRENT updates an existing intent that has the same request code.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    4,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notificationManager = NotificationManagerCompat.from(context)
                builder.setContentIntent(pendingIntent)
                // The notification id is fixed, so a later failure replaces this notification
                // instead of adding another.
                notificationManager.notify(4, builder.build())
                CaseFragmentViewModel::class.java.logError(errorMessage)

                // Blocks further send attempts from later open events until a save succeeds.
                caseSaveFailed = true

                // show error message to the user
                sendStatus(CaseStatus(
                        CaseViewStatus.ToastMessage,
                        ToastMessage(response?.error?.message ?: "Failed to save case!"))
                )

                // Keeps a positive server number even from a failed response. A value of 0 or less
                // leaves the current one.
                response?.apply {
                    if (serverCaseId > 0) {
                        this@CaseFragmentViewModel.serverCaseId = serverCaseId
                    }
                }
            } else {
                // openCase switches caseId to the server's id and reloads the case before the
                // acknowledge requests below, so those are stored under the new id with its
                // template.
                openCase(response.serverCaseId)
                caseSaveFailed = false

                // Insert acknowledge request data for open case events
                acknowledgeRequestService.insertNotificationAcknowledgeRequests(
                    events = events,
                    caseId = caseId,
                    caseTemplate = getCaseTemplate(),
                )
            }
        }
    }

    /**
     * Polls every 100 ms up to 10000 times, so it gives up after about 1000 seconds (roughly 17
     * minutes) if no id ever arrives.
     */
    suspend fun waitForCaseToOpen() {
        var retryCount = 10000

        while (!hasCaseId() && retryCount > 0) {
            delay(100)
            retryCount--
        }
    }

    /**
     * Delayed drain: it notes the queue size, waits 1.5 s, and proceeds only if the size is
     * unchanged and no drain is running. Example: calls at 0, 0.5 and 1 s each follow an added
     * event and see sizes 1, 2 and 3. Only the last still sees 3 at 2.5 s, so it alone processes
     * all three events.
     */
    suspend fun handleEventsForOpenedCase(sendLegacyUpdate: Boolean) {
        val count = pendingEvents.size
        delay(1500)

        eventsMutex.withLock {
        // If there was a change with pending events during this timeout
        if (count != pendingEvents.size || eventsSending) {
            return
        }
        eventsSending = true

        // This is the same list object, not a copy, so it is used before the clear at the end of
        // the block.
        val events = pendingEvents

        // Filtering runs first, then acknowledge requests are created from the same list, and then
        // the list is emptied.
        dataManager.filterCaseEvents(events)

        // Insert acknowledge request data for case events
        acknowledgeRequestService.insertNotificationAcknowledgeRequests(
            events = events,
            caseId = caseId,
            caseTemplate = getCaseTemplate(),
        )

        pendingEvents.clear()
        }

        // Posted after the lock is released.
        if (sendLegacyUpdate) {
            // Legacy behavior to update the case view
            sendStatus(CaseStatus(CaseViewStatus.LegacyUpdateCaseView))
        }

        // Reset after the status post. The early return above exits before this call has set the
        // flag, so in that case it has nothing to reset.
        eventsSending = false
    }

    /**
     * handle case events
     */
    fun handleCaseEvent(event: CaseEvent, isObserverEvent: Boolean) {
        val details = event.details
        val eventCreatedByDeviceId = event.createdByDeviceId ?: 0

        // A non-numeric device id gives null, in which case no event counts as created by this
        // device.
        val myDeviceId = dataManager.getDeviceId().toLongOrNull()
        val byMe: Boolean = myDeviceId != null && eventCreatedByDeviceId == myDeviceId

        if (details is ButtonEventDetail) {
            val buttonEvent = ButtonEvent()
            buttonEvent.buttonName = details.buttonName
            buttonEvent.buttonText = details.buttonText
            buttonEvent.buttonWasClicked = event.subTypeId == CaseEventSubTypes.Click.mask
            // Self-click compares against the parent user's device id, not against the device id
            // used for byMe.
            buttonEvent.wasClickedBySelf = event.createdByDeviceId?.toInt() == userManager.parentUser.deviceId

            displayEvents.add(buttonEvent)
        } else if (details is FieldValueEventDetail) {
            val fieldValueEvent = FieldValueEvent()
            fieldValueEvent.localId = event.id
            // Any field other than Team whose event has not been opened is flagged unopened.
            fieldValueEvent.isUnopenedEvent = event.eventStatus != DataStatus.Opened.mask && details.fieldName != "Team"
            fieldValueEvent.fieldName = details.fieldName
            for (fieldValue in details.fieldValues) {
                fieldValue.fieldValue?.let { fieldValueEvent.fieldValues.add(it) }
            }

            // remove event with same name
            if (!byMe || !isObserverEvent) {
                val fieldValueEvents = ArrayList<CreateEvent>(displayEvents)
                val event = fieldValueEvents.firstOrNull {
                    it is FieldValueEvent && it.fieldName == fieldValueEvent.fieldName
                }

                if (event != null) {
                    displayEvents.remove(event)
                }

                displayEvents.add(fieldValueEvent)
            }
        } else if (details is AttachmentEventDetail) {
            // Uploads are always shown, removals only when made by another device, and other
            // subtypes are ignored.
            if (event.subTypeId == CaseEventSubTypes.Upload.mask || (event.subTypeId == CaseEventSubTypes.Remove.mask && !byMe)) {
                val attachmentEvent = AttachmentEvent()
                attachmentEvent.localId = event.id
                // Only another device's upload that has not been opened is flagged unopened.
                attachmentEvent.isUnopenedEvent = event.eventStatus != DataStatus.Opened.mask && event.subTypeId == CaseEventSubTypes.Upload.mask && !byMe
                attachmentEvent.controlName = details.controlName
                attachmentEvent.fileId = details.fileId

                // A removal clears the unopened flag of the earlier entry for the same file id,
                // and the removal itself is still appended.
                if (event.subTypeId == CaseEventSubTypes.Remove.mask) {
                    val displayEvent = displayEvents.firstOrNull {
                        it is AttachmentEvent && it.fileId == details.fileId
                    }
                    (displayEvent as? AttachmentEvent)?.isUnopenedEvent = false
                }
                displayEvents.add(attachmentEvent)
            }
        } else if (details is CustomEventDetail) {
            // An earlier entry with the same custom type name and object id is merged with this
            // event rather than duplicated.
            val displayEvent = displayEvents.firstOrNull {
                it is CustomEvent && it.eventTypeName == details.typeName && it.objectId == details.objectId
            } as? CustomEvent

            val customEvent = CustomEvent()
            customEvent.localId = event.id
            // ETA events and removals are not flagged unopened.
            customEvent.isUnopenedEvent = event.eventStatus != DataStatus.Opened.mask && !details.isETAEvent() && event.subTypeId != CaseEventSubTypes.Remove.mask
            customEvent.subTypeName = event.subTypeName
            customEvent.createdTime = event.createdTime
            customEvent.createdByDeviceId = event.createdByDeviceId
            customEvent.childDisplayName = destinationHelper
                .findDestinationById(event.createdByChildDeviceId)
                ?.displayName
            customEvent.eventTypeName = details.typeName
            customEvent.objectId = details.objectId

            // Fields from the new event replace same-named fields of the earlier entry. Example:
            // earlier fields A and B plus new fields B and C give B (new), then C, then A carried
            // over.
            for (field in details.fields) {
                val customEventField = CustomEvent.Field()
                customEventField.name = field.fieldName
                for (fieldValue in field.fieldValues) {
                    fieldValue.fieldValue?.let { customEventField.values.add(it) }
                }
                customEvent.fields.add(customEventField)

                // Remove fields which need to be updated
                displayEvent?.fields?.removeAll { it.name == field.fieldName }
            }

            // if we replace the custom event, set the original creator
            customEvent.originalCreatorDeviceId =
                displayEvent?.originalCreatorDeviceId ?: customEvent.createdByDeviceId

            // Add back all fields (not replaced)
            displayEvent?.fields?.forEach { customEvent.fields.add(it) }

            // Skipped for this device's own observer events. In that case the merged entry is
            // added only by the arrived check below.
            val updateEvent = !(byMe && isObserverEvent)
            if (updateEvent) {
                // add/update the custom event
                displayEvent?.let { displayEvents.remove(it) }
                displayEvents.add(customEvent)
            }

            // Handle onArrived MessageTask action
            if (details.typeName == arrivedEventType || details.typeName == arrivedEventTypeAlt) {
                // this is processed now, remove it from the shared prefs
                dataManager.preferencesHelper.remove("ARRIVED_CONTROL_NAME")

                // Show the arrived event, if it hasn't been shown already
                if (!updateEvent) {
                    // add/update the custom event
                    displayEvent?.let { displayEvents.remove(it) }
                    // When the type matches either arrived type, this adds the entry that
                    // updateEvent skipped, so the arrived event shows even for this device's own
                    // observer event.
                    displayEvents.add(customEvent)
                }
            }

            // for a remove event, mark the previous custom event of this type as opened
            if (event.subTypeId == CaseEventSubTypes.Remove.mask) {
                // Marks the first custom entry of this type as opened, which may be the entry just
                // added.
                val eventToRemove = displayEvents.firstOrNull {
                    it is CustomEvent && it.eventTypeName == details.typeName
                }

                (eventToRemove as? CustomEvent)?.isUnopenedEvent = false
            }
        } else if (details is MetricsEventDetail) {
            // metrics events are not displayed
        } else if (details is NotificationEventDetail) {

            // do not display the event if acknowledge request data is empty
            val acknowledgeRequest = details.acknowledgeRequest
            if (acknowledgeRequest.isNullOrBlank()) {
                return
            }
            val notificationEvent = NotificationEvent()
            notificationEvent.type = event.typeName
            notificationEvent.subType = event.subTypeName
            notificationEvent.controlName = details.controlName
            // Destinations without a device id are dropped.
            notificationEvent.deviceIds = details.destinations.mapNotNull { it.deviceId }.toMutableList()
            notificationEvent.createdByDeviceId = event.createdByDeviceId?.toInt()
            notificationEvent.createdTime = event.createdTime
            notificationEvent.acknowledgeRequest = details.acknowledgeRequest
            // True only when the parent user's device is among the destinations.
            notificationEvent.notificationForCurrentUser = notificationEvent.deviceIds.contains(userManager.parentUser.deviceId)
            notificationEvent.isEventOpened = event.eventStatus == DataStatus.Opened.mask
            // Marks notifications that this device created itself.
            notificationEvent.isLocalEvent = byMe

            displayEvents.add(notificationEvent)
        } else if (details is ChatEventDetail) {
            val chatEvent = ChatEvent()
            chatEvent.controlName = details.controlName

            // replace the previous event of the same control, unless it is our own
            // observed event or the chat was already viewed
            if ((!byMe || !isObserverEvent) && details.isViewed != 1) {

                // remove event with same name
                val chatEvents = ArrayList<CreateEvent>(displayEvents)
                // Works on a copy and replaces the first earlier chat entry for the same control.
                // A viewed chat (isViewed 1) adds nothing.
                val previousEvent = chatEvents.firstOrNull {
                    it is ChatEvent && it.controlName == details.controlName
                }
                if (previousEvent != null) {
                    displayEvents.remove(previousEvent)
                }

                displayEvents.add(chatEvent)
            }
        } else if (details == null) {
            // Get a CreateEvent object based on the event type
            var createEvent: CreateEvent

            // Events without details: CaseStatus types get a CaseStatusEvent and everything else a
            // plain CreateEvent. Each replaces the first earlier entry with the same type name.
            createEvent = if (event.typeName == "CaseStatus") {
                CaseStatusEvent()
            } else {
                CreateEvent()
            }

            createEvent.type = event.typeName
            createEvent.subType = event.subTypeName

            // remove prev events with same type
            val dispEvents = ArrayList<CreateEvent>(displayEvents)
            var createdEvent = dispEvents.firstOrNull {
                it.type == event.typeName
            }
            createdEvent?.let {
                displayEvents.remove(it)
            }

            displayEvents.add(createEvent)
        }
    }

    /**
     * post the status to the fragment
     */
    fun sendStatus(status: CaseStatus): Job = applicationScope.launch(Dispatchers.Main) {
        // Launched on applicationScope with the main dispatcher, so the value is set on the main
        // thread even when called from IO code; the launch is not tied to the view model's own
        // scope.
        statusEvent.value = status
    }

    /**
     * Get the status live data
     */
    @JvmName("statusLiveDataOf")
    fun getStatusLiveData(): LiveData<CaseStatus> {
        // @JvmName is needed because the statusLiveData property already compiles to a JVM getter
        // named getStatusLiveData, and this function would otherwise clash with it.
        return statusLiveData
    }

    /** Reloads the case from the local database. */
    suspend fun updateCaseAsync(caseId: Long): Boolean = withContext(Dispatchers.IO) {
        // Runs the updater on the IO dispatcher and returns its Boolean result.
        CaseUpdater(this@CaseFragmentViewModel, caseId)()
    }

    /**
     * Removes matching events from workflowCase.events. Custom events match by type name,
     * FieldValue events by field name and Metrics events by label text, each only for a listed
     * subtype name. Any notification event whose control name is in list is also removed.
     */
    fun removeMatchingEvents(list: List<String>?, eventTypeName: String?, key: String?,
                                     vararg subTypeNames: String?) {
        while (true) {
            val foundCaseEvents: MutableList<CaseEvent> = ArrayList()
            val caseEvents: List<CaseEvent> = workflowCase.events
            for (event in caseEvents) {
                val details = event.details
                // && binds tighter than ||, so this is three separate checks, each combining
                // detail type, kind name and key.
                if (details is CustomEventDetail
                    && eventTypeName == "Custom" && details.typeName == key ||
                    details is FieldValueEventDetail && eventTypeName == "FieldValue" && details.fieldName == key ||
                    details is MetricsEventDetail && eventTypeName == "Metrics" && details.labelText == key
                ) {

                    if (subTypeNames.contains(event.subTypeName)) {
                        foundCaseEvents.add(event)
                    }
                }

                // Notification events match by control name alone, whatever eventTypeName or
                // subtype is given.
                if (details is NotificationEventDetail && list != null && list.contains(details.controlName)) {
                    foundCaseEvents.add(event)
                }
            }

            // A new list replaces workflowCase.events, and removeAll drops every event equal to
            // one that was found.
            workflowCase.events = caseEvents.toMutableList().apply { removeAll(foundCaseEvents) }

            // Loops until a pass finds nothing, so a typical run is one removing pass followed by
            // one empty pass.
            if (foundCaseEvents.isEmpty()) {
                break
            }
        }
    }
}
