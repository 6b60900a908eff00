/*
 * Wraps the device's SOAP calls to the server. Each method builds a request envelope, encrypts the
 * identifiers it carries with GdUtils.encryptStringV1, posts it with Fuel to the device or
 * transaction service URI from DataManager, and maps an HTTP 200 reply to a response object. The
 * device calls run on the caller's thread, except the destination list, which starts its own
 * thread and reports through a listener. The message status calls return coroutines: they send
 * retried per-row updates, then fetch statistics that write times back into the message before
 * DataManager stores it. Every request tags its thread's traffic and takes its SOAPAction header
 * from one shared map.
 */
package com.garvira.android.app.ebridge.network

import android.content.Context
import android.net.TrafficStats
import android.preference.PreferenceManager
import android.util.Log
import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListMvp
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.interfaces.GetDestinationListFromServerListener
import com.garvira.android.app.ebridge.interfaces.SignOnProcessListener
import com.garvira.android.app.ebridge.models.eNet.User
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetActionButtonImageRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetConfigRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetDestinationListByIdRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetLiveStreamingSettingRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetTransactionStatisticsByIdRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendMessageOpenedStatusByIdRequest
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendMessageReviewedStatusByIDRequest
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetActionButtonImageResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetDestinationListByIdResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetDeviceConfigResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetLiveStreamingSettingResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetTransactionStatisticsByIdResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendMessageOpenedStatusByIdResponse
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendMessageReviewedStatusByIDResponse
import com.github.kittinunf.fuel.httpPost
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * DataManager supplies the service URIs, the current device ID and message storage. The
 * application context is used for network checks and the default shared preferences.
 */
class EbridgeWeb(private val dataManager: DataManager, @ApplicationContext private val context: Context) {
    companion object {
        /**
         * Passed to TrafficStats.setThreadStatsTag before each request, so socket traffic from the
         * calling thread is counted under this tag in network statistics.
         */
        private const val THREAD_TAG = 123
    }

    private var gdLog: Logger = LoggerFactory.getLogger(this.javaClass)
    /**
     * Maps each call to its SOAPAction header value. Each request looks up its own key and calls
     * toString() on it, so every SoapAction a request uses needs an entry here.
     */
    private var _soapActionMap: Map<SoapAction, String> = mapOf(
            Pair(SoapAction.GetDestinationListById, "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0001"),
            Pair(SoapAction.UpdateDeviceInfo, "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013"),
            Pair(SoapAction.GetLiveStreamingSetting, "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0053"),
            Pair(SoapAction.GetConfig, "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0018"),
            Pair(SoapAction.GetActionButtonImage, "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0044"),
            Pair(SoapAction.SendMessageOpenedStatusById, "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/tv1"),
            Pair(SoapAction.SendMessageReviewedStatusById, "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/uv1"),
            Pair(SoapAction.GetTransactionStatisticsById, "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/wv1")
    )

