/*
 * Uploads each attachment of an eNet message to the transaction service, with one SOAP request per
 * attachment. For every attachment it records the row and part counters on the message, reads the
 * whole file into memory, and Base64-encodes it into a request envelope along with the message's
 * routing fields. It then posts the request and parses the reply. The message is kept in a field
 * so the parser can compare the current row with the row count and flag the message as sent. The
 * returned value reflects the most recent parsed response.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendFileTransactionForDeviceRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendFileTransactionForDeviceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendFileTransactionForDevice {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Set at the start of each send so parseResponse can read the row counters and update the sent
     * status of the same message.
     */
    private GDEnetMsg gdEnetMsg;

    /**
     * I will send the file as part
     */
	public boolean sendFileTransactionForDeviceToServer(GDEnetMsg gdEnetMsg,a lbm, SharedPreferences sharedPreferences){
        this.gdEnetMsg = gdEnetMsg;
        NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
        FileInputStream fileStream = null;
        newHttpURLConnectionRequest.setLocalBroadcastManager(lbm);
        newHttpURLConnectionRequest.setDisplayProgressBar();
        boolean isSuccess=false;
        try{
            // A null attachment list or a message of exactly one row returns false before any
            // upload; the finally block still runs.
            if(gdEnetMsg.getAttachmentList() == null || gdEnetMsg.getNoOfRows()==1) {
            	return false;
            }
            	for(ENET_ATTACHMENT att:gdEnetMsg.getAttachmentList()){
            		// The row id must parse as an integer; a non-numeric id throws
            		// NumberFormatException, which the generic handler catches, ending the whole
            		// send with false.
            		gdEnetMsg.setCurrentSentRowNumber(Integer.parseInt(att.getRowId()));
            	// The part counter is advanced before the request, so with three attachments the
            	// progress reports parts 1, 2 and 3 against the total.
            	gdEnetMsg.setCurrentPartSending(gdEnetMsg.getCurrentPartSending() + 1) ;
				newHttpURLConnectionRequest.setLocalBroadcastManager(0L, gdEnetMsg.getTotalPartsToSend(), gdEnetMsg.getCurrentPartSending());
            	String filePath = att.getFilePath();
            	File file = new File(filePath);
                // A missing file is skipped without a request, yet its part counter was already
                // advanced and isSuccess keeps its earlier value.
                if (file.exists()) {
                    fileStream = new FileInputStream(file);
                    // The buffer is sized from file.length() cast to int, and a single read call
                    // fills it.
                    byte[] bytes = new byte[(int) file.length()];
                    fileStream.read(bytes);
                    fileStream.close();
                    // Clearing the reference after closing keeps the finally block from closing
                    // the same stream again.
                    fileStream = null;
                    gdLog.info("Started to create request");
                    SendFileTransactionForDeviceRequest sendFileTransactionForDeviceRequest = new SendFileTransactionForDeviceRequest();
                    sendFileTransactionForDeviceRequest.setFileContent(Base64.encodeToString(bytes,Base64.DEFAULT));
                    sendFileTransactionForDeviceRequest.setFileName(file.getName());
                    sendFileTransactionForDeviceRequest.setFileLength(file.length());
                    sendFileTransactionForDeviceRequest.setNumberOfRows(gdEnetMsg.getNoOfRows());
                    sendFileTransactionForDeviceRequest.setPriority(gdEnetMsg.getPriority());
                    sendFileTransactionForDeviceRequest.setReceiverDeviceId(gdEnetMsg.getReceiverDeviceId());
                    sendFileTransactionForDeviceRequest.setCurrentSentRowNumber(gdEnetMsg.getCurrentSentRowNumber());
                    sendFileTransactionForDeviceRequest.setTransactionId(gdEnetMsg.getTransactionId());
                    File request = sendFileTransactionForDeviceRequest.getSoapEnvelope(gdLog);
                    gdLog.debug("Generated xml request");
                    gdLog.debug("Finished creating request");
                    // If no envelope file is produced, nothing is sent for this attachment.
                    if(request != null){
                        String responseSource = newHttpURLConnectionRequest.connect(request,com.garvira.android.app.ebridge.helpers.Constants.getTransactionServiceUri(sharedPreferences),"http://transactions.example/HIPAATransactionServices/IHIPAATransactionService/mv1");
                        gdLog.info("Request sent to server");
                        // The flag is overwritten per attachment, so only the last parsed response
                        // decides the result.
                        isSuccess = parseResponse(responseSource);
                    }
                }
            	}
            	return isSuccess;
        }catch (FileNotFoundException e){
            // Any exception stops the loop, so the remaining attachments are not sent, and the
            // method falls through to return false.
            gdLog.error("File not found when sending message");
            gdLog.debug(Log.getStackTraceString(e));
        }catch (IOException e){
            gdLog.trace(Log.getStackTraceString(e));
        }catch (Exception e){
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
        } finally {
            if(fileStream != null){
                try {
                    fileStream.close();
                }catch(IOException e){
                    gdLog.error("Failed to close the stream");
                    gdLog.debug(Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }

    /**
     * Parses the reply non-strictly, so unknown XML elements are ignored. It marks the message
     * sent and returns true only when the server succeeded and the current row equals the row
     * count. For example, row 3 of 3 succeeding gives true, while row 2 of 3 gives false even on
     * success. A parse error also yields false.
     */
    private boolean parseResponse(String responseSource){
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            Persister persister = new Persister();
            SendFileTransactionForDeviceResponse sendFileTransactionForDeviceResponse;
            sendFileTransactionForDeviceResponse = persister.read(SendFileTransactionForDeviceResponse.class, responseSource, false);
            gdLog.debug("Successfully parsed the response");
            if(sendFileTransactionForDeviceResponse.getSucceeded() && gdEnetMsg.getCurrentSentRowNumber() == gdEnetMsg.getNoOfRows()){
                gdEnetMsg.setSentStatus(true);
                return true;
            }else if (gdEnetMsg.getCurrentSentRowNumber() == gdEnetMsg.getNoOfRows());
            	return false;
        }catch(Exception e){
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
        }
        return false;
    }
}
