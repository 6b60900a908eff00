/*
 * Tells the transaction service that a message has been opened, then tells a listener whether the
 * server confirmed it. Creating the object starts the work at once. A background thread builds a
 * SOAP envelope from the message's sent row number and transaction ID, then passes it to
 * HttpURLConnectionRequest with this object as the reply listener. The reply comes back through
 * onResponse or onErrorResponse, and each of these moves to its own thread before it parses or
 * reports. The message object is kept between these calls and receives the opened time taken from
 * the reply.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.interfaces.SendMessageOpenedStatusByIdListener;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendMessageOpenedStatusByIdRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.SendMessageOpenedStatusByIdResponse;

import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The instance is its own HTTP listener, so each object carries exactly one request and its reply.
 */
public class SendMessageOpenedStatusByID implements HttpURLConnectionRequest.HttpURLConnectionRequestListener{

    Context context;
    Logger gdLog = LoggerFactory.getLogger(this.getClass());
    private SendMessageOpenedStatusByIdListener sendMessageOpenedStatusByIdListener;
    private GDEnetMsg gdEnetMsg;

    /**
     * The listener is stored before sending so that a failure on the worker thread can already
     * reach it; there is no separate start call.
     */
    public SendMessageOpenedStatusByID(Context context, GDEnetMsg gdEnetMsg, SendMessageOpenedStatusByIdListener sendMessageOpenedStatusByIdListener){
        this.sendMessageOpenedStatusByIdListener = sendMessageOpenedStatusByIdListener;
        sendOpenedStatusToServer(context,gdEnetMsg);
    }

    /**
     * The message is kept in a field because onResponse later writes into it; the preferences are
     * read here on the calling thread and captured by the worker.
     */
    private synchronized void sendOpenedStatusToServer(final Context context,final GDEnetMsg gdEnetMsg) {

        this.context = context;
        this.gdEnetMsg = gdEnetMsg;

        //get preference settings to determine which server configuration to use
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        // Building and sending run off the caller's thread, so the constructor returns before any
        // network work happens.
        new Thread(() -> {
            try {

                gdLog.info("Started to create request");

                //create the request
                SendMessageOpenedStatusByIdRequest sendMessageReviewedStatusByIdRequest = new SendMessageOpenedStatusByIdRequest();
                sendMessageReviewedStatusByIdRequest.setCurrentSentRowNumber(gdEnetMsg.getCurrentSentRowNumber());
                sendMessageReviewedStatusByIdRequest.setTransactionId(gdEnetMsg.getTransactionId());

                //get the xml soap envelope request
                String xml = sendMessageReviewedStatusByIdRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");

                gdLog.debug("Finished creating request");

                //make a new web request
                new HttpURLConnectionRequest(xml, Constants.getTransactionServiceUri(sharedPrefs), "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/tv1", getHttpURLConnectionRequestListener());

                gdLog.info("Request sent to server");

            }
            catch (Exception e) {
                // Any exception while building or sending the request reaches the listener as code
                // -1, the only code this class ever reports.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(e));
            }

        },"send-message-opened-status-by-id-request").start();
    }

    /**
     * Without a listener the failure is only logged or dropped.
     */
    private void onError(final int errorCode){
        if(sendMessageOpenedStatusByIdListener != null)
        {
            sendMessageOpenedStatusByIdListener.onSendMessageOpenedStatusByIdFailed(errorCode);
        }
    }

    @Override
    public void onErrorResponse(final String response) {
        // Transport errors ignore the body and report -1 from a fresh thread rather than from the
        // networking callback's thread.
        new Thread(() -> onError(-1),"send-message-opened-status-by-id-error").start();
    }

    @Override
    public void onResponse(final String response) {

        new Thread(() -> {

            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");

                // Reading with strict set to false lets the parse skip XML elements the response
                // class does not map instead of failing.
                Persister serializer = new Persister();

                //transform xml response into an object
                SendMessageOpenedStatusByIdResponse sendMessageOpenedStatusByIdResponse = serializer.read(SendMessageOpenedStatusByIdResponse.class, response, false);

                gdLog.debug("Successfully parsed the response");

                // The GMT opened time is converted to local time and stored before the flags are
                // checked, so the message is updated even when the listener then receives a
                // failure.
                gdEnetMsg.setOpenedTime(GdUtils.getLocalTimeFromGmtTime(sendMessageOpenedStatusByIdResponse.getOpenedTime()));

                // Both flags must be true: a reply with isSucceeded true but isOpened false still
                // reports -1.
                if(sendMessageOpenedStatusByIdResponse.getIsOpened() && sendMessageOpenedStatusByIdResponse.getIsSucceeded() )
                    onOpenedStatusUpdated();
                else
                    onError(-1);

            } catch (Exception e) {
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(e));
            }

        },"send-message-opened-status-by-id-response").start();
    }

    private void onOpenedStatusUpdated(){
        if(sendMessageOpenedStatusByIdListener != null)
        {
            sendMessageOpenedStatusByIdListener.onSendMessageOpenedStatusByIdComplete();
        }
    }

    /**
     * Returns this object, so replies to the request come back to onResponse or onErrorResponse
     * here.
     */
    public HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }
}
