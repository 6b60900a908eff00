/*
 * Acts as the data layer between the local database, encrypted shared preferences, the case
 * service API and the tracking service. saveConfig stores a config and then walks its
 * action-button tree through saveActionButton and saveActionButtonDetails. Each entity is
 * encrypted just before its insert and decrypted right after, and saveActionButtons reads the same
 * tree back. Workflow cases and their events are read from the database and filled in through
 * getWorkflowCase and prepareEventDetails, while populateEvent answers a workflow event from the
 * stored event history. Form templates are downloaded, rewritten without their data and kept
 * encrypted, and tracking state lives in preferences under the TRACKING_* keys that
 * clearTrackingPreferences removes.
 */
package com.gd.ebridge.data

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.features.form.parser.GdForm
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.features.workflow.helpers.ExpressionsHandler
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.ImageSaver
import com.gd.ebridge.network.CaseServiceApi
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.local.Database
import com.gd.model.DataStatus
import com.gd.model.ebridge.MuteStatus
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Config
import com.gd.model.entity.FormTemplate
import com.gd.model.entity.QuickMessage
import com.gd.model.entity.QuickMessageScreenProperty
import com.gd.model.entity.VideoCall
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseTemplateContent
import com.gd.model.entity.workflow.CaseTemplateEntity
import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.model.entity.workflow.DeletedCase
import com.gd.model.entity.workflow.FailedCaseAttachmentUpload
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.JsonHelper
import com.gd.model.network.caseservice.response.CaseEventResult
import com.gd.model.network.caseservice.response.CaseTemplateResponse
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CaseStatusTypes
import com.gd.model.workflow.CaseTemplate
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.ChatEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.MetricsEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.model.workflow.getCaseAttachmentType
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.InternetConnectivity
import com.gd.utils.appScope
import com.gd.utils.cacheDirectory
import com.gd.utils.clearDirectory
import com.gd.utils.decryptText
import com.gd.utils.decryptDirectory
import com.gd.utils.deleteFile
import com.gd.utils.encryptFile
import com.gd.utils.encryptText
import com.gd.utils.getDateTime
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.logFailure
import com.gd.utils.logWarn
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.utcTimeZone
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Holds no cached case data of its own: every query goes to the database or the API, and the
 * current user and device come from userManager on each call.
 */
