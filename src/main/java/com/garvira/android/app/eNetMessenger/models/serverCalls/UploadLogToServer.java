/*
 * Uploads the app's log file, and optionally a copy of the message database, as HTTPS POST bodies
 * on a background thread. Progress and the final result are reported through AppStatus broadcasts.
 * The constructor posts a status text and starts the worker. The worker makes up to three
 * attempts, skipping any file already accepted, and hides the progress bar in a finally block
 * before broadcasting success or failure. The fields isLogSent, isDatabaseSent, currentPart and
 * totalParts are shared between the worker's helper methods. The database goes only after the log
 * is accepted, and currentPart tells the progress broadcast which part is being sent.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.Context;
import android.support.v4.content.c;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadLogToServer {
  /**
   * Set true only when the server's reply to the log upload is exactly "true"; it persists across
   * attempts so an accepted log is not sent again.
   */
  private boolean isLogSent;

  /**
   * Same rule as the log flag, applied to the database copy.
   */
  private boolean isDatabaseSent;

  /**
   * 1 while the log is being sent and 2 while the database copy is being sent; passed to each
   * progress broadcast.
   */
  private int currentPart;

  /**
   * 2 when a database copy was requested, otherwise 1; it also decides whether the final success
   * check needs the database flag.
   */
  private int totalParts;

  Logger gdLog = LoggerFactory.getLogger(this.getClass());

  private Context context;

  public UploadLogToServer(Context context, boolean saveLogCopy) {
    // Leaves the status alone while it reads "Sending message...", so an in-progress send keeps
    // its status text.
    if (!"Sending message...".equals(AppStatus.statusSignOn)) {
      AppStatus.sendSignOnBroadcastMessage(c
          .r(context), "Log uploading...");
    }
    this.context = context;
    // The upload runs on its own thread, so the constructor returns at once and the outcome
    // arrives only as a broadcast.
    sendLogFilesToServer(saveLogCopy);
  }

  private void sendLogFilesToServer(boolean saveLogCopy) {
    Thread thread = new Thread(() -> {
      try {
        AppStatus.sendPendingMessageAddedToDatabaseMessage(c.r(context), true);
        totalParts = saveLogCopy ? 2 : 1;
        isLogSent = false;
        isDatabaseSent = false;
        // Up to three attempts, waiting longer before each retry
        for (int i = 0; i < 3; i++) {
          // Attempt 0 waits 0 ms, attempt 1 waits 2000 ms and attempt 2 waits 4000 ms before
          // uploading.
          sleep(i);
          uploadLogFile();
          uploadDatabaseFile(saveLogCopy);
          // Stops once the log is sent, plus the database when a copy was requested; otherwise the
          // loop ends after the third attempt with the flags as they stand.
          if (isLogSent && (!saveLogCopy || isDatabaseSent)) {
            break;
          }
        }
      } catch (Exception e) {
        gdLog.debug(e.getMessage());
        gdLog.trace(Log.getStackTraceString(e));
      } finally {
        AppStatus.sendHideProgressBar(c.r(context), 0L, true);
      }

      // Placed after the try block, so the result is broadcast even when an exception ended the
      // attempts early.
      sendLogUploadBroadcast();
    }, "uploading-log-to-server");
    thread.start();
  }

  private void sleep(int i) {
    try {

      Thread.sleep(i * 2000);
    } catch (InterruptedException e) {
      gdLog.trace(Log.getStackTraceString(e));
      // Restores the interrupt flag so later blocking calls on this thread can still see the
      // interruption.
      Thread.currentThread().interrupt();
    }
  }

  private void uploadLogFile() {
    // The log is read from log.txt in the home log directory but uploaded under the name log.log.
    File file = new File(AppStatus.HOME_LOG_DIRECTORY + "/log.txt");
    if (!isLogSent) {
      currentPart = 1;
      // The length is taken at this moment and bounds the upload loop, so bytes appended to the
      // log afterwards are not sent.
      isLogSent = uploadLogToServer(file, "log.log", file.length(),
          SharedPreferencesHelper.getSecureMessageUsername());
    }
  }

  private void uploadDatabaseFile(boolean saveLogCopy) {
    String appDatabasePath =
        context.getFilesDir().getPath().replace("/files", "/databases");

    // The database is attempted only after the log has been accepted, in this attempt or an
    // earlier one.
    if (saveLogCopy && isLogSent) {
      currentPart = 2;
      File dbFile = new File(appDatabasePath + "/" + "msgdb");
      // The database is copied into the log directory and the copy is uploaded; the copy is made
      // on each attempt that reaches this point.
      GdUtils.copyFile(dbFile.getPath(), AppStatus.HOME_LOG_DIRECTORY + "/db.sqlite");
      File dbCopy = new File(AppStatus.HOME_LOG_DIRECTORY + "/db.sqlite");
      if (!isDatabaseSent) {
        isDatabaseSent =
            uploadLogToServer(dbCopy, "msgdb.sqlite", dbCopy.length(),
                SharedPreferencesHelper.getSecureMessageUsername());
      }
    }
  }

  private void sendLogUploadBroadcast() {
    // Success needs the log plus, when two parts were requested, the database; with totalParts 2
    // and only the log sent, the failure text is broadcast.
    if (isLogSent && (totalParts < 2 || isDatabaseSent)) {
      AppStatus.sendSignOnBroadcastMessage(c            .r(context), "Log upload successful!");
      gdLog.info("Log uploaded!");
    } else {
      AppStatus.sendSignOnBroadcastMessage(c            .r(context), "Log upload failed!");
      gdLog.info("Failed to upload log!");
    }
  }

  /**
   * Streams the file as the raw POST body and returns true only when the reply is exactly "true";
   * every exception is logged and yields false, and the connection is disconnected in the finally
   * block.
   */
  private boolean uploadLogToServer(File file, String fileName, long fileSize, String username) {
    File logFile = file;
    HttpURLConnection connection = null;
    try {
      // The username is URL-encoded, and a null username becomes the text "null" through
      // String.valueOf.
      String fileInfo =
          "&device=Android&product=e-Bridge&username="
              + URLEncoder.encode(String.valueOf(username), "UTF-8") + "&token=YOUR_UPLOAD_TOKEN";
      // The file name is appended without encoding, so it has to be URL-safe already, as the two
      // fixed names passed here are.
      URL url = new URL("https://203.0.113.10/Logs/upload_android.php?filename="
          + fileName + fileInfo);
      String responseStringBuffer;
      connection = (HttpURLConnection) url.openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      OutputStream outputStream = connection.getOutputStream();
      // An interrupt during this one-second wait lands in the InterruptedException handler, which
      // restores the flag and ends this upload as false.
      Thread.sleep(1000);
      long length = fileSize;
      try (BufferedInputStream fileInputStream = new BufferedInputStream(
          new FileInputStream(logFile))) {
        // Each read moves up to 120 times the connection class's BUFFER_SIZE bytes from the file
        // into the request body.
        int bufferSize = NewHttpURLConnectionRequest.BUFFER_SIZE * 120;
        byte[] buffer = new byte[bufferSize];
        int bytesRead; // Bytes read from file
        long bytesXfered; // Bytes sent so far
        int sum = 0;
        // Runs until the expected length has been sent or the stream ends early; after each chunk,
        // progress is broadcast with the running total against the length.
        for (bytesXfered = 0; bytesXfered < length; bytesXfered += bytesRead) {
          bytesRead = fileInputStream.read(buffer, 0, bufferSize);
          if (bytesRead == -1) {
            break;
          }
          if (bytesRead != -1) {
            outputStream.write(buffer, 0, bytesRead);
            sum += bytesRead;
            AppStatus.sendDisplayProgressBar(c
                .r(context), 0L, totalParts, sum, (int) length, currentPart, true);
          }
        }
        // Closing the output stream finishes the request body before the response is read.
        outputStream.close();
        BufferedReader br =
            new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String output;
        // Each line is kept with a trailing newline, so a one-line reply of "true" becomes
        // "true\n" for the check below.
        while ((output = br.readLine()) != null) {
          sb.append(output);
          sb.append("\n");
        }
        br.close();
        responseStringBuffer = sb.toString();
      }
      // Any other reply, such as "false" or an empty body, counts as a failed upload.
      return responseStringBuffer.equals("true\n");
    } catch (MalformedURLException e) {
      gdLog.error("MalformedURLException");
      gdLog.trace(Log.getStackTraceString(e));
      return false;
    } catch (InterruptedException e) {
      gdLog.error("InterruptedException");
      gdLog.trace(Log.getStackTraceString(e));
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
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
