/*
 * Wraps calls to the server API. Each method builds a request model, often with fields encrypted
 * through GdUtils or the encrypt helper, runs the call synchronously with execute() on
 * serviceGenerator.gdServerApi, and turns a thrown exception or a missing body into logged errors
 * and a false, null or empty result. Authentication decrypts the response and records the user
 * with userManager. It also saves an instance id read from the returned token into appSettings,
 * which the next authenticate request sends back. Open and acknowledge updates post one status per
 * row, then refresh times through getTransactionStatistics and persist through dataManager. Other
 * calls fetch config, settings, destinations and file types, or upload a log file, and report
 * through listeners, callbacks or local broadcasts.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap

import android.content.Context
import android.util.Base64
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.database.entity.User
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListMvp
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.encrypt
import com.garvira.android.app.ebridge.helpers.EMPTY
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.retrofitapi.ProgressListener
import com.garvira.android.app.ebridge.retrofitapi.ProgressRequestBody
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.AuthenticateRequestBody
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetActionButtonImage
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetConfig
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetDestinationListById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetFileTypes
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetLiveStreamingSetting
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetTransactionStatisticsById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageOpenedStatusById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageReviewedStatusById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendRegistrationToken
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendRemoveRegistrationToken
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendUpdateDeviceInfo
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSignOut
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.AuthenticateResponseBody
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetActionButtonImage
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetFileTypes
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReviewedStatusById
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.io.File
import java.io.IOException
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Depends on serviceGenerator for the API, its log level and the stored token; on userManager for
 * credentials, device id and config; on appSettings for saved settings; and on dataManager for
 * message storage and the registration token.
 */
