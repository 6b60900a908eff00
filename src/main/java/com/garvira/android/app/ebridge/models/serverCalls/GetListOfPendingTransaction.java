/*
 * Fetches from the transaction service the transactions with status "R" for this device and
 * returns them as GDEnetMsg objects. getList builds the request from the current user's device id
 * and that status code, sends it, and passes the result to generateList. generateList parses the
 * reply and runs every String value through DecryptStringTransformer. Either step returns null on
 * failure, so callers must treat null as an error.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.devices.DecryptStringTransformer;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetListOfPendingTransactionRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetListOfPendingTransactionResponse;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetListOfPendingTransaction {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns null instead of throwing when the request cannot be built or sent. The device id is
     * read from the User singleton at the moment this is called.
     */
    public ArrayList<GDEnetMsg> getList(SharedPreferences sharedPreferences){
        try {
            gdLog.info("Started to create request");
            GetListOfPendingTransactionRequest getListOfPendingTransactionRequest = new GetListOfPendingTransactionRequest();
            getListOfPendingTransactionRequest.setSenderDeviceId(User.getInstance().getDeviceId());
            getListOfPendingTransactionRequest.setTransactionStatus("R");

            String xmlRequest = getListOfPendingTransactionRequest.getSoapEnvelope();
            gdLog.debug("Generated xml request");

            String SOAPACTION = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/nv1";
            String serverResponse;

            gdLog.debug("Finished creating request");
            NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            serverResponse = newHttpURLConnectionRequest.connect(xmlRequest,Constants.getTransactionServiceUri(sharedPreferences),SOAPACTION);
            gdLog.info("Request sent to server");
            return generateList(serverResponse);
        } catch (Exception e) {
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
            return null;
        }
    }

    private ArrayList<GDEnetMsg> generateList(String serverResponse){
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            // Binding String to DecryptStringTransformer makes the Persister convert every String
            // field of the response through that transformer while it reads.
            RegistryMatcher registryMatcher = new RegistryMatcher();
            registryMatcher.bind(String.class,new DecryptStringTransformer());
            Serializer serializer = new Persister(registryMatcher);

            File file = new File(serverResponse);
            GetListOfPendingTransactionResponse responseObject;
            // An existing file named by the result is read and deleted; otherwise the result is
            // parsed as XML. read is called without the strict flag, so Simple XML reads strictly:
            // an element that the response class does not map makes parsing fail, and the method
            // returns null.
            if (file.exists()){
                responseObject = serializer.read(GetListOfPendingTransactionResponse.class, file);
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }else {
                responseObject = serializer.read(GetListOfPendingTransactionResponse.class, serverResponse);
            }
            gdLog.debug("Successfully parsed the response");
            return responseObject.getGdEnetMsgArrayList();
        }catch (Exception e){
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return null;
        }
    }

}
