/*
 * Backs a single case screen. It either loads an existing case with its template, or builds a new
 * case locally from an action button's template. Incoming case events are filtered and folded,
 * under a mutex, into a batch of UI events that is published through `status`. Events the user
 * creates are held in the local case until an Open status event sends the whole case. Once the
 * case exists on the server, they are queued and sent in debounced batches. `getLatestData` must
 * run first, since it fixes `caseId`, which `observableEvents` and the send path depend on.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import androidx.lifecycle.ViewModel

import com.garvira.android.app.ebridge.custom.SingleLiveEvent
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.getCaseEvent
import com.garvira.android.app.ebridge.features.workflow.models.CaseTemplate
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ChatEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.ebridge.features.workflow.models.status.CaseStatus
import com.garvira.android.app.ebridge.features.workflow.models.status.CaseViewStatus
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.models.ToastMessage
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.utils.Ktx
import com.garvira.android.app.ebridge.utils.Ktx.Companion.async
import com.garvira.android.app.ebridge.utils.Ktx.Companion.launch

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

import org.slf4j.LoggerFactory

class CaseFragmentViewModel(
    private val dataManager: DataManager,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Set only by `getLatestData` and by a successful case open. A value above zero means the case
     * exists on the server.
     */
    var caseId: Long = 0L
        private set
    val status = SingleLiveEvent<CaseStatus>()

    /**
     * After the first `getLatestData` call, this locks the view model to one case id.
     */
    private var initialized = false
    /**
     * A flag shared by the local send path and the timer task, so that only one of them runs a
     * send at a time.
     */
    private var isSendingEvents = false

    private val gdLog = LoggerFactory.getLogger(javaClass)
    /**
     * The working copy of the case. For a new case, it gathers events locally until the Open event
     * sends it.
     */
    private var case_: Case = Case()
    private var caseTemplate: CaseTemplate = CaseTemplate()
    private var actionButtonId = 0L
    /**
     * Serializes `handleNewCaseEvents` and `createSelectedDestinationEvent`, because both clear
     * and refill `newEvents`.
     */
    private val updateLock = Mutex()
    /**
     * The highest event id handled so far. Events whose id is not above it are skipped.
     */
    private var lastObservedEventId = 0L
    /**
     * The batch of UI events built during one locked pass. At most one entry is kept per field,
     * custom type, chat control or case event type.
     */
    private var newEvents = mutableListOf<CreateEvent>()
    /**
     * The lazy initializer reads `caseId` on first access, so this must not be touched before
     * `getLatestData` has set the id.
     */
    val observableEvents by lazy { dataManager.getCaseEvents(caseId) }
    var onArrived: OnArrived? = null
    var trackingStarted: Boolean = false
    var destination: Destination? = null
    private var arrivedEventControlName: String? = null

    /**
     * The first call fixes the case. Later calls with a different id return at once, while calls
     * with the same id reload it. An id of 0 or less starts a new case from the action button's
     * template.
     */
    fun getLatestData(caseId: Long, actionButtonId: Long) = async {

        if (initialized && this@CaseFragmentViewModel.caseId != caseId) return@async

        initialized = true
        this@CaseFragmentViewModel.caseId = caseId
        this@CaseFragmentViewModel.actionButtonId = actionButtonId

        if (caseId > 0L) {
            getCaseAndTemplate().await()
        }
        else {
            createNewCase().await()
        }


    }

    /**
     * Runs on the whole event list under `updateLock`. Only events newer than
     * `lastObservedEventId` are handled. The resulting batch is then published as a NewEvent
     * status.
     */
    fun handleNewCaseEvents(events: List<CaseEvent>?) = launch {

        if (events == null || events.isEmpty()) {
            return@launch
        }

        updateLock.lock()
        try {
            gdLog.debug("Updating new case events")
            newEvents.clear()
            getArrivedEventControlName()

            val lastObservedEventIdTemp = lastObservedEventId
            // True when events were seen before, which makes each new event count as an update.
            // Each such event then waits 1 s in `handleEvent`.
            val updateRequest = lastObservedEventId > 0

            for (caseEvent in events) {
                // An unparsable device id becomes -1. Events with no creator device are compared
                // as 0.
                val id = dataManager.getCurrentUserDeviceId().toLongOrNull() ?: -1
                val isLocalEvent =
                    id is Long && (caseEvent.createdByDeviceId ?: 0L) == id

                // The cursor advances as each event is handled. An id that is not above the last
                // handled one is skipped for the rest of the pass.
                if (caseEvent.id > lastObservedEventId) {
                   handleEvent(caseEvent, updateRequest, isLocalEvent).await()
                }
            }

            // With no active observer, the cursor is rolled back to its value from before this
            // pass. The same events are then handled again on the next pass.
            if (!observableEvents.hasActiveObservers())
                lastObservedEventId = lastObservedEventIdTemp

            // The join keeps the lock until the status has been posted on the main dispatcher.
            sendStatus(CaseStatus(CaseViewStatus.NewEvent, newEvents)).join()
        } finally {
            updateLock.unlock()
        }
    }

    /**
     * Refreshes the stored arrived control name. A blank value from the data manager keeps the
     * previous name.
     */
    private  fun getArrivedEventControlName() {

        val arrivedControlName = dataManager.getTrackingArrivedControlName()

        if (arrivedControlName.isBlank()) {
            return
        }

        arrivedEventControlName = arrivedControlName
    }

    /**
     * Fills in the event's details, dispatches on the detail type, and then moves the cursor to
     * this event's id. Events with no matching detail type go to `handleCaseEvent`.
     */
    private fun handleEvent(caseEvent: CaseEvent, isUpdate: Boolean, isLocalEvent: Boolean) = async {
        if (isUpdate) {
            delay(1000)
        }

        dataManager.populateCaseEvent(caseEvent)

        val details = caseEvent.getDetails()

        when (details) {
            is ButtonEventDetail -> {
                handleButtonEvent(caseEvent)
            }
            is FieldValueEventDetail -> {
                handleFieldValueEvent(caseEvent, isUpdate, isLocalEvent)
            }
            is AttachmentEventDetail -> {
                handleAttachmentEvent(caseEvent)
            }
            is CustomEventDetail -> {
                handleCustomEvent(caseEvent, isUpdate, isLocalEvent)
            }
            is MetricsEventDetail -> {
                handleMetricsEvent(caseEvent)
            }
            is NotificationEventDetail -> {
                handleNotificationEvent(caseEvent)
            }
            is ChatEventDetail -> {
                handleChatEvent(caseEvent, isUpdate, isLocalEvent)
            }
            else -> {
                handleCaseEvent(caseEvent)
            }
        }

        lastObservedEventId = caseEvent.id
    }

    /**
     * Builds one event from the field's non-null values. A field already in the batch is replaced,
     * so the latest event for each field name wins.
     */
    private fun handleFieldValueEvent(caseEvent: CaseEvent, isUpdate: Boolean, isLocalEvent: Boolean) {

        val detail = caseEvent.getDetails() as? FieldValueEventDetail ?: return
        val event = FieldValueEvent().apply {
            fieldName = detail.fieldName
        }

        for (detailFieldValue in detail.fieldValues) {
            if (detailFieldValue.fieldValue != null) {
                event.fieldValues.add(detailFieldValue.fieldValue!!)
            }
        }


        // During an update, the device's own field changes are not added to the batch.
        if (isLocalEvent && isUpdate) return

        val fieldEvent = newEvents.find { it is FieldValueEvent && it.fieldName == event.fieldName }

        if (fieldEvent != null)
            newEvents.remove(fieldEvent)

        newEvents.add(event)
    }

    /**
     * Merges this custom event with any batch entry of the same type name. Fields in the new event
     * override fields of the same name, and the rest of the older entry's fields are appended.
     * Example: an older entry with fields a and b, plus a new one with b and c, gives b (new), c,
     * a.
     */
    private fun handleCustomEvent(caseEvent: CaseEvent, isUpdate: Boolean, isLocalEvent: Boolean) {

        val detail = caseEvent.getDetails() as? CustomEventDetail ?: return

        val customEvent = newEvents.find { it is CustomEvent && it.eventTypeName ==  detail.typeName } as? CustomEvent

        val event = CustomEvent().apply {
            subTypeName = caseEvent.subTypeName
            createdTime = caseEvent.createdTime
            createdByDeviceId = caseEvent.createdByDeviceId
            caseEvent.createdByChildDeviceId?.let {
                childDisplayName = dataManager.getDestination(it.toString())?.secondDeviceName
            }
            eventTypeName = detail.typeName
        }

        for (detailField in detail.fields) {
            event.fields.add(CustomEvent.Field().apply {
                name = detailField.fieldName
                for (detailFieldValue in detailField.fieldValues) {
                    if (detailFieldValue.fieldValue != null)
                        values.add(detailFieldValue.fieldValue!!)
                }
            })

            // This trims the older entry in place, even when the new event is then skipped as a
            // local update.
            customEvent?.fields?.removeAll { it.name == detailField.fieldName }
        }
        if (customEvent?.fields != null ) {
            for (field in customEvent.fields) {
                event.fields.add(field)
            }
        }


        var isLocalEventHandledAsUpdateAction = true

        // Local events during an update are not added here, unless they carry the arrived control
        // name below.
        if (!isLocalEvent || !isUpdate) {

            isLocalEventHandledAsUpdateAction = false

            if (customEvent != null)
                newEvents.remove(customEvent)

            newEvents.add(event)
        }

        // An event for the arrived control clears the stored name. It is added to the batch even
        // when it is a local update.
        if (detail.typeName == arrivedEventControlName) {
            dataManager.clearArrivedControlName()

            if (isLocalEventHandledAsUpdateAction) {
                if (customEvent != null)
                    newEvents.remove(customEvent)

                newEvents.add(event)
            }
        }

    }

    /**
     * Viewed chats and local updates are dropped. Otherwise one entry per control name is kept,
     * with the newer one replacing the older.
     */
    private fun handleChatEvent(caseEvent: CaseEvent, isUpdate: Boolean, isLocalEvent: Boolean) {
        val detail = caseEvent.getDetails() as? ChatEventDetail ?: return
        val event = ChatEvent().also {
            it.controlName = detail.controlName
        }

        if (isLocalEvent && isUpdate || detail.isViewed == 1) return

        val chatEvent = newEvents.find { it is ChatEvent && it.controlName == detail.controlName }

        if (chatEvent != null)
            newEvents.remove(chatEvent)

        newEvents.add(event)
    }

    /**
     * Only detail-less events are handled. A CaseStatus type gives a `CaseStatusEvent`, and any
     * other type gives a plain `CreateEvent`.
     */
    private fun handleCaseEvent(caseEvent: CaseEvent) {

        val creEvent: CreateEvent

        if (caseEvent.getDetails() == null) {
            creEvent = when (caseEvent.typeName) {
                CaseEventTypes.CaseStatus.name -> {
                    CaseStatusEvent().also {
                        it.type = caseEvent.typeName
                        it.subType = caseEvent.subTypeName
                    }
                }
                else -> CreateEvent().also {
                    it.type = caseEvent.typeName
                    it.subType = caseEvent.subTypeName
                }
            }

            // Removes the first entry of the same type, so that this event takes its place.
            val eventTypeChange = newEvents.find { it.type == caseEvent.typeName }
            if (eventTypeChange != null)
                newEvents.remove(eventTypeChange)

            newEvents.add(creEvent)
        }
    }

    private fun handleButtonEvent(caseEvent: CaseEvent) {
    }
    private fun handleAttachmentEvent(caseEvent: CaseEvent) {
    }

    private fun handleMetricsEvent(caseEvent: CaseEvent) {
    }

    private fun handleNotificationEvent(caseEvent: CaseEvent) {
    }

    /**
     * A case missing from the data manager falls back to an empty `Case` before the template is
     * loaded.
     */
    private fun getCaseAndTemplate() = async {
        case_ = dataManager.getCase(caseId) ?: Case()
        updateCaseTemplate().await()
    }

    private fun updateCaseTemplate() = async {
        caseTemplate = dataManager.getCaseTemplateFromDatabase(caseId).await()
    }

    /**
     * Returns without changes when the action button has no template entity. Otherwise the parsed
     * template supplies the schema, guid, revision, organization and type of the new local case.
     */
    private fun createNewCase() = async {

        var actionTemplate = dataManager.getCaseTemplateEntity(actionButtonId) ?: return@async

        dataManager.parseTemplate(actionTemplate)

        val caseTemplate = actionTemplate.getTemplateContent()?.caseTemplate ?: CaseTemplate()

        this@CaseFragmentViewModel.caseTemplate = caseTemplate

        case_.apply {
            // A random uppercase UUID gives the case a local identity before the server assigns an
            // id.
            clientId = UUID.randomUUID().toString().toUpperCase()
            schemaVersion = caseTemplate.schemaVersion
            templateGuid = caseTemplate.guid
            templateRevision = caseTemplate.revision ?: 0
            organizationId = caseTemplate.organizationId
            createdBy = dataManager.getCurrentUsername()
            createdByDeviceId = dataManager.getCurrentUserDeviceId().toLong()

            val username = userManager.getChildUsername()
            val deviceId = userManager.getChildDeviceId()
            // Child creator fields are set only when both a non-blank child name and a positive
            // child device id exist.
            if (username.isNotBlank() && deviceId > 0) {
                createdByChild = username
                createdByChildDeviceId = deviceId.toLong()
            }

            createdBy
            type = caseTemplate.caseType
            createdTime = Utils.currentDateInUtc
        }
    }

    /**
     * Refreshes the case infos, then replaces the working case. It returns false and keeps the old
     * copy when the id is not found.
     */
    @Synchronized
    fun updateCase(caseId : Long) = async {

        dataManager.getCaseInfos()

        val case = dataManager.getCase(caseId) ?: return@async false
        case_ = case
        return@async true
    }

    fun getCreatorDeviceId(): Long {
        return  case_.createdByDeviceId ?: 0
    }

    fun getCaseSequence(): Long {
        return  case_.sequenceNumber?.toLong() ?: 0
    }

    fun isCaseOpen(): Boolean {
        return caseId > 0L
    }

    /**
     * Loads the template on demand when none with a guid has been loaded yet.
     */
    fun getCaseTemplate() = async {
        if (caseTemplate.guid == null) {
            updateCaseTemplate().await()
        }

        return@async caseTemplate
    }

    /**
     * Waits in 150 ms steps while another send runs. For an open case, the event goes to the
     * debounced queue. Otherwise it is applied to the local case: a remove that cancels earlier
     * events is not stored, and any other event replaces the older events it overrides before
     * being appended.
     */
    fun sendEventData(event: CreateEvent, updateData: Boolean) = async{

        while (isSendingEvents) {
            delay(150)
        }

        if (isCaseOpen()) {
            handleOpenCase(event, updateData)
            return@async
        }

        isSendingEvents = true

        if (!handleRemoveAttachmentEvent(event) && !handleRemoveEvent(event)) {

            handleAddAndSetEvent(event)
            // The event is appended before `handleCaseOpenEvent`, so an Open status event is part
            // of the case that gets sent.
            case_.events = case_.events.plus(CaseEvent().also { it.getCaseEvent(event, case_.id, dataManager) })
            handleCaseOpenEvent(event)
        }

        isSendingEvents = false
    }

    /**
     * The queue of events waiting to be sent for a case that is already open. It is cleared after
     * each send.
     */
    private val caseEvents = mutableListOf<CaseEvent>()
    /**
     * Each call queues the event and schedules a one-shot check after 1500 ms. Only the timer
     * whose captured count still matches the queue size sends the queue. Example: three events
     * within 1.5 s capture counts 1, 2 and 3, so only the third timer sends all three.
     */
    private fun handleOpenCase(event: CreateEvent, updateData: Boolean) {

        caseEvents.add(CaseEvent().also { it.getCaseEvent(event, case_.id, dataManager) })
        val oldCount = caseEvents.size

        // Send the collected events only when no further event arrived within the delay
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if (oldCount == caseEvents.size && !isSendingEvents) {
                    isSendingEvents = true
                    dataManager.sendEvent(caseEvents)
                    caseEvents.clear()

                    if (updateData) {
                        sendStatus(CaseStatus(CaseViewStatus.LegacyUpdateCaseView))
                    }

                    isSendingEvents = false
                }
                // Every task cancels itself once it has run, whether or not it sent anything.
                cancel()
            }
        }, 1500)
    }

    /**
     * An Add drops earlier Add and Set events for the same target. A Set or UpdateLabel drops
     * earlier events of its own subtype. An AddLabel drops earlier AddLabel and UpdateLabel
     * events.
     */
    private fun handleAddAndSetEvent(event: CreateEvent) {
        if (event.subType == CaseEventSubTypes.Add.name) {
            removeEvent(event, event.subType, CaseEventSubTypes.Set.name)
        }
        if (event.subType == CaseEventSubTypes.Set.name || event.subType == CaseEventSubTypes.UpdateLabel.name) {
            removeEvent(event, event.subType)
        }
        if (event.subType == CaseEventSubTypes.AddLabel.name) {
            removeEvent(event, event.subType, CaseEventSubTypes.UpdateLabel.name)
        }
    }

    /**
     * Returns true only when the remove actually deleted earlier events. Example: a Remove for
     * field X, when the case holds an Add for X, deletes that Add and is not stored. With nothing
     * to cancel, the Remove is appended instead.
     */
    private fun handleRemoveEvent(event: CreateEvent): Boolean {
        val eventCount = case_.events.size

        if (event.subType == CaseEventSubTypes.Remove.name) {
            removeEvent(event, event.subType, CaseEventSubTypes.Add.name, CaseEventSubTypes.Set.name)
            return eventCount != case_.events.size
        }

        if (event.subType == CaseEventSubTypes.RemoveLabel.name) {
            removeEvent(event, event.subType, CaseEventSubTypes.AddLabel.name, CaseEventSubTypes.UpdateLabel.name)
            return eventCount != case_.events.size
        }
        return false
    }

    /**
     * An event matches when its custom type, field name or label text equals the given event's and
     * its subtype is one of the names passed in. Notification events whose control is in a custom
     * event's control names match regardless of subtype.
     */
    private fun removeEvent(event: CreateEvent, vararg eventTypeNames: String) {

        val controlNames: List<String>? =
            if (event is CustomEvent) event.controlNames else null

        // Repeats until a pass finds no matches, so the last pass is always an empty one.
        do {
            val filteredCaseEvents = case_.events.filter {

                val detail = it.getDetails()

                (detail is CustomEventDetail && event is CustomEvent && detail.typeName == event.eventTypeName ||
                        (detail is FieldValueEventDetail && event is FieldValueEvent && detail.fieldName == event.fieldName) ||
                        (detail is MetricsEventDetail && event is MetricsEvent && detail.labelText == event.labelText)) && eventTypeNames.contains(
                    it.subTypeName
                ) || detail is NotificationEventDetail && controlNames != null && controlNames.contains(
                    detail.controlName
                )
            }

            case_.events = case_.events.minus(filteredCaseEvents)
        } while ((filteredCaseEvents.isNotEmpty()))
    }

    /**
     * Applies only to Attachment Remove events, which must be `AttachmentEvent`s with at least one
     * attachment. The last stored attachment with the same local path is dropped.
     */
    private fun handleRemoveAttachmentEvent(event: CreateEvent): Boolean {

        if (event.type != CaseEventTypes.Attachment.name || event.subType != CaseEventSubTypes.Remove.name) return false

        var index = -1
        for ((i, value) in case_.events.withIndex()) {
            val detail = value.getDetails()
            if (detail is AttachmentEventDetail &&
                detail.localFilePath == (event as AttachmentEvent).attachments[0].filePath
            ) {
                index = i
            }
        }

        if (index == -1) {
            return false
        }

        case_.events = case_.events.minus(case_.events[index])
        return true
    }

    /**
     * Only a CaseStatus Open event sends the case. A result with an error object whose code is 0
     * counts as success.
     */
    private fun handleCaseOpenEvent(event: CreateEvent) {
        if (event.type != CaseEventTypes.CaseStatus.name || event.subType != CaseEventSubTypes.Open.name) return

        val caseResult = dataManager.sendCase(case_)

        if (caseResult != null && caseResult.getError() != null && caseResult.getError()?.code == 0) {
            caseId = caseResult.serverCaseId

            // If the stored case cannot be reloaded, the method returns without posting
            // CaseCreated or starting tracking.
            case_ = dataManager.getCase(caseId) ?: return

            sendStatus(CaseStatus(CaseViewStatus.CaseCreated))
            startTracking()
        } else {
            sendStatus(CaseStatus(CaseViewStatus.ToastMessage, ToastMessage("Failed to save case!")))
        }
    }

    /**
     * Starts tracking only when both a destination and an arrival callback were supplied. Both are
     * consumed, so tracking starts once.
     */
    private fun startTracking() {
        if (destination == null || onArrived == null) return
        dataManager.startCaseTracking(destination!!, caseId, onArrived!!)
        destination = null
        onArrived = null
        trackingStarted = false
    }

    /**
     * Posts on the main dispatcher, because `status` is set through `value`.
     */
    private fun sendStatus(caseStatus: CaseStatus) = launch(Ktx.mainDispatcher) {
        status.value = caseStatus
        status.call()
    }

    /**
     * Publishes the selected device ids, as strings, as one field value event marked with
     * `newDestinations`. It runs under the same lock as incoming event batches, so the two cannot
     * interleave in `newEvents`.
     */
    fun createSelectedDestinationEvent(
        selectedDeviceIds: List<Int>,
        controlName: String
    ) = launch {
        updateLock.lock()
        try {
            newEvents.clear()
            val fieldValueEvent = FieldValueEvent().apply {
                fieldName = controlName
                newDestinations = true
            }

            selectedDeviceIds.forEach {
                fieldValueEvent.fieldValues.add(it.toString())
            }

            newEvents.add(fieldValueEvent as CreateEvent)

            sendStatus(CaseStatus(CaseViewStatus.NewEvent, newEvents)).join()
        } finally {
            updateLock.unlock()
        }
    }

}
