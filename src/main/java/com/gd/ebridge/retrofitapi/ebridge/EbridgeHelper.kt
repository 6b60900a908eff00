/*
 * Wraps the server calls and local storage work for a signed-in device: it fetches config, the
 * destination list and message statuses, merges destinations into encrypted database rows, imports
 * user accounts and uploads a log file. Most instance methods key their requests and stored rows
 * on the parent user's device id from UserManager. getDestinationList holds a Mutex, so
 * overlapping refreshes run one after another; it calls the device repository and hands a
 * non-empty result to updateDestinations, which replaces that device's rows. Status updates and
 * log upload are started on appScope, so they outlive the caller's coroutine. Companion helpers
 * take the helper as a parameter and use its services, settings and UserManager.
 */
package com.gd.ebridge.retrofitapi.ebridge

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.retrofitapi.ProgressListener
import com.gd.ebridge.retrofitapi.ProgressRequestBody
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.ebridge.request.GetConfigRequest
import com.gd.model.ebridge.request.GetDevicesRequest
import com.gd.model.ebridge.request.GetMessageStatusRequest
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.User
import com.gd.ebridge.features.messenger.models.Status
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.repository.ebridgeservice.AccountsRepository
import com.gd.repository.ebridgeservice.ConfigRepository
import com.gd.repository.ebridgeservice.DeviceRepository
import com.gd.repository.utils.Resource
import com.gd.utils.appScope
import com.gd.utils.decrypt
import com.gd.utils.encrypt
import com.gd.utils.getGmtStatusDateTime
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import java.io.File
import java.util.UUID

/**
 * Holds no state of its own beyond the broadcast manager and the mutex; everything else is
 * injected and shared with the rest of the app.
 */
