/*
 * Sends one text transaction's body to the transaction service as a SOAP request and reports
 * whether the server accepted it. sendTextTransactionToServer copies fields from the GDEnetMsg
 * into a request envelope and advances the message's part counter for the progress bar. It then
 * posts the envelope through NewHttpURLConnectionRequest and hands the reply to parseResponse. The
 * message is kept in a field so parseResponse can mark that same object as sent. Any exception in
 * either step is logged and becomes false.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendTextTransactionForDeviceRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendTextTransactionForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendTextTransactionForDevice {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    private GDEnetMsg gdEnetMsg;

    public boolean sendTextTransactionToServer(final GDEnetMsg gdEnetMsg, final LocalBroadcastManager localBroadcastManager, final SharedPreferences preferences) {
        this.gdEnetMsg = gdEnetMsg;
        try {
            gdLog.info("Started to create request");
            // Resets the message's sent-row counter to 1 each time a send starts.
            gdEnetMsg.setCurrentSentRowNumber(1);

            SendTextTransactionForDeviceRequest sendTextTransactionForDeviceRequest = new SendTextTransactionForDeviceRequest();
            sendTextTransactionForDeviceRequest.setMessageDetails(gdEnetMsg.getBody());
            sendTextTransactionForDeviceRequest.setNumberOfRows(gdEnetMsg.getNoOfRows());
            // The server receives the stored priority plus one; for example, a stored 0 goes out
            // as 1.
            sendTextTransactionForDeviceRequest.setPriority(gdEnetMsg.getPriority() + 1);
            sendTextTransactionForDeviceRequest.setReceiverDeviceId(gdEnetMsg.getReceiverDeviceId());
            sendTextTransactionForDeviceRequest.setTransactionId(gdEnetMsg.getTransactionId());

            String xmlRequest = sendTextTransactionForDeviceRequest.getSoapEnvelope();
            gdLog.debug("Generated xml request");
            gdLog.debug("Finished creating request");

            // Incremented before the progress values are passed on, so the bar counts this
            // request. With 1 of 3 parts already counted, the bar reports part 2 of 3.
            gdEnetMsg.setCurrentPartSending(gdEnetMsg.getCurrentPartSending() + 1);
            final NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            newHttpURLConnectionRequest.setLocalBroadcastManager(localBroadcastManager);
            newHttpURLConnectionRequest.setLocalBroadcastManager(0L, gdEnetMsg.getTotalPartsToSend(), gdEnetMsg.getCurrentPartSending());
            newHttpURLConnectionRequest.setDisplayProgressBar();
            final String responseString = newHttpURLConnectionRequest.connect(xmlRequest, Constants.getTransactionServiceUri(preferences), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/kv1");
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
            SendTextTransactionForDeviceResponse sendTextTransactionForDeviceResponse;
            // The helper's result is either a path to a file holding the reply or the reply XML
            // itself. An existing file is read and then deleted; otherwise the string is parsed
            // directly.
            final File soapResponseFile = new File(responseString);
            if (soapResponseFile.exists()) {
                // false selects Simple XML's non-strict mode, so elements the response class does
                // not map are ignored.
                sendTextTransactionForDeviceResponse = serializer.read(SendTextTransactionForDeviceResponse.class, soapResponseFile, false);
                soapResponseFile.delete();
            } else {
                sendTextTransactionForDeviceResponse = serializer.read(SendTextTransactionForDeviceResponse.class, responseString, false);
            }

            gdLog.debug("Successfully parsed the response");
            // The message is marked sent once the reply parses, whatever the succeeded flag says.
            // Only an exception leaves it unmarked.
            gdEnetMsg.setSentStatus(true);
            return sendTextTransactionForDeviceResponse.getSucceeded();
        } catch (Exception e) {
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }
}
