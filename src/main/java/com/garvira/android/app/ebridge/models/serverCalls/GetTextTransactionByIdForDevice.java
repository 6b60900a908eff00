/*
 * Fetches the text content of one transaction from the transaction service and copies it into the
 * given message. getTextFromServer sends a request carrying the transaction id, with the
 * broadcaster and progress counters set on the connection. parseResponse reads the reply and runs
 * every String value through DecryptStringTransformer. It then overwrites the message's body,
 * sender device name, acknowledge-request flag and subject in place, so the caller sees the result
 * through the same GDEnetMsg it passed in.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.devices.DecryptStringTransformer;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetTextTransactionByIdForDeviceRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetTextTransactionByIdForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetTextTransactionByIdForDevice {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns false on any exception while building, sending or parsing. A true result means the
     * message was filled in and names a sender.
     */
    public boolean getTextFromServer(GDEnetMsg gdEnetMsg, a broadcastManager,
                                     SharedPreferences sharedPreferences){
        try {
            gdLog.info("Started to create request");
            GetTextTransactionByIdForDeviceRequest getTextTransactionByIdForDeviceRequest =
                    new GetTextTransactionByIdForDeviceRequest();

            getTextTransactionByIdForDeviceRequest.setTransactionId(gdEnetMsg.getTransactionId());
            String xmlRequest = getTextTransactionByIdForDeviceRequest.getSoapEnvelope();
            gdLog.debug("Generated xml request");

            String SOAPACTION = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/ov1";
            String serverResponse;
            int messageId = gdEnetMsg.getMessageId();
            int noOfRows = gdEnetMsg.getNoOfRows();

            gdLog.debug("Finished creating request");

            NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            // The current row passed here is always 1, while the file download passes the
            // message's current row number.
            newHttpURLConnectionRequest.setLocalBroadcastManager(messageId,noOfRows,1);
            newHttpURLConnectionRequest.setLocalBroadcastManager(broadcastManager);
            newHttpURLConnectionRequest.setDisplayProgressBar();

            serverResponse = newHttpURLConnectionRequest.connect(xmlRequest,Constants.getTransactionServiceUri(sharedPreferences),SOAPACTION);
            gdLog.info("Request sent to server");
            return parseResponse(serverResponse,gdEnetMsg);
        } catch (Exception e) {
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }

    private boolean parseResponse(String serverResponse, GDEnetMsg gdEnetMsg){
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            RegistryMatcher registryMatcher = new RegistryMatcher();
            registryMatcher.bind(String.class,new DecryptStringTransformer());
            Serializer serializer = new Persister(registryMatcher);

            File file = new File(serverResponse);
            GetTextTransactionByIdForDeviceResponse responseObject;
            // An existing file named by the result is read and deleted; otherwise the result is
            // parsed as XML. Both reads use strict mode, so unmapped elements cause a failure.
            if (file.exists()){
                responseObject = serializer.read(GetTextTransactionByIdForDeviceResponse.class, file);
                file.delete();
            }else {
                responseObject = serializer.read(GetTextTransactionByIdForDeviceResponse.class, serverResponse);
            }
            gdLog.debug("Successfully parsed the response");
            // The fields are copied one at a time from the parsed message, so all other fields of
            // the caller's message keep their values.
            gdEnetMsg.setBody(responseObject.getGdEnetMsg().getBody());
            gdEnetMsg.setSenderDeviceName(responseObject.getGdEnetMsg().getSenderDeviceName());
            gdEnetMsg.setRequestAcknowledge(responseObject.getGdEnetMsg().getRequestAcknowledge());
            gdEnetMsg.setSubject(responseObject.getGdEnetMsg().getSubject());
            // Success depends on the sender device name. An empty name returns false even though
            // the fields were already copied. A null name throws, and the catch reports it as
            // false.
            return !gdEnetMsg.getSenderDeviceName().isEmpty();
        }catch (Exception e){
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }
}