    /**
     * Returns at once; the work runs on a new thread named after this method. On a 200 reply the
     * listener gets the destination list, which is null if the body could not be parsed, and then
     * progress step 2. Non-200 replies produce no callback, and exceptions are only logged.
     */
    fun getDestinationsListFromServer(listener: DestinationListMvp.DestinationUpdateInterface?) {
        Thread(Runnable {
            try {
                val deviceServiceUri: String = dataManager.getDeviceServiceUri()

                val soapEnvelope: GetDestinationListByIdRequest = GetDestinationListByIdRequest()
                soapEnvelope.getDestinationListRequest.deviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())

                // The tag applies to the current thread, so it is set here inside the new thread,
                // which is the one doing the request.
                TrafficStats.setThreadStatsTag(THREAD_TAG)
                // The blocking responseObject returns a triple of request, response and result;
                // result.component1() is the parsed object, or null when parsing or the request
                // failed.
                val (_, response, result) = deviceServiceUri.httpPost()
                        .header(getHeader(_soapActionMap[SoapAction.GetDestinationListById].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                        .responseObject(GetDestinationListByIdResponse())
                if (response.statusCode == 200) {
                    listener?.onDestinationUpdated(result.component1()?.destinationList)
                    // Reaches the listener only if it also implements SignOnProcessListener or
                    // GetDestinationListFromServerListener; see sendProgressUpdate.
                    sendProgressUpdate(2, listener)
                }
            } catch (e: Exception) {
                generateErrorMessageFromException(e, "getDestinationsListFromServer")
            }
        }, "getDestinationsListFromServer").start()
    }

    /**
     * Runs a blocking request on the caller's thread. It sends the encrypted device ID, config ID
     * and config version so the server can report whether the config changed. On a 200 reply it
     * updates the User singleton and returns the response; otherwise it returns null.
     */
    fun getConfig(): GetDeviceConfigResponse? {
        try {
            val user: User = User.getInstance()
            val deviceServiceUri = dataManager.getDeviceServiceUri()

            val envelope = GetConfigRequest()
            envelope.getConfig.encryptedDeviceId = GdUtils.encryptStringV1(user.getDeviceId())
            envelope.getConfig.encryptedConfigId = GdUtils.encryptStringV1(user.getDeviceConfigId())
            envelope.getConfig.encryptedVersion = GdUtils.encryptStringV1(user.getDeviceConfigVersion())

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, result) = deviceServiceUri.httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.GetConfig].toString())).body(envelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(GetDeviceConfigResponse())
            if (response.statusCode == 200) {
                // toBoolean gives true only for the text "true", ignoring case; any other value
                // gives false. If the response or the flag is missing, the cast throws, the catch
                // below logs it, and the method returns null.
                user.wasConfigUpdated = result.component1()?.wasConfigUpdated?.toBoolean() as Boolean
                // The stored ID, version and config change only on an update, so the next call
                // sends the version just received.
                if (user.wasConfigUpdated) {
                    user.deviceConfigId = result.component1()?.config?.configId
                    user.deviceConfigVersion = result.component1()?.config?.version
                    user.config = result.component1()?.config
                }
                // Returned even when wasConfigUpdated is false, so callers must check that flag
                // themselves.
                return result.component1()
            }
        } catch (e: Exception) {
            generateErrorMessageFromException(e, "getConfig")
        }


        return null
    }

    /**
     * Runs a blocking fetch of one image by ID for the current device. It returns the parsed
     * response on a 200 reply, and null on any other status or on an exception.
     */
    fun getActionButtonImages(imageId: String): GetActionButtonImageResponse? {
        try {
            val user: User = User.getInstance()
            val deviceServiceUri: String = dataManager.getDeviceServiceUri()

            val soapEnvelope: GetActionButtonImageRequest = GetActionButtonImageRequest()
            soapEnvelope.actionButtonImageRequest.encryptedDeviceId = GdUtils.encryptStringV1(user.getDeviceId())
            soapEnvelope.actionButtonImageRequest.encryptedImageId = GdUtils.encryptStringV1(imageId)

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, result) = deviceServiceUri.httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.GetActionButtonImage].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(GetActionButtonImageResponse())
            if (response.statusCode == 200)
                return result.component1()
        } catch (e: Exception) {
            generateErrorMessageFromException(e, "getActionButtonImages")
        }

        return null
    }

    /**
     * Stores the server's live streaming settings in the default shared preferences and returns
     * nothing. The caller learns the outcome only by reading those preferences.
     */
    fun getLiveStreamingSetting() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        try {
            val deviceServiceUri: String = dataManager.getDeviceServiceUri()

            val soapEnvelope: GetLiveStreamingSettingRequest = GetLiveStreamingSettingRequest()
            soapEnvelope.getRequest.deviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, result) = deviceServiceUri.httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.GetLiveStreamingSetting].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(GetLiveStreamingSettingResponse())
            val liveStreamingSetting = result.component1()?.liveStreamingSetting
            // Nothing is written unless the status is 200 and the setting is present, so a failed
            // call leaves the stored values as they were.
            if (response.statusCode == 200 && liveStreamingSetting != null) {
                SharedPreferencesHelper.saveLiveStreamingEnabled(sharedPreferences, liveStreamingSetting.isEnabled)
                if (!liveStreamingSetting.isEnabled)
                    // The enabled flag is saved first. When streaming is disabled, the SIP fields
                    // below are not touched and keep whatever values were saved earlier.
                    return

                SharedPreferencesHelper.saveLiveStreamingDisplayName(sharedPreferences, liveStreamingSetting.displayName)
                SharedPreferencesHelper.saveLiveStreamingUsername(sharedPreferences, liveStreamingSetting.username)
                SharedPreferencesHelper.saveLiveStreamingPassword(sharedPreferences, liveStreamingSetting.sipPassword)
                SharedPreferencesHelper.saveLiveStreamingDomain(sharedPreferences, liveStreamingSetting.domain)
                SharedPreferencesHelper.saveLiveStreamingAuthenticationName(sharedPreferences, liveStreamingSetting.authenticationName)
                SharedPreferencesHelper.saveLiveStreamingSipServer(sharedPreferences, liveStreamingSetting.sipServer)
            }
        } catch (e: Exception) {
            generateErrorMessageFromException(e, "getLiveStreamingSetting")
        }
    }

    // Sends the opened status for every row, then refreshes and stores the message's transaction statistics.
    fun setOpenStatusOnServer(ebridgeMessage: EbridgeMessage): Deferred<Boolean> = async {
        // Resolves to true only when every row was acknowledged as opened and the message was
        // stored. Every other path resolves to false.
        try {
            when {
                // Only messages with direction 1 are reported; a null direction is rejected as
                // well.
                ebridgeMessage.direction == null || ebridgeMessage.direction != 1 -> return@async false
                // Acts only while the statistics have no opened time yet. When openedTime is set,
                // or the status is already 1, or there is no network, control falls through to the
                // final false.
                ebridgeMessage.openedTime.isNullOrEmpty() -> {
                    if (ebridgeMessage.openedTimeStatus != 1 && AppStatus.isNetworkConnectionAvailable(context)) {
                        gdLog.info("Marking message as opened.")
                        gdLog.debug("localMessageId: ${ebridgeMessage.id}, transactionId: ${ebridgeMessage.transactionId}")
                        if (ebridgeMessage.totalRows == null) {
                            return@async false
                        }

                        // Rows run from 1 to totalRows inclusive, one after another, each awaited.
                        // For example, totalRows 3 sends rows 1, 2 and 3; totalRows 0 gives an
                        // empty range, so the code goes straight to statistics.
                        for (i in 1..ebridgeMessage.totalRows!!) {
                            // A null result ends the loop with false. It comes from retries
                            // running out or from an exception. Rows already sent are not undone.
                            val response = sendOpenStatusToServer(i, ebridgeMessage.transactionId).await() ?: return@async false
                            if (!response.isOpened || !response.isSucceeded) {
                                return@async false
                            }
                        }

                        // Fills openedTime and the other times in this same object, so the stored
                        // message reflects the server's view. If statistics fail, the message is
                        // stored anyway.
                        getTransactionStatisticsFromServer(ebridgeMessage).await()
                        dataManager.updateEbridgeMessage(ebridgeMessage)
                        return@async true
                    }
                }
            }
        } catch (e: Exception) {
            gdLog.error("Failed to update open status to server")
            gdLog.trace("Failed to update open status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
        }
        return@async false
    }

    /**
     * Each non-200 reply waits 100 ms and recurses with one fewer retry; a count of 0 returns null
     * without a request. With the default 3, three failed replies make calls with counts 3, 2 and
     * 1, then 0 yields null. An exception returns null at once, with no retry.
     */
    private fun sendOpenStatusToServer(rowCount: Int, transactionId: String?, maxRetryCount: Int = 3): Deferred<SendMessageOpenedStatusByIdResponse?> = async {
        var result: SendMessageOpenedStatusByIdResponse? = null
        try {
            if (maxRetryCount == 0) {
                result = null
                return@async result
            }


            gdLog.debug("Sending open status to server retryCountLeft: $maxRetryCount")
            val soapEnvelope: SendMessageOpenedStatusByIdRequest = SendMessageOpenedStatusByIdRequest()
            // The row number and transaction ID are set as plain values; unlike the device calls,
            // nothing here is encrypted.
            soapEnvelope.currentSentRowNumber = rowCount
            soapEnvelope.transactionId = transactionId

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, resultValue) = dataManager.getTransactionServiceUri().httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.SendMessageOpenedStatusById].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(SendMessageOpenedStatusByIdResponse())
            when {
                response.statusCode != 200 -> {
                    gdLog.trace(response.toString())
                    delay(100)
                    result = sendOpenStatusToServer(rowCount, transactionId, maxRetryCount - 1).await()
                }
                // On a 200 reply the parsed body may still be null, and the caller treats that as
                // failure.
                response.statusCode == 200 -> result = resultValue.component1()
                else -> result = null
            }
        } catch (e: Exception) {
            gdLog.error("Failed to send open status to server!")
            gdLog.trace("Failed to send open status to server! transactionId: $transactionId, row#: $rowCount")
            result = null
        }
        return@async result
    }

    // Sends the acknowledged status for every row, then refreshes and stores the message's transaction statistics.
    fun setAcknowledgedStatusOnServer(ebridgeMessage: EbridgeMessage): Deferred<Boolean> = async {
        // Follows the same steps as setOpenStatusOnServer, but is gated on acknowledgeTime and
        // acknowledgeTimeStatus and checks isReviewed on each row's reply.
        try {
            when {
                ebridgeMessage.direction == null || ebridgeMessage.direction != 1 -> return@async false
                ebridgeMessage.acknowledgeTime.isNullOrEmpty() -> {
                    if (ebridgeMessage.acknowledgeTimeStatus != 1 && AppStatus.isNetworkConnectionAvailable(context)) {
                        if (ebridgeMessage.totalRows == null) {
                            return@async false
                        }

                        // Row numbers start at 1; for example, totalRows 2 sends rows 1 and 2 in
                        // order, stopping at the first failure.
                        for (i in 1..ebridgeMessage.totalRows!!) {
                            val response = sendAcknowledgedStatusToServer(i, ebridgeMessage.transactionId).await() ?: return@async false
                            if (!response.isReviewed || !response.isSucceeded) {
                                return@async false
                            }
                        }

                        // Statistics supply acknowledgeTime from the server's reviewed time before
                        // the message is stored.
                        getTransactionStatisticsFromServer(ebridgeMessage).await()
                        dataManager.updateEbridgeMessage(ebridgeMessage)
                        return@async true
                    }
                }
            }
        } catch (e: Exception) {
            gdLog.error("Failed to update acknowledged status to server")
            gdLog.trace("Failed to update acknowledged status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
        }

        return@async false
    }

    /**
     * Uses the same retry rule as sendOpenStatusToServer: up to three requests 100 ms apart on
     * non-200 replies, null when they run out, and no retry after an exception.
     */
    private fun sendAcknowledgedStatusToServer(rowCount: Int, transactionId: String?, maxRetryCount: Int = 3): Deferred<SendMessageReviewedStatusByIDResponse?> = async {
        var result: SendMessageReviewedStatusByIDResponse? = null
        try {
            if (maxRetryCount == 0) {
                result = null
                return@async result
            }

            gdLog.debug("Sending acknowledged status to server retryCountLeft: $maxRetryCount")
            val soapEnvelope: SendMessageReviewedStatusByIDRequest = SendMessageReviewedStatusByIDRequest()
            soapEnvelope.currentSentRowNumber = rowCount
            soapEnvelope.transactionId = transactionId

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, resultValue) = dataManager.getTransactionServiceUri().httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.SendMessageReviewedStatusById].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(SendMessageReviewedStatusByIDResponse())
            when {
                response.statusCode != 200 -> {
                    gdLog.trace(response.toString())
                    delay(100)
                    result = sendAcknowledgedStatusToServer(rowCount, transactionId, maxRetryCount - 1).await()
                }
                response.statusCode == 200 -> result = resultValue.component1()
                else -> result = null
            }
        } catch (e: Exception) {
            gdLog.error("Failed to send acknowledged status to server!")
            gdLog.trace("Failed to send acknowledged status to server! transactionId: $transactionId, row#: $rowCount")
            result = null
        }
        return@async result
    }

    /**
     * Retries non-200 replies like the status senders, up to three requests 100 ms apart. Failures
     * are only logged, so the returned Deferred completes normally whether or not the times were
     * refreshed.
     */
    fun getTransactionStatisticsFromServer(ebridgeMessage: EbridgeMessage, maxRetryCount: Int = 3): Deferred<Unit> = async {
        try {
            if (maxRetryCount == 0)
                return@async

            gdLog.debug("Transaction statistics retryCountLeft: $maxRetryCount")
            val soapEnvelope: GetTransactionStatisticsByIdRequest = GetTransactionStatisticsByIdRequest()
            // The request carries one transaction, keyed by its ID, with the row count as text.
            soapEnvelope.transactionList = hashMapOf(Pair(ebridgeMessage.transactionId, ebridgeMessage.totalRows.toString()))

            TrafficStats.setThreadStatsTag(THREAD_TAG)
            val (_, response, resultValue) = dataManager.getTransactionServiceUri().httpPost()
                    .header(getHeader(_soapActionMap[SoapAction.GetTransactionStatisticsById].toString())).body(soapEnvelope.soapEnvelope, Charsets.UTF_8)
                    .responseObject(GetTransactionStatisticsByIdResponse())
            if (response.statusCode != 200) {
                gdLog.trace(response.toString())
                delay(100)
                // After the recursive call finishes, this level returns without touching the
                // message; only the successful level writes the times.
                getTransactionStatisticsFromServer(ebridgeMessage, maxRetryCount - 1).await()
                return@async
            }
            // Only the first statistics entry is used. If there is none, all four times below are
            // set to null, overwriting any earlier values.
            val statistics = resultValue.component1()?.transactionStatistics?.firstOrNull()
            ebridgeMessage.openedTime = statistics?.openedTime
            ebridgeMessage.deliveredTime = statistics?.deliveredTime
            ebridgeMessage.acknowledgeTime = statistics?.reviewedTime
            ebridgeMessage.sentTime = statistics?.createdTime
        } catch (e: Exception) {
            gdLog.error("Failed to get transaction statistics from server")
            gdLog.trace("Failed to get transaction statistics from server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
        }
    }

    /**
     * The same object may implement both listener types, one of them, or neither. Each matching
     * interface receives the step number, and a non-matching or null object is skipped.
     */
    private fun sendProgressUpdate(i: Int, o1: Any?) {
        val listener: SignOnProcessListener? = o1 as? SignOnProcessListener
        listener?.OnComplete(i)

        val listener1: GetDestinationListFromServerListener? = o1 as? GetDestinationListFromServerListener
        listener1?.onGetDestinationListFromServerComplete(i)
    }

    /**
     * Casts in the same way as sendProgressUpdate, but calls each interface's error callback with
     * the step number.
     */
    private fun sendProgressError(i: Int, o1: Any?) {
        val listener: SignOnProcessListener? = o1 as? SignOnProcessListener
        listener?.OnError(i)

        val listener1: GetDestinationListFromServerListener? = o1 as? GetDestinationListFromServerListener
        listener1?.onGetDestinationListFromServerFailed(i)
    }

    /**
     * Logs the method name and the exception message as errors, and the full stack trace at trace
     * level.
     */
    private fun generateErrorMessageFromException(e: Exception, s1: String) {
        gdLog.error("Failed $s1")
        gdLog.error(e.message)
        gdLog.trace(Log.getStackTraceString(e))
    }

    /**
     * Builds the same five headers for every call, varying only SOAPAction. The XML content type
     * declares UTF-8 to match the body charset used by every request, and the Host, Expect and
     * Connection values are fixed.
     */
    private fun getHeader(s1: String): Map<String, Any> {
        return mapOf(Pair("Content-Type", "text/xml; charset=utf-8"),
                Pair("SOAPAction", s1),
                Pair("Host", "messaging.example"),
                Pair("Expect", "100-continue"),
                Pair("Connection", "Keep-Alive")
        )
    }

    /**
     * Keys for the SOAPAction map.
     */
    private enum class SoapAction {
        GetDestinationListById, UpdateDeviceInfo, GetLiveStreamingSetting, GetConfig, GetActionButtonImage, SendMessageReviewedStatusById, SendMessageOpenedStatusById, GetTransactionStatisticsById
    }
}
