/*
 * Tells the transaction service that one row of a transaction was received, and reports whether
 * the server accepted it. sendReceivedStatus builds the request from the transaction id and row
 * number and posts it to the service URI taken from preferences. It then passes the reply to
 * onResponse, which turns it into a boolean.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendMessageReceivedStatusByIDRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendMessageReceivedStatusByIDResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMessageReceivedStatusByID {
	Logger gdLog = LoggerFactory.getLogger(this.getClass());

	public SendMessageReceivedStatusByID() {

	}

	/**
	 * Any exception while building, sending or parsing yields false instead of propagating, so
	 * callers only ever see the boolean.
	 */
	public boolean sendReceivedStatus(String transactionId, int currentSendingRowNo, SharedPreferences pref) {
		try {
			gdLog.info("Started to create request");
			SendMessageReceivedStatusByIDRequest sendMessage = new SendMessageReceivedStatusByIDRequest();
			sendMessage.setCurrentSentRowNumber(currentSendingRowNo);
			sendMessage.setTransactionId(transactionId);

			gdLog.debug("Row number: " + currentSendingRowNo);
			gdLog.debug("Transaction id: " + transactionId);

			String xml = sendMessage.getSoapEnvelope();
			gdLog.debug("Generated xml request");
			gdLog.debug("Finished creating request");

			NewHttpURLConnectionRequest connectionRequest = new NewHttpURLConnectionRequest();
			// The third argument is the SOAP action for the received-status operation, which
			// differs from the upload action.
			String response = connectionRequest.connect(xml, Constants.getTransactionServiceUri(pref), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/sv1");
			gdLog.info("Request sent to server");

			return onResponse(response);
		} catch (Exception e) {
			gdLog.error("Failed to create request");
			gdLog.trace(Log.getStackTraceString(e));
		}
		return false;
	}

	private boolean onResponse(String response) {
		gdLog.debug("Got the server response");
		try {
			gdLog.info("Starting to parse the response");
			Serializer parser = new Persister();

			SendMessageReceivedStatusByIDResponse m = null;
			// The response may be a path to a file holding the body
			File file = new File(response);
			// A file found at that path is parsed and then deleted, so its body is consumed once;
			// otherwise the string itself is parsed as XML.
			if(file.exists()) {
				m = parser.read(SendMessageReceivedStatusByIDResponse.class, file, false);		
				file.delete();
			} else
				m = parser.read(SendMessageReceivedStatusByIDResponse.class, response, false);
			gdLog.debug("Successfully parsed the response");
			// Both flags must be true; a reply that succeeded but is not marked received counts as
			// failure.
			if(m.getIsReceived() && m.getIsSucceeded()) {
				
				return true;
			}
			return false;
		} catch (Exception e) {
			gdLog.error("Failed to parse the response");
			gdLog.trace(Log.getStackTraceString(e));
			return false;
		}
	}
}
