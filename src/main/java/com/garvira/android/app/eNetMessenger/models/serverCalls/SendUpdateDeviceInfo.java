/*
 * Reports this device's details to the device service and returns whether the server accepted
 * them. sendRequest builds three key and value pairs: the device id from the User singleton, an
 * app version and a device type. Both the key and the value of each pair pass through
 * GdUtils.encryptStringV2. It wraps the pairs in a SOAP request and posts it through
 * NewHttpURLConnectionRequest on the calling thread. parseResponse then reads the XML reply and
 * returns its succeeded flag. Every exception is logged and turned into false, so callers only
 * ever get a boolean.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.KeyValueOfStringString;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendUpdateDeviceInfoRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendUpdateDeviceInfoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SendUpdateDeviceInfo {
  Logger gdLog = LoggerFactory.getLogger(this.getClass());
  /**
   * Fetched once when the object is created; the device id is read from this instance when the
   * request is built.
   */
  private User user = User.getInstance();

  /**
   * Blocks the calling thread through the network call and the parse, returning only once the
   * reply has been handled or an exception caught.
   */
  boolean sendRequest(SharedPreferences preferences) {
    try {
      gdLog.info("Started to create request");
      List<KeyValueOfStringString> keyValueOfStringStrings = new ArrayList<>();

      KeyValueOfStringString keyValueOfStringString1 = new KeyValueOfStringString();
      // Key names are passed through encryptStringV2 as well as values, so every entry in the list
      // is sent in that form.
      keyValueOfStringString1.key = GdUtils.encryptStringV2("DeviceId");
      keyValueOfStringString1.value = GdUtils.encryptStringV2(user.getDeviceId());
      keyValueOfStringStrings.add(keyValueOfStringString1);

      KeyValueOfStringString keyValueOfStringString2 = new KeyValueOfStringString();
      keyValueOfStringString2.key = GdUtils.encryptStringV2("AppVersion");
      // The version and the device type on the next pair are fixed literals, so the reported
      // values change only by editing these lines.
      keyValueOfStringString2.value = GdUtils.encryptStringV2("7.1.0.42");
      keyValueOfStringStrings.add(keyValueOfStringString2);

      KeyValueOfStringString keyValueOfStringString3 = new KeyValueOfStringString();
      keyValueOfStringString3.key = GdUtils.encryptStringV2("DeviceType");
      keyValueOfStringString3.value = GdUtils.encryptStringV2("EMA");
      keyValueOfStringStrings.add(keyValueOfStringString3);

      SendUpdateDeviceInfoRequest sendUpdateDeviceInfoRequest = new SendUpdateDeviceInfoRequest();
      // The pairs are handed over in the order they were added: DeviceId, then AppVersion, then
      // DeviceType.
      sendUpdateDeviceInfoRequest.updateDeviceInfo(keyValueOfStringStrings);
      String soapEnvelope = sendUpdateDeviceInfoRequest.getSoapEnvelope();
      NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
      // Unlike the transaction calls, no broadcast target or progress display is set on the
      // connection before connecting.
      String responseFileLocation = newHttpURLConnectionRequest.connect(soapEnvelope,
          Constants.getDeviceServiceUri(preferences),
          "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013");
      gdLog.info("Request sent to server");
      return parseResponse(responseFileLocation);
    } catch (Exception e) {
      gdLog.error("Failed to create request");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    }
  }

  /**
   * Reads the reply from an existing file at that path and then deletes the file; otherwise it
   * parses the string itself as XML, non-strictly.
   */
  private boolean parseResponse(String responseFileLocation) {
    gdLog.debug("Got the server response");
    try {
      gdLog.info("Starting to parse the response");
      Serializer serializer = new Persister();
      File responseSourceFile = new File(responseFileLocation);
      SendUpdateDeviceInfoResponse sendUpdateDeviceInfoResponse;
      if (responseSourceFile.exists()) {
        sendUpdateDeviceInfoResponse = serializer
            .read(SendUpdateDeviceInfoResponse.class, responseSourceFile, false);
        responseSourceFile.delete();
      } else {
        sendUpdateDeviceInfoResponse = serializer
            .read(SendUpdateDeviceInfoResponse.class, responseFileLocation, false);
      }
      gdLog.debug("Successfully parsed the response");
      // Only the succeeded flag is used from the reply; a reply that cannot be parsed also ends as
      // false through the catch.
      return sendUpdateDeviceInfoResponse.getSucceeded();
    } catch (Exception e) {
      gdLog.error("Failed to parse the response");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    }
  }
}
