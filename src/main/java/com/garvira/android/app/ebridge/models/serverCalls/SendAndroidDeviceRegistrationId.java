/*
 * Sends this device's registration id to the device service and reports the outcome through
 * SendAndroidDeviceRegistrationIdListener. The constructor starts a background thread that first
 * refreshes the device information with SendUpdateDeviceInfo. That thread then sends the device id
 * and registration id through HttpURLConnectionRequest, with this object as the listener. Each
 * response callback runs on another new thread, parses the reply, and calls the listener with
 * either success or the code -1.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.interfaces.SendAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendAndroidDeviceRegistrationIdRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendAndroidDeviceRegistrationIdResponse;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendAndroidDeviceRegistrationId implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * The User singleton is captured when the object is built, and its device id is read later on
     * the request thread.
     */
    private User user = User.getInstance();
    private SendAndroidDeviceRegistrationIdListener sendAndroidDeviceRegistrationIdListener;
    private SharedPreferences preferences;

    /**
     * Work begins in the constructor. A null listener is allowed and simply receives no callbacks.
     */
    public SendAndroidDeviceRegistrationId(Context context, String registrationId,
                                           SendAndroidDeviceRegistrationIdListener sendAndroidDeviceRegistrationIdListener){
        this.sendAndroidDeviceRegistrationIdListener = sendAndroidDeviceRegistrationIdListener;
        sendRegistrationIdToServer(context, registrationId);
    }

    private void sendRegistrationIdToServer(Context context, String registrationId){

        // Preferences are read on the calling thread before the worker starts. The worker uses
        // them for both the device info update and the service address.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        new Thread(() -> {
            try {
                // A failed device info update is only logged, and registration goes ahead anyway.
                if (!new SendUpdateDeviceInfo().sendRequest(preferences)) {
                    gdLog.error("Failed to update device info");
                }
                gdLog.info("Started to create request");
                SendAndroidDeviceRegistrationIdRequest sendAndroidDeviceRegistrationIdRequest = new SendAndroidDeviceRegistrationIdRequest();
                sendAndroidDeviceRegistrationIdRequest.setDeviceId(user.getDeviceId());
                sendAndroidDeviceRegistrationIdRequest.setRegistrationId(registrationId);

                String xmlRequest = sendAndroidDeviceRegistrationIdRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");
                String SOAPACTION = "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hv1";
                gdLog.debug("Finished creating request");
                // This object is passed as the listener, so the reply arrives at onResponse or
                // onErrorResponse.
                new HttpURLConnectionRequest(xmlRequest, Constants.getDeviceServiceUri(preferences) , SOAPACTION, getHttpURLConnectionRequestListener());
                gdLog.info("Request sent to server");
            } catch (Exception e) {
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(e));
            }
        },"send-android-device-registration-id-request").start();
    }

    private void onError(int errorResponse){
        if (sendAndroidDeviceRegistrationIdListener!=null){
            sendAndroidDeviceRegistrationIdListener.onSendAndroidDeviceRegistrationIdFailed(errorResponse);
        }
    }

    @Override
    public void onErrorResponse(String errorResponse) {
        new Thread(()->{
            onError(-1);
        },"android-device-registration-id-error").start();
    }

    @Override
    public void onResponse(String serverResponse) {

        new Thread(() -> {
            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");
                Serializer serializer = new Persister();
                // The false argument makes the read non-strict, so elements the response class
                // does not map are ignored.
                SendAndroidDeviceRegistrationIdResponse responseObject =
                        serializer.read(SendAndroidDeviceRegistrationIdResponse.class, serverResponse,false);
                gdLog.debug("Successfully parsed the response");
                // Only a true registration flag counts as success. A false flag is reported with
                // -1, like any other failure.
                if (responseObject.getIsRegisteredSuccessfully()){
                    onRegisterSuccessful();
                }else {
                    onError(-1);
                }
            }catch (Exception e){
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(e));
            }
        },"android-device-registration-id-response").start();
    }

    private void onRegisterSuccessful(){
        if (sendAndroidDeviceRegistrationIdListener!=null){
            sendAndroidDeviceRegistrationIdListener.onSendAndroidDeviceRegistrationIdComplete();
        }
    }

    /**
     * Returns this object for use as the connection's listener.
     */
    private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener(){
        return this;
    }

}