class EbridgeHelper(
    val serviceGenerator: ServiceGenerator,
    val userManager: UserManager,
    val appSettings: AppSettings,
    val context: Context,
    val database: Database,
    val destinationHelper: DestinationHelper,
    val deviceRepository: DeviceRepository,
    val accountsRepository: AccountsRepository,
    val configRepository: ConfigRepository,

) {
    val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * Guards getDestinationList only; no other method here takes this lock.
     */
    val mutex = Mutex()

    /**
     * Switches to the IO dispatcher and passes that coroutine scope to fetchActionButtonImage,
     * returning whatever it produces.
     */
    suspend fun getActionButtonImage(imageId: String) = withContext(Dispatchers.IO) {
        fetchActionButtonImage(imageId, this)
    }

    /**
     * Sends the config id and version currently held, so the server can tell whether a newer
     * config exists; the result updates UserManager rather than being returned.
     */
    suspend fun getConfig() {
        val request = GetConfigRequest().apply {
            deviceId = userManager.parentUser.deviceId.toString()
            // Values that don't parse as an integer fall back to "0", and numeric ones are
            // normalised: a stored "007" is sent as "7", while "3a" or a missing config is sent as
            // "0".
            configId = userManager.config?.configId?.toIntOrNull()?.toString() ?: "0"
            version = userManager.config?.version?.toIntOrNull()?.toString() ?: "0"
        }
        // The string form is built only for the log line below.
        val requestJson = request.toString()
        logInfo(EbridgeHelper::class.java, "Getting config from server, request: $requestJson", null)
        val resource = configRepository.getConfig(request)
        val response = resource.data
        if (response != null) {
            // The stored config is replaced only when a newer one is available.
            userManager.isNewerConfigAvailable = response.isNewerConfigAvailable
            if (userManager.isNewerConfigAvailable) {
                userManager.config = response.config
            }
        } else {
            // A failed or empty response leaves both the flag and the stored config as they were.
            logInfo(this::class.java, "Get config response is null", null)
        }
    }

    /**
     * Fetches all devices and, when any arrive, rewrites the stored destinations; onFinish runs
     * inside the lock once everything else is done, whether or not the fetch succeeded.
     */
    suspend fun getDestinationList(onFinish: (() -> Unit)?) {
        val errorMessage = "Failed to get destination list from server!"
        mutex.withLock {
            val request = GetDevicesRequest()
            // Trace logging is raised for this single request and reset straight after it.
            serviceGenerator.setTraceLogLevel()
            logInfo(EbridgeHelper::class.java, "Getting destination list from server", null)
            val resource = deviceRepository.getDevices(request)
            serviceGenerator.updateLogLevel()
            val responseList = resource.data
            var isSuccessful = false
            // An empty list counts as a failure, so an empty answer never clears the destinations
            // already stored.
            if (resource.status == Resource.Status.SUCCESS && !responseList.isNullOrEmpty()) {
                // A failure while storing is only logged; the fetch still counts as successful and
                // no error message is logged.
                runCatching {
                    updateDestinations(responseList.toMutableList())
                }.logFailure(EbridgeHelper::class.java)
                isSuccessful = true
            }
            // Runs on success and failure alike.
            userManager.refreshIfCurrentDevice(userManager.parentUser.deviceId.toString())
            if (!isSuccessful) {
                logErrorMessages(errorMessage, null)
            }
            onFinish?.invoke()
        }
    }

    /**
     * Asks for the status of all given messages in one request and writes the returned times back
     * onto the same message objects; nothing is saved to the database here.
     */
    suspend fun getMessageStatuses(messageList: ArrayList<EbridgeMessage>) {
        val errorMessage = "Failed to get message statuses from server!"
        // Builds one request per message with a fresh random request id; a message without a
        // transaction id is sent with an empty id.
        val transactionIds = messageList.map {
            GetMessageStatusRequest(
                id = it.transactionId ?: "",
                requestId = UUID.randomUUID().toString()
            )
        }
        // Any exception from the call becomes null, which is logged again below before returning
        // without touching any message.
        val messageStatusResponses = try {
            logInfo(EbridgeHelper::class.java, "Getting message statuses from server", null)
            serviceGenerator.ebridgeService.getMessageStatuses(transactionIds)
        } catch (ex: Exception) {
            logFailure(this, ex, errorMessage)
            null
        }

        if (messageStatusResponses == null) {
            logErrorMessages(errorMessage, null)
            return
        }

        messageStatusResponses.forEach { messageStatusResponse ->
            messageStatusResponse.error?.let {
                logErrorMessages(it.message, null)
            }
            // Matching is by transaction id, so every message sharing an id receives the same
            // times.
            val selectedMessages = messageList.filter {
                it.transactionId == messageStatusResponse.id
            }
            selectedMessages.forEach { message ->
                message.openedTime = getGmtStatusDateTime(messageStatusResponse.body?.openedTime)
                message.deliveredTime = getGmtStatusDateTime(messageStatusResponse.body?.receivedTime)
                message.acknowledgeTime = getGmtStatusDateTime(messageStatusResponse.body?.reviewedTime)
                message.sentTime = getGmtStatusDateTime(messageStatusResponse.body?.createdTime)
                // Called after all four times are set, so it sees the complete set from this
                // response.
                message.updateMessageStatus()
            }
        }
    }

    /**
     * Returns the Deferred at once; the update runs on appScope and is handed this helper and its
     * own coroutine scope.
     */
    fun setAcknowledgedStatusAsync(ebridgeMessage: EbridgeMessage) = appScope.async {
        AcknowledgedStatusUpdate(ebridgeMessage, this@EbridgeHelper).run(this)
    }

    fun setOpenStatusAsync(ebridgeMessage: EbridgeMessage) = appScope.async {
        OpenStatusUpdate(ebridgeMessage, this@EbridgeHelper).run(this)
    }

    /**
     * Deduplicates the incoming list, copies local view and favourite flags onto it, then replaces
     * this device's stored rows with encrypted copies.
     */
    fun updateDestinations(list: MutableList<Destination>) {
        destinationHelper.updateDestinations(list, true)
        logInfo(EbridgeHelper::class.java, "Updating destinations in database", null)
        // Entries with device id "-1" are collapsed to one: with three of them, all three are
        // removed and the first is appended at the end of the list, so the order changes; a single
        // one is left in place.
        val duplicates = list.filter { it.deviceId == "-1" }
        if (duplicates.size > 1) {
            list.removeAll(duplicates)
            list.add(duplicates.first())
        }
        val deviceId = userManager.parentUser.deviceId.toString()
        // With no usable device id nothing is written; only the helper update and the
        // deduplication above have taken effect.
        if (deviceId == "0" || deviceId.isBlank()) {
            return
        }
        val destinationDao = database.getDestinationDao()
        val destinations = destinationDao.getByUserDeviceId(deviceId)
        // Carry the locally set view and favorite flags over to the fresh server list
        destinations.forEach {
            // Stored ids are encrypted, so each loaded row's id is decrypted in place to compare
            // it with the plain server ids; these loaded objects are not written back.
            it.deviceId = it.deviceId?.decrypt()
            val newDestinationTemp = list.find { dt ->
                dt.deviceId == it.deviceId
            }
            newDestinationTemp?.let { dt ->
                dt.messageFacilityCollapsed = it.messageFacilityCollapsed
                dt.videoFacilityCollapsed = it.videoFacilityCollapsed
                dt.isDestinationChecked = it.isDestinationChecked
                dt.isVideoContactFavorite = it.isVideoContactFavorite
                dt.isDestinationFavorite = it.isDestinationFavorite
            }
        }
        // A new entity is built for each server destination, so the incoming list keeps its plain
        // values for later use.
        val ebridgeDestinations = ArrayList<Destination>()
        list.forEach { newDestination ->
            Destination().apply {
                userDeviceId = deviceId
                this.deviceId = newDestination.deviceId
                deviceName = newDestination.deviceName
                deviceType = newDestination.deviceType
                displayName = newDestination.displayName
                facilityId = newDestination.facilityId
                facilityName = newDestination.facilityName
                messageFacilityCollapsed = newDestination.messageFacilityCollapsed
                videoFacilityCollapsed = newDestination.videoFacilityCollapsed
                isDestinationChecked = newDestination.isDestinationChecked
                sipAddress = newDestination.sipAddress
                isVideoContactFavorite = newDestination.isVideoContactFavorite
                isDestinationFavorite = newDestination.isDestinationFavorite
                latitude = newDestination.latitude
                longitude = newDestination.longitude
                organizationId = newDestination.organizationId
                organizationName = newDestination.organizationName
                arrivedRadiusInFeet = newDestination.arrivedRadiusInFeet
                videoCallsEnabled = newDestination.videoCallsEnabled
                loginType = newDestination.loginType
                isVisibleDestination = newDestination.isVisibleDestination
                caseRoles = newDestination.caseRoles
                // Encryption has to follow the copying above, since it overwrites the copied plain
                // values on this new object; organizationId, loginType, the flags and
                // videoCallsEnabled stay plain.
                this.deviceId = this.deviceId?.encrypt()
                deviceName = deviceName?.encrypt()
                displayName = displayName?.encrypt()
                deviceType = deviceType?.encrypt()
                facilityId = facilityId?.encrypt()
                facilityName = facilityName?.encrypt()
                organizationName = organizationName?.encrypt()
                longitude = longitude?.encrypt()
                latitude = latitude?.encrypt()
                arrivedRadiusInFeet = arrivedRadiusInFeet?.encrypt()
                sipAddress = sipAddress?.encrypt()
                caseRoles = caseRoles?.encrypt()
                ebridgeDestinations.add(this)
            }
        }

        // Old rows are removed before the insert; if the insert fails, the failure is only logged
        // and this device is left without stored destinations.
        destinationDao.deleteByUserDeviceId(deviceId)
        runCatching {
            destinationDao.insertAll(ebridgeDestinations)
        }.logFailure(EbridgeHelper::class.java)
        runCatching {
            // Rows stored under device id "0" are removed as well.
            destinationDao.deleteByUserDeviceId("0")
        }.logFailure(EbridgeHelper::class.java)
        logInfo(EbridgeHelper::class.java, "Destinations updated", null)
    }

    /**
     * Starts the upload on appScope and returns its Job; progress is passed through unchanged to
     * the uploadLog function.
     */
    fun uploadLog(data: UploadLogsNotificationData, progress: ((Status) -> Unit)?) =
        appScope.launch {
            uploadLog(this@EbridgeHelper, data, progress)
        }

    companion object {
        /**
         * Null or blank messages are skipped, so callers can pass null for either part.
         */
        internal fun logErrorMessages(errorMessage: String?, traceMessage: String?) {
            if (!errorMessage.isNullOrBlank()) {
                logError(EbridgeHelper::class.java, errorMessage)
            }
            if (!traceMessage.isNullOrBlank()) {
                logDebug(EbridgeHelper::class.java, traceMessage)
            }
        }

        /**
         * Merges imported users into the user table, matching them to local users by trimmed
         * username.
         */
        fun updateAccounts(ebridgeHelper: EbridgeHelper, dataList: List<User>) {
            logInfo(EbridgeHelper::class.java, "Update accounts in database.")
            dataList.forEach { importUser ->
                importUser.username = importUser.username?.trim()
                val localUser = ebridgeHelper.userManager.findUserByUsername(importUser.username)
                // Only an explicit true deletes; null counts as keep.
                val shouldRemove = importUser.delete == true
                val database = ebridgeHelper.userManager.database
                if (shouldRemove) {
                    localUser?.let {
                        // A logged-in user isn't removed at once but flagged as deleted and saved
                        // encrypted; any value other than 1 counts as logged out.
                        if (it.isLoggedIn != 1) {
                            logInfo(
                                UserManager::class.java,
                                "Deleting user" +
                                        " localUserId: ${it.id}" +
                                        ", isLoggedIn: ${it.isLoggedIn}"
                            )
                            database.getUserDao().delete(it)
                        } else {
                            logInfo(
                                UserManager::class.java,
                                "Marked user to be deleted" +
                                        " localUserId: ${it.id}" +
                                        ", isLoggedIn: ${it.isLoggedIn}"
                            )
                            it.delete = true
                            it.encrypt()
                            database.getUserDao().update(it)
                        }
                    }
                } else {
                    if (localUser == null) {
                        logDebug(UserManager::class.java, "Adding new user displayName: ${importUser.displayName}")
                        // Stored encrypted, then restored for further use in memory
                        importUser.encrypt()
                        // The id assigned by the insert is kept on the import object, which is
                        // then decrypted so callers see plain values.
                        importUser.id = database.getUserDao().insert(importUser)
                        importUser.decrypt()
                    } else {
                        logDebug(UserManager::class.java, "Updating user displayName: ${importUser.displayName}")
                        localUser.displayName = importUser.displayName
                        localUser.username = importUser.username
                        localUser.password = importUser.password
                        localUser.rememberPassword = importUser.rememberPassword
                        localUser.enabled = importUser.enabled
                        // A user disabled by the import is also marked logged out; an enabled
                        // value of null leaves the login state alone.
                        localUser.takeIf { it.enabled == false }?.isLoggedIn = 0
                        // Gives the import object the stored id, so callers can tell which row it
                        // maps to.
                        importUser.id = localUser.id
                        localUser.encrypt()
                        database.getUserDao().update(localUser)
                    }
                }
            }
        }

        /**
         * Returns true only when the server answers with a body whose text reads as true; a
         * missing file, an exception, an error response or any other text gives false.
         */
        internal suspend fun uploadFileToServer(
            ebridgeHelper: EbridgeHelper,
            logFile: File,
            deviceName: String,
            progressListener: ProgressListener
        ): Boolean {
            // A missing file returns before any request is made or the log level is changed.
            if (!logFile.exists()) {
                logInfo(EbridgeHelper::class.java, "File does not exist fileName: $deviceName")
                return false
            }
            val errorMessage = "Fail to upload file to server."
            var call: Response<ResponseBody>? = null
            try {
                val url =
                    "${ebridgeHelper.appSettings.factorySettings.logUploadAddress}?filename=" +
                            "$deviceName&device=Android&product=e-Bridge&username=" +
                            "${ebridgeHelper.userManager.parentUsername}&token=YOUR_UPLOAD_TOKEN"

                val requestBody = logFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                // The body is wrapped so the listener is told about progress while the file is
                // written out.
                val requestFile = ProgressRequestBody(requestBody)
                requestFile.progressListener = progressListener

                // BASIC logs only request and response lines, which keeps the file contents out of
                // the HTTP log; the level is reset below on every path past this point.
                ebridgeHelper.serviceGenerator.loggingInterceptor?.level =
                    HttpLoggingInterceptor.Level.BASIC
                logInfo(EbridgeHelper::class.java, "Uploading file to server")
                call = ebridgeHelper.serviceGenerator.ebridgeService.uploadFile(
                    url,
                    requestFile
                )
            } catch (ex: Exception) {
                logFailure(ebridgeHelper, ex, errorMessage)
            }
            var response: ResponseBody? = null
            if (call != null) {
                // Retrofit leaves body() null for non-2xx responses, so those end up in the error
                // branch below.
                response = call.body()
            }

            ebridgeHelper.serviceGenerator.updateLogLevel()

            // The server answers with "true" once the upload is stored
            val bytes: ByteArray = response?.byteStream()?.use { it.readBytes() } ?: ByteArray(0)
            // toBoolean ignores case: "TRUE" gives true, while "ok" or an empty body gives false.
            val didSucceed = String(bytes, Charsets.UTF_8).toBoolean()
            if (response != null && didSucceed) {
                return true
            }
            if (errorMessage.isNotBlank()) {
                logErrorMessages(errorMessage, null)
            }
            // The server's error text, if readable, is added to the message, which is logged at
            // trace level for 5xx codes and at debug level for all others.
            call?.let { errorResponse ->
                errorResponse.errorBody()?.source()?.use { source ->
                    val webAPIMessage = kotlin.runCatching { source.readUtf8() }.getOrNull()
                    val newErrorMessage =
                        if (webAPIMessage != null) "$errorMessage: $webAPIMessage" else errorMessage
                    when (errorResponse.raw().code) {
                        in 500..599 -> {
                            logTrace(EbridgeHelper::class.java, newErrorMessage)
                        }
                        else -> {
                            logDebug(EbridgeHelper::class.java, newErrorMessage)
                        }
                    }
                }
            }
            return false
        }

        /**
         * Runs fetchAccountList on the IO dispatcher with that coroutine scope and returns its
         * result.
         */
        suspend fun getAccountList(
            ebridgeHelper: EbridgeHelper
        ) = withContext(Dispatchers.IO) { ebridgeHelper.fetchAccountList(this, null) }

        /**
         * Logs the error message, then the trace message (else the error message again) at trace
         * level with the exception's stack.
         */
        internal fun logFailure(
            ebridgeHelper: EbridgeHelper,
            ex: Exception,
            errorMessage: String,
            traceMessage: String? = null
        ) {
            // Both lines go to the log under this class's tag, whichever object is passed in.
            logError(EbridgeHelper::class.java, errorMessage)
            logTrace(
                EbridgeHelper::class.java,
                traceMessage ?: errorMessage,
                ex
            )
        }
    }
}
