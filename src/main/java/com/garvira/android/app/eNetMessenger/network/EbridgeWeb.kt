/*
 * Wraps the server's SOAP endpoints in blocking and coroutine calls. Each method builds a request
 * envelope, encrypts identifiers with GdUtils where the request needs them, and posts it with
 * Fuel. Device calls go to DataManager's device-service URI and status calls to its
 * transaction-service URI, and the XML reply is parsed into a response object. The SOAPAction
 * header comes from _soapActionMap, keyed by the private SoapAction enum, and getHeader supplies
 * the other headers. Message status calls post one request per row, retry non-200 replies, then
 * refresh the message's timestamps from transaction statistics and save it through DataManager.
 */
package com.garvira.android.app.eNetMessenger.network

import android.content.Context
import android.net.TrafficStats
import android.preference.PreferenceManager
import android.util.Log
import com.garvira.android.app.eNetMessenger.annotation.ApplicationContext
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListMvp
import com.garvira.android.app.eNetMessenger.helpers.AppStatus
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.interfaces.GetDestinationListFromServerListener
import com.garvira.android.app.eNetMessenger.interfaces.SignOnProcessListener
import com.garvira.android.app.eNetMessenger.models.eNet.User
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetActionButtonImageRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetConfigRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetDestinationListByIdRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetLiveStreamingSettingRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetTransactionStatisticsByIdRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendMessageOpenedStatusByIdRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendMessageReviewedStatusByIDRequest
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetActionButtonImageResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDestinationListByIdResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDeviceConfigResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetLiveStreamingSettingResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetTransactionStatisticsByIdResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendMessageOpenedStatusByIdResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendMessageReviewedStatusByIDResponse
import com.github.kittinunf.fuel.Fuel
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class EbridgeWeb(private val dataManager: DataManager,
                 @param:ApplicationContext
                 private val context: Context ) {

    /**
     * Logger for this class; the status and statistics methods use it directly, and the other
     * methods log through generateErrorMessageFromException.
     */
    private var gdLog: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Holds the SOAPAction header value for each operation. Callers read it with toString(), so
     * every enum constant needs an entry here, or the header would carry the text "null".
     */
    private var _soapActionMap: Map<SoapAction, String>

    init {
        // Each SoapAction constant has exactly one entry here, and the URIs are sent verbatim as
        // the SOAPAction header value.
        _soapActionMap = mapOf(
                EbridgeWeb.SoapAction.GetDestinationListById to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0001",
                EbridgeWeb.SoapAction.UpdateDeviceInfo to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013",
                EbridgeWeb.SoapAction.GetLiveStreamingSetting to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0053",
                EbridgeWeb.SoapAction.GetConfig to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0018",
                EbridgeWeb.SoapAction.GetActionButtonImage to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0044",
                SoapAction.SendMessageOpenedStatusById to "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/tv1",
                SoapAction.SendMessageReviewedStatusById to "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/uv1",
                SoapAction.GetTransactionStatisticsById to "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/wv1"
    )
    }

    /**
     * Private keys for _soapActionMap; a new server operation needs both a constant here and a map
     * entry.
     */
    private enum class SoapAction {
        GetDestinationListById, UpdateDeviceInfo, GetLiveStreamingSetting,
        GetConfig, GetActionButtonImage, SendMessageReviewedStatusById, SendMessageOpenedStatusById,
        GetTransactionStatisticsById
    }

    /**
     * Runs on its own named thread and returns at once. On a 200 reply the listener receives the
     * destination list, and then progress code 2 goes to whichever listener interfaces it also
     * implements. Any other status is dropped with no callback, and exceptions are only logged.
     */
    fun getDestinationsListFromServer(listener: DestinationListMvp.DestinationUpdateInterface?){

        // The listener callbacks run on this background thread, not the caller's thread, so UI
        // work in them must be switched to the main thread.
        val t = Thread(Runnable {
            try{
                val serverUri = dataManager.getDeviceServiceUri()

                val request = GetDestinationListByIdRequest()
                // The current user's device id is encrypted before it is placed in the envelope.
                request.getDestinationListRequest.deviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())

                /**
                 * Here we set thread to the current thread tag, so that all the network traffic
                 * for this thread will be grouped together in the network usage.
                 */
                TrafficStats.setThreadStatsTag(THREAD_TAG);
                // Fuel's responseObject here blocks this thread until the reply arrives and is
                // parsed, then destructures into request, response and result.
                val (_, response, result) = Fuel.post(serverUri)
                        .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.GetDestinationListById].toString()))
                        .body(request.getSoapEnvelope())
                        .responseObject(GetDestinationListByIdResponse())

                val statusCode = response.statusCode

                if(statusCode == 200){
                    // result.get() throws if parsing failed; the catch below then logs the
                    // exception and no callback is made.
                    listener?.onDestinationUpdated(result.get()?.destinationList)
                    // sendProgressUpdate only acts if the listener also implements
                    // SignOnProcessListener or GetDestinationListFromServerListener; a null
                    // listener gets nothing.
                    this@EbridgeWeb.sendProgressUpdate(2, listener)
                }
            } catch (e: Exception){
                generateErrorMessageFromException(e, "getDestinationsListFromServer")
            }

        }, "getDestinationsListFromServer")
        t.start()
    }

    /**
     * Blocking call that sends the User singleton's device id and current config id and version,
     * all encrypted, so the server can report whether a newer config exists. It returns the parsed
     * response on a 200 reply and null on any other status or exception.
     */
    fun getConfig(): GetDeviceConfigResponse? {
        try {
            val user = User.getInstance()

            val serverUri = dataManager.getDeviceServiceUri()

            /**
             * Create the request
             */
            val request = GetConfigRequest()
            // The three values come from the User singleton, so it must already hold the device id
            // and config state.
            request.getConfig.encryptedDeviceId = GdUtils.encryptStringV1(user.deviceId)
            request.getConfig.encryptedConfigId = GdUtils.encryptStringV1(user.deviceConfigId)
            request.getConfig.encryptedVersion = GdUtils.encryptStringV1(user.deviceConfigVersion)

            // Tag this thread's network traffic for the network usage statistics.
            TrafficStats.setThreadStatsTag(THREAD_TAG)

            // Send the request
            val (_, response, result) = Fuel.post(serverUri)
                        .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.GetConfig].toString()))
                        .body(request.getSoapEnvelope())
                        .responseObject(GetDeviceConfigResponse())

            // Process outcome
            val statusCode = response.statusCode

            if(statusCode == 200){
                // If wasConfigUpdated is missing, the cast of null to Boolean throws, and the
                // method logs it and returns null without touching the user.
                user.wasConfigUpdated = result.get()?.wasConfigUpdated?.toBoolean() as Boolean

                // The stored config id, version and config object are only replaced when the
                // server reports an update, so the next request sends the new version.
                if(user.wasConfigUpdated) {
                    user.deviceConfigId = result.get()?.config?.configId
                    user.deviceConfigVersion = result.get()?.config?.version
                    user.config = result.get()?.config
                }
                // The same parsed result is returned whether or not the config changed; callers
                // can check wasConfigUpdated themselves.
                return result.get()
            }

        } catch (e: Exception) {
            this@EbridgeWeb.generateErrorMessageFromException(e, "getConfig")
        }

        return null
    }

    /**
     * Blocking request for one action button image, identified by imageId and the user's device
     * id, both encrypted. It returns the parsed response on a 200 reply and null otherwise.
     */
    fun getActionButtonImages(imageId: String): GetActionButtonImageResponse? {
        try {
            val user = User.getInstance()

            val serverUri = dataManager.getDeviceServiceUri()

            /**
             * Create the request
             */
            val request = GetActionButtonImageRequest()
            request.actionButtonImageRequest.encryptedDeviceId = GdUtils.encryptStringV1(user.deviceId)
            request.actionButtonImageRequest.encryptedImageId = GdUtils.encryptStringV1(imageId)

            // Tag this thread's network traffic for the network usage statistics.
            TrafficStats.setThreadStatsTag(THREAD_TAG)

            // Send the request
            val (_, response, result) = Fuel.post(serverUri)
                        .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.GetActionButtonImage].toString()))
                        .body(request.getSoapEnvelope())
                        .responseObject(GetActionButtonImageResponse())

            // Process outcome
            val statusCode = response.statusCode

            // Non-200 replies fall through to null without logging; only exceptions are logged.
            if(statusCode == 200){
                return result.get()
            }

        } catch (e: Exception) {
            this@EbridgeWeb.generateErrorMessageFromException(e, "getActionButtonImages")
        }

        return null
    }

    /**
     * Fetches the live streaming settings for the current device and writes them into the default
     * SharedPreferences. It returns nothing, so callers read the stored preferences afterwards.
     */
    fun getLiveStreamingSetting() {
        // The default preferences are taken from the injected application context.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        try{
            val serverUri = dataManager.getDeviceServiceUri()

            /**
             * Create the request
             */
            val request = GetLiveStreamingSettingRequest()
            request.getRequest.deviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())

            // Tag this thread's network traffic for the network usage statistics.
            TrafficStats.setThreadStatsTag(THREAD_TAG)

            // Send the request
            val (_, response, result) = Fuel.post(serverUri)
                    .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.GetLiveStreamingSetting].toString()))
                    .body(request.getSoapEnvelope())
                    .responseObject(GetLiveStreamingSettingResponse())

            // Process outcome
            val statusCode = response.statusCode

            // The result is read before the status check; a failed parse throws here and is logged
            // by the catch, so nothing is saved.
            val data  = result.get()?.liveStreamingSetting

            // Now store the live streaming data

            if(statusCode == 200 && data != null){
                // The enabled flag is always saved first, so a disabled reply turns the feature
                // off even though the stored credentials are left as they were.
                SharedPreferencesHelper.saveLiveStreamingEnabled(prefs, data.isEnabled)
                if(!data.isEnabled){
                    return // No need to save any settings, because feature is off!
                }
                SharedPreferencesHelper.saveLiveStreamingDisplayName(prefs, data.displayName)
                SharedPreferencesHelper.saveLiveStreamingUsername(prefs, data.username)
                SharedPreferencesHelper.saveLiveStreamingPassword(prefs, data.sipPassword)
                SharedPreferencesHelper.saveLiveStreamingDomain(prefs, data.domain)
                SharedPreferencesHelper.saveLiveStreamingAuthenticationName(prefs, data.authenticationName)
                SharedPreferencesHelper.saveLiveStreamingSipServer(prefs, data.sipServer)
            }

        } catch (e: Exception){
            this@EbridgeWeb.generateErrorMessageFromException(e, "getLiveStreamingSetting")
        }
    }

    /**
     * Coroutine that marks a received message as opened on the server, resolving to true only when
     * every row succeeded and the message was refreshed and saved. For example, totalRows = 3
     * posts rows 1, 2 and 3 in order; if row 2 fails after its retries, the result is false, row 3
     * is never sent and the local message is not updated.
     */
    fun setOpenStatusOnServer(ebridgeMessage: EbridgeMessage): Deferred<Boolean> = async {

        // Only send open status for recipient messages that have not been opened yet.
        if(ebridgeMessage.direction != null && ebridgeMessage.direction == 1){
            // A message already marked as opened locally, either by a time or by status 1, is
            // skipped and resolves to false.
            if(!ebridgeMessage.openedTime.isNullOrEmpty() ||
                    (ebridgeMessage.openedTimeStatus != null && ebridgeMessage.openedTimeStatus == 1)){
                return@async false
            }

            // With no network, no request is sent and the result is false.
            if(AppStatus.isNetworkConnectionAvailable(context)) {
                try{
                    gdLog.info("Marking message as opened.")
                    gdLog.debug("localMessageId: ${ebridgeMessage.id}, transactionId: ${ebridgeMessage.transactionId}")
                    // A null totalRows resolves to false through the elvis branch.
                    ebridgeMessage.totalRows?.let {
                        if (it > 0) {
                            // Rows are numbered from 1 and sent one at a time, because each await
                            // finishes before the next row is posted.
                            for (i in 1..it) {
                                // A null response means all retries were used up or an exception
                                // occurred.
                                val response = sendOpenStatusToServer(i, ebridgeMessage.transactionId).await()

                                if(response != null){
                                    if(!response.isOpened || !response.isSucceeded){
                                        return@async false
                                    }
                                } else {
                                    return@async false
                                }

                            }
                        }
                        // The statistics call overwrites the message's timestamp fields, and it
                        // runs before the database update so the saved row carries the server's
                        // times.
                        getTransactionStatisticsFromServer(ebridgeMessage).await()
                        dataManager.updateEbridgeMessage(ebridgeMessage)
                        // A totalRows of zero or less skips the loop but still refreshes
                        // statistics, saves the message and resolves to true.
                        return@async true
                    } ?: return@async false
                } catch(e: Exception){
                    gdLog.error("Failed to update open status to server")
                    gdLog.trace("Failed to update open status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
                }
            }
        }
        return@async false
    }

    /**
     * Posts the opened status for a single row, retrying a non-200 reply by calling itself with
     * one fewer retry after a 100 ms delay. With the default of 3 it makes at most three posts (3,
     * 2, 1) and resolves to null at 0.
     */
    private fun sendOpenStatusToServer(rowCount: Int,
                                       transactionId: String,
                                       maxRetryCount: Int = 3): Deferred<SendMessageOpenedStatusByIdResponse?> = async {
        try{
            // This zero check ends the recursion and makes maxRetryCount the number of attempts
            // left.
            if(maxRetryCount == 0){
                return@async null
            }
            gdLog.debug("Sending open status to server retryCountLeft: $maxRetryCount")

            val request = SendMessageOpenedStatusByIdRequest()
            request.currentSentRowNumber = rowCount
            request.transactionId = transactionId

            TrafficStats.setThreadStatsTag(THREAD_TAG)

            // Status updates go to the transaction-service URI, not the device-service URI used by
            // the configuration calls.
            val (_, response, result) = Fuel.post(dataManager.getTransactionServiceUri())
                    .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.SendMessageOpenedStatusById].toString()))
                    .body(request.getSoapEnvelope())
                    .responseObject(SendMessageOpenedStatusByIdResponse())

            // Process outcome
            val statusCode = response.statusCode

            if(statusCode != 200){
                gdLog.trace(response.toString())
                delay(100)
                // The retry is awaited inside this coroutine, so the caller sees only the final
                // outcome.
                return@async sendOpenStatusToServer(rowCount, transactionId, maxRetryCount - 1).await()
            }
            // A 200 reply is returned as parsed, and the caller still checks isOpened and
            // isSucceeded.
            return@async result.get()
        } catch (e: Exception) {
            gdLog.error("Failed to send open status to server!")
            gdLog.trace("Failed to send open status to server! transactionId: $transactionId, row#: $rowCount")
            // Exceptions are not retried; they end this row at once with null.
            return@async null
        }
    }

    /**
     * Works like setOpenStatusOnServer but for the acknowledged (reviewed) status: it skips
     * messages that already have an acknowledge time or status 1, posts rows 1..totalRows in
     * order, and stops with false at the first row that fails. It refreshes statistics and saves
     * the message only when every row succeeds.
     */
    fun setAcknowledgedStatusOnServer(ebridgeMessage: EbridgeMessage): Deferred<Boolean> = async {
        // Only send acknowledged status for recipient messages that have not been reviewed yet.
        if(ebridgeMessage.direction != null && ebridgeMessage.direction == 1) {
            // Either a non-empty acknowledgeTime or acknowledgeTimeStatus 1 counts as already
            // acknowledged.
            if(!ebridgeMessage.acknowledgeTime.isNullOrEmpty() ||
                    (ebridgeMessage.acknowledgeTimeStatus != null && ebridgeMessage.acknowledgeTimeStatus == 1)){
                return@async false
            }

            if(AppStatus.isNetworkConnectionAvailable(context)){
                try{
                    // A null totalRows resolves to false; zero or fewer rows skip the loop but
                    // still refresh and save.
                    ebridgeMessage.totalRows?.let {
                        if (it > 0) {
                            for (i in 1..it) {
                                val response = sendAcknowledgedStatusToServer(i, ebridgeMessage.transactionId).await()
                                if(response != null) {
                                    // Each row needs both isReviewed and isSucceeded to be true,
                                    // or the whole call resolves to false.
                                    if(!response.isReviewed || !response.isSucceeded){
                                        return@async false
                                    }
                                } else {
                                    return@async false
                                }
                            }
                        }
                        getTransactionStatisticsFromServer(ebridgeMessage).await()
                        dataManager.updateEbridgeMessage(ebridgeMessage)
                        return@async true
                    } ?: return@async false
                } catch(e: Exception){
                    gdLog.error("Failed to update acknowledged status to server")
                    gdLog.trace("Failed to update acknowledged status to server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
                }
            }
        }
        return@async false
    }

    /**
     * Per-row reviewed-status post with the same retry scheme as sendOpenStatusToServer: at most
     * three posts with the default, a 100 ms pause before each retry, null once the count reaches
     * 0.
     */
    private fun sendAcknowledgedStatusToServer(rowCount: Int,
                                               transactionId: String,
                                               maxRetryCount: Int = 3): Deferred<SendMessageReviewedStatusByIDResponse?> = async {
        try{
            if(maxRetryCount == 0){
                return@async null
            }
            gdLog.debug("Sending acknowledged status to server retryCountLeft: $maxRetryCount")

            val request = SendMessageReviewedStatusByIDRequest()
            request.currentSentRowNumber = rowCount
            request.transactionId = transactionId

            TrafficStats.setThreadStatsTag(THREAD_TAG)

            val (_, response, result) = Fuel.post(dataManager.getTransactionServiceUri())
                    .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.SendMessageReviewedStatusById].toString()))
                    .body(request.getSoapEnvelope())
                    .responseObject(SendMessageReviewedStatusByIDResponse())

            // Process outcome
            val statusCode = response.statusCode
            if(statusCode != 200){
                gdLog.trace(response.toString())
                delay(100)
                // The recursive retry is awaited, so the caller receives only the last attempt's
                // result.
                return@async sendAcknowledgedStatusToServer(rowCount, transactionId, maxRetryCount - 1).await()
            }
            return@async result.get()
        } catch (e: Exception) {
            gdLog.error("Failed to send acknowledged status to server!")
            gdLog.trace("Failed to send acknowledged status to server! transactionId: $transactionId, row#: $rowCount")
            return@async null
        }
    }

    /**
     * Fetches the server's statistics for one transaction and copies its opened, delivered,
     * reviewed and created times onto the message object in memory. It does not save the message;
     * the callers above do that afterwards. Non-200 replies are retried up to maxRetryCount
     * attempts, and when they run out the fields are left unchanged.
     */
    fun getTransactionStatisticsFromServer(ebridgeMessage: EbridgeMessage, maxRetryCount: Int = 3): Deferred<Unit> = async {
        try{
            if(maxRetryCount == 0){
                return@async
            }
            gdLog.debug("Transaction statistics retryCountLeft: $maxRetryCount")

            val request = GetTransactionStatisticsByIdRequest()
            // The request carries a map from transaction id to the row count as text, holding only
            // this one message.
            val transactionMap = HashMap<String, String>()
            transactionMap[ebridgeMessage.transactionId] = ebridgeMessage.totalRows.toString()
            request.transactionList = transactionMap

            TrafficStats.setThreadStatsTag(THREAD_TAG)

            val (_, response, result) = Fuel.post(dataManager.getTransactionServiceUri())
                    .header(getHeader(_soapActionMap[EbridgeWeb.SoapAction.GetTransactionStatisticsById].toString()))
                    .body(request.getSoapEnvelope())
                    .responseObject(GetTransactionStatisticsByIdResponse())

            // Process outcome
            val statusCode = response.statusCode
            if (statusCode != 200) {
                gdLog.trace(response.toString())
                delay(100)
                // The retry is awaited so the message fields are filled before this call completes.
                getTransactionStatisticsFromServer(ebridgeMessage, maxRetryCount - 1).await()
                return@async
            }

            // Only the first statistics entry is used; an empty list makes first() throw, and the
            // catch logs it with the fields unchanged.
            val transactionStatistics = result.get()?.transactionStatistics?.first()

            // These assignments overwrite the local values even when the server returns null, so a
            // missing statistics entry clears all four times.
            ebridgeMessage.openedTime = transactionStatistics?.openedTime
            ebridgeMessage.deliveredTime = transactionStatistics?.deliveredTime
            ebridgeMessage.acknowledgeTime = transactionStatistics?.reviewedTime
            ebridgeMessage.sentTime = transactionStatistics?.createdTime
        } catch (e: Exception) {
            gdLog.error("Failed to get transaction statistics from server")
            gdLog.trace("Failed to get transaction statistics from server transactionId: ${ebridgeMessage.transactionId}, messageId: ${ebridgeMessage.id}", e)
        }
    }

    /**
     * Sends the progress code to each listener interface that o implements; an object implementing
     * both interfaces receives both callbacks, and null or any other type is ignored.
     */
    private fun sendProgressUpdate(i: Int, o: Any?){

        (o as? SignOnProcessListener)?.let { (o as SignOnProcessListener).OnComplete(i)}
        (o as? GetDestinationListFromServerListener)?.let { (o as GetDestinationListFromServerListener).onGetDestinationListFromServerComplete(i) }

    }
    private fun sendProgressError(i: Int, o: Any?){

        (o as? SignOnProcessListener)?.let { (o as SignOnProcessListener).OnError(i) }
        (o as? GetDestinationListFromServerListener)?.let { (o as GetDestinationListFromServerListener).onGetDestinationListFromServerFailed(i) }

    }

    // generate Error Message From Exception
    private fun generateErrorMessageFromException(e: Exception, calledFrom: String){
        // Logs which call failed, the exception message, and then the full stack trace at trace
        // level.
        gdLog.error("Failed $calledFrom")
        gdLog.error(e.message)
        gdLog.trace(Log.getStackTraceString(e))
    }

    // set parameter in http Header
    private fun getHeader(soapAction: String): MutableMap<String, Any> {
        // A new map is built on each call, so callers may change it without affecting other
        // requests.
        val headers = mutableMapOf<String, Any>()

        headers.put("Content-Type", "text/xml; charset=utf-8")
        headers.put("SOAPAction", soapAction)
        headers.put("Host", "soap-server.example")
        // Asks the server to confirm the headers before the envelope body is sent.
        headers.put("Expect", "100-continue")
        headers.put("Connection", "Keep-Alive")

        return headers
    }

    companion object {
        /**
         * Tag applied by TrafficStats.setThreadStatsTag before each request, so this class's
         * traffic is counted under one tag.
         */
        private const val THREAD_TAG = 123
    }
}
