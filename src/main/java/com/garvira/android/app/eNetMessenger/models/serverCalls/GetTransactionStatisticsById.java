/*
 * Fetches the delivery statistics of one message asynchronously and writes its sent, delivered,
 * opened and acknowledged times into that message. The constructor stores the message and
 * listener, then starts a thread that builds the request and passes it to HttpURLConnectionRequest
 * with this object as the callback. onResponse and onErrorResponse each start a new thread, so
 * listener callbacks never run on the thread that created this object. Success is reported when at
 * least one time is non-empty; every failure is reported with code -1.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.TransactionStatistics;
import com.garvira.android.app.eNetMessenger.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetTransactionStatisticsByIdRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetTransactionStatisticsByIdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetTransactionStatisticsById implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {

    /**
     * May be null; both callback helpers then do nothing.
     */
    private GetTransactionStatisticsByIdListener getTransactionStatisticsByIdListener;
    /**
     * Updated from a worker thread in onResponse, so readers on other threads see the new times
     * only after the completion callback.
     */
    private GDEnetMsg gdEnetMsg;
    Logger gdLog = LoggerFactory.getLogger(getClass());

    public GetTransactionStatisticsById(Context context, GDEnetMsg enetMsg,
                                        GetTransactionStatisticsByIdListener getTransactionStatisticsByIdListener) {
        this.gdEnetMsg = enetMsg;
        this.getTransactionStatisticsByIdListener = getTransactionStatisticsByIdListener;
        // The request starts inside the constructor, so both fields must be assigned before this
        // call.
        getTransactionStatisticsFromServer(context);
    }

    private void getTransactionStatisticsFromServer(final Context context) {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Send the request on a background thread
        new Thread(() -> {
            try {
                gdLog.info("Started to create request");
                GetTransactionStatisticsByIdRequest getTransactionStatisticsByIdRequest = new GetTransactionStatisticsByIdRequest();
                // One entry maps the transaction id to its row count as text, e.g. a 3-row message
                // gives "3".
                Map<String, String> mTransactionList = new HashMap<String, String>();
                mTransactionList.put(gdEnetMsg.getTransactionId(), String.valueOf(gdEnetMsg.getNoOfRows()));

                getTransactionStatisticsByIdRequest.setTransactionList(mTransactionList);

                String request = getTransactionStatisticsByIdRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");
                gdLog.debug("Finished creating request");

                // The request object is not stored; the outcome arrives only through onResponse or
                // onErrorResponse on this instance.
                new HttpURLConnectionRequest(request,
                        Constants.getTransactionServiceUri(prefs),
                        "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/wv1",
                        getHttpURLConnectionRequestListener());
                gdLog.info("Request sent to server");
            } catch (Exception ex) {
                // A failure while building or sending is reported with the same -1 used for server
                // and parse errors.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(ex));
            }
        }, "get-transaction-statistics-by-id-request").start();
    }

    private void onError(int errorCode) {
        if (getTransactionStatisticsByIdListener != null)
            getTransactionStatisticsByIdListener.onGetTransactionStatisticsByIdFailed(errorCode);
    }

    public HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }

    @Override
    public void onErrorResponse(String s) {
        // The error text is ignored; the listener always receives -1.
        new Thread(() -> onError(-1), "get-transaction-statistics-by-id-error").start();
    }

    @Override
    public void onResponse(String s) {
        new Thread(() -> {
            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");

                // Creating Simple Xml serializer
                Serializer serializer = new Persister();

                GetTransactionStatisticsByIdResponse getTransactionStatisticsByIdResponse =
                        serializer.read(GetTransactionStatisticsByIdResponse.class, s, false);
                gdLog.debug("Successfully parsed the response");
                ArrayList<TransactionStatistics> transactionStatisticsList = getTransactionStatisticsByIdResponse.getTransactionStatistics();

                // Only the first entry is used, matching the single transaction requested. An
                // empty list throws here and is reported through onError; a null list leaves the
                // message's existing times unchanged.
                if (transactionStatisticsList != null) {
                    gdEnetMsg.setOpenedTime(transactionStatisticsList.get(0).getOpenedTime());
                    gdEnetMsg.setDeliveredTime(transactionStatisticsList.get(0).getDeliveredTime());
                    gdEnetMsg.setAckTime(transactionStatisticsList.get(0).getReviewedTime());
                    gdEnetMsg.setSentTime(transactionStatisticsList.get(0).getCreatedTime());
                }
                // "".equals(null) is false, so a time left null counts as present and leads to
                // success.
                if ("".equals(gdEnetMsg.getSentTime())
                        && "".equals(gdEnetMsg.getDeliveredTime())
                        && "".equals(gdEnetMsg.getOpenedTime())
                        && "".equals(gdEnetMsg.getAckTime())) {
                    onError(-1);
                } else {
                    transactionStatisticsReceived();
                }
            } catch (Exception ex) {
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(ex));
            }
        }, "get-transaction-statistics-by-id-response").start();
    }

    /**
     * Called only after at least one time passed the check above.
     */
    private void transactionStatisticsReceived() {
        if (getTransactionStatisticsByIdListener != null)
            getTransactionStatisticsByIdListener.onGetTransactionStatisticsByIdComplete();
    }
}
