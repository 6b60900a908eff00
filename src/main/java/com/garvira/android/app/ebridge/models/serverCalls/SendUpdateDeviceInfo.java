/*
 * Reports this device's id, app version and device type to the device service and returns whether
 * the server says the update succeeded. sendRequest builds three key/value pairs and encrypts both
 * the key and the value of each with GdUtils.encryptStringV2. It wraps the pairs in a SOAP
 * envelope and posts it on the caller's thread, returning only after connect hands back the reply.
 * parseResponse then reads that reply. Every failure, whether in building, sending or parsing, is
 * logged and becomes false.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.eNet.KeyValueOfStringString;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendUpdateDeviceInfoRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendUpdateDeviceInfoResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SendUpdateDeviceInfo {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    private User user;

    SendUpdateDeviceInfo() {
        // Captures the shared User instance, so the device id sent is whatever that instance holds
        // when sendRequest runs.
        this.user = User.getInstance();
    }

    boolean sendRequest(SharedPreferences preferences) {
        try {
            gdLog.info("Started to create request");
            List<KeyValueOfStringString> keyValueOfStringStringList = new ArrayList<>();
            //Add values to the list
            for (int i = 0; i < 3; i++) {
                KeyValueOfStringString keyValueOfStringString = new KeyValueOfStringString();
                String key;
                String value;
                switch (i) {
                    case 0:
                        key = "DeviceId";
                        value = user.getDeviceId();
                        break;
                    case 1:
                        key = "AppVersion";
                        value = "7.1.0.66";
                        break;
                    default:
                        key = "DeviceType";
                        value = "EMA";
                        break;
                }
                // Key and value are encrypted separately, the key into a and the value into b.
                keyValueOfStringString.a = GdUtils.encryptStringV2(key);
                keyValueOfStringString.b = GdUtils.encryptStringV2(value);
                keyValueOfStringStringList.add(keyValueOfStringString);
            }

            SendUpdateDeviceInfoRequest sendUpdateDeviceInfoRequest = new SendUpdateDeviceInfoRequest();
            sendUpdateDeviceInfoRequest.updateDeviceInfo(keyValueOfStringStringList);

            String xmlRequest = sendUpdateDeviceInfoRequest.getSoapEnvelope();

            // connect may return either a file path or the reply XML, and parseResponse handles
            // both.
            final String responseString = new NewHttpURLConnectionRequest().connect(xmlRequest, Constants.getDeviceServiceUri(preferences), "http://GD.GDServer.Services/HIPAADeviceServices/IHIPAADeviceService/hid0013");
            gdLog.info("Request sent to server");
            return parseResponse(responseString);
        } catch (Exception e) {
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }


    private boolean parseResponse(final String responseString) {
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            Serializer serializer = new Persister();
            SendUpdateDeviceInfoResponse sendUpdateDeviceInfoResponse;
            // An existing file is parsed and then deleted; otherwise the string itself is parsed
            // as XML. Parsing is non-strict, so unmapped elements are ignored.
            final File soapResponseFile = new File(responseString);
            if (soapResponseFile.exists()) {
                sendUpdateDeviceInfoResponse = serializer.read(SendUpdateDeviceInfoResponse.class, soapResponseFile, false);
                soapResponseFile.delete();
            } else {
                sendUpdateDeviceInfoResponse = serializer.read(SendUpdateDeviceInfoResponse.class, responseString, false);
            }

            gdLog.debug("Successfully parsed the response");
            // The result is the server's own succeeded flag; an exception during parsing gives
            // false instead.
            return sendUpdateDeviceInfoResponse.getSucceeded();
        } catch (Exception e) {
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }
}
