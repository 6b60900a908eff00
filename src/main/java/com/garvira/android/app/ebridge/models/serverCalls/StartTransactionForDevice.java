/*
 * Opens a new transaction on the transaction service for a GDEnetMsg and stores the id the server
 * assigns. sendTextTransactionForDeviceToServer fills an envelope with the sender id, row count,
 * acknowledge flag and subject, and advances the message's part counter for the progress bar. It
 * then posts the envelope and passes the reply to parseResponse. parseResponse writes the returned
 * id onto the same GDEnetMsg; that is the field SendTextTransactionForDevice reads when it builds
 * its request. The call returns true only when a positive id comes back, and errors are logged and
 * give false.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.StartTransactionForDeviceRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.StartTransactionForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartTransactionForDevice {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    private GDEnetMsg gdEnetMsg;

    /**
     * Start the Create Transaction process
     */
    public boolean sendTextTransactionForDeviceToServer(final GDEnetMsg gdEnetMsg, final LocalBroadcastManager localBroadcastManager, final SharedPreferences preferences) {
        this.gdEnetMsg = gdEnetMsg;
        try {
            gdLog.info("Started to create request");
            StartTransactionForDeviceRequest startTransactionForDeviceRequest = new StartTransactionForDeviceRequest();
            startTransactionForDeviceRequest.setSenderDeviceId(gdEnetMsg.getSenderDeviceId());
            // The row count goes into this envelope as text; for example, 5 rows become "5".
            startTransactionForDeviceRequest.setNumberOfRows(String.valueOf(gdEnetMsg.getNoOfRows()));
            startTransactionForDeviceRequest.setRequestAcknowledge(gdEnetMsg.getRequestAcknowledge());
            startTransactionForDeviceRequest.setSubject(gdEnetMsg.getSubject());

            String xmlRequest = startTransactionForDeviceRequest.getSoapEnvelope();
            gdLog.debug("Generated xml request");
            gdLog.debug("Finished creating request");

            // Counts this request as one of the message's parts before the progress values are
            // read, so the bar includes it.
            gdEnetMsg.setCurrentPartSending(gdEnetMsg.getCurrentPartSending() + 1);
            final NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            newHttpURLConnectionRequest.setLocalBroadcastManager(localBroadcastManager);
            newHttpURLConnectionRequest.setLocalBroadcastManager(0L, gdEnetMsg.getTotalPartsToSend(), gdEnetMsg.getCurrentPartSending());
            newHttpURLConnectionRequest.setDisplayProgressBar();
            final String responseString = newHttpURLConnectionRequest.connect(xmlRequest, Constants.getTransactionServiceUri(preferences), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/jv1");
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
            StartTransactionForDeviceResponse startTransactionForDeviceResponse;
            // The reply string is treated as a file path when such a file exists (read, then
            // deleted) and as raw XML otherwise.
            final File soapResponseFile = new File(responseString);
            if (soapResponseFile.exists()) {
                startTransactionForDeviceResponse = serializer.read(StartTransactionForDeviceResponse.class, soapResponseFile, false);
                soapResponseFile.delete();
            } else {
                startTransactionForDeviceResponse = serializer.read(StartTransactionForDeviceResponse.class, responseString, false);
            }

            gdLog.debug("Successfully parsed the response");
            // A non-numeric or missing id makes Integer.valueOf throw, and the catch turns that
            // into false. An id of 0 or below also gives false and leaves the message's id
            // unchanged.
            if (Integer.valueOf(startTransactionForDeviceResponse.getTransactionId()) > 0) {
                // Only a positive id is copied onto the message; for example, "42" is stored and
                // true is returned.
                gdEnetMsg.setTransactionId(startTransactionForDeviceResponse.getTransactionId());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }
}
