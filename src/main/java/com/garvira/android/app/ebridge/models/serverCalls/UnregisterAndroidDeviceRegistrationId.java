/*
 * Asks the device service to drop a device's registration id and reports the outcome to a
 * listener. Constructing the object starts the work at once. A background thread builds the SOAP
 * envelope and gives it to HttpURLConnectionRequest, with this object as the callback. onResponse
 * and onErrorResponse each start another thread that ends by calling the listener's complete or
 * failed method. Every failure is reported with status -1, and the listener runs on these worker
 * threads, not on the thread that constructed the object.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.interfaces.UnregisterAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.UnregisterAndroidDeviceRegistrationIdRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.UnregisterAndroidDeviceRegistrationIdResponse;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnregisterAndroidDeviceRegistrationId implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    Context context;
    private UnregisterAndroidDeviceRegistrationIdListener unregisterAndroidDeviceRegistrationIdListener;
    private SharedPreferences preferences;

    public UnregisterAndroidDeviceRegistrationId(Context context, String deviceId, String registrationId, UnregisterAndroidDeviceRegistrationIdListener unregisterAndroidDeviceRegistrationIdListener) {
        this.unregisterAndroidDeviceRegistrationIdListener = unregisterAndroidDeviceRegistrationIdListener;
        // The request is sent from the constructor, so the listener must be supplied here; there
        // is no separate start call.
        sendUnRegisterRequestToServer(context, deviceId, registrationId);
    }

    /**
     * Start un register device process
     */
    private void sendUnRegisterRequestToServer(final Context context, final String deviceId, final String registrationId) {
        this.context = context;
        // Preferences are loaded on the caller's thread before the worker starts; the worker reads
        // them to get the device service URI.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        new Thread(() -> {
            try {
                gdLog.info("Start to create request");
                UnregisterAndroidDeviceRegistrationIdRequest unregisterAndroidDeviceRegistrationIdRequest = new UnregisterAndroidDeviceRegistrationIdRequest();
                unregisterAndroidDeviceRegistrationIdRequest.setDeviceId(deviceId);
                unregisterAndroidDeviceRegistrationIdRequest.setRegistrationId(registrationId);
                String xmlRequest = unregisterAndroidDeviceRegistrationIdRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");
                gdLog.debug("Finished creating request");

                // Passes this object as the listener, so replies come back to onResponse or
                // onErrorResponse. The constructed request object itself is not kept.
                new HttpURLConnectionRequest(xmlRequest, Constants.getDeviceServiceUri(preferences), "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/iv1", getHttpURLConnectionRequestListener());

                gdLog.info("Request sent to server");
            } catch (Exception e) {
                // A failure while building the request is reported as -1, so the listener still
                // hears of it.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "send-unregister-android-device-registration-id-request").start();
    }

    private void onError(int statusCode) {
        // With a null listener, failures are simply not reported.
        if (unregisterAndroidDeviceRegistrationIdListener != null) {
            unregisterAndroidDeviceRegistrationIdListener.onUnregisterAndroidDeviceRegistrationIdFailed(statusCode);
        }
    }

    @Override
    public void onErrorResponse(final String errorMessage) {
        // The error text is not passed on; the listener only ever receives -1 from this class.
        new Thread(() -> onError(-1), "send-unregister-android-device-registration-id-error").start();
    }

    @Override
    public void onResponse(final String responseString) {
        new Thread(() -> {
            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");
                Serializer serializer = new Persister();
                // Unlike the other server calls here, the reply string is always parsed directly
                // as XML, never treated as a file path. Non-strict reading ignores unmapped
                // elements.
                UnregisterAndroidDeviceRegistrationIdResponse unregisterAndroidDeviceRegistrationIdResponse = serializer.read(UnregisterAndroidDeviceRegistrationIdResponse.class, responseString, false);

                gdLog.debug("Successfully parsed the response");
                // Only a true unregistered flag counts as success; a parsed reply with the flag
                // false is reported as failure -1.
                if (unregisterAndroidDeviceRegistrationIdResponse.getWasUnregisteredSuccessfully()) {
                    onUnregisterSuccessful();
                } else {
                    onError(-1);
                }
            } catch (Exception e) {
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(e));
            }
        }, "send-unregister-android-device-registration-id-response").start();
    }

    private void onUnregisterSuccessful() {
        if (unregisterAndroidDeviceRegistrationIdListener != null) {
            unregisterAndroidDeviceRegistrationIdListener.onUnregisterAndroidDeviceRegistrationIdComplete();
        }
    }

    private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }
}
