/*
 * Uploads the local log file, and optionally the message database, to a log server by HTTP POST,
 * broadcasting status text and progress through LocalBroadcastManager. The constructor posts a
 * status message and starts a worker thread that tries up to three rounds, waiting 0, 2 and 4
 * seconds before each. A round uploads the log if it is not yet sent and then, once it is sent,
 * the database if requested. The fields totalParts, currentPart, isLogSent and isDatabaseSent
 * carry progress and retry state across these calls. When the worker ends, it hides the progress
 * bar and broadcasts whether the log upload succeeded.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.Context;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadLogToServer {

    Logger gdLog = LoggerFactory.getLogger(getClass());
    private Context context;
    private int totalParts;
    private int currentPart;
    private boolean isLogSent;
    private boolean isDatabaseSent;

    public UploadLogToServer(Context context, final boolean shouldSendDatabase) {
        // The upload notice is skipped while the sign-on status reads as sending a message, so it
        // does not replace that text.
        if (!"Sending message...".equals(AppStatus.statusSignOn)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Log uploading...");
        }
        this.context = context;
        sendLogFilesToServer(shouldSendDatabase);
    }

    /**
     * Send a request to Server to upload the Log
     */
    private void sendLogFilesToServer(final boolean shouldSendDatabase) {
        new Thread(() -> {
            try {
                AppStatus.sendPendingMessageAddedToDatabaseMessage(LocalBroadcastManager.getInstance(context), true);

                // Two parts when the database is also sent, otherwise one; progress broadcasts
                // report the current part out of this total.
                totalParts = shouldSendDatabase ? 2 : 1;
                isLogSent = false;
                isDatabaseSent = false;
                // At most three rounds. The loop stops as soon as the log is sent, so a database
                // upload that failed in that same round is not tried again.
                for (int i = 0; i < 3; i++) {
                    sleep(i);
                    uploadLogFile();
                    uploadDatabaseFile(shouldSendDatabase);
                    //If log has been uploaded probably will return true not need to retried
                    if (isLogSent) {
                        break;
                    }
                }
            } catch (Exception e) {
                gdLog.debug(e.getMessage());
                gdLog.trace(Log.getStackTraceString(e));
            } finally {
                // Runs whether the rounds finish or throw, so the progress bar is hidden before
                // the result broadcast.
                AppStatus.sendHideProgressBar(LocalBroadcastManager.getInstance(context), 0L, true);
            }
            sendLogUploadBroadcast();
        }, "uploading-log-to-server").start();
    }

    private void sleep(final int num) {
        try {
            // Waits num × 2 seconds: 0 ms, 2000 ms, then 4000 ms for rounds 0, 1 and 2.
            Thread.sleep(num * 2000);
        } catch (InterruptedException e) {
            gdLog.trace(Log.getStackTraceString(e));
            // Restores the interrupt flag so callers can still see it; the round then goes ahead
            // without the remaining wait.
            Thread.currentThread().interrupt();
        }
    }

    private void uploadLogFile() {
        File file = new File(AppStatus.HOME_LOG_DIRECTORY + "/log.txt");
        // A log that is already sent is not uploaded again; currentPart is reset to 1 for each
        // try.
        if (!isLogSent) {
            currentPart = 1;
            isLogSent = uploadLogToServer(file, "log.log", file.length(), SharedPreferencesHelper.getSecureMessageUsername());
        }
    }

    private void uploadDatabaseFile(final boolean shouldSendDatabase) {
        // Derives the app's databases directory by replacing "/files" with "/databases" in the
        // files directory path, e.g. .../files becomes .../databases.
        String dbPath = context.getFilesDir().getPath().replace("/files", "/databases");
        if (shouldSendDatabase && isLogSent) {
            // The database counts as part 2, after the log's part 1.
            currentPart++;
            File file = new File(dbPath + "/msgdb");
            // A copy is placed beside the log as db.sqlite, while the upload reads the database
            // file at its original path.
            GdUtils.copyFile(file.getPath(), AppStatus.HOME_LOG_DIRECTORY + "/db.sqlite");
            if (!isDatabaseSent) {
                isDatabaseSent = uploadLogToServer(file, "msgdb.sqlite", file.length(), SharedPreferencesHelper.getSecureMessageUsername());
            }
        }
    }

    private void sendLogUploadBroadcast() {
        if (isLogSent) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Log upload successful!");
            gdLog.info("Log uploaded!");
        } else {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(context), "Log upload failed!");
            gdLog.info("Failed to upload log!");
        }
    }

    private boolean uploadLogToServer(final File file, final String attachId, final long fileLength, final String username) {

        HttpURLConnection httpUrlConnection = null;
        OutputStream outputStream = null;
        try {
            final String token = "YOUR_UPLOAD_TOKEN";
            // The username is appended to the query string as given, next to fixed device and
            // product values.
            String queryArgs = "&device=Android&product=e-Bridge&username=" + username + "&token=" + token;            //The PHP file on the server
            String phpFile = "upload_android.php";

            //Creating the httpUrlConnection Object
            URL url = new URL("https://203.0.113.10/Logs/" + phpFile + "?filename=" + attachId + queryArgs);
            httpUrlConnection = (HttpURLConnection) url.openConnection();

            //Setting the connection to allow output and set the method to POST
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod("POST");


            //Obtaining the OutputStream
            outputStream = httpUrlConnection.getOutputStream();
            Thread.sleep(1000);
            InputStream inputStream;
            BufferedReader bufferedReader;
            StringBuilder stringBuilder;

            try (BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file))) {
                // The read buffer is 120 times NewHttpURLConnectionRequest.BUFFER_SIZE.
                int bufferSize = NewHttpURLConnectionRequest.BUFFER_SIZE * 120;
                byte[] buffer = new byte[bufferSize];
                int byteLength;
                long uploadedFileLength = 0;
                // Communicate with the OutputStream by using my packet buffer
                while (uploadedFileLength < fileLength) {
                    byteLength = fileInputStream.read(buffer, 0, bufferSize);
                    if (byteLength != -1) {
                        outputStream.write(buffer, 0, byteLength);
                        outputStream.flush();
                        uploadedFileLength += byteLength;
                        // After each chunk, broadcasts the bytes sent so far, the file size, the
                        // current part and totalParts.
                        AppStatus.sendDisplayProgressBar(LocalBroadcastManager.getInstance(context), 0L, totalParts, (int) uploadedFileLength, (int) fileLength, currentPart, true);
                    } else {
                        // The file got shorter than its reported length
                        break;
                    }
                }
                outputStream.flush();
                // Closing the output ends the request body so the server's reply can be read next.
                outputStream.close();

                inputStream = httpUrlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                bufferedReader.close();
            }
            // Success means the reply is exactly one line reading true. A reply of "True", or
            // "true" followed by more lines, gives false.
            return stringBuilder.toString().equals("true\n");

        } catch (MalformedURLException e) {
            gdLog.error("MalformedURLException");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        } catch (InterruptedException e) {
            gdLog.error("InterruptedException");
            gdLog.trace(Log.getStackTraceString(e));
            // Restores the interrupt flag for the worker thread after logging.
            Thread.currentThread().interrupt();
            return false;
        } catch (ProtocolException e) {
            gdLog.error("ProtocolException");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        } catch (FileNotFoundException e) {
            gdLog.error("FileNotFoundException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error("Could not find the log file when trying to upload the log");
            return false;
        } catch (IOException e) {
            gdLog.error("IOException");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        } finally {
            // Closes the stream again in case an exception skipped the close above, then releases
            // the connection.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    gdLog.trace(Log.getStackTraceString(closeException));
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
    }
}
