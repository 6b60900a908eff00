/*
 * Reports to the transaction service that a message has been reviewed, then tells a listener
 * whether the server accepted the update. The constructor stores the listener and starts a worker
 * thread. That thread wraps the message's sent row number and transaction ID in a SOAP envelope
 * and sends it through HttpURLConnectionRequest, registering this object for the reply. onResponse
 * parses the XML reply on a new thread and writes the reviewed time into the shared message as its
 * ack time. onErrorResponse only reports failure.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.interfaces.SendMessageReviewedStatusByIDListener;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendMessageReviewedStatusByIDRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendMessageReviewedStatusByIDResponse;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance handles one review update: it sends the request when constructed and receives the
 * reply through the listener methods.
 */
public class SendMessageReviewedStatusByID implements HttpURLConnectionRequest.HttpURLConnectionRequestListener{

    Context context;
    Logger gdLog = LoggerFactory.getLogger(this.getClass());
    private SendMessageReviewedStatusByIDListener sendMessageReviewedStatusByIDListener;
    private GDEnetMsg gdEnetMsg;

    /**
     * Sending begins inside the constructor, after the listener field is set so that early
     * failures can reach it.
     */
    public SendMessageReviewedStatusByID(Context context, GDEnetMsg gdEnetMsg, SendMessageReviewedStatusByIDListener sendMessageReviewedStatusByIDListener){
        this.sendMessageReviewedStatusByIDListener = sendMessageReviewedStatusByIDListener;
        sendReviewedStatusToServer(context,gdEnetMsg);
    }

    /**
     * The message field must be set before the request goes out, because the response thread later
     * writes its ack time.
     */
    private void sendReviewedStatusToServer(final Context context,final GDEnetMsg gdEnetMsg) {

        this.context = context;
        this.gdEnetMsg = gdEnetMsg;

        //get preference settings to determine which server configuration to use
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        // The request is built and sent on a named background thread, so the caller never blocks
        // on the network.
        new Thread(() -> {
            try {

                gdLog.info("Started to create request");

                //create the request
                SendMessageReviewedStatusByIDRequest sendMessageReviewedStatusByIDRequest = new SendMessageReviewedStatusByIDRequest();
                sendMessageReviewedStatusByIDRequest.setCurrentSentRowNumber(gdEnetMsg.getCurrentSentRowNumber());
                sendMessageReviewedStatusByIDRequest.setTransactionId(gdEnetMsg.getTransactionId());

                //get the xml soap envelope request
                String xml = sendMessageReviewedStatusByIDRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");

                gdLog.debug("Finished creating request");

                //make a new web request
                new HttpURLConnectionRequest(xml, Constants.getTransactionServiceUri(sharedPrefs), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/uv1", getHttpURLConnectionRequestListener());

                gdLog.info("Request sent to server");

            }
            catch (Exception e) {
                // A failure to build or send becomes code -1 for the listener; every failure path
                // in this class reports the same code.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(e));
            }

        },"send-message-reviewed-status-by-id-request").start();
    }

    /**
     * Failure reports are dropped when no listener was given.
     */
    private void onError(final int errorCode){
        if(sendMessageReviewedStatusByIDListener != null)
        {
            sendMessageReviewedStatusByIDListener.onSendMessageReviewedStatusByIdFailed(errorCode);
        }
    }

    @Override
    public void onErrorResponse(final String response) {
        // The error body is not examined; the failure goes to the listener on its own thread.
        new Thread(() -> onError(-1),"send-message-reviewed-status-by-id-error").start();
    }

    @Override
    public void onResponse(final String response) {

        new Thread(() -> {

            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");

                // Each reply gets a new Persister; its non-strict read below ignores reply
                // elements that have no mapping instead of throwing.
                Persister serializer = new Persister();

                //transform xml response into an object
                SendMessageReviewedStatusByIDResponse sendMessageReviewedStatusByIDResponse = serializer.read(SendMessageReviewedStatusByIDResponse.class, response, false);

                gdLog.debug("Successfully parsed the response");

                // The reviewed time is stored as the message's ack time, converted from GMT to
                // local time, whether or not the reply then counts as a success.
                gdEnetMsg.setAckTime(GdUtils.getLocalTimeFromGmtTime(sendMessageReviewedStatusByIDResponse.getReviewedTime()));

                // Success requires both isReviewed and isSucceeded; if either is false, the
                // listener gets -1.
                if(sendMessageReviewedStatusByIDResponse.getIsReviewed() && sendMessageReviewedStatusByIDResponse.getIsSucceeded() )
                    onReviewedStatusUpdated();
                else
                    onError(-1);

            } catch (Exception e) {
                // A parse error or a missing field in the reply also ends as code -1.
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(e));
            }

        },"send-message-reviewed-status-by-id-response").start();
    }

    private void onReviewedStatusUpdated(){
        if(sendMessageReviewedStatusByIDListener != null)
        {
            sendMessageReviewedStatusByIDListener.onSendMessageReviewedStatusByIdComplete();
        }
    }

    /**
     * Hands back this instance as the reply listener for the request.
     */
    public HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }
}