class EbridgeSoap(
    private val serviceGenerator: ServiceGenerator,
    private val userManager: UserManager,
    val appSettings: AppSettings,
    @ApplicationContext val context: Context,
    private val dataManager: DataManager
) {
    /**
     * Broadcast action and extra-key names are exposed publicly. Of the private status texts,
     * sendLogUploadedBroadcast sends the finished and failed ones.
     */
    companion object {
        const val BASE_LOG_URL = "https://logs.example/logs/upload_android.php?filename="

        const val MESSAGE_LOG_BROADCAST_ACTION = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG"
        const val MESSAGE_LOG_UPDATE_PROGRESS_BAR = "updateProgressBar"
        const val UPDATE_PROGRESS_BAR = "updateSendMessageProgressBar"
        const val BYTES_READ = "bytesRead"
        const val CURRENT_ROW = "currentRow"
        const val NUMBER_OF_ROWS = "noOfRows"
        const val CONTENT_LENGTH = "contentLength"
        const val LOCAL_DATABASE_ID = "localDatabaseId"
        const val MAIN_ACTIVITY_BROADCAST_ACTION = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
        private const val LOGS_UPLOADING = "Log uploading..."
        private const val LOGS_UPLOAD_FAILED = "Log upload failed!"
        private const val LOGS_UPLOAD_FINISHED = "Log upload successful!"
    }

    private val gdLog: Logger = LoggerFactory.getLogger(EbridgeSoap::class.java)
    private val localManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    init {
        // Hands this instance to serviceGenerator as soon as it is built, so the generator holds a
        // reference back to it; since the constructor takes serviceGenerator, the generator must
        // exist first.
        serviceGenerator.setEbridgeSoap(this)
    }

    /**
     * Same as authenticateV2 with every argument passed explicitly, but wrapped in Ktx.async; the
     * wrapped work yields authenticateV2's Boolean.
     */
    fun authenticateV2Async(
        signOnInterface: SignOnInterface?,
        isSignOnProcess: Boolean,
        user: User?,
        loggingInChild: Boolean
    ) = Ktx.async { authenticateV2(signOnInterface, isSignOnProcess, user, loggingInChild) }

    /**
     * Sends one authenticate request and blocks on it with execute(), so it must not run on
     * Android's main thread. With user null, the stored credentials from userManager are sent;
     * otherwise the given user's are sent. An exception or a response without a body reports the
     * GD-7 text to signOnInterface and returns false; otherwise handleAuthenticateResponse decides
     * the result.
     */
    fun authenticateV2(signOnInterface: SignOnInterface? = null, isSignOnProcess: Boolean = false, user: User? = null, loggingInChild: Boolean = false): Boolean {
        gdLog.info("Sending authenticate request to server.")
        val response = try {
            serviceGenerator.gdServerApi.authenticate(getAuthenticationV2RequestBody(user)).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to send authenticate request to server")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            signOnInterface?.onError("Invalid username/password! (GD-7)")
            gdLog.error("Failed to authenticate with server.")
            // use closes the error-body source after reading it. When there was no response at
            // all, the source is null and the log shows null.
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return false
        }

        return handleAuthenticateResponse(body, isSignOnProcess, loggingInChild, signOnInterface)
    }

    /**
     * Decrypts the body in place before any field is read. During sign-on or a child login, the
     * user is stored before the failure checks run, so that step happens even when the response is
     * then rejected.
     */
    private fun handleAuthenticateResponse(body: AuthenticateResponseBody, isSignOnProcess: Boolean, loggingInChild: Boolean, signOnInterface: SignOnInterface?): Boolean {
        body.decryptAllFields()

        if (isSignOnProcess || loggingInChild) {
            userManager.setAuthenticatedV2User(body)
        }
        // Any non-null message ends the call with false, and the instance id and token are then
        // left untouched.
        val error: String? = checkAuthenticationV2Failure(body)
        if (error != null) {
            signOnInterface?.onError(error)
            gdLog.error(error)
            return false
        }

        // Success is reported for child logins, and outside the sign-on process once a device id is assigned
        val hasInitialOnBoarding = !loggingInChild && (isSignOnProcess || (body.deviceId?.toIntOrNull() ?: 0) <= 0)

        // Worked cases: a child login gives false, so onSuccess fires. A plain sign-on gives true
        // and stays silent. Outside sign-on, deviceId "12" gives 12 <= 0 false and onSuccess
        // fires, while a null or non-numeric id counts as 0 and stays silent. The method still
        // returns true in the silent cases.
        if (!hasInitialOnBoarding) {
            signOnInterface?.onSuccess()
            gdLog.info("Successfully authenticated with server.")
        }

        // Runs on each successful path, child logins included, so instanceId follows the latest
        // token or becomes null.
        saveInstanceIdFromToken(body.secureMessengerToken)

        // Only a plain sign-on stores the new token in serviceGenerator; child logins keep the
        // current one.
        if (!loggingInChild && isSignOnProcess) {
            serviceGenerator.setSecureMessengerToken(body.secureMessengerToken)
        }

        return true
    }

    /**
     * Any failure lands in the catch and clears instanceId: a null token, a token with fewer than
     * two dot-separated parts, bad Base64, unparsable JSON, or a missing userGuid (null then
     * .asString). save() runs in both cases.
     */
    private fun saveInstanceIdFromToken(token: String?) {
        try {
            val payload = getJwtPayload(token)
            val userGuid = payload.asJsonObject["userGuid"]
            appSettings.instanceId = userGuid.asString
        } catch (e: Exception) {
            appSettings.instanceId = null
        }
        appSettings.save()
    }

    /**
     * Takes the middle segment of a header.payload.signature token and maps the base64url
     * characters '-' and '_' to standard '+' and '/' before decoding. It then parses the UTF-8
     * text as JSON. Every failure here propagates to the caller.
     */
    private fun getJwtPayload(token: String?): JsonElement {
        val parser = JsonParser()
        val payload = token?.split('.')?.get(1)

        //Decode payload
        val bytePayload = Base64.decode(payload?.replace('-', '+')?.replace('_', '/'), Base64.DEFAULT)
        val payloadJson = String(bytePayload, Charsets.UTF_8)

        return parser.parse(payloadJson)
    }

    /**
     * Without a user, takes the already encrypted credentials from userManager. With a user, it
     * encrypts that object's fields in place, copies them, then decrypts them again so the caller
     * keeps its object in plain form; the copy must sit between those two calls. A given user
     * always sends an encrypted parent device id of "0". The stored instanceId is encrypted too,
     * or sent as null when none is saved.
     */
    private fun getAuthenticationV2RequestBody(user: User? = null): AuthenticateRequestBody =
        AuthenticateRequestBody().apply {
            if (user == null) {
                mobileUserSessionRequest.userSessionRequest.run {
                    username = userManager.getEncryptedUsername()
                    password = userManager.getEncryptedPassword()
                    parentDeviceId = userManager.getEncryptedParentDeviceId()
                }
            } else {
                user.encryptAllFields()
                mobileUserSessionRequest.userSessionRequest.run {
                    username = user.username
                    password = user.password
                    parentDeviceId = GdUtils.encryptStringV1("0")
                }
                user.decryptAllFields()
            }
            mobileUserSessionRequest.userSessionRequest.encryptedInstanceId = appSettings.instanceId?.encrypt()
        }

    /**
     * Checked in this order and the first match wins. A locked device reports GD-6 even if the
     * password is also wrong. A missing user reports GD-4 before a bad password can report GD-5.
     * GD-3 covers a valid user and password that still was not authenticated.
     */
    private fun checkAuthenticationV2Failure(body: AuthenticateResponseBody): String? =
        when {
            body.isDeviceLocked -> "User Locked Out! (GD-6)"
            !body.userExists -> "Invalid username/password! (GD-4)"
            !body.validPassword -> "Invalid username/password! (GD-5)"
            !body.isAuthenticated -> "Invalid username/password! (GD-3)"
            else -> null
        }

    /**
     * Runs under Ktx.launch. The stored token is cleared only when the server answers with
     * success, so a failed or refused sign-out leaves it set in serviceGenerator.
     */
    fun signOut() = Ktx.launch {
        val response = try {
            serviceGenerator.gdServerApi.signOut(RequestSignOut()).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to sign out!")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            gdLog.error("Failed to sign out!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return@launch
        }

        if (body.success) {
            serviceGenerator.setSecureMessengerToken(null)
        }
        gdLog.debug("Sign out response: ${body.success}")
    }

    /**
     * Connectivity is checked first; when offline, a no-connection message is broadcast and
     * nothing is sent. A null or blank token is only logged. Success needs a body whose success
     * flag is true; a missing body and a false flag both log the error body.
     */
    fun sendRegistrationToken(registrationToken: String?) = Ktx.launch {
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection")
            return@launch
        }

        gdLog.info("Creating send registration token request")
        if (registrationToken.isNullOrBlank()) {
            gdLog.info("Terminated sending registration token to server. Registration token was either null or blank.")
            return@launch
        }

        val request = RequestSendRegistrationToken(
            "${userManager.deviceId}",
            registrationToken
        )

        gdLog.info("Sending registration token to server")

        //send registration token
        val response = try {
            serviceGenerator.gdServerApi.sendFirebaseToken(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to send registration token to server.")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body?.success == true) {
            gdLog.info("Registration token send successfully.")
            return@launch
        }

        gdLog.error("Failed to send registration token to server")
        response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
    }

    /**
     * Same flow as sendRegistrationToken, but it sends the device id with whatever token
     * dataManager currently holds, and has no blank check.
     */
    fun sendRemoveRegistrationToken() = Ktx.launch {
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection")
            return@launch
        }

        val request = RequestSendRemoveRegistrationToken(
            "${userManager.deviceId}",
            dataManager.getRegistrationToken()
        )
        val response = try {
            serviceGenerator.gdServerApi.sendRemoveRegistrationToken(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get remove registration token from server!")
            gdLog.trace(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body?.success == true) {
            gdLog.info("Registration token removed from server successfully.")
            return@launch
        }

        gdLog.error("Failed to get remove registration token from server!")
        response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
    }

    /**
     * Blocking call. Sends the encrypted device id plus the stored config id and version, each
     * falling back to "0" when no config is stored.
     */
    fun getConfig() {
        val request = RequestGetConfig()
        request.requestConfig.encryptedDeviceId = GdUtils.encryptStringV1("${userManager.deviceId}")
        request.requestConfig.encryptedConfigId = GdUtils.encryptStringV1(userManager.getConfig()?.configId ?: "0")
        request.requestConfig.encryptedVersion = GdUtils.encryptStringV1(userManager.getConfig()?.version ?: "0")

        val response = try {
            serviceGenerator.gdServerApi.getConfig(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get config from server.")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            gdLog.error("Failed to get config from server.")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return
        }

        body.decryptAllFields()
        // The flag is taken from the decrypted text: "true" in any letter case is true, anything
        // else false. A new config is stored only when the flag is true. A failed call returns
        // early and leaves both the flag and the config unchanged.
        userManager.setWasConfigUpdated(body.wasConfigUpdated.toBoolean())
        if (userManager.getWasConfigUpdated()) {
            userManager.setConfig(body.config)
        }
    }

    /**
     * Blocking call that sends three encrypted key/value pairs: device id, app version and device
     * type. A missing body or succeeded false is only logged, and nothing is returned to the
     * caller.
     */
    fun sendUpdateDeviceInfo() {
        val request = RequestSendUpdateDeviceInfo().apply {
            updateInfo.request.keyValue.deviceInfoList.add(RequestSendUpdateDeviceInfo.KeyValueOfStringString().apply {
                key = GdUtils.encryptStringV1("DeviceId")
                value = GdUtils.encryptStringV1("${userManager.deviceId}")
            })
            updateInfo.request.keyValue.deviceInfoList.add(RequestSendUpdateDeviceInfo.KeyValueOfStringString().apply {
                key = GdUtils.encryptStringV1("AppVersion")
                value = GdUtils.encryptStringV1("8.2.0.24")
            })
            updateInfo.request.keyValue.deviceInfoList.add(RequestSendUpdateDeviceInfo.KeyValueOfStringString().apply {
                key = GdUtils.encryptStringV1("DeviceType")
                value = GdUtils.encryptStringV1("EMA")
            })
        }

        val response = try {
            serviceGenerator.gdServerApi.sendUpdateDeviceInfo(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to update device info to server.")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            gdLog.error("Failed to update device info to server.")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return
        }

        if (!body.succeeded) {
            gdLog.error("Failed to update device info to server.")
        }
    }

    /**
     * Blocking call. Returns the body after decrypting its fields in place, or null when the call
     * throws or brings no body.
     */
    fun getActionButtonImage(imageId: String): ResponseGetActionButtonImage? {
        val request = RequestGetActionButtonImage().apply {
            actionButtonRequest.encryptedDeviceId = GdUtils.encryptStringV1("${userManager.deviceId}")
            actionButtonRequest.encryptedImageId = GdUtils.encryptStringV1(imageId)
        }
        val errorMsg = "Failed to get action button image imageId: $imageId."

        val response = try {
            serviceGenerator.gdServerApi.getActionButtonImage(request).execute()
        } catch (e: Exception) {
            gdLog.error(errorMsg)
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            gdLog.error(errorMsg)
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return null
        }
        body.decryptAllFields()

        return body
    }

    /**
     * Blocking call. On success, the decrypted setting is saved through appSettings.liveStreaming;
     * on failure, the saved settings stay as they were.
     */
    fun getLiveStreamingSetting() {
        val request = RequestGetLiveStreamingSetting().apply {
            settingRequest.encryptedDeviceId = GdUtils.encryptStringV1("${userManager.deviceId}")
        }

        val response = try {
            serviceGenerator.gdServerApi.getLiveStreamingSetting(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get live streaming setting from server.")
            gdLog.debug(Log.getStackTraceString(e))
            null
        }

        val body = response?.body()
        if (body == null) {
            gdLog.error("Failed to get live streaming setting from server.")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return
        }

        body.decryptAllFields()

        appSettings.liveStreaming.saveServerSettings(body.liveStreamingSetting)
    }

    /**
     * Runs under Ktx.launch. The listener receives the decrypted list only on success and hears
     * nothing on failure.
     */
    fun getDestinationList(listener: DestinationListMvp.DestinationUpdateInterface?) = Ktx.launch {
        val request = RequestGetDestinationListById("${userManager.deviceId}")
        val response = try {
            // HTTP logging is switched off for this call and restored in finally, whether execute
            // returns or throws.
            serviceGenerator.setLogLevel(HttpLoggingInterceptor.Level.NONE)
            serviceGenerator.gdServerApi.getDestinationListById(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get destination list from server!")
            gdLog.trace(Log.getStackTraceString(e))
            null
        } finally {
            serviceGenerator.resetLogLevel()
        }
        val body = response?.body()

        if (body == null) {
            gdLog.error("Failed to get destination list from server!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return@launch
        }

        body.decryptAllFields()

        listener?.onDestinationUpdated(body.destinationList)
    }

    /**
     * Returns an empty list in three cases: when offline (after broadcasting a no-connection
     * message), when the call throws, or when no body comes back. An empty list therefore looks
     * the same as a server with no file types. Logging is silenced during the call and reset in
     * finally.
     */
    private fun getFileTypes(): List<ResponseGetFileTypes.FileType> {
        if (!AppStatus.isNetworkConnectionAvailable(context)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection")
            return arrayListOf()
        }
        val request = RequestGetFileTypes()
        val response = try {
            serviceGenerator.setLogLevel(HttpLoggingInterceptor.Level.NONE)
            serviceGenerator.gdServerApi.getFileTypes(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get destination list from server!")
            gdLog.trace(Log.getStackTraceString(e))
            null
        } finally {
            serviceGenerator.resetLogLevel()
        }
        val body = response?.body()

        if (body == null) {
            gdLog.error("Failed to get destination list from server!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return arrayListOf()
        }

        return body.fileTypes
    }

    /**
     * Joins lower-cased extensions with '|' and drops the trailing separator. Example: PDF, Jpg
     * and a null extension build "pdf|jpg|", which becomes "pdf|jpg". With no usable extension,
     * the result is the empty builder's text. Blocking, because getFileTypes runs its request
     * directly.
     */
    fun getFileTypesRegex(): String {
        val stringBuilder: StringBuilder = StringBuilder(String.EMPTY)

        for (fileType in getFileTypes()) {
            fileType.fileExtension?.toLowerCase()?.let {
                stringBuilder.append(it)
                stringBuilder.append("|")
            }
        }
        if (stringBuilder.isEmpty()) {
            return stringBuilder.toString()
        }
        return stringBuilder.substring(0, stringBuilder.length - 1)
    }

    /**
     * Returns false without any request unless all of these hold: direction is 1, there is no
     * opened time, openedTimeStatus is not 1, and a network is available. A null totalRows also
     * returns false. Rows 1..totalRows are sent one at a time, each awaited before the next; the
     * first null response, or one not both opened and succeeded, returns false and leaves the
     * message unsaved. Example: totalRows 3 sends rows 1, 2 and 3. With 0 rows, no status is sent,
     * but the refresh and save still run and true is returned.
     */
    fun setOpenStatusAsync(ebridgeMessage: EbridgeMessage) = Ktx.async {
        try {
            when {
                ebridgeMessage.direction == null || ebridgeMessage.direction != 1 -> false
                ebridgeMessage.openedTime.isNullOrEmpty().not() -> false
                ebridgeMessage.openedTimeStatus == 1 -> false
                !AppStatus.isNetworkConnectionAvailable(context) -> false
                else -> {
                    gdLog.info("Marking message as opened.")
                    gdLog.debug("localMessageId: ${ebridgeMessage.id}, transactionId: ${ebridgeMessage.transactionId}")
                    val totalRows = ebridgeMessage.totalRows ?: return@async false

                    if (totalRows > 0) {
                        for (i in 1..totalRows) {
                            val statusResponse = sendOpenStatusToServerAsync(i, ebridgeMessage.transactionId).await()
                                ?: return@async false

                            if (!statusResponse.isOpened || !statusResponse.isSucceeded) {
                                return@async false
                            }
                        }
                    }
                    // Refreshes the message's times in place from the server, then persists it.
                    // The Boolean from getTransactionStatistics is not checked, so the message is
                    // saved either way.
                    getTransactionStatistics(mutableListOf(ebridgeMessage))
                    dataManager.updateEbridgeMessage(ebridgeMessage)

                    true
                }
            }
        } catch (e: Exception) {
            gdLog.error("Failed to update open status to server")
            gdLog.trace("Failed to update open status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
            false
        }
    }

    /**
     * Posts the opened status for one row. The result carries the body, or null when the call
     * throws or returns no body.
     */
    private fun sendOpenStatusToServerAsync(rowCount: Int, transactionId: String) = Ktx.async {
        val errorMsg = "Failed to send open status to server! transactionId: $transactionId, row#: $rowCount"
        val request = RequestSendMessageOpenedStatusById(rowCount, transactionId)
        val response = try {
            serviceGenerator.gdServerApi.sendMessageOpenedStatusById(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to send open status to server!")
            gdLog.debug(errorMsg)
            gdLog.trace(Log.getStackTraceString(e))
            null
        }
        val body = response?.body()

        if (body == null) {
            gdLog.error("Failed to send open status to server!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return@async null
        }
        return@async body
    }

    /**
     * Same rules and row loop as setOpenStatusAsync, but keyed on acknowledgeTime and
     * acknowledgeTimeStatus, and each row must come back reviewed and succeeded.
     */
    fun setAcknowledgedStatusAsync(ebridgeMessage: EbridgeMessage) = Ktx.async {
        try {
            when {
                ebridgeMessage.direction == null || ebridgeMessage.direction != 1 -> false
                ebridgeMessage.acknowledgeTime.isNullOrEmpty().not() -> false
                ebridgeMessage.acknowledgeTimeStatus == 1 -> false
                !AppStatus.isNetworkConnectionAvailable(context) -> false
                else -> {
                    val totalRows: Int = ebridgeMessage.totalRows ?: return@async false

                    if (totalRows > 0) {
                        for (i in 1..totalRows) {
                            val statusResponse: ResponseSendMessageReviewedStatusById? = sendAcknowledgedStatusToServerAsync(i, ebridgeMessage.transactionId).await()
                            if (statusResponse == null) {
                                return@async false
                            } else if (!statusResponse.isReviewed || !statusResponse.isSucceeded) {
                                return@async false
                            }
                        }
                    }
                    getTransactionStatistics(mutableListOf(ebridgeMessage))
                    dataManager.updateEbridgeMessage(ebridgeMessage)

                    true
                }
            }
        } catch (e: Exception) {
            gdLog.error("Failed to update acknowledged status to server")
            gdLog.trace("Failed to update acknowledged status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
            false
        }
    }

    /**
     * Posts the reviewed status for one row. Null means the call threw or returned no body.
     */
    private fun sendAcknowledgedStatusToServerAsync(rowCount: Int, transactionId: String) = Ktx.async {
        val errorMsg = "Failed to send acknowledged status to server! transactionId: $transactionId, row#: $rowCount"
        val request = RequestSendMessageReviewedStatusById(rowCount, transactionId)
        val response = try {
            serviceGenerator.gdServerApi.sendMessageReviewedStatusById(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to send acknowledged status to server!")
            gdLog.debug(errorMsg)
            gdLog.trace(Log.getStackTraceString(e))
            null
        }
        val body = response?.body()

        if (body == null) {
            gdLog.error("Failed to send acknowledged status to server!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return@async null
        }

        return@async body
    }

    /**
     * Blocking. Sends one entry per transaction id, with its row count as text. Messages sharing
     * an id collapse into one entry, and the last message's row count wins. Returns false only
     * when the call throws or brings no body.
     */
    fun getTransactionStatistics(ebridgeMessages: List<EbridgeMessage>): Boolean {
        val map = HashMap<String, String>()

        for (item in ebridgeMessages) {
            map[item.transactionId] = "${item.totalRows}"
        }
        val request = RequestGetTransactionStatisticsById(map)

        val response = try {
            serviceGenerator.gdServerApi.getTransactionStatisticsById(request).execute()
        } catch (e: Exception) {
            gdLog.error("Failed to get transaction statistics from server!")
            gdLog.trace(Log.getStackTraceString(e))
            null
        }
        val body = response?.body()

        if (body == null) {
            gdLog.error("Failed to get transaction statistics from server!")
            response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
            return false
        }

        // Copies the opened, delivered, reviewed and created times onto every passed message with
        // a matching id, then recomputes its status. Messages missing from the response keep their
        // values. Nothing is persisted here; the changes stay in memory.
        for (transaction in body.transactionStatistics) {
            val list = mutableListOf<EbridgeMessage>()

            for (message in ebridgeMessages) {
                if (message.transactionId == transaction.transactionId) {
                    list.add(message)
                }
            }

            for (item in list) {
                item.apply {
                    openedTime = transaction.openedTime
                    deliveredTime = transaction.deliveredTime
                    acknowledgeTime = transaction.reviewedTime
                    sentTime = transaction.createdTime
                    updateMessageStatus()
                }
            }
        }
        return true
    }

    /**
     * Delegates to uploadLogInternal under Ktx.launch and passes the optional status callback
     * through.
     */
    fun uploadLog(callback: ((Status) -> Unit)? = null) = Ktx.launch {
        uploadLogInternal(callback)
    }

    /**
     * Broadcasts the finished or failed text through the cached localManager and logs the outcome.
     */
    internal fun sendLogUploadedBroadcast(isSuccessful: Boolean) =
        when (isSuccessful) {
            true -> {
                AppStatus.sendSignOnBroadcastMessage(localManager, LOGS_UPLOAD_FINISHED)
                gdLog.info("Log uploaded!")
            }
            false -> {
                AppStatus.sendSignOnBroadcastMessage(localManager, LOGS_UPLOAD_FAILED)
                gdLog.info("Failed to upload log!")
            }
        }

    /**
     * Builds the upload URL from the URL-encoded remote name and username, and wraps the file in
     * ProgressRequestBody so the listener receives progress. It uploads at BASIC log level, which
     * logs only request and response lines, not the file bytes; the level is reset in finally.
     */
    @Throws(IOException::class)
    internal fun uploadFileToServer(file: File, remoteFileName: String, listener: ProgressListener?): Boolean {
        val response = try {
            val url = "$BASE_LOG_URL${URLEncoder.encode(remoteFileName, "UTF-8")}" +
                    "&device=Android" +
                    "&product=e-Bridge" +
                    "&username=${userManager.getUsername()?.let { URLEncoder.encode(it, "UTF-8") }}" +
                    "&token=UPLOAD_TOKEN_PLACEHOLDER"

            val requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            val progressRequestBody = ProgressRequestBody(requestBody)

            progressRequestBody.setProgressListener(listener)

            serviceGenerator.setLogLevel(HttpLoggingInterceptor.Level.BASIC)
            serviceGenerator.gdServerApi.uploadFile(url, progressRequestBody).execute()
        } catch (e: Exception) {
            gdLog.error("Fail to upload file to server.")
            gdLog.trace(Log.getStackTraceString(e))
            null
        } finally {
            serviceGenerator.resetLogLevel()
        }

        val body = response?.body()
        val bytes = body?.byteStream()?.readBytes() ?: ByteArray(0)

        // Success means a body whose text reads "true" in any letter case. An exception, a missing
        // body, an empty body or any other text logs the failure and returns false.
        val isUploaded = String(bytes, Charsets.UTF_8).toBoolean()
        if (body != null && isUploaded) {
            return isUploaded
        }
        gdLog.error("Fail to upload file to server.")
        response?.errorBody()?.source().use { gdLog.debug("Error body: ${it?.readUtf8()}") }
        return false
    }
}
