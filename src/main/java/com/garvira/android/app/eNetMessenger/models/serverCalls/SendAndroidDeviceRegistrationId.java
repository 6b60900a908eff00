/*
 * Sends the device's push registration id to the device service and reports the result to a
 * listener. The constructor starts a background thread that first calls
 * SendUpdateDeviceInfo.sendRequest synchronously, only logging its failure, and then sends the
 * registration request with this object as the callback. The response is parsed on another new
 * thread; the listener gets completion when the server reports successful registration and failure
 * with code -1 otherwise.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.interfaces.SendAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendAndroidDeviceRegistrationIdRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendAndroidDeviceRegistrationIdResponse;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendAndroidDeviceRegistrationId implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {

    private SendAndroidDeviceRegistrationIdListener sendAndroidDeviceRegistrationIdListener;
    private SharedPreferences prefs;
    Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * The singleton is captured at construction, but its device id is read only when the
     * background thread builds the request.
     */
    private User user = User.getInstance();

    public SendAndroidDeviceRegistrationId(Context mContext, final String registrationId, SendAndroidDeviceRegistrationIdListener listener) {
        // The listener is set before the thread starts, so early failures can already reach it.
        sendAndroidDeviceRegistrationIdListener = listener;
        // Send the registration id to the server
        sendRegistrationIdToServer(mContext, registrationId);
    }

    private void sendRegistrationIdToServer(Context mContext, final String registrationId) {
        // prefs is assigned before the thread starts, so the lambda always sees it set.
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Send the request on a background thread
        new Thread(() -> {
            try {
                // The device info update runs first and blocks this thread; its failure does not
                // stop the registration request.
                if (new SendUpdateDeviceInfo().sendRequest(prefs) == false) {
                    gdLog.error("Failed to update device info");
                }

                gdLog.info("Started to create request");

                // New Simple Xml request
                SendAndroidDeviceRegistrationIdRequest sendAndroidDeviceRegistrationId = new SendAndroidDeviceRegistrationIdRequest();
                sendAndroidDeviceRegistrationId.setDeviceId(user.getDeviceId());
                sendAndroidDeviceRegistrationId.setRegistrationId(registrationId);

                String request = sendAndroidDeviceRegistrationId.getSoapEnvelope();
                gdLog.debug("Generated xml request");
                gdLog.debug("Finished creating request");

                new HttpURLConnectionRequest(request,
                        Constants.getDeviceServiceUri(prefs),
                        "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hv1",
                        getHttpURLConnectionRequestListener());
                gdLog.info("Request sent to server");
            } catch (Exception ex) {
                // Errors while building or sending are reported as -1, like server and parse
                // errors.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(ex));
            }
        }, "send-android-device-registration-id-request").start();
    }

    private void onError(int errorCode) {
        if (sendAndroidDeviceRegistrationIdListener != null)
            sendAndroidDeviceRegistrationIdListener.onSendAndroidDeviceRegistrationIdFailed(errorCode);
    }

    @Override
    public void onErrorResponse(String response) {
        // The error response text is discarded; only -1 reaches the listener.
        new Thread(() -> onError(-1), "android-device-registration-id-error").start();
    }

    @Override
    public void onResponse(String response) {
        new Thread(() -> {
            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");

                // Creating Simple Xml serializer
                Serializer serializer = new Persister();
                SendAndroidDeviceRegistrationIdResponse sendAndroidDeviceRegistrationIdResponse =
                        serializer.read(SendAndroidDeviceRegistrationIdResponse.class, response, false);
                gdLog.debug("Successfully parsed the response");

                // Only an explicit true counts as success; false is reported with the same -1 as
                // transport and parse errors, so the listener cannot tell them apart.
                if (sendAndroidDeviceRegistrationIdResponse.getIsRegisteredSuccessfully() == true)
                    onRegisterSuccessful();
                else
                    onError(-1);
            } catch (Exception ex) {
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(ex));
            }
        }, "android-device-registration-id-response").start();
    }

    /**
     * Skipped silently when no listener was supplied.
     */
    private void onRegisterSuccessful() {
        if (sendAndroidDeviceRegistrationIdListener != null)
            sendAndroidDeviceRegistrationIdListener.onSendAndroidDeviceRegistrationIdComplete();
    }

    private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }
}
