/*
 * Downloads the text part of a transaction and copies its body, subject, sender device name and
 * acknowledge flag onto the given message. getTextFromServer sends the request synchronously with
 * progress broadcasting. parseResponse reads the XML through DecryptStringTransformer so String
 * fields are transformed on the way in. The result is true only when parsing succeeds and the
 * sender device name is non-empty.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.devices.DecryptStringTransformer;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetTextTransactionByIdForDeviceRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetTextTransactionByIdForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetTextTransactionByIdForDevice {

	Logger gdLog = LoggerFactory.getLogger(getClass());
	
	public boolean getTextFromServer(GDEnetMsg enetMsg, 
			LocalBroadcastManager localBroadcastMgr, 
			SharedPreferences prefs) {
		try {
			gdLog.info("Started to create request");
			GetTextTransactionByIdForDeviceRequest getTextTransactionByIdForDeviceRequest = new GetTextTransactionByIdForDeviceRequest();
			getTextTransactionByIdForDeviceRequest.setTransactionId(enetMsg.getTransactionId());
			
			String request = getTextTransactionByIdForDeviceRequest.getSoapEnvelope();
			gdLog.debug("Generated xml request");
			gdLog.debug("Finished creating request");
            
			NewHttpURLConnectionRequest httpRequest = new NewHttpURLConnectionRequest();
            // Progress is always reported as row 1 of the message's row count, unlike the file
            // download, which passes the message's current row.
            httpRequest.setLocalBroadcastManager(enetMsg.getMessageId(), enetMsg.getNoOfRows(), 1);
            httpRequest.setLocalBroadcastManager(localBroadcastMgr);
            httpRequest.setDisplayProgressBar();
            String response = httpRequest.connect(request,
            		Constants.getTransactionServiceUri(prefs),
            		"http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/ov1");
            gdLog.info("Request sent to server");
            return parseResponse(response, enetMsg);
		} catch (Exception ex) {
			gdLog.error("Failed to create request");
			gdLog.trace(Log.getStackTraceString(ex));
			return false;
		}
	}
	
	private boolean parseResponse(String response, GDEnetMsg gdEnetMsg) {
		gdLog.debug("Got the server response");
		try {
			gdLog.info("Starting to parse the response");
			RegistryMatcher m = new RegistryMatcher();
			m.bind(String.class, new DecryptStringTransformer());

			Serializer serializer = new Persister(m);

			File responseFile = new File(response);

			GetTextTransactionByIdForDeviceResponse getTextTransactionByIdForDeviceResponse;
			if (responseFile.exists()) {
				// Strict read: unmatched XML elements throw and the method returns false. The
				// response file, if used, is deleted after reading.
				getTextTransactionByIdForDeviceResponse = serializer.read(GetTextTransactionByIdForDeviceResponse.class, responseFile);
				responseFile.delete();
			} else
				getTextTransactionByIdForDeviceResponse = serializer.read(GetTextTransactionByIdForDeviceResponse.class, response);
			gdLog.debug("Successfully parsed the response");

			// These fields are written onto the caller's message before the check below, so the
			// message is changed even when false is returned.
			gdEnetMsg.setBody(getTextTransactionByIdForDeviceResponse.getGdEnetMsg().getBody());
			gdEnetMsg.setSenderDeviceName(getTextTransactionByIdForDeviceResponse.getGdEnetMsg().getSenderDeviceName());
			gdEnetMsg.setRequestAcknowledge(getTextTransactionByIdForDeviceResponse.getGdEnetMsg().getRequestAcknowledge());
			gdEnetMsg.setSubject(getTextTransactionByIdForDeviceResponse.getGdEnetMsg().getSubject());
			
			// An empty sender name counts as failure. A null name throws here, is caught and also
			// yields false.
			if (gdEnetMsg.getSenderDeviceName().isEmpty())
				return false;

			return true;
		} catch (Exception e) {
			gdLog.error("Failed to parse the response");
			gdLog.trace(Log.getStackTraceString(e));
			return false;
		}
	}
}
