/*
 * A SOAP client for the device service: each call builds a request envelope, encrypts identifiers
 * with GdUtils.encryptStringV1 and posts it with Fuel, adding a SOAPAction header taken from the
 * action map. The destination list is fetched on a new thread, and its outcome goes back through
 * listener casts in sendProgressUpdate and sendProgressError. The config and action button image
 * calls block the caller's thread and return the parsed response, or null. The live streaming call
 * writes what it receives into shared preferences. Every call catches its own exceptions and logs
 * them through one helper.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListMvp
import com.garvira.android.app.eNetMessenger.helpers.Constants
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.interfaces.GetDestinationListFromServerListener
import com.garvira.android.app.eNetMessenger.interfaces.SignOnProcessListener
import com.garvira.android.app.eNetMessenger.models.eNet.User
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetActionButtonImageRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetConfigRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetDestinationListByIdRequest
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetLiveStreamingSettingRequest
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetActionButtonImageResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDestinationListByIdResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDeviceConfigResponse
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetLiveStreamingSettingResponse
import com.github.kittinunf.fuel.Fuel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The dataManager supplies the service URI and the current device id for the destination list and
 * live streaming calls. The config and image calls instead read the URI through Constants with the
 * given preferences, and the device id from the User singleton.
 */
class EbridgeWeb(private val dataManager: DataManager) {

    private var _gdLog: Logger = LoggerFactory.getLogger(EbridgeWeb::class.java)

    /**
     * Every SoapAction constant has an entry here. Callers call toString on the lookup result, so
     * a constant added without an entry would send the text "null" as the SOAPAction header.
     */
    private var _soapActionMap = mapOf(
        SoapAction.GetDestinationListById to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0001",
        SoapAction.UpdateDeviceInfo to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013",
        SoapAction.GetLiveStreamingSetting to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0053",
        SoapAction.GetConfig to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0018",
        SoapAction.GetActionButtonImage to "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0044")

    private enum class SoapAction
    {
        GetDestinationListById,
        UpdateDeviceInfo,
        GetLiveStreamingSetting,
        GetConfig,
        GetActionButtonImage
    }

