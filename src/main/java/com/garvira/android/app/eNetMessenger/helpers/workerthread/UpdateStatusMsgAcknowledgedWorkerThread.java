/*
 * Reports to the server, one row at a time, that a message was reviewed, then stores the
 * acknowledge time and copies the server's sent, delivered and opened times into the local
 * database. The run loop and the callback threads share waitForResponse as a handshake: the loop
 * sets it before each request and every callback path clears it, so only one row is outstanding at
 * a time. rowCounter gates the database work on all rows having completed.
 * AppStatus.statusAcknowledgeLock is cleared at the end in every case.
 */
package com.garvira.android.app.eNetMessenger.helpers.workerthread;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.SendMessageReviewedStatusByIDListener;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.serverCalls.GetTransactionStatisticsById;
import com.garvira.android.app.eNetMessenger.models.serverCalls.SendMessageReviewedStatusByID;

public class UpdateStatusMsgAcknowledgedWorkerThread implements Runnable {
    GDEnetMsg m_pMsg;
    /**
     * Volatile so the polling loop sees the clears made on the callback threads.
     */
    volatile boolean waitForResponse = false;
    /**
     * Counts completed rows only; a failed row is never counted, so it can no longer reach the row
     * count and no acknowledge time is written in this run.
     */
    int rowCounter = 0;
    Context context;

    public UpdateStatusMsgAcknowledgedWorkerThread(Context context, GDEnetMsg pMsg) {
        m_pMsg = pMsg;
        this.context = context;
    }

    @Override
    public void run() {
        // An existing acknowledge time skips all requests, and a zero row count sends none; both
        // fall through to clearing the lock.
        if (m_pMsg.getAckTime() == null || m_pMsg.getAckTime().length() == 0) {
            for (int row = 0; row < m_pMsg.getNoOfRows(); row++) {
                // Wait for response..
                while(waitForResponse == true){
                    // Polls every 50 ms until the previous row's callback clears the flag; an
                    // interrupt is ignored and polling continues.
                    try{ Thread.sleep(50); }
                    catch(Exception ex){}
                }

                //------------------------------------------------------------------------------
                // Sending multiple messages..
                //------------------------------------------------------------------------------
                waitForResponse = true;
                //------------------------------------------------------------------------------
                m_pMsg.setCurrentSentRowNumber(row + 1);
                // Row numbers sent are one-based: a three-row message sends rows 1, 2 and 3, each
                // only after the prior row's callback released the flag.
                new SendMessageReviewedStatusByID(context, m_pMsg, new SendMessageReviewedStatusByIDListener() {

                    // Number of rows to report..
                    int maxRows = m_pMsg.getNoOfRows();

                    @Override
                    public void onSendMessageReviewedStatusByIdComplete() {
                        // Every path through this thread ends by clearing waitForResponse,
                        // directly or through the statistics callbacks, so the loop can move on.
                        new Thread(() -> {
                            rowCounter++;
                            // maxRows was read when this listener was built; with three rows,
                            // completions one and two only release the loop, and the third reaches
                            // 3 and starts the database update.
                            if (rowCounter == maxRows) {
                                //---------------------------------------------------------------------------
                                // Updating into database...
                                //---------------------------------------------------------------------------
                                if (MyDatabase.getSingletonInstance(context).updateMsgAcknowledgeTimeIntoDatabase(m_pMsg) == 1) {
                                    //---------------------------------------------------------------------------
                                    // Requesting transaction statistics from Server
                                    //---------------------------------------------------------------------------
                                    new GetTransactionStatisticsById(context, m_pMsg, new GetTransactionStatisticsByIdListener() {
                                        //---------------------------------------------------------------------------
                                        @Override
                                        public void onGetTransactionStatisticsByIdComplete() {
                                            // Only the empty string is skipped, so a null time
                                            // still leads to the update call.
                                            if (!"".equals(m_pMsg.getSentTime()))
                                                MyDatabase.getSingletonInstance(context).updateMsgSentTimeIntoDatabase(m_pMsg);
                                            //---------------------------------------------------------------------------
                                            if (!"".equals(m_pMsg.getDeliveredTime()))
                                                MyDatabase.getSingletonInstance(context).updateMsgDeliveredTimeIntoDatabase(m_pMsg);
                                            //---------------------------------------------------------------------------
                                            if (!"".equals(m_pMsg.getOpenedTime())) {
                                                // Only a non-empty opened time sets the sync flag
                                                // and sends the broadcast; otherwise the loop is
                                                // just released below.
                                                MyDatabase.getSingletonInstance(context).updateMsgOpenedTimeIntoDatabase(m_pMsg);

                                                m_pMsg.setMsgStatusSyncWithServer(true);
                                                //---------------------------------------------------------------------------
                                                MyDatabase.getSingletonInstance(context).updateStatusSyncFlagIntoDatabase(m_pMsg);

                                                //---------------------------------------------------------------------------
                                                // Send notification of acknowledged msg
                                                AppStatus.sendMessageLogBroadcastMessage(LocalBroadcastManager.getInstance(context), "messageAcknowledged");
                                            }
                                            // Next
                                            waitForResponse = false;
                                        }

                                        //---------------------------------------------------------------------------
                                        @Override
                                        public void onGetTransactionStatisticsByIdFailed(int checkPoint) {
                                            // A lost connection also marks secure messaging
                                            // offline; either way a sign-on broadcast tells the
                                            // user, and the flag is released.
                                            if (!AppStatus.isNetworkConnectionAvailable(context)) {
                                                MainApplication.setSecureMessageOnlineStatus(false);
                                                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection");
                                            } else {
                                                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Failed to update message status! (MSG: R07)");
                                            }
                                            waitForResponse = false;
                                        }
                                    });
                                } else {
                                    // The acknowledge update did not return 1, so no statistics
                                    // are requested.
                                    waitForResponse = false;
                                }
                            } else {
                                waitForResponse = false;
                            }
                        }, "update-reviewed-status-response").start();
                    }

                    @Override
                    public void onSendMessageReviewedStatusByIdFailed(int checkPoint) {
                        // Later rows are still sent after this failure, but rowCounter stays below
                        // maxRows.
                        if (!AppStatus.isNetworkConnectionAvailable(context)) {
                            MainApplication.setSecureMessageOnlineStatus(false);
                            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection");
                        } else {
                            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Failed to update message status! (MSG: R05)");
                        }
                        waitForResponse = false;
                    }
                });
                //---------------------------------------------------------------------------
            } // end of for loop
        } // end of if
        // Cleared once the loop has issued its last request, without waiting for that request's
        // callback.
        AppStatus.statusAcknowledgeLock = false;
    }
}
