/*
 * Asks the transaction service to open a transaction for an outgoing message. When the server
 * answers with a positive id, that id is written onto the message.
 * sendTextTransactionForDeviceToServer fills the request from the message's sender id, row count,
 * acknowledge flag and subject. It counts itself as one more sent part for the progress display
 * and posts the request through NewHttpURLConnectionRequest. parseResponse reads the reply and
 * returns true only for a positive id. The message is shared through a field, so parseResponse
 * relies on the send method having set it. SendTextTransactionForDevice later reads the id stored
 * here.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.support.v4.content.c;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.StartTransactionForDeviceRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.StartTransactionForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class informs the server that a sender device wants to start a transaction.
 *
 */
public class StartTransactionForDevice {
  /**
   * Held between the send and parse steps; every call to the send method overwrites it with the
   * message being sent.
   */
  private GDEnetMsg gdEnetMsg;
  Logger gdLog = LoggerFactory.getLogger(this.getClass());

  /**
   * This method connects to the server and starts a transaction for the message.
   * On success the transaction id returned by the server is stored in the message.
   */
  public boolean sendTextTransactionForDeviceToServer(GDEnetMsg gdEnetMsg,
      c localBroadcastManager,
      SharedPreferences preferences) {
    this.gdEnetMsg = gdEnetMsg;
    try {
      gdLog.info("Started to create request");

      StartTransactionForDeviceRequest startTransactionForDeviceRequest =
          new StartTransactionForDeviceRequest();
      startTransactionForDeviceRequest.setSenderDeviceId(gdEnetMsg.getSenderDeviceId());
      // The row count goes in as its decimal text; for example 4 rows are sent as "4".
      startTransactionForDeviceRequest.setNumberOfRows(String.valueOf(gdEnetMsg.getNoOfRows()));
      startTransactionForDeviceRequest.setRequestAcknowledge(gdEnetMsg.getRequestAcknowledge());
      startTransactionForDeviceRequest.setSubject(gdEnetMsg.getSubject());
      String soapEnvelope = startTransactionForDeviceRequest.getSoapEnvelope();
      gdLog.debug("Generated xml request");
      gdLog.debug("Finished creating request");
      // Incremented before connecting, so the start request counts as one of the message's parts;
      // the body request increments the counter again after it.
      gdEnetMsg.setCurrentPartSending(gdEnetMsg.getCurrentPartSending() + 1);
      NewHttpURLConnectionRequest httpURLConnectionRequest = new NewHttpURLConnectionRequest();
      httpURLConnectionRequest.setLocalBroadcastManager(localBroadcastManager);
      // Passes 0, the message's total part count and the part number just incremented, so the
      // progress display shows this request's position.
      httpURLConnectionRequest.setLocalBroadcastManager(0L, gdEnetMsg.getTotalPartsToSend(),
          gdEnetMsg.getCurrentPartSending());
      httpURLConnectionRequest.setDisplayProgressBar();
      String responseFileLocation = httpURLConnectionRequest.connect(soapEnvelope,
          Constants.getTransactionServiceUri(preferences),
          "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/jv1");
      gdLog.info("Request sent to server");
      // The boolean outcome comes only from parseResponse, which also stores the transaction id on
      // success.
      return parseResponse(responseFileLocation);
    } catch (Exception e) {
      gdLog.error("Failed to create request");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    }
  }

  /**
   * Reads the reply from an existing file at that path and deletes the file afterwards; otherwise
   * it parses the string itself as XML, non-strictly.
   */
  private boolean parseResponse(String responseFileLocation) {
    gdLog.debug("Got the server response");
    try {
      gdLog.info("Starting to parse the response");
      Serializer serializer = new Persister();
      File responseSourceFile = new File(responseFileLocation);
      StartTransactionForDeviceResponse startTransactionForDeviceResponse;
      if (responseSourceFile.exists()) {
        startTransactionForDeviceResponse = serializer
            .read(StartTransactionForDeviceResponse.class, responseSourceFile, false);
        responseSourceFile.delete();
      } else {
        startTransactionForDeviceResponse = serializer
            .read(StartTransactionForDeviceResponse.class, responseFileLocation, false);
      }
      gdLog.debug("Successfully parsed the response");
      // Integer.valueOf parses the id text, and a null or non-numeric id throws and ends as false
      // in the catch. For example "57" is stored and gives true, while "0" gives false and leaves
      // the message unchanged.
      if (Integer.valueOf(startTransactionForDeviceResponse.getTransactionId()) > 0) {
        // The id is stored in the string form received, not the parsed number.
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