class DataManager(
    val preferencesHelper: SharedPreferencesHelper,
    val database: Database,
    val context: Context,
    val userManager: UserManager,
    val serviceGenerator: ServiceGenerator,
    val localBroadcastManager: LocalBroadcastManager?,
    val destinationHelper: DestinationHelper,
    notificationService: NotificationAcknowledgeRequestService,
    connectivity: InternetConnectivity,
    val appSettings: AppSettings
) {

    /**
     * Built once per manager and given the manager itself, so the API can call back into these
     * methods; fetchCase, fetchCaseInfoList, sendEvent and sendMuteStatuses are all reached
     * through this instance.
     */
    val caseServiceApi =
        CaseServiceApi(this, userManager, serviceGenerator, notificationService, connectivity, appSettings)

    companion object {
        // Writes the downloaded content to the entity's current path and parses it with GdForm.
        // The template is then serialised without its data node into the decrypt directory under
        // its GUID, encrypted into the cache directory and upserted. The callback gets null on
        // success and the fixed failure message otherwise.
        fun saveFormTemplate(
            dataManager: DataManager,
            formTemplateEntity: FormTemplate,
            content: String,
            callback: ((String?) -> Unit)?
        ) {
            // The incoming content replaces whatever file sits at the entity's current path,
            // because GdForm reads the template from that path.
            val tempTemplateFile = File(formTemplateEntity.path)
            tempTemplateFile.delete()

            tempTemplateFile.writeText(content)

            logDebug(DataManager::class.java, "Saving template content to: ${formTemplateEntity.path}")
            val form = GdForm(formTemplateEntity.path)
            form.appSettings = dataManager.appSettings
            // Every path that returns normally after parsing clears this directory, so the
            // unencrypted copy does not outlive the call.
            val saveLocationFolder = "$decryptDirectory/"
            // Only a parse result of 0 goes on to the save; any other value falls through to the
            // failure branch at the end of the method.
            val parseResult = form.parse(true)
            if (parseResult == 0) {
                logDebug(GdForm::class.java, "Started to save form template.")
                if (!form.fileExists()) {
                    logDebug(GdForm::class.java, "Failed to save form template file does not exists")
                } else if (!form.hasValidExtension()) {
                    logDebug(GdForm::class.java, "Failed to save form template file extension does not match.")
                } else {
                    // The labelled block yields a Boolean: each early exit gives false, and any
                    // exception raised while writing is caught and also gives false.
                    val saved = run save@{
                        try {
                            logDebug(GdForm::class.java, "Saving template content from: ${form.file!!.absolutePath}")
                            if (form.document == null) {
                                logDebug(GdForm::class.java, "Must parse the template before saving")
                                return@save false
                            }

                            if (form.templateNode == null) {
                                logDebug(GdForm::class.java, "No template found")
                                return@save false
                            }

                            // Removing the data node keeps only the template part in the stored
                            // file, so filled-in values are never written into the template.
                            if (form.dataNode != null) {
                                logDebug(GdForm::class.java, "Removing the data before saving the template")
                                form.rootElement?.removeChild(form.dataNode)
                            }

                            logDebug(GdForm::class.java, "Normalize")
                            // Normalising merges adjacent text nodes before the transform, so the
                            // indented output does not carry split text.
                            form.document!!.documentElement.normalize()
                            logDebug(GdForm::class.java, "Finish normalize")
                            val transformerFactory = TransformerFactory.newInstance()
                            val transformer = transformerFactory.newTransformer()
                            val document = DOMSource(form.document)
                            // The file is named by template GUID, so saving the same GUID again
                            // overwrites the earlier file, as the stream below is opened without
                            // append.
                            val formFile = File(saveLocationFolder + form.getTemplateGuid() + ".gdt")

                            // mkdirs and createNewFile both return false when the target already
                            // exists, so only the exists check decides whether writing continues.
                            if (formFile.parentFile?.mkdirs() == true) {
                                logDebug(GdForm::class.java, "Folder created")
                            }
                            if (formFile.createNewFile()) {
                                logDebug(GdForm::class.java, "File created")
                            }

                            if (formFile.exists()) {
                                logDebug(
                                    GdForm::class.java,
                                    "Saving new form template content to: ${formFile.absolutePath}"
                                )

                                // The stream is wrapped so the file write is instrumented; use
                                // closes both the wrapper and the underlying stream even when the
                                // transform throws.
                                val fileOutputStream = SentryFileOutputStream.Factory.create(
                                    FileOutputStream(formFile, false),
                                    formFile,
                                    false
                                )

                                fileOutputStream.use { stream ->
                                    val result = StreamResult(stream)

                                    // Indentation is turned on so the stored XML is written with
                                    // line breaks and nesting.
                                    transformer.setOutputProperty(OutputKeys.INDENT, "yes")
                                    transformer.transform(document, result)
                                }
                                logDebug(
                                    GdForm::class.java,
                                    "Finish saving template content to: ${formFile.absolutePath}"
                                )
                            } else {
                                logDebug(GdForm::class.java, "Fail to create new form file")
                                return@save false
                            }
                            true
                        } catch (e: Exception) {
                            logDebug(GdForm::class.java, "Failed to save template.", e)
                            false
                        }
                    }

                    // The plain file in the temp folder is encrypted to "enc_<guid>.gdt" under
                    // the form templates folder. The entity's path is updated to that file before the
                    // upsert.
                    if (saved) {
                        // This is the same path as formFile above, rebuilt from the GUID because
                        // formFile is scoped to the save block.
                        val tempTemplatePath = saveLocationFolder + form.getTemplateGuid() + ".gdt"
                        val newTemplatePath = cacheDirectory + "/enc_" + form.getTemplateGuid() + ".gdt"
                        if (encryptFile(tempTemplatePath, newTemplatePath)) {
                            // The entity now points at the encrypted file, and both fileName and
                            // name receive the template name read from the parsed form.
                            with(formTemplateEntity) {
                                path = newTemplatePath
                                fileName = form.getTemplateName()
                                name = form.getTemplateName()
                                guid = form.getTemplateGuid()
                                revision = form.templateRevision
                            }

                            // Upsert lets a later download of the same template update the
                            // existing row instead of adding a second one.
                            dataManager.database.getFormTemplateDao().upsert(formTemplateEntity)
                            logInfo(DataManager::class.java, "Successfully saved form template")
                            logDebug(
                                DataManager::class.java,
                                "Successfully saved form template guid: ${formTemplateEntity.guid}"
                            )
                            // The named plain copy is deleted and then the whole decrypt directory
                            // is cleared, so nothing unencrypted remains even if other files were
                            // written there.
                            File(tempTemplatePath).delete()
                            clearDirectory(decryptDirectory, true)
                            callback?.invoke(null)
                            return
                        } else {
                            logError(DataManager::class.java, "Failed to encrypt form template")
                            clearDirectory(decryptDirectory, true)
                            // Returns the Unit result of the failure callback, so the shared
                            // failure tail below is not run a second time.
                            return onFormTemplateDownloadFailed(callback)
                        }
                    }
                }
            }

            // Reached when parsing returns non-zero, the form file is missing, its extension does
            // not match, or the save block yielded false.
            logError(DataManager::class.java, "Failed to parse and save from template content.")
            clearDirectory(decryptDirectory, true)
            return onFormTemplateDownloadFailed(callback)
        }

        // Callers tell success from failure only by null versus this non-null message.
        fun onFormTemplateDownloadFailed(callback: ((String?) -> Unit)?) {
            callback?.invoke("Failed to download form template.")
        }

        // Copies the control name and label text from the stored detail. populateEvent's Metrics
        // branch passes the detail's labelTime together with the case event's createdTime as
        // dateTime.
        fun toAddMetricsLabel(
            metricsEventDetail: MetricsEventDetail,
            labelTime: String?,
            dateTime: String?
        ): AddMetricsLabel {
            return AddMetricsLabel().apply {
                this.controlName = metricsEventDetail.controlName
                this.labelText = metricsEventDetail.labelText
                // A null time leaves the label's field at its default. Non-null times are
                // parsed from the ISO form with a literal 'Z' as UTC.
                if (labelTime != null) {
                    this.labelTime = getDateTime(
                        labelTime,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        utcTimeZone
                    )
                }
                if (dateTime != null) {
                    this.dateTime = getDateTime(
                        dateTime,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        utcTimeZone
                    )
                }
            }
        }

        // Looks the case up by server case id for the current user first, and falls back to the
        // local id only when that finds nothing. The result is decorated with template GUID and
        // revision, a status name and fully prepared events; null is returned and logged when
        // neither lookup matches.
        fun getWorkflowCase(
            dataManager: DataManager,
            caseId: Long? = null,
            localCaseId: Long? = null
        ): WorkflowCase? {
            var case = dataManager.getCaseById(caseId)
            val database = dataManager.database
            if (localCaseId != null && case == null) {
                logInfo(DataManager::class.java, "Getting case by localId: ${localCaseId}")
                case = database.getCaseDao().getByLocalId(localCaseId, dataManager.getUserId())
            }

            return case?.let {
                // Template content is matched by the case's templateId; with no stored content the
                // GUID stays null and the revision becomes 0.
                val template = database.getCaseTemplateContentDao().getByTemplateId(it.templateId)
                it.templateGuid = template?.guid
                it.templateRevision =
                    template?.revision?.let { revision -> Integer.parseInt(revision) } ?: 0
                // statusId is a 1-based position in CaseStatusTypes, with null read as 1; for
                // example statusId 2 selects values()[1].
                it.statusName = CaseStatusTypes.values()[(it.statusId ?: 1) - 1].name
                // Events are reloaded from the database, replacing any events already on the
                // object, and each one gets its type names and details attached.
                it.events = database.getCaseEventDao().getByCaseId(it.id)
                for (event in it.events) {
                    dataManager.prepareEventDetails(event)
                }
                return@let it
            } ?: run {
                logError(DataManager::class.java, "Failed to get case from database")
                return@run null
            }
        }
    }

    /**
     * Taken only by prepareCaseTracking in this class, around its call to startCaseTracking.
     */
    val mutex: Mutex = Mutex()

    /**
     * Despite the name, this reads rather than writes. It fills each button in the list with its
     * stored quick message, case template or video call, decides which kind it is, and then
     * recurses into the children stored under the same config.
     */
    fun saveActionButtons(configId: Long, actionButtons: ArrayList<ActionButton>) {
        for (actionButton in actionButtons) {
            val buttonId = actionButton.id
            // Missing rows are replaced with empty entities, so the kind checks below never meet a
            // null quick message, case template or video call.
            actionButton.quickMessage = database.getQuickMessageDao().getByActionButtonId(buttonId) ?: QuickMessage()
            actionButton.caseTemplate =
                database.getCaseTemplateDao().getByActionButtonId(buttonId) ?: CaseTemplateEntity()
            actionButton.videoCall = database.getVideoCallDao().getByActionButtonId(buttonId) ?: VideoCall()
            // The kind is picked in the same order saveActionButton uses when storing: a non-empty
            // case template GUID first, then a video call with a call type, otherwise a quick
            // message.
            if (actionButton.caseTemplate.guid?.isNotEmpty() == true) {
                // Case templates are stored encrypted (see saveActionButtonDetails), so they are
                // decrypted when read.
                actionButton.caseTemplate.decrypt()
                actionButton.isQuickMessage = false
                actionButton.isVideoCall = false
                actionButton.isCaseTemplate = true
            } else if (actionButton.videoCall.callType != null) {
                actionButton.isQuickMessage = false
                actionButton.isCaseTemplate = false
                actionButton.isVideoCall = true
                // Their destinationId is stored encrypted (see saveActionButtonDetails), so it is decrypted when read.
                actionButton.videoCall.destinations =
                    database.getVideoCallDestinationDao().getAllByCallId(actionButton.videoCall.id)
                        .onEach { it.destinationId = decryptText(it.destinationId) }
            } else {
                actionButton.isQuickMessage = true
                actionButton.isCaseTemplate = false
                actionButton.isVideoCall = false
                actionButton.quickMessage.destinations =
                    database.getQuickMessageDestinationDao().getAllByMessageId(actionButton.quickMessage.id)
                actionButton.quickMessage.screens =
                    database.getQuickMessageScreenDao().getAllByMessageId(actionButton.quickMessage.id)
                // Each screen's properties are loaded by screen id, so properties saved under one
                // screen never appear on another.
                for (screen in actionButton.quickMessage.screens) {
                    screen.properties = database.getQuickMessageScreenPropertyDao().getAllByScreenId(screen.id)
                }
            }
            // Children are fetched by config id and parent button id; the recursion stops when a
            // button has no stored children.
            actionButton.actionButtons = database.getActionButtonDao().getChildren(configId, actionButton.id)
            saveActionButtons(configId, actionButton.actionButtons)
        }
    }

    /**
     * Resolves the type and sub-type names and attaches the type-specific detail row to the event,
     * decrypting the stored fields that need it. Unknown or null type ids leave details null.
     */
    fun prepareEventDetails(caseEvent: CaseEvent) {
        // Sub-type and type ids are 1-based enum positions, with null read as 1. The same mapping
        // is used in populateEvent, so reordering either enum changes how every stored id is read.
        val caseEventSubType = CaseEventSubTypes.values()[(caseEvent.subTypeId ?: 1) - 1]
        val caseEventType = CaseEventTypes.values()[(caseEvent.typeId ?: 1) - 1]
        caseEvent.subTypeName = caseEventSubType.name
        caseEvent.typeName = caseEventType.name
        val caseEventId = caseEvent.id
        // typeId is compared with each type's mask, so a null typeId matches no branch and details
        // become null, even though typeName above was taken from the first enum entry.
        caseEvent.details = when (caseEvent.typeId) {
            CaseEventTypes.Attachment.mask -> database.getAttachmentEventDetailDao().getByEventId(caseEventId)
                ?.apply {
                    // Older rows may lack the type name; it is then derived from the stored
                    // numeric typeId.
                    if (type == null) {
                        type = getCaseAttachmentType(typeId).name
                    }
                }

            CaseEventTypes.Button.mask -> database.getButtonEventDetailDao().getByCaseEventId(caseEventId)
            CaseEventTypes.FieldValue.mask -> database.getFieldValueEventDetailDao().getByCaseEventId(caseEventId)
                ?.apply {
                    // Field values are loaded by the detail's own id and decrypted in place, so
                    // callers read plain values.
                    fieldValues = database.getFieldValueEventFieldValueDao().getAllByEventId(id)
                    fieldValues.forEach { value ->
                        value.decrypt()
                    }
                }

            CaseEventTypes.Notification.mask -> database.getNotificationEventDetailDao().getByCaseEventId(caseEventId)
                ?.apply {
                    destinations = database.getNotificationEventDestinationDao().getAllByEventId(id)
                }

            CaseEventTypes.Chat.mask -> database.getChatEventDetailDao().getByCaseEventId(caseEventId)
                ?.apply {
                    // The chat detail is decrypted first and its destinations are attached
                    // afterwards; the destination rows go through no decrypt step here.
                    decrypt()
                }
                ?.apply {
                    destinations = database.getChatEventDestinationDao().getAllByEventId(id)
                }

            CaseEventTypes.Metrics.mask -> database.getMetricsEventDetailDao().getByCaseEventId(caseEventId)

            CaseEventTypes.Custom.mask -> database.getCustomEventDetailDao().getByCaseEventId(caseEventId)
                ?.apply {
                    // Each custom field gets its values loaded by field id, and every value is
                    // decrypted before the event is returned.
                    fields = database.getCustomEventFieldDao().getAllByEventId(id)
                    fields.forEach { field ->
                        field.fieldValues = database.getCustomEventFieldValueDao().getAllByFieldId(field.id)
                        field.fieldValues.forEach { it.decrypt() }
                    }
                }

            else -> null
        }
    }

    /**
     * Runs startCaseTracking on the main dispatcher while holding mutex.
     */
    fun prepareCaseTracking(
        destination: Destination,
        localCaseId: Long,
        onArrived: OnArrived
    ) {
        appScope.launch(Dispatchers.Main) {
            mutex.withLock {
                startCaseTracking(destination, localCaseId, onArrived)
            }
        }
    }

    /**
     * Passes the events through sendEvent with 0 and true as its first and last arguments, copied
     * into the ArrayList that sendEvent takes, and returns its results.
     */
    fun filterCaseEvents(caseEvents: List<CaseEvent>): List<CaseEventResult> {
        return caseServiceApi.sendEvent(0, ArrayList(caseEvents), true)
    }

    /**
     * A fresh random UUID is stored encrypted as TRACKING_TRIP_ID before prepareCaseTrackingBody
     * runs, so getTrackingTripId returns it during that call.
     */
    fun startCaseTracking(
        destination: Destination,
        localCaseId: Long,
        onArrived: OnArrived
    ) {
        appScope.launch(Dispatchers.Main) {
            preferencesHelper.putString("TRACKING_TRIP_ID", GdUtils.encryptText(UUID.randomUUID().toString()))
            prepareCaseTrackingBody(localCaseId, destination, onArrived, this)
        }
    }

    /**
     * Unlike startCaseTracking, this writes no trip id and hands the given tripId and the
     * coroutine scope straight to startCaseTrackingBody.
     */
    fun startTracking(destination: Destination, tripId: Long, onArrived: OnArrived) {
        appScope.launch(Dispatchers.Main) {
            startCaseTrackingBody(tripId, destination, onArrived, this)
        }
    }

    /**
     * From Android O onward a service started from the background has to be started as a
     * foreground service. Any Throwable raised by the start, such as a refused background start,
     * is logged as a warning and not rethrown.
     */
    fun startSignalrService(intent: Intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Throwable) {
            logWarn(DataManager::class.java, "Failed to start SignalrServiceHub.", e)
        }
    }

    fun startTrackingService() {
        // The TRACKING_INTENT extra set to START_TRACKING tells SignalrServiceHub which action is
        // asked for; the start itself goes through startSignalrService.
        val intent = Intent(context, SignalrServiceHub::class.java).apply {
            putExtra("TRACKING_INTENT", "START_TRACKING")
        }

        logInfo(DataManager::class.java, "Starting tracking service")

        startSignalrService(intent)
    }

    /**
     * A null case is ignored. eventCount is taken from the in-memory events list, so it reflects
     * whatever events were attached before this call.
     */
    fun saveWorkflowCase(case: WorkflowCase?) {
        if (case == null) {
            return
        }

        case.eventCount = case.events.size
        // A userId of 0 is replaced with the current user, so an unassigned case is saved under
        // whoever is logged in.
        if (case.userId == 0L) {
            case.userId = getUserId()
        }
        database.getCaseDao().insert(case)
    }

    /**
     * Sets the button's kind flags by the same precedence saveActionButtons uses, inserts the
     * button encrypted and decrypts it again so the in-memory object stays readable. It then gives
     * each child this button's new row id as parent before saving the child.
     */
    fun saveActionButton(config: Config, actionButton: ActionButton) {
        actionButton.configId = config.id
        when {
            actionButton.caseTemplate.guid?.isNotEmpty() == true -> {
                actionButton.isCaseTemplate = true
                actionButton.isQuickMessage = false
                actionButton.isVideoCall = false
            }

            actionButton.videoCall.callType != null -> {
                actionButton.isVideoCall = true
                actionButton.isCaseTemplate = false
                actionButton.isQuickMessage = false
            }

            else -> {
                actionButton.isQuickMessage = true
                actionButton.isCaseTemplate = false
                actionButton.isVideoCall = false
            }
        }

        actionButton.encrypt()
        // The returned row id replaces the button's id; the child buttons and the detail rows
        // written by saveActionButtonDetails link to this new id.
        actionButton.id = database.getActionButtonDao().insert(actionButton)
        actionButton.decrypt()
        for (childActionButton in actionButton.actionButtons) {
            childActionButton.parentActionButtonId = actionButton.id
            saveActionButton(config, childActionButton)
        }
    }

    /**
     * For each button, stores the button and then the rows for its kind (quick message with
     * destinations, screens and properties; case template; or video call with destinations), and
     * then calls itself on the child buttons.
     */
    fun saveActionButtonDetails(
        config: Config,
        actionButtons: ArrayList<ActionButton>,
        userInitiated: Boolean
    ) {
        for (actionButton in actionButtons) {
            saveActionButton(config, actionButton)
            when {
                //Save quick message and screens
                actionButton.isQuickMessage -> {
                    val quickMessage = actionButton.quickMessage
                    quickMessage.actionButtonId = actionButton.id
                    // Encrypted only for the insert; after decrypt the in-memory message is plain
                    // again for the destination and screen loops.
                    quickMessage.encrypt()
                    quickMessage.id = database.getQuickMessageDao().insert(quickMessage)
                    quickMessage.decrypt()
                    for (destination in quickMessage.destinations) {
                        val quickMessageId = quickMessage.id
                        // The server id is kept in destinationId, and id is reset to 0 before the
                        // insert (a row id of its own), whose returned row id is then stored.
                        destination.destinationId = destination.id.toString()
                        destination.id = 0L
                        // The type is stored as text in destinationType alongside the server id
                        // kept in destinationId.
                        destination.destinationType = destination.type.toString()
                        destination.quickMessageId = quickMessageId
                        destination.encrypt()
                        destination.id = database.getQuickMessageDestinationDao().insert(destination)
                        destination.decrypt()
                    }

                    for (screen in quickMessage.screens) {
                        screen.quickMessageId = quickMessage.id
                        screen.encrypt()
                        screen.id = database.getQuickMessageScreenDao().insert(screen)
                        screen.decrypt()

                        //add screen formTemplate guid to quickMessageScreenProperties if exists
                        val formTemplateGuid = screen.formTemplate?.guid
                        // A screen's form template GUID is stored as an extra "FormTemplateGuid"
                        // property, which starts the download below. properties is copied to a
                        // mutable list before the entry is added.
                        if (formTemplateGuid != null) {
                            val quickMessageScreenProperties = screen.properties.toMutableList()
                            val formTemplateGuidProperty = QuickMessageScreenProperty().apply {
                                // This name is what saveActionButtonDetails and
                                // deleteUnusedFormTemplates rely on: properties with this name are
                                // what getFormTemplateGuids reads to decide which templates are in
                                // use.
                                name = "FormTemplateGuid"
                                value = formTemplateGuid
                            }
                            quickMessageScreenProperties.add(formTemplateGuidProperty)
                            screen.properties = quickMessageScreenProperties
                        }

                        val screenId = screen.id
                        for (property in screen.properties) {
                            property.quickMessageScreenId = screenId
                            if (property.name == "FormTemplateGuid") {
                                // The returned Job is not awaited, so the property row is inserted
                                // while the download is still running.
                                downloadFormTemplateToFile(property.value, userInitiated, null)
                            }
                            property.id = database.getQuickMessageScreenPropertyDao().insert(property)
                        }
                    }
                }

                //Save case template
                actionButton.isCaseTemplate -> {
                    // Same encrypt, insert, decrypt order as the other entities; the case template
                    // is later decrypted on read by saveActionButtons.
                    actionButton.caseTemplate.apply {
                        actionButtonId = actionButton.id
                        encrypt()
                        id = database.getCaseTemplateDao().insert(this)
                        decrypt()
                    }
                }

                actionButton.isVideoCall -> {
                    val videoCall = actionButton.videoCall
                    videoCall.actionButtonId = actionButton.id
                    // The video call row is inserted as is; only the destination ids below go
                    // through encryptText and decryptText.
                    videoCall.id = database.getVideoCallDao().insert(videoCall)
                    for (destination in videoCall.destinations) {
                        val videoCallId = videoCall.id
                        destination.destinationId = destination.id.toString()
                        destination.id = 0L
                        destination.videoCallId = videoCallId
                        // Only the server id text is encrypted, and it is decrypted back after the
                        // insert so callers see the plain id.
                        destination.destinationId = destination.destinationId?.let { encryptText(it) }
                        destination.id = database.getVideoCallDestinationDao().insert(destination)
                        destination.destinationId = destination.destinationId?.let { decryptText(it) }
                    }
                }
            }

            saveActionButtonDetails(config, actionButton.actionButtons, userInitiated)
        }
    }

    /**
     * Replaces the current user's stored config with this one and rebuilds its button rows. The
     * whole body runs in runCatching, so failures are logged and not thrown.
     */
    fun saveConfig(
        config: Config,
        tries: Int = 0,
        userInitiated: Boolean
    ) {
        runCatching {
            config.userId = getUserId()
            logDebug(DataManager::class.java, "UserId when saving config: ${config.userId}")
            // Without a logged-in user nothing is deleted or written; return inside the inline
            // runCatching leaves saveConfig itself.
            if (config.userId <= 0) {
                return
            }

            // The user's old config is deleted before the insert, so a failed insert leaves the
            // user with no stored config until a retry succeeds.
            database.getConfigDao().deleteByUserId(getUserId())
            if (userInitiated) {
                // Only a user-initiated save clears every stored form template; the screen
                // properties saved below then download them again.
                database.getFormTemplateDao().deleteAll()
            }

            config.encrypt()
            // Insert errors are swallowed here, so a failed insert shows only as config.id staying
            // at or below 0.
            runCatching {
                config.id = database.getConfigDao().insert(config)
            }

            config.decrypt()
            // Retries call saveConfig again with tries raised by one, so insertion is attempted
            // with tries 0, 1 and 2: three attempts in all before giving up.
            if (config.id <= 0 && tries < 2) {
                logInfo(DataManager::class.java, "Failed to update config retrying.")
                saveConfig(config, tries + 1, userInitiated)
                return
            } else if (config.id <= 0) {
                logInfo(DataManager::class.java, "Failed to update config.")
                return
            }

            // Only top-level buttons whose enabled is exactly true are kept; null counts as
            // disabled, and child buttons are not filtered here.
            val actionButtons = ArrayList(config.actionButtons.filter { it.enabled == true })
            config.actionButtons = actionButtons

            //Store quick messages in local database
            saveActionButtonDetails(config, config.actionButtons, userInitiated)
            // Runs after the screen properties are inserted, so GUIDs saved in this pass count as
            // in use. The downloads started in saveActionButtonDetails run asynchronously and may
            // finish after this step.
            deleteUnusedFormTemplates()
        }.logFailure(DataManager::class.java, "Failed to update config")
    }

    /**
     * Launches one background loop that starts a download for every form template GUID found in
     * the screen properties. Each download runs as its own job with full download off and no
     * callback.
     */
    fun checkServerForNewFormTemplates() {
        appScope.launch {
            for (formTemplateGuid in database.getQuickMessageScreenPropertyDao().getFormTemplateGuids()) {
                downloadFormTemplateToFile(formTemplateGuid, false, null)
            }
        }
    }

    /**
     * Removes every tracking key, including the preparing local case id, so isCaseTripTracking
     * reads false and getTrackingTripId reads as empty afterwards.
     */
    fun clearTrackingPreferences() {
        logInfo(DataManager::class.java, "Clearing tracking preferences.")
        preferencesHelper.remove("TRACKING_TRIP_ID")
        preferencesHelper.remove("SHARED_PREFERENCES_PREPARING_TRACKING_LOCAL_CASE_ID")
        preferencesHelper.remove("TRACKING_IS_CASE_TRIP")
        preferencesHelper.remove("TRACKING_RECEIVING_IDS")
        preferencesHelper.remove("TRACKING_DESTINATION_ID")
        preferencesHelper.remove("TRACKING_SENDER_ID")
        preferencesHelper.remove("TRACKING_DESTINATION_LATITUDE")
        preferencesHelper.remove("TRACKING_DESTINATION_LONGITUDE")
        preferencesHelper.remove("TRACKING_ON_ARRIVED_EVENT")
    }

    /**
     * Stops tracking when this case's trip is being tracked, deletes the case row and, when
     * sendUpdate is true and a row was actually deleted, reports the case muted to the server,
     * records it as deleted for the user and broadcasts the deletion.
     */
    suspend fun deleteCase(case: WorkflowCase?, sendUpdate: Boolean) {
        if (case == null) {
            return
        }

        logInfo(DataManager::class.java, "Deleting case, localId ${case.id}, serverId ${case.serverCaseId}.")
        // The tracked trip id is compared as text with the server case id, so this check only
        // matches when a case trip stored that id.
        if (isCaseTripTracking() && getTrackingTripId() == case.serverCaseId.toString()) {
            AppStatus.broadcastStopTracking(context, "CASE_DELETED")
        }

        val caseDeletedRows = database.getCaseDao().delete(case)
        // A null or unmatched delete, or a caller asking for no update, ends here with no server
        // call and no deleted-case record.
        if (caseDeletedRows <= 0 || !sendUpdate) {
            return
        }

        // A device id that does not parse as an Int becomes null in the mute status.
        val ownDeviceId = getDeviceId().toIntOrNull()
        caseServiceApi.sendMuteStatuses(0, arrayListOf(MuteStatus().apply {
            deviceId = ownDeviceId
            caseId = case.serverCaseId
            isMuted = true
        }))

        // Waits up to 10 seconds for a logged-in user
        val timeout = 10000
        val interval = 50L
        var waitedMs = 0

        runCatching {
            var userId = getUserId()
            // Each pass waits 50 ms while waitedMs is at most 10000, so the loop can delay 201
            // times, about 10.05 seconds, before giving up.
            while (userId == 0L && waitedMs <= timeout) {
                delay(interval)
                waitedMs += 50
                userId = getUserId()
            }

            if (userId == 0L) {
                return@runCatching
            }

            // The deleted-case row is stored for the user found after waiting; getDeletedCases
            // reads these rows back for the current user.
            database.getDeletedCaseDao().insert(
                DeletedCase().apply {
                    caseId = case.serverCaseId
                    this.userId = userId
                }
            )

            localBroadcastManager?.sendBroadcast(Intent().apply {
                putExtra("caseId", case.serverCaseId)
                putExtra("caseDeleted", true)
                action = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION"
            })

            logInfo(DataManager::class.java, "Deleted case ${case.serverCaseId}.")
        }
    }

    /**
     * Deletes every stored form template, both file and row, whose GUID no quick message screen
     * property refers to any longer.
     */
    fun deleteUnusedFormTemplates() {
        val formTemplateGuids = database.getQuickMessageScreenPropertyDao().getFormTemplateGuids()
        val templates = database.getFormTemplateDao().getAll()
        for (template in templates) {
            // The stored GUID is lowercased and stripped of braces before the comparison, so
            // "{AB-12}" is compared as "ab-12"; the property GUIDs are compared exactly as stored.
            val guid = template.guid?.lowercase(Locale.getDefault())?.replace("{", "")?.replace("}", "")
            if (!formTemplateGuids.contains(guid)) {
                deleteFile(template.path)
                database.getFormTemplateDao().delete(template)
            }
        }
    }

    /**
     * Fetches the image for a GUID, saves it as "<guid>.png" in the action button image folder and
     * returns that path. It returns null when the GUID is null or no bytes come back.
     */
    suspend fun downloadActionButtonImage(guid: String?, ebridgeHelper: EbridgeHelper): String? {
        guid ?: return null
        val imageBytes = ebridgeHelper.getActionButtonImage(guid) ?: return null
        val fileName = "$guid.png"
        val localFolder = "ActionButtonImages"
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)!!
        val imageSaver = ImageSaver(context)
            .apply {
                this.fileName = fileName
                directoryName = localFolder
            }

        try {
            val imageFile = imageSaver.imageFile
            // PNG is lossless, so the quality value of 100 has no effect on the written image.
            SentryFileOutputStream.Factory.create(FileOutputStream(imageFile), imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } catch (e: Exception) {
            // The expected image path is returned even when writing the image fails
        }

        // The returned path is rebuilt from getDir and the GUID, not taken from
        // ImageSaver.imageFile.
        return context.getDir(localFolder, Context.MODE_PRIVATE)
            .absolutePath + "/${guid}.png"
    }

    /**
     * Starts the download body on the IO dispatcher and returns its Job, so a caller can wait for
     * or cancel it; the callback gets the result as in saveFormTemplate.
     */
    fun downloadFormTemplateToFile(
        templateGuid: String?,
        fullFormTemplateDownload: Boolean,
        callback: ((String?) -> Unit)?
    ): Job {
        // Runs on the IO dispatcher, one download at a time.
        return appScope.launch(Dispatchers.IO) {
            downloadFormTemplateToFileBody(templateGuid, fullFormTemplateDownload, callback, this)
        }
    }

    /**
     * A null id returns null without a query, and the lookup is limited to the current user's
     * cases.
     */
    fun getCaseById(localId: Long?): WorkflowCase? {
        localId ?: return null
        logInfo(DataManager::class.java, "Getting case by caseId: $localId")

        return database.getCaseDao().getByCaseId(localId, getUserId())
    }

    /**
     * Synchronized on this manager, so two threads never run a case info fetch at the same time
     * through it.
     */
    @Synchronized
    fun fetchCaseInfo(localId: Long?): List<*> {
        // getDeviceId always returns the text of an Int, so this conversion succeeds.
        val deviceId = getDeviceId().toInt()
        return try {
            caseServiceApi.fetchCaseInfoList(
                deviceId,
                localId,
                false
            )
        } catch (e: Throwable) {
            // Any Throwable from the fetch is logged with the device and case ids, and an empty
            // list is returned in its place.
            Result.failure<List<*>>(e).logFailure(
                DataManager::class.java,
                "Failed to get case info deviceId: $deviceId, caseId: $localId"
            )
            arrayListOf<WorkflowCase>()
        }
    }

    /**
     * Builds the display name for a case from its template's case name pattern. Only cases with a
     * positive server id whose template schema version is above 21 get a name; every other case,
     * including null, gets an empty string.
     */
    fun getCaseNameValue(case: WorkflowCase?): String {
        val isHrmcCase = case?.serverCaseId?.let {
            if (it > 0) {
                return@let true
            }

            return@let false
        } ?: false
        var name = ""
        if (isHrmcCase) {
            val caseTemplate = getCaseTemplate(case?.serverCaseId ?: 0)
            if (caseTemplate.schemaVersion != null && caseTemplate.schemaVersion!! > 21) {
                // Insertion-ordered map of field name to first value. Events are read in the DAO's
                // order, and a later event with the same field name overwrites the earlier value.
                val caseFieldValues = LinkedHashMap<String, String>()
                val caseEvents = database.getCaseEventDao().getByCaseId(case!!.id)
                caseEvents.forEach { caseEvent ->
                    prepareEventDetails(caseEvent)
                    val typeName = caseEvent.typeName
                    when (typeName) {
                        CaseEventTypes.Custom.name -> {
                            val customEventDetail = caseEvent.details as? CustomEventDetail
                            customEventDetail?.fields?.forEach { field ->
                                val fieldName = field.fieldName
                                // Only the first value of each field is used, and fields with a
                                // null name or value are left out.
                                val fieldValue = field.fieldValues.firstOrNull()?.fieldValue
                                if (fieldName != null && fieldValue != null)
                                    caseFieldValues[fieldName] = fieldValue
                            }
                        }

                        CaseEventTypes.FieldValue.name -> {
                            val fieldValueDetail = caseEvent.details as? FieldValueEventDetail
                            val fieldName = fieldValueDetail?.fieldName
                            val fieldValue =
                                fieldValueDetail?.fieldValues?.firstOrNull()?.fieldValue
                            if (fieldName != null && fieldValue != null)
                                caseFieldValues[fieldName] = fieldValue
                        }
                    }
                }

                // Special values of the name pattern are answered for this case and its events.
                val expressionsHandler =
                    ExpressionsHandler(CaseNameExpressionsHandler(this, case, caseEvents))
                name = expressionsHandler.expandPattern(
                    null,
                    caseTemplate.caseNamePattern ?: "",
                    caseFieldValues
                )
            }
        } else {
            name = ""
        }

        return name
    }

    fun getCaseTemplateContent(templateId: Int, guid: String): CaseTemplateContent? {
        return database.getCaseTemplateContentDao().getByIdAndGuid(templateId, guid)
    }

    /**
     * Resolves a case template by trying the local case, then fetching the case from the server,
     * then refreshing the case info list and reading the local case again. An empty CaseTemplate
     * is returned if the case or its stored template JSON cannot be found.
     */
    fun getCaseTemplate(caseId: Long): CaseTemplate {
        var case = database.getCaseDao().getCase(caseId)
        if (case == null) {
            case = caseServiceApi.fetchCase(caseId)
        }

        if (case == null) {
            fetchCaseInfo(caseId)
            case = database.getCaseDao().getCase(caseId) ?: return CaseTemplate()
        }

        val json = database.getCaseTemplateContentDao().getByTemplateId(case.templateId)?.json
            ?: return CaseTemplate()
        // The stored JSON bytes are decoded as UTF-8 and parsed as a full template response, of
        // which only the case template part is kept.
        val caseTemplate = JsonHelper.caseGson()
            .fromJson(String(json, Charsets.UTF_8), CaseTemplateResponse::class.java)
            .caseTemplate

        return caseTemplate ?: CaseTemplate()
    }

    /**
     * Uses the current user's device id, and when that is 0 falls back to the current user's
     * destination. A missing or non-numeric fallback gives "0".
     */
    fun getDeviceId(): String {
        var id = userManager.currentUser.deviceId
        if (id == 0) {
            id = destinationHelper.getCurrentUserDestination()?.deviceId?.toIntOrNull() ?: 0
        }
        return id.toString()
    }

    fun getUserId(): Long {
        return userManager.currentUser.userId
    }

    fun getDeletedCases(): List<Long> {
        return database.getDeletedCaseDao().getByUserId(getUserId())
    }

    /**
     * Fills the given workflow event from the stored events of one case, according to its type
     * text. Each branch casts the event to its concrete class, and a type with no branch leaves
     * the event unchanged.
     */
    fun populateEvent(localId: Long, event: CreateEvent) {
        when (event.type) {
            "Attachment" -> {
                event as AttachmentEvent
                val removedFileIds = ArrayList<Int>()
                // Matching attachment details are appended to any attachments already on the
                // event; the list is not cleared first.
                database.getAttachmentEventDetailDao().getByControlName(localId, event.controlName)
                    .forEach { detail ->
                        val caseEvent = database.getCaseEventDao().getById(detail.caseEventId)
                        if (caseEvent?.subTypeId == CaseEventSubTypes.Upload.mask) {
                            event.attachments.add(AttachmentControl.Attachment().apply {
                                attachmentEventDetailId = detail.id
                                fileName = detail.fileName
                                filePath = detail.localFilePath
                                fileType = getCaseAttachmentType(detail.typeId)
                                fileId = detail.fileId ?: 0
                            })
                        } else if (caseEvent?.subTypeId == CaseEventSubTypes.Remove.mask) {
                            detail.fileId?.let { fileId ->
                                removedFileIds.add(fileId)
                            }
                        }
                    }
                // Removals win over uploads by file id. For example, uploads with file ids 5 and 7
                // plus a Remove event for 5 leave only file 7.
                event.attachments.removeAll { removedFileIds.contains(it.fileId) }
            }

            "Button" -> {
                event as ButtonEvent
                val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
                val caseEventSubTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
                // Only the latest matching click is used; with no stored click the button fields
                // are left as they were.
                database.getButtonEventDetailDao().getLatest(
                    caseEventTypeId,
                    localId,
                    caseEventSubTypeId,
                    event.buttonName
                )?.let { detail ->
                    val caseEvent = database.getCaseEventDao().getById(detail.caseEventId)
                    event.buttonWasClicked = true
                    // Compares device ids as text, so the creator's id has to match getDeviceId's
                    // integer string exactly.
                    event.wasClickedBySelf = caseEvent?.createdByDeviceId?.toString() == getDeviceId()
                    event.buttonText = detail.buttonText
                }
            }

            "Chat" -> {
                event as ChatEvent
                val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
                // The count is filled only when getCount is set. A positive deviceId counts
                // unopened chats for that device together with this one; otherwise the count
                // covers the whole control.
                if (event.getCount)
                    event.unOpenedChatCount = if (event.deviceId > 0) {
                        database.getChatEventDetailDao().getUnopenedCountForDevices(
                            caseEventTypeId,
                            event.controlName.toString(),
                            localId,
                            arrayListOf(event.deviceId, getDeviceId().toInt())
                        )
                    } else {
                        database.getChatEventDetailDao()
                            .getUnopenedCount(caseEventTypeId, localId, event.controlName.toString())
                    }
            }

            "CaseStatus" -> {
                event as CaseStatusEvent
                val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
                database.getCaseEventDao()
                    .getByType(caseEventTypeId, localId)
                    .forEach {
                        // Every stored status event of the case adds its 1-based sub-type name, so
                        // repeated statuses add repeated names.
                        it.subTypeId?.let { eventSubTypeId ->
                            event.subTypeNames
                                .add(CaseEventSubTypes.values()[eventSubTypeId - 1].name)
                        }
                    }
            }

            "Custom" -> {
                event as CustomEvent
                val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
                val caseEventSubTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
                val caseEventSubTypeIds = ArrayList<Int>()
                // Only Add, Remove and Set requests are answered; any other sub-type leaves the
                // event unchanged.
                if (caseEventSubTypeId != CaseEventSubTypes.Remove.mask
                    && caseEventSubTypeId != CaseEventSubTypes.Add.mask
                    && caseEventSubTypeId != CaseEventSubTypes.Set.mask
                ) {
                    return
                }

                // Add and Remove history is always read; Set history is included only when a Set
                // is requested.
                caseEventSubTypeIds.add(CaseEventSubTypes.Add.mask)
                caseEventSubTypeIds.add(CaseEventSubTypes.Remove.mask)
                if (caseEventSubTypeId == CaseEventSubTypes.Set.mask) {
                    caseEventSubTypeIds.add(CaseEventSubTypes.Set.mask)
                }

                val details = database.getCustomEventDetailDao().getByEventTypeName(
                    caseEventTypeId,
                    event.eventTypeName.toString(),
                    localId,
                    caseEventSubTypeIds
                )
                // The first detail returned by the DAO is treated as the latest event. The
                // branches below, and the Metrics label replay, rely on that ordering.
                val latestCaseEvent = database.getCaseEventDao().getById(details.firstOrNull()?.caseEventId)
                val isRemoveEvent =
                    latestCaseEvent?.subTypeId == CaseEventSubTypes.Remove.mask
                if (details.isEmpty() || isRemoveEvent) {
                    return
                }

                // With field names, candidates are walked newest first: an Add candidate is taken
                // as it stands, and otherwise a candidate is taken if any of its fields matches a
                // requested name. The walk stops at the step after a match or after a Remove.
                // Example: [Set with field A, Add with field B] asked for C takes the Add.
                val detail = if (event.fieldNames.isNotEmpty()) {
                    var matchingDetail: CustomEventDetail? = null
                    var removed = false
                    for (candidate in details) {
                        val caseEvent = database.getCaseEventDao().getById(candidate.caseEventId)
                        if (matchingDetail != null || removed) {
                            break
                        }

                        candidate.fields = database.getCustomEventFieldDao().getAllByEventId(candidate.id)
                        if (caseEvent?.subTypeId == CaseEventSubTypes.Add.mask) {
                            matchingDetail = candidate
                        }

                        if (caseEvent?.subTypeId == CaseEventSubTypes.Remove.mask) {
                            removed = true
                        }

                        if (matchingDetail == null) {
                            for (field in candidate.fields) {
                                if (event.fieldNames.contains(field.fieldName)) {
                                    matchingDetail = candidate
                                    break
                                }
                            }
                        }
                    }
                    matchingDetail
                } else {
                    details.first()
                } ?: return

                // Replaces the event's fields with the chosen detail's fields and their decrypted
                // values, and copies the type name, creator device and creation time of the
                // matching case event.
                event.apply {
                    fields.clear()
                    detail.fields.forEach { field ->
                        fields.add(CustomEvent.Field().apply {
                            field.fieldValues = database.getCustomEventFieldValueDao().getAllByFieldId(field.id)
                            name = field.fieldName
                            field.fieldValues.forEach { fieldValue ->
                                fieldValue.decrypt()
                                // Each value is added as text, so a null decrypted value is added
                                // as the text "null".
                                values.add(fieldValue.fieldValue.toString())
                            }
                        })
                    }
                    val caseEvent = database.getCaseEventDao().getById(detail.caseEventId)
                    eventTypeName = detail.typeName
                    createdByDeviceId = caseEvent?.createdByDeviceId
                    createdTime = caseEvent?.createdTime
                }
            }

            "Metrics" -> {
                event as MetricsEvent
                val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
                val caseEventSubTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
                val caseEventSubTypeIds = ArrayList<Int>()
                // Any label request rebuilds the full label list from the Add, Update and Remove
                // history of the named controls.
                if (caseEventSubTypeId == CaseEventSubTypes.AddLabel.mask
                    || caseEventSubTypeId == CaseEventSubTypes.UpdateLabel.mask
                    || caseEventSubTypeId == CaseEventSubTypes.RemoveLabel.mask
                ) {
                    caseEventSubTypeIds.add(CaseEventSubTypes.AddLabel.mask)
                    caseEventSubTypeIds.add(CaseEventSubTypes.RemoveLabel.mask)
                    caseEventSubTypeIds.add(CaseEventSubTypes.UpdateLabel.mask)
                    val details = database.getMetricsEventDetailDao()
                        .getByControlNames(
                            event.controlNames,
                            localId,
                            caseEventTypeId,
                            caseEventSubTypeIds
                        )
                    event.metricsLabels.clear()
                    if (details.isEmpty()) {
                        return
                    }

                    // Reversed so that, with the newest-first order assumed for Custom events, labels
                    // are replayed oldest first. An AddLabel is then applied before any UpdateLabel
                    // or RemoveLabel that follows it.
                    details.reversed().forEach { detail ->
                        val caseEvent = database.getCaseEventDao().getById(detail.caseEventId)
                        when (caseEvent?.subTypeId) {
                            CaseEventSubTypes.AddLabel.mask -> {
                                event.metricsLabels.add(
                                    toAddMetricsLabel(
                                        detail,
                                        detail.labelTime,
                                        caseEvent?.createdTime
                                    )
                                )
                            }

                            CaseEventSubTypes.UpdateLabel.mask -> {
                                val label = toAddMetricsLabel(
                                    detail,
                                    detail.labelTime,
                                    caseEvent?.createdTime
                                )
                                // A label is identified by control name plus label text, so an
                                // update replaces the earlier entry with the same pair instead of
                                // adding a duplicate.
                                event.metricsLabels
                                    .removeAll { it.controlName == detail.controlName && it.labelText == detail.labelText }

                                label.apply { isUpdateLabel = true }
                                    .let {
                                        event.metricsLabels.add(it)
                                    }
                            }

                            CaseEventSubTypes.RemoveLabel.mask -> {
                                event.metricsLabels
                                    .removeAll { it.controlName == detail.controlName && it.labelText == detail.labelText }
                            }
                        }
                    }
                } else {
                    // Non-label requests only copy the creation time of the first matching case
                    // event; the label list is left untouched.
                    caseEventSubTypeIds.add(caseEventSubTypeId)
                    val details = database.getMetricsEventDetailDao()
                        .getByControlNames(
                            event.controlNames,
                            localId,
                            caseEventTypeId,
                            caseEventSubTypeIds
                        )
                    if (details.isEmpty()) {
                        return
                    }

                    val caseEvent = database.getCaseEventDao().getById(details.firstOrNull()?.caseEventId)
                    caseEvent?.createdTime?.let { event.createdTime = it }
                }
            }

            "FieldValue" -> {
                event as FieldValueEvent
                populateFieldValueEvent(event, localId)
            }

            "Notification" -> {
                event as NotificationEvent
                val acknowledgeRequest = event.acknowledgeRequest
                // A null or blank acknowledge request leaves the event unchanged.
                if (acknowledgeRequest != null && !acknowledgeRequest.isBlank()) {
                    val subTypeId = CaseEventSubTypes.Send.mask
                    val detail = database.getNotificationEventDetailDao()
                        .getByAcknowledgeRequest(subTypeId, localId, acknowledgeRequest)
                        ?: return
                    val caseEvent = database.getCaseEventDao().getById(detail.caseEventId)
                    // The device that sent the matching notification is added to deviceIds, so
                    // repeated calls on the same event add it again.
                    caseEvent?.createdByDeviceId?.let {
                        event.deviceIds.add(it.toInt())
                    }
                }
            }
        }
    }

    /**
     * Returns the failed uploads whose file id is referenced by no attachment detail. For example,
     * failed uploads with file ids 4 and 9, where only 9 has a detail, return just the upload for
     * 4.
     */
    fun getEventsWithoutFailedUploads(): ArrayList<FailedCaseAttachmentUpload> {
        val failedUploads = database.getFailedCaseAttachmentUploadDao().getAll()
        val failedAttachmentsForWhichTheirFileWasDeleted =
            failedUploads.map { it.fileId }
                .flatMap {
                    database.getAttachmentEventDetailDao().getByFileIds(arrayListOf(it))
                        .map { detail -> detail.fileId?.toLong() ?: -1L }
                }

        return ArrayList(
            failedUploads.filter {
                !failedAttachmentsForWhichTheirFileWasDeleted.any { id -> id == it.fileId }
            }
        )
    }

    /**
     * Copies the latest matching stored field value event into the request. The selected field
     * name and the decrypted values replace what the event held, and null values are skipped; with
     * no match the event is left unchanged.
     */
    fun populateFieldValueEvent(
        event: FieldValueEvent,
        localId: Long
    ) {
        val caseEventTypeId = CaseEventTypes.valueOf(event.type.toString()).mask
        val caseEventSubTypeId = CaseEventSubTypes.valueOf(event.subType.toString()).mask
        database.getFieldValueEventDetailDao().getLatest(
            event.controlNames,
            localId,
            caseEventTypeId,
            caseEventSubTypeId
        )
            ?.let { detail ->
                event.selectedFieldName = detail.fieldName
                detail.fieldValues = database.getFieldValueEventFieldValueDao().getAllByEventId(detail.id)
                event.fieldValues.clear()
                detail.fieldValues.forEach { storedValue ->
                    storedValue.decrypt()
                    val fieldValue = storedValue.fieldValue
                    if (fieldValue != null) {
                        event.fieldValues.add(fieldValue)
                    }
                }
            }
    }

    /**
     * Collects events awaiting upload that belong to an existing case of the current user, with
     * their details attached. Rows matched by each event's non-blank clientId are deleted from the
     * database, while the event objects are still returned for sending.
     */
    fun getPendingUploadCaseEvents(): ArrayList<CaseEvent> {
        return ArrayList(
            database
                .getCaseEventDao()
                .getByDataStatus(DataStatus.PendingUpload.mask)
                .mapNotNull { caseEvent ->
                    val case = getCaseById(caseEvent.caseId)
                    // Events whose case is missing or belongs to another user are dropped from the
                    // result but stay in the database.
                    if (case == null || case.userId != getUserId()) {
                        return@mapNotNull null
                    }

                    // Details are attached before the delete, so the returned object keeps its
                    // data even if its own row is removed.
                    prepareEventDetails(caseEvent)
                    caseEvent.clientId?.let { clientId ->
                        if (clientId.isNotBlank()) {
                            val rowsDeleted = database.getCaseEventDao().deleteByClientId(clientId)
                            if (rowsDeleted > 0) {
                                logInfo(
                                    DataManager::class.java,
                                    "Deleting cached caseEvent: clientId: ${caseEvent.clientId}, rowsDeleted: $rowsDeleted"
                                )
                            }
                        }
                    }

                    return@mapNotNull caseEvent
                }
        )
    }

    /**
     * Pending cases of the current user are rebuilt through getWorkflowCase by local id, so each
     * comes with template info and prepared events; any that cannot be rebuilt are dropped.
     */
    fun getPendingUploadCases(): ArrayList<WorkflowCase> {
        return database
            .getCaseDao()
            .getAllByStatus(DataStatus.PendingUpload.mask, getUserId())
            .mapNotNullTo(ArrayList()) { case -> getWorkflowCase(this, localCaseId = case.id) }
    }

    fun isCaseTripTracking(): Boolean {
        // A missing key yields the encrypted default "false". parseBoolean treats anything other
        // than "true" (ignoring case) as false.
        return java.lang.Boolean.parseBoolean(
            GdUtils.decryptText(preferencesHelper.getString("TRACKING_IS_CASE_TRIP", GdUtils.encryptText("false")))
        )
    }

    fun getTrackingOnArrivedEvent(): OnArrived? {
        val result = runCatching {
            val gson = JsonHelper.caseGson()
            val json = preferencesHelper.preferences.getString("TRACKING_ON_ARRIVED_EVENT", "")
            // A missing key is decrypted from an empty string; Gson returns null for empty input,
            // and decrypt or parse errors are logged with null returned.
            gson.fromJson(GdUtils.decryptText(json ?: ""), OnArrived::class.java)
        }
        result.logFailure(DataManager::class.java, "Fail to get tracking on arrived event from preferences")
        return result.getOrNull()
    }

    fun getTrackingTripId(): String {
        // The empty default is passed through decryptText as well, so callers get whatever that
        // returns for an empty string.
        return GdUtils.decryptText(preferencesHelper.getString("TRACKING_TRIP_ID", ""))
    }
}
