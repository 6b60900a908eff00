/*
 * Asks the transaction service for this device's transactions with status "R" and returns them as
 * a list of GDEnetMsg. getList builds the request with the device id from the User singleton and
 * sends it synchronously. generateList parses the reply with a serializer whose String values pass
 * through DecryptStringTransformer. Any failure in either step yields null.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.devices.DecryptStringTransformer;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetListOfPendingTransactionRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetListOfPendingTransactionResponse;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetListOfPendingTransaction {
	
	Logger gdLog = LoggerFactory.getLogger(getClass());
	
	public ArrayList<GDEnetMsg> getList(SharedPreferences prefs) {
		try {
			gdLog.info("Started to create request");
			GetListOfPendingTransactionRequest getListOfPendingTransactionRequest = new GetListOfPendingTransactionRequest();
			// The device id comes from the shared User singleton, so it must be set before this
			// call.
			getListOfPendingTransactionRequest.setSenderDeviceId(User.getInstance().getDeviceId());
			getListOfPendingTransactionRequest.setTransactionStatus("R");
			String request = getListOfPendingTransactionRequest.getSoapEnvelope();
			gdLog.debug("Generated xml request");
			gdLog.debug("Finished creating request");
            
			NewHttpURLConnectionRequest httpRequest = new NewHttpURLConnectionRequest();
            String result = httpRequest.connect(request,
            		Constants.getTransactionServiceUri(prefs),
            		"http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/nv1");
            gdLog.info("Request sent to server");
            // A null from generateList and a null from a failure here look the same to the caller.
            return generateList(result);
		} catch (Exception ex) {
			gdLog.error("Failed to create request");
			gdLog.trace(Log.getStackTraceString(ex));
			return null;
		}
	}

	private ArrayList<GDEnetMsg> generateList(String response) {
		gdLog.debug("Got the server response");
		try {
			gdLog.info("Starting to parse the response");
			// Binding String to DecryptStringTransformer makes every String value the serializer
			// reads go through that transformer before it reaches the response object.
			RegistryMatcher m = new RegistryMatcher();
			m.bind(String.class, new DecryptStringTransformer());
	        Serializer serializer = new Persister(m);
	        File responseFile = new File(response);
	        
	        GetListOfPendingTransactionResponse getListOfPendingTransactionResponse;
	        // This read is strict (no false argument), so an element in the XML without a matching
	        // field throws and the method returns null. A response file is deleted only after a
	        // successful read.
	        if(responseFile.exists()) {
	        	getListOfPendingTransactionResponse = serializer.read(GetListOfPendingTransactionResponse.class, responseFile);
	        	responseFile.delete();
	        } else
	        	getListOfPendingTransactionResponse = serializer.read(GetListOfPendingTransactionResponse.class, response);
			gdLog.debug("Successfully parsed the response");
	        
	        // The list is returned as the response object holds it, with no copy or filtering.
	        return getListOfPendingTransactionResponse.getGdEnetMsgArrayList();
		} catch (Exception ex) {
			gdLog.error("Failed to parse the response");
			gdLog.trace(Log.getStackTraceString(ex));
			return null;
		}
	}
}
