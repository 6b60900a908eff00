/*
 * Fetches delivery statistics for one transaction and writes its sent, delivered, opened and
 * acknowledged times into the given message. Creating the object starts the work: a background
 * thread builds the request and passes it to HttpURLConnectionRequest with this object as the
 * listener. onResponse and onErrorResponse each start another new thread, so
 * GetTransactionStatisticsByIdListener is called from those threads. The message is shared between
 * the caller and these threads, and it is changed in place.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.eNet.TransactionStatistics;
import com.garvira.android.app.ebridge.models.networking.HttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetTransactionStatisticsByIdRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetTransactionStatisticsByIdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetTransactionStatisticsById implements HttpURLConnectionRequest.HttpURLConnectionRequestListener {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    private GetTransactionStatisticsByIdListener getTransactionStatisticsByIdListener;
    /**
     * This is the message whose transaction is queried and whose time fields onResponse fills in.
     */
    private GDEnetMsg gdEnetMsg;

    /**
     * The request is sent as soon as the constructor runs, so the message and the listener must be
     * ready beforehand. There is no separate start call.
     */
    public GetTransactionStatisticsById(Context context, GDEnetMsg gdEnetMsg,
                                        GetTransactionStatisticsByIdListener getTransactionStatisticsByIdListener){
        this.gdEnetMsg = gdEnetMsg;
        this.getTransactionStatisticsByIdListener = getTransactionStatisticsByIdListener;
        getTransactionStatisticsFromServer(context);
    }

    private void getTransactionStatisticsFromServer(Context context){

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        new Thread(() -> {
            try {
                gdLog.info("Started to create request");
                GetTransactionStatisticsByIdRequest getTransactionStatisticsByIdRequest = new GetTransactionStatisticsByIdRequest();
                // The transaction list maps a transaction id to its row count as a string. Here it
                // holds one entry, such as the id mapped to "3" for a three-row message.
                Map<String,String> transactionIds = new HashMap<>();
                transactionIds.put(gdEnetMsg.getTransactionId(),String.valueOf(gdEnetMsg.getNoOfRows()));
                getTransactionStatisticsByIdRequest.setTransactionList(transactionIds);

                String xmlRequest = getTransactionStatisticsByIdRequest.getSoapEnvelope();
                gdLog.debug("Generated xml request");

                String SOAPACTION = "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/wv1";
                gdLog.debug("Finished creating request");
                new HttpURLConnectionRequest(xmlRequest,Constants.getTransactionServiceUri(preferences),SOAPACTION, getHttpURLConnectionRequestListener());
                gdLog.info("Request sent to server");
            } catch (Exception e) {
                // Every failure path in this class reports the code -1 to the listener.
                onError(-1);
                gdLog.error("Failed to create request");
                gdLog.trace(Log.getStackTraceString(e));
            }
        },"get-transaction-statistics-by-id-request").start();
    }

    /**
     * With a null listener, every outcome passes without notice.
     */
    private void onError(int errorResponse){
        if (getTransactionStatisticsByIdListener!=null){
            getTransactionStatisticsByIdListener.onGetTransactionStatisticsByIdFailed(errorResponse);
        }
    }

    @Override
    public void onErrorResponse(String errorResponse) {
        new Thread(()->{
            onError(-1);
        },"get-transaction-statistics-by-id-error").start();
    }

    @Override
    public void onResponse(String serverResponse) {

        new Thread(() -> {
            gdLog.debug("Got the server response");
            try {
                gdLog.info("Starting to parse the response");
                Serializer serializer = new Persister();
                GetTransactionStatisticsByIdResponse responseObject = serializer.read(GetTransactionStatisticsByIdResponse.class, serverResponse,false);
                gdLog.debug("Successfully parsed the response");
                ArrayList<TransactionStatistics> transactionStatisticsArrayList = responseObject.getTransactionStatistics();
                // Only the first statistics entry is used. An empty list makes get(0) throw, and
                // the catch reports that as a failure.
                if (transactionStatisticsArrayList!=null){
                    gdEnetMsg.setOpenedTime(transactionStatisticsArrayList.get(0).getOpenedTime());
                    gdEnetMsg.setDeliveredTime(transactionStatisticsArrayList.get(0).getDeliveredTime());
                    gdEnetMsg.setAckTime(transactionStatisticsArrayList.get(0).getReviewedTime());
                    gdEnetMsg.setSentTime(transactionStatisticsArrayList.get(0).getCreatedTime());
                }
                // Failure is reported when all four times are empty strings. A null time does not
                // count as empty here, because "".equals(null) is false.
                if ("".equals(gdEnetMsg.getSentTime()) && "".equals(gdEnetMsg.getDeliveredTime()) && "".equals(gdEnetMsg.getOpenedTime()) && "".equals(gdEnetMsg.getAckTime())){
                    onError(-1);
                }else {
                    transactionStatisticsReceived();
                }
            }catch (Exception e){
                onError(-1);
                gdLog.error("Failed to parse the response");
                gdLog.trace(Log.getStackTraceString(e));
            }
        },"get-transaction-statistics-by-id-response").start();
    }

    private void transactionStatisticsReceived(){
        if (getTransactionStatisticsByIdListener!=null){
            getTransactionStatisticsByIdListener.onGetTransactionStatisticsByIdComplete();
        }
    }

    /**
     * Returns this object, which receives the connection's response callbacks.
     */
    public HttpURLConnectionRequest.HttpURLConnectionRequestListener getHttpURLConnectionRequestListener() {
        return this;
    }
}
