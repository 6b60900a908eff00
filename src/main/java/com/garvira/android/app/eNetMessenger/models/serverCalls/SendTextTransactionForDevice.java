/*
 * Sends the body of an outgoing message to the transaction service and reads back whether the
 * server accepted it. sendTextTransactionToServer copies fields from the GDEnetMsg into a SOAP
 * request and counts this request as one more sent part for progress. It then posts the request
 * through NewHttpURLConnectionRequest. parseResponse deserializes the reply with Simple XML and
 * records the succeeded flag on the same message. The message is held in a field between the two
 * steps, so parseResponse depends on the send method having set it first. Any exception in either
 * step ends as false rather than propagating.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.support.v4.content.c;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendTextTransactionForDeviceRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendTextTransactionForDeviceResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendTextTransactionForDevice {
  Logger gdLog = LoggerFactory.getLogger(this.getClass());
  private GDEnetMsg gdEnetMsg;

  public boolean sendTextTransactionToServer(GDEnetMsg gdEnetMsg, c localBroadcastManager,
      SharedPreferences preferences) {
    // Stored so parseResponse, which receives only the response location, can write the sent
    // status back onto this message.
    this.gdEnetMsg = gdEnetMsg;
    try {
      gdLog.info("Started to create request");
      // Resets the sent-row marker to 1 before the body and its row count are put into the
      // request.
      gdEnetMsg.setCurrentSentRowNumber(1);
      SendTextTransactionForDeviceRequest sendTextTransactionForDeviceRequest =
          new SendTextTransactionForDeviceRequest();
      sendTextTransactionForDeviceRequest.setMessageDetails(gdEnetMsg.getBody());
      sendTextTransactionForDeviceRequest.setNumberOfRows(gdEnetMsg.getNoOfRows());
      // Priority goes out one higher than it is stored on the message; for example a stored
      // priority of 2 is sent as 3.
      sendTextTransactionForDeviceRequest.setPriority(gdEnetMsg.getPriority() + 1);
      sendTextTransactionForDeviceRequest.setReceiverDeviceId(gdEnetMsg.getReceiverDeviceId());
      // The id is read from the message, where StartTransactionForDevice.parseResponse stores the
      // server-issued id, so that call has to succeed before this one.
      sendTextTransactionForDeviceRequest.setTransactionId(gdEnetMsg.getTransactionId());
      String soapEnvelope = sendTextTransactionForDeviceRequest.getSoapEnvelope();
      gdLog.debug("Generated xml request");
      gdLog.debug("Finished creating request");
      // Incremented before connecting so the progress display counts this request; if the start
      // request left the counter at 1, this makes it 2.
      gdEnetMsg.setCurrentPartSending(gdEnetMsg.getCurrentPartSending() + 1);
      NewHttpURLConnectionRequest httpURLConnectionRequest = new NewHttpURLConnectionRequest();
      httpURLConnectionRequest.setLocalBroadcastManager(localBroadcastManager);
      httpURLConnectionRequest.setLocalBroadcastManager(0L, gdEnetMsg.getTotalPartsToSend(),
          gdEnetMsg.getCurrentPartSending());
      httpURLConnectionRequest.setDisplayProgressBar();
      String responseFileLocation = httpURLConnectionRequest.connect(soapEnvelope,
          Constants.getTransactionServiceUri(preferences),
          "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/kv1");

      gdLog.info("Request sent to server");
      // connect returns where the reply can be found; the boolean result is decided entirely by
      // parseResponse.
      return parseResponse(responseFileLocation);
    } catch (Exception e) {
      gdLog.error("Failed to create request");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    }
  }

  /**
   * Treats the argument as a file path if such a file exists and deletes it after reading;
   * otherwise it parses the string itself as the XML reply.
   */
  private boolean parseResponse(String responseFileLocation) {
    gdLog.debug("Got the server response");
    try {
      gdLog.info("Starting to parse the response");
      Serializer serializer = new Persister();
      File responseSourceFile = new File(responseFileLocation);
      SendTextTransactionForDeviceResponse sendTextTransactionForDeviceResponse;
      if (responseSourceFile.exists()) {
        sendTextTransactionForDeviceResponse = serializer
            .read(SendTextTransactionForDeviceResponse.class, responseSourceFile, false);
        // Deletion happens only after a successful read; if read throws, the catch runs first and
        // the file is left on disk.
        responseSourceFile.delete();
      } else {
        sendTextTransactionForDeviceResponse = serializer
            .read(SendTextTransactionForDeviceResponse.class, responseFileLocation, false);
      }
      gdLog.debug("Successfully parsed the response");
      // The same flag is stored on the message and returned, so the caller and later readers of
      // the message see one outcome.
      gdEnetMsg.setSentStatus(sendTextTransactionForDeviceResponse.getSucceeded());
      return sendTextTransactionForDeviceResponse.getSucceeded();
    } catch (Exception e) {
      gdLog.error("Failed to parse the response");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    }
  }

}
