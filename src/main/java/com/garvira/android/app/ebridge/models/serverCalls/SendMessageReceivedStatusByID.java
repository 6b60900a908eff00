/*
 * Tells the transaction service that one row of a transaction was received. sendReceivedStatus
 * builds a SOAP envelope from the transaction id and row number, posts it, and hands the reply to
 * onResponse. onResponse yields true only when the reply reports both received and succeeded. Any
 * exception in either step is logged and turns into false.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendMessageReceivedStatusByIDRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendMessageReceivedStatusByIDResponse;

import java.io.File;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMessageReceivedStatusByID {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * I will send the message received status to server
     * @param transactionId
     * @param rowNumber 
     */
    public boolean sendReceivedStatus(String transactionId, int rowNumber, SharedPreferences sharedPreferences){
        // Catches every exception from building, sending or parsing, so callers only ever see true
        // or false.
        try {
            gdLog.info("Started to create request");
            SendMessageReceivedStatusByIDRequest sendMessageReceivedStatusByIDRequest = new SendMessageReceivedStatusByIDRequest();
            sendMessageReceivedStatusByIDRequest.setCurrentSentRowNumber(rowNumber);
            sendMessageReceivedStatusByIDRequest.setTransactionId(transactionId);
            gdLog.debug("Row number: " + rowNumber);
            gdLog.debug("Transaction id: " + transactionId);
            // The envelope is produced as a string and passed straight to connect.
            String request = sendMessageReceivedStatusByIDRequest.getSoapEnvelope();
            gdLog.debug("Generated xml request");
            gdLog.debug("Finished creating request");
            NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            // The returned string is handed unchanged to onResponse, which decides whether it is a
            // file path or the XML body itself.
            String responseSource = newHttpURLConnectionRequest.connect(request, com.garvira.android.app.ebridge.helpers.Constants.getTransactionServiceUri(sharedPreferences),"http://transactions.example/HIPAATransactionServices/IHIPAATransactionService/sv1");
            gdLog.info("Request sent to server");
            return onResponse(responseSource);
        }catch(Exception e){
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Returns false on any parse failure, so a malformed reply counts the same as a negative
     * status.
     */
    private boolean onResponse(String responseSource){
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            Persister persister = new Persister();
            SendMessageReceivedStatusByIDResponse sendMessageReceivedStatusByIDResponse;
            // The response may be a path to a file holding the response body
            File file = new File(responseSource);
            // If a file exists at that path, it is parsed and then deleted; any other string is
            // parsed as inline XML.
            if (file.exists()){
                sendMessageReceivedStatusByIDResponse = persister.read(SendMessageReceivedStatusByIDResponse.class, file, false);
                // The file is deleted only after a successful read, so if parsing throws, the file
                // stays on disk.
                file.delete();
            }else
                sendMessageReceivedStatusByIDResponse = persister.read(SendMessageReceivedStatusByIDResponse.class, responseSource, false);
            gdLog.debug("Successfully parsed the response");
            // Both flags must be true; for example, received true with succeeded false returns
            // false.
            return sendMessageReceivedStatusByIDResponse.getIsReceived() && sendMessageReceivedStatusByIDResponse.getIsSucceeded();
        } catch (Exception e) {
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
        }
        return false;
    }
}