    /**
     * Returns at once. The request runs on its own named thread, so the callbacks fire on that
     * worker thread. A non-200 status or an exception is reported to destUpdateInterface as an
     * error; an exception is also logged.
     */
    fun getDestinationsListFromServer(destUpdateInterface: DestinationListMvp.DestinationUpdateInterface?) {
        Thread(Runnable {
            try {
                val deviceServiceUri = dataManager.getDeviceServiceUri()

                val destinationListRequest = GetDestinationListByIdRequest()
                val request = destinationListRequest.getDestinationListRequest
                // The server receives the device id only in encrypted form, as with every
                // identifier sent in this class.
                val encryptDeviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())
                request.deviceId = encryptDeviceId

                // Fuel's responseObject with a deserializer runs synchronously and returns a
                // Triple of request, response and result. This blocks only the worker thread.
                val (_, response, result) = Fuel.post(deviceServiceUri)
                    .header(getHeader(_soapActionMap[SoapAction.GetDestinationListById].toString()))
                    .body(destinationListRequest.getSoapEnvelope(), Charsets.UTF_8)
                    .responseObject(GetDestinationListByIdResponse())

                if (response.statusCode == 200) {
                    // A parsed response with no list still passes null on to the listener.
                    // result.get() throws if Fuel reports a failure, and that failure lands in the
                    // catch below.
                    destUpdateInterface?.onDestinationUpdated(result.get()?.destinationList)

                    // Progress step 2 is sent only after the listener has the new list, so a
                    // sign-on flow waiting for it sees the data first.
                    sendProgressUpdate(2, destUpdateInterface)
                }
                else {
                    sendProgressError(2, destUpdateInterface)
                }
            }
            catch (ex: Exception) {
                generateErrorMessageFromException(ex, "getDestinationsListFromServer")
                sendProgressError(2, destUpdateInterface)
            }
        }, "getDestinationsListFromServer").start()
    }

    /**
     * This blocks until the server answers. It returns the parsed response only on status 200, and
     * it updates the User singleton as a side effect.
     */
    fun getConfig(sharedPreferences: SharedPreferences): GetDeviceConfigResponse? {
        try
        {
            //check if the config is up to date
            val user = User.getInstance();

            val deviceServiceUri = Constants.getDeviceServiceUri(sharedPreferences)

            val getConfigRequest = GetConfigRequest()
            getConfigRequest.getConfig.encryptedDeviceId = GdUtils.encryptStringV1(user.deviceId)
            getConfigRequest.getConfig.encryptedConfigId = GdUtils.encryptStringV1(user.deviceConfigId)
            getConfigRequest.getConfig.encryptedVersion = GdUtils.encryptStringV1(user.deviceConfigVersion)

            val (_, response, result) = Fuel.post(deviceServiceUri)
                .header(getHeader(_soapActionMap[SoapAction.GetConfig].toString()))
                .body(getConfigRequest.soapEnvelope, Charsets.UTF_8)
                .responseObject(GetDeviceConfigResponse())

            if (response.statusCode == 200)
            {
                //config was received
                user.wasConfigUpdated = result.get()?.wasConfigUpdated?.toBoolean() as Boolean

                //check if the config was updated...
                if (user.wasConfigUpdated)
                {
                    // The stored id and version go into the next request's encrypted fields, so
                    // the server can answer that the config is unchanged.
                    user.deviceConfigId = result.get()?.config?.configId
                    user.deviceConfigVersion = result.get()?.config?.version
                    user.config = result.get()?.config
                }

                return result.get()
            }
        }
        catch (ex: Exception)
        {
            generateErrorMessageFromException(ex, "getConfig")
        }

        // Reached on any status other than 200, or after an exception was logged.
        return null
    }
    /**
     * This blocks the caller. The image id is encrypted along with the device id, and the method
     * returns null unless the status is 200 and parsing succeeds.
     */
    fun getActionButtonImages(imageId: String, sharedPreferences: SharedPreferences): GetActionButtonImageResponse? {
        try {
            var user = User.getInstance()

            val deviceServiceUri = Constants.getDeviceServiceUri(sharedPreferences)
            val request = GetActionButtonImageRequest()
            request.actionButtonImageRequest.encryptedDeviceId = GdUtils.encryptStringV1(user.deviceId)
            request.actionButtonImageRequest.encryptedImageId = GdUtils.encryptStringV1(imageId)

            val (_, response, result) = Fuel.post(deviceServiceUri)
                .header(getHeader(_soapActionMap[SoapAction.GetActionButtonImage].toString()))
                .body(request.soapEnvelope, Charsets.UTF_8)
                .responseObject(GetActionButtonImageResponse())

            if (response.statusCode == 200)
                return result.get()
        }
        catch (ex: Exception)
        {
            generateErrorMessageFromException(ex, "getActionButtonImages")
        }

        return null
    }

    @SuppressLint("NewApi")
    fun getLiveStreamingSetting(context: Context) {
        //preferences needed for updating sharedPrefs
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        try {
            val deviceServiceUri = Constants.getDeviceServiceUri(sharedPreferences)

            val request = GetLiveStreamingSettingRequest()
            val encryptedDeviceId = GdUtils.encryptStringV1(dataManager.getCurrentUserDeviceId())
            request.getRequest.deviceId = encryptedDeviceId

            val (_, response, result) = Fuel.post(deviceServiceUri)
                .header(getHeader(_soapActionMap[SoapAction.GetLiveStreamingSetting].toString()))
                .body(request.soapEnvelope, Charsets.UTF_8)
                .responseObject(GetLiveStreamingSettingResponse())

            // result.get() runs before the status check, so a failed Fuel result throws into the
            // catch, and no preference is touched.
            val setting = result.get()?.liveStreamingSetting

            // The enabled flag is saved first on every valid response. For example, a response
            // with isEnabled false stores false and returns, so any earlier display name,
            // credentials and server values remain in preferences.
            if (response.statusCode == 200 && setting != null) {
                SharedPreferencesHelper.saveLiveStreamingEnabled(sharedPreferences, setting.isEnabled)

                if (setting.isEnabled == false)
                    return

                // These fields are written only while streaming is enabled. Each value is saved as
                // received.
                SharedPreferencesHelper.saveLiveStreamingDisplayName(sharedPreferences, setting.displayName)
                SharedPreferencesHelper.saveLiveStreamingUsername(sharedPreferences, setting.username)
                SharedPreferencesHelper.saveLiveStreamingPassword(sharedPreferences, setting.sipPassword)
                SharedPreferencesHelper.saveLiveStreamingDomain(sharedPreferences, setting.domain)
                SharedPreferencesHelper.saveLiveStreamingAuthenticationName(sharedPreferences, setting.authenticationName)
                SharedPreferencesHelper.saveLiveStreamingSipServer(sharedPreferences, setting.sipServer)
            }
        }
        catch (ex: Exception) {
            generateErrorMessageFromException(ex, "getLiveStreamingSetting")
        }
    }

    /**
     * The target is untyped. It is safe-cast to both listener interfaces, so an object that
     * implements both gets both callbacks, and one that implements neither gets nothing.
     */
    private fun sendProgressUpdate(progress:Int,target:Any?) {
        val soListener = target as? SignOnProcessListener
        soListener?.OnComplete(progress)

        val getListener = target as? GetDestinationListFromServerListener
        getListener?.onGetDestinationListFromServerComplete(progress)
    }

    /**
     * This mirrors sendProgressUpdate, but calls the error and failure callbacks with the same
     * progress step.
     */
    private fun sendProgressError(progress:Int,target:Any?) {
        val soListener = target as? SignOnProcessListener
        soListener?.OnError(progress)

        val getListener = target as? GetDestinationListFromServerListener
        getListener?.onGetDestinationListFromServerFailed(progress)
    }

    /**
     * The method name and exception message are logged at error level. The full stack trace goes
     * out only at trace level.
     */
    private fun generateErrorMessageFromException(ex: Exception, methodName: String) {
        _gdLog.error("Failed " + methodName)
        _gdLog.error(ex.message)
        _gdLog.trace(Log.getStackTraceString(ex))
    }

    /**
     * A LinkedHashMap keeps the headers in insertion order. Content-Type declares a UTF-8 XML
     * body, matching the UTF_8 charset each call passes to body. Expect 100-continue asks the
     * server to confirm before the body is sent.
     */
    private fun getHeader(soapAction: String): Map<String, Any> {
        var headers = LinkedHashMap<String, Any>()
        headers["Content-Type"] = "text/xml; charset=utf-8"
        headers["SOAPAction"] = soapAction
        headers["Host"] = "soap-host.example"
        headers["Expect"] = "100-continue"
        headers["Connection"] = "Keep-Alive"

        return headers
    }

}
