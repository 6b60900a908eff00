/*
 * Uploads each attachment of a message to the transaction service as one SOAP request per
 * attachment, and reports whether the whole message got through. The send method reads each
 * existing file into memory and Base64-encodes it into a request. It adds the message's routing
 * fields and the attachment's row number, posts the request, and hands the reply to parseResponse.
 * The two methods share the message and a failure flag through fields, so parseResponse only has
 * meaning during a send call.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.support.v4.content.c;
import android.util.Base64;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendFileTransactionForDeviceRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendFileTransactionForDeviceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendFileTransactionForDevice {

	Logger gdLog = LoggerFactory.getLogger(this.getClass());
	private GDEnetMsg gdEnetMsg;
	/**
	 * Set when any reply reports failure or cannot be parsed, and reset at the start of each send.
	 * One failed part therefore spoils the overall result even if a later part succeeds.
	 */
	private boolean partFailed;
	
	/**
	 * Returns true only if the last reply succeeded for the final row number and no part failed. A
	 * message with no attachment list, or whose row count is 1, sends nothing and returns false.
	 */
	public boolean sendFileTransactionForDeviceToServer(GDEnetMsg enetMsg, c broadcastManager, SharedPreferences pref) {
		this.gdEnetMsg = enetMsg;
		this.partFailed = false;
		FileInputStream fs = null;
		boolean sentStatus = false;
		NewHttpURLConnectionRequest connectionRequest = new NewHttpURLConnectionRequest();
		connectionRequest.setLocalBroadcastManager(broadcastManager);
		connectionRequest.setDisplayProgressBar();
		try {
			if(enetMsg.getAttachmentList() != null && enetMsg.getNoOfRows() != 1) {
				Iterator<ENET_ATTACHMENT> attachmentItr = enetMsg.getAttachmentList().iterator();
				while(attachmentItr.hasNext()) {
					ENET_ATTACHMENT attachment = attachmentItr.next();
					// The row id must parse as an integer; otherwise the generic catch makes the
					// whole send return false.
					enetMsg.setCurrentSentRowNumber(Integer.parseInt((attachment.getRowId())));
					// The part counter advances and progress is reported before the existence
					// check, so a missing file still counts as a part.
					enetMsg.setCurrentPartSending(enetMsg.getCurrentPartSending() + 1);
					connectionRequest.setLocalBroadcastManager(0L, enetMsg.getTotalPartsToSend(), enetMsg.getCurrentPartSending());
					String path = attachment.getFilePath();
					File file = new File(path);
					// Missing files are skipped without setting the failure flag.
					if(!file.exists()) continue;
					fs = new FileInputStream(file);
					// The whole file is held in memory, with its length cast to int.
					byte[] fileContentBytes = new byte[(int) file.length()];
					fs.read(fileContentBytes);
					fs.close();
					gdLog.info("Started to create request");
					SendFileTransactionForDeviceRequest req = new SendFileTransactionForDeviceRequest();
					req.setFileContent(Base64.encodeToString(fileContentBytes, Base64.DEFAULT));
					req.setFileName(file.getName());
					req.setFileLength(file.length());
					req.setNumberOfRows(enetMsg.getNoOfRows());
					req.setPriority(enetMsg.getPriority());
					req.setReceiverDeviceId(enetMsg.getReceiverDeviceId());
					req.setCurrentSentRowNumber(enetMsg.getCurrentSentRowNumber());
					req.setTransactionId(enetMsg.getTransactionId());
					
					File xmlReq = req.getSoapEnvelope(gdLog);
					
					gdLog.debug("Generated xml request");
					gdLog.debug("Finished creating request");
					if(xmlReq != null) {
						// The third argument is the SOAP action naming the upload operation.
						String response = connectionRequest.connect(xmlReq, Constants.getTransactionServiceUri(pref), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/mv1");
						gdLog.info("Request sent to server");

						// Overwritten on every part, so only the last reply decides it; with 3
						// rows, a true result needs the reply for row 3 to succeed.
						sentStatus = parseResponse(response);
					}
				}
			}
		} catch (FileNotFoundException e) {
			gdLog.error("File not found when sending message");
			gdLog.debug(Log.getStackTraceString(e));
			return false;
		} catch (IOException e) {
			// Read and close errors are logged only at trace level before returning false.
			gdLog.trace(Log.getStackTraceString(e));
			return false;
		} catch (Exception e) {
			gdLog.error("Failed to create request");
			gdLog.trace(Log.getStackTraceString(e));
			return false;
		} finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					gdLog.error("Failed to close the stream");
					gdLog.debug(Log.getStackTraceString(e));
				}
			}
		}
		return sentStatus && !partFailed;
	}

	/**
	 * Parses the reply non-strictly, so unknown elements are tolerated. It returns true and marks
	 * the message sent only when the server succeeded and the current row equals the row count. A
	 * success for an earlier row returns false without setting the failure flag, while a server
	 * failure or a parse error sets it.
	 */
	private boolean parseResponse(String response) {
		gdLog.debug("Got the server response");
		try {
			gdLog.info("Starting to parse the response");
			Serializer parser = new Persister();

			SendFileTransactionForDeviceResponse m = parser.read(SendFileTransactionForDeviceResponse.class, response, false);				
			gdLog.debug("Successfully parsed the response");
			if(m.getSucceeded()) {
				if(gdEnetMsg.getCurrentSentRowNumber() == gdEnetMsg.getNoOfRows()){
					gdEnetMsg.setSentStatus(true);
					return true;
				}
			} else {
				partFailed = true;
			}
			if(gdEnetMsg.getCurrentSentRowNumber() == gdEnetMsg.getNoOfRows()){
				return false;
			}
			return false;
		} catch (Exception e) {
			gdLog.error("Failed to parse the response");
			partFailed = true;
			gdLog.trace(Log.getStackTraceString(e));
		}
		return false;
	}
}
