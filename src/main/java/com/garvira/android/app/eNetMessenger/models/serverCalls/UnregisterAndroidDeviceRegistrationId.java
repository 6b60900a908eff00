/*
 * Unregisters a device's registration id with the device service and reports the outcome through
 * an UnregisterAndroidDeviceRegistrationIdListener. The constructor starts the work at once. A
 * background thread builds the SOAP request and hands it to HttpURLConnectionRequest, with this
 * object as the callback. onResponse parses the reply and onErrorResponse reports failure, each on
 * a fresh thread. Both end in onUnregisterSuccessful or onError, which call the listener's
 * complete or failed method. The listener is therefore called from a background thread, and every
 * failure carries code -1.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.interfaces.UnregisterAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.UnregisterAndroidDeviceRegistrationIdRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.UnregisterAndroidDeviceRegistrationIdResponse;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unregisters the androidDeviceRegistrationId from eNet server
 *
 */
public class UnregisterAndroidDeviceRegistrationId implements
    HttpURLConnectionRequest.HttpURLConnectionRequestListener {

  Logger gdLog = LoggerFactory.getLogger(this.getClass());
  /**
   * Kept only to obtain the default shared preferences, from which the device service address is
   * read.
   */
  Context context;

  /**
   * May be null; both reporting methods check it, so with no listener the outcome is simply
   * dropped.
   */
  private UnregisterAndroidDeviceRegistrationIdListener unregisterAndroidDeviceRegistrationIdListener;

  private SharedPreferences preferences;

  /**
   * Creating an instance sends the request; the listener is assigned before the worker thread
   * starts, so even an immediate failure reaches it.
   */
  public UnregisterAndroidDeviceRegistrationId(Context context, String deviceId,
      String registrationId,
      UnregisterAndroidDeviceRegistrationIdListener unregisterAndroidDeviceRegistrationIdListener) {
    this.unregisterAndroidDeviceRegistrationIdListener = unregisterAndroidDeviceRegistrationIdListener;
    sendUnRegisterRequestToServer(context, deviceId, registrationId);
  }

  private void sendUnRegisterRequestToServer(Context context, String deviceId,
      String registrationId) {
    this.context = context;
    // Preferences are read on the caller's thread, before the worker starts, and supply the
    // service address used inside the thread.
    preferences =
        PreferenceManager.getDefaultSharedPreferences(this.context);
    // Named reference used inside the lambda to hand this object to the connection as its
    // listener.
    final UnregisterAndroidDeviceRegistrationId unregisterAndroidDeviceRegistrationId = this;
    Thread thread = new Thread(() -> {
      try {
        gdLog.info("Start to create request");

        UnregisterAndroidDeviceRegistrationIdRequest unregisterAndroidDeviceRegistrationIdRequest =
            new UnregisterAndroidDeviceRegistrationIdRequest();
        unregisterAndroidDeviceRegistrationIdRequest.setDeviceId(deviceId);
        unregisterAndroidDeviceRegistrationIdRequest.setRegistrationId(registrationId);
        String soapEnvelope = unregisterAndroidDeviceRegistrationIdRequest.getSoapEnvelope();
        gdLog.debug("Generated xml request");
        gdLog.debug("Finished creating request");
        // No reference to the request object is kept; the result arrives only through onResponse
        // or onErrorResponse on the listener passed here.
        new HttpURLConnectionRequest(soapEnvelope,
            Constants.getDeviceServiceUri(preferences),
            "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/iv1",
            unregisterAndroidDeviceRegistrationId.getHttpURLConnectionRequestListener());

        gdLog.info("Request sent to server");
      } catch (Exception e) {
        // A failure while building the request is reported with -1, the same code used for server
        // and parse failures.
        onError(-1);
        gdLog.error("Failed to create request");
        gdLog.trace(Log.getStackTraceString(e));
      }
    }, "send-unregister-android-device-registration-id-request");
    thread.start();
  }

  private void onError(int errorCode) {
    if (unregisterAndroidDeviceRegistrationIdListener != null) {
      unregisterAndroidDeviceRegistrationIdListener
          .onUnregisterAndroidDeviceRegistrationIdFailed(errorCode);
    }
  }

  @Override
  public void onErrorResponse(String error) {
    final UnregisterAndroidDeviceRegistrationId unregisterAndroidDeviceRegistrationId = this;
    Thread thread = new Thread(() -> unregisterAndroidDeviceRegistrationId.onError(-1),
        "send-unregister-android-device-registration-id-error");
    thread.start();
  }

  @Override
  public void onResponse(String response) {
    final UnregisterAndroidDeviceRegistrationId unregisterAndroidDeviceRegistrationId = this;
    Thread thread = new Thread(() -> {
      gdLog.debug("Got the server response");
      try {
        gdLog.info("Starting to parse the response");
        Serializer serializer = new Persister();
        // The response string is parsed directly as XML, non-strictly, with no file lookup as in
        // the other server calls.
        UnregisterAndroidDeviceRegistrationIdResponse listDeviceMembersResponse = serializer
            .read(UnregisterAndroidDeviceRegistrationIdResponse.class, response, false);
        gdLog.debug("Successfully parsed the response");
        // A reply that parses but reports no unregistration is a failure, the same as a parse
        // exception.
        if (listDeviceMembersResponse.getWasUnregisteredSuccessfully()) {
          unregisterAndroidDeviceRegistrationId.onUnregisterSuccessful();
        } else {
          unregisterAndroidDeviceRegistrationId.onError(-1);
        }
      } catch (Exception e) {
        unregisterAndroidDeviceRegistrationId.onError(-1);
        gdLog.error("Failed to parse the response");
        gdLog.trace(Log.getStackTraceString(e));
      }
    }, "send-unregister-android-device-registration-id-response");
    thread.start();
  }

  private void onUnregisterSuccessful() {
    if (unregisterAndroidDeviceRegistrationIdListener != null) {
      unregisterAndroidDeviceRegistrationIdListener
          .onUnregisterAndroidDeviceRegistrationIdComplete();
    }
  }

  /**
   * Returns this object typed as the connection listener, so the worker lambda can pass it to the
   * request.
   */
  private HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
    return this;
  }
}
