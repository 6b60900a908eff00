/*
 * Reports to the server, one row at a time, that a message was opened, then stores the opened time
 * and copies sent and delivered times from the server's statistics into the local database. The
 * loop sets waitForResponse before each request and the callbacks clear it, so rows go out one
 * after another, while rowCounter gates the database work on every row having completed. The
 * completion thread releases the flag as soon as it has started the statistics request, so the
 * statistics callbacks never touch it. When the sender asked for no acknowledgement, a delivered
 * time marks the message synced and also stores its acknowledge time.
 */
package com.garvira.android.app.eNetMessenger.helpers.workerthread;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.SendMessageOpenedStatusByIdListener;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.serverCalls.GetTransactionStatisticsById;
import com.garvira.android.app.eNetMessenger.models.serverCalls.SendMessageOpenedStatusByID;

public class UpdateStatusMsgOpenedWorkerThread implements Runnable {
    GDEnetMsg m_pMsg;
    /**
     * Volatile so the polling loop sees the clears made on the callback threads.
     */
    volatile boolean waitForResponse = false;
    /**
     * Counts completed rows only; one failed row keeps it below the row count for the rest of this
     * run, so no opened time is written.
     */
    int rowCounter = 0;
    Context context;

    public UpdateStatusMsgOpenedWorkerThread(Context context, GDEnetMsg pMsg) {
        m_pMsg = pMsg;
        this.context = context;
    }

    @Override
    public void run() {
        // An existing opened time skips all requests; a zero row count sends none, and both cases
        // still clear the lock.
        if (m_pMsg.getOpenedTime() == null || m_pMsg.getOpenedTime().length() == 0) {
            for (int row = 0; row < m_pMsg.getNoOfRows(); row++) {
                // Wait for response..
                while (waitForResponse) {
                    try {
                        // Polls every 50 ms until the previous row's callback clears the flag; an
                        // interrupt is ignored.
                        Thread.sleep(50);
                    } catch (Exception ex) {
                    }
                }

                //------------------------------------------------------------------------------
                // Sending multiple messages..
                //------------------------------------------------------------------------------
                waitForResponse = true;
                //------------------------------------------------------------------------------
                m_pMsg.setCurrentSentRowNumber(row + 1);
                // Rows are sent one-based; maxRows is read once when this listener is built.
                new SendMessageOpenedStatusByID(context, m_pMsg, new SendMessageOpenedStatusByIdListener() {
                    // Number of rows to report..
                    int maxRows = m_pMsg.getNoOfRows();

                    //---------------------------------------------------------------------------
                    @Override
                    public void onSendMessageOpenedStatusByIdComplete() {
                        // The flag is cleared at the end of this thread whether or not the
                        // database update ran, right after the statistics request is started.
                        new Thread(() -> {
                            rowCounter++;
                            // With three rows, completions one and two only release the loop; the
                            // third reaches 3 and starts the opened-time update.
                            if (rowCounter == maxRows) {
                                //---------------------------------------------------------------------------
                                // Updating into database...
                                //---------------------------------------------------------------------------
                                if (MyDatabase.getSingletonInstance(context).updateMsgOpenedTimeIntoDatabase(m_pMsg) == 1) {
                                    //---------------------------------------------------------------------------
                                    // Requesting transaction statistics from Server
                                    //---------------------------------------------------------------------------
                                    new GetTransactionStatisticsById(context, m_pMsg, new GetTransactionStatisticsByIdListener() {
                                        //---------------------------------------------------------------------------
                                        @Override
                                        public void onGetTransactionStatisticsByIdComplete() {
                                            // Check if each of these is not empty
                                            if (!"".equals(m_pMsg.getSentTime()))
                                                MyDatabase.getSingletonInstance(context).updateMsgSentTimeIntoDatabase(m_pMsg);
                                            //---------------------------------------------------------------------------
                                            if (!"".equals(m_pMsg.getDeliveredTime())) {
                                                // The opened time is not checked here; a non-empty
                                                // delivered time alone leads to the sync below.
                                                MyDatabase.getSingletonInstance(context).updateMsgDeliveredTimeIntoDatabase(m_pMsg);
                                                if (m_pMsg.getRequestAcknowledge() == false) { // Since no acknowledgment is requested from sender, we can set the status as opened automatically

                                                    // The sync flag is set on the message before the
                                                    // flag update call, and the acknowledge time is
                                                    // written here too.
                                                    m_pMsg.setMsgStatusSyncWithServer(true);
                                                    MyDatabase.getSingletonInstance(context).updateMsgAcknowledgeTimeIntoDatabase(m_pMsg);
                                                    MyDatabase.getSingletonInstance(context).updateStatusSyncFlagIntoDatabase(m_pMsg);

                                                    //---------------------------------------------------------------------------
                                                    // Send notification of successfully opened msg
                                                    AppStatus.sendMessageLogBroadcastMessage(LocalBroadcastManager.getInstance(context), "messageOpened");
                                                }
                                            }
                                        }

                                        //---------------------------------------------------------------------------
                                        @Override
                                        public void onGetTransactionStatisticsByIdFailed(int checkPoint) {
                                            // Statistics failure only informs the user, and on
                                            // lost connection marks secure messaging offline; the
                                            // loop was already released.
                                            if (!AppStatus.isNetworkConnectionAvailable(context)) {
                                                MainApplication.setSecureMessageOnlineStatus(false);
                                                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "No internet connection");
                                            } else {
                                                AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Failed to update message status! (MSG: R07)");
                                            }
                                        }
                                    });
                                }
                            }

                            // Next
                            waitForResponse = false;
                        }, "update-opened-status-response").start();
                    }

                    //---------------------------------------------------------------------------
                    @Override
                    public void onSendMessageOpenedStatusByIdFailed(int checkPoint) {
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
            }
        }
        // Cleared once the loop has issued its last request, without waiting for that request's
        // callback.
        AppStatus.statusOpenedLock = false;
    }
}
