/*
 * Posts a SOAP envelope over HttpURLConnection and returns the server's reply or a short failure
 * word. The envelope comes either from a String or from a file. Both connect methods set the same
 * POST headers and fixed-length mode, write the body in chunks of BUFFER_SIZE * 120 chars, and
 * then read the status. On HTTP 200 the String form saves the body to a new file and returns that
 * file's path, while the File form returns the body text and deletes the request file. Any other
 * status yields "-1", and an exception yields its class-like name. Progress is broadcast only
 * after setDisplayProgressBar is called, and sendingMessage decides whether it is upload or
 * download progress.
 */
package com.garvira.android.app.ebridge.models.networking;

import android.net.TrafficStats;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewHttpURLConnectionRequest
{
    /**
     * httpPost and connection refer to the same connection object; each connect call replaces
     * them, and download progress reads the content length from connection.
     */
    private HttpURLConnection httpPost;
    private URLConnection connection;

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Result of the last connect call; it starts as "-1" and keeps the previous call's value until
     * it is overwritten.
     */
    private String response = "-1";
    /**
     * Public and non-final, so changing it alters every read and write chunk size; the chunk loops
     * use 120 times this, which is 491520 by default.
     */
    public static int BUFFER_SIZE = 4096;
    /**
     * Sent with download progress; a value of zero passed to setLocalBroadcastManager(long, int,
     * int) switches the instance into sending mode.
     */
    private long localDatabaseId;
    /**
     * totalParts and currentPart are passed unchanged to every progress broadcast.
     */
    private int totalParts;
    private int currentPart;
    private a localBroadcastManager = null;
    /**
     * Set only by setDisplayProgressBar; while it is false, no progress is broadcast.
     */
    private boolean sendProgressBarUpdate = false;
    /**
     * True selects upload progress in both connect loops; false selects download progress while
     * the reply is saved to a file.
     */
    private boolean sendingMessage = false;

    public NewHttpURLConnectionRequest() { }

    /**
     * On HTTP 200, returns the path of a file holding the reply. Other failures return
     * "MalformedURLException", "ProtocolException", "IOException" or "Unknown exception", and a
     * failed file copy also returns "IOException".
     */
    public String connect(String soapMessage, String url, String soapAction)
    {
        Writer writer;
        OutputStream os;
        writer = null;
        os = null;

        int totalBytes;

        try
        {
            // Counts chars, which drive the chunk loop; the byte count below is what goes on the
            // wire, and it is larger whenever the text has non-ASCII characters, e.g. "é" is 1
            // char but 2 UTF-8 bytes.
            totalBytes = soapMessage.length();
            int totalEncodedBytes = soapMessage.getBytes("UTF-8").length;

            URL url1 = new URL(url);
            connection = url1.openConnection();
            // A non-HTTP URL scheme makes this cast throw ClassCastException, which is reported as
            // "Unknown exception".
            httpPost = (HttpURLConnection) connection;

            httpPost.setDefaultUseCaches(false);

            //milliseconds
            httpPost.setConnectTimeout(30000);
            httpPost.setReadTimeout(30000);

            httpPost.setDoInput(true);
            httpPost.setDoOutput(true);
            httpPost.setRequestMethod("POST");
            httpPost.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            httpPost.setRequestProperty("SOAPAction", soapAction);
            httpPost.setRequestProperty("Host", "soapserver.example");
            httpPost.setRequestProperty("Expect", "100-continue");
            httpPost.setRequestProperty("Connection", "Keep-Alive");
            httpPost.setRequestProperty("Content-Length", String.valueOf(totalEncodedBytes));
            httpPost.setUseCaches(false);
            // The body must come to exactly totalEncodedBytes bytes; fixed-length mode fails the request
            // when more or fewer are written.
            httpPost.setFixedLengthStreamingMode(totalEncodedBytes);

            // Tags this thread's socket traffic for Android's network usage accounting.
            TrafficStats.setThreadStatsTag(123);

            os = httpPost.getOutputStream();
            writer = new OutputStreamWriter(os, "UTF-8");

            // For example, a 1,000,000-char message is written as chars 0-491520, 491520-983040
            // and 983040-1000000, with progress reported at 0, 491520 and 1000000; an empty
            // message skips the loop and sends a zero-length body.
            int sendAtOnce = BUFFER_SIZE * 120;
            int writtenSoFar = 0;

            while (writtenSoFar < totalBytes)
            {
                if (writtenSoFar + sendAtOnce > totalBytes)
                {
                    writer.write(soapMessage.substring(writtenSoFar, totalBytes));
                    writtenSoFar = totalBytes;
                }
                else
                {
                    writer.write(soapMessage.substring(writtenSoFar, writtenSoFar + sendAtOnce));
                }

                //Progress is reported with the start of the chunk, or the total on the last chunk
                if (sendProgressBarUpdate && sendingMessage)
                {
                    AppStatus.sendDisplayProgressBar(localBroadcastManager, 0, totalParts,
                            writtenSoFar, totalBytes,
                            currentPart, true);
                }

                writer.flush();
                // After the last chunk this pushes writtenSoFar past totalBytes, and that is what
                // ends the loop.
                writtenSoFar += sendAtOnce;
            }
            // The body is flushed and closed before the status is requested, so the server has
            // received all totalEncodedBytes first.
            writer.flush();
            writer.close();
            os.flush();
            os.close();

            // getResponseCode can throw IOException, for example after the 30 s read timeout,
            // which yields "IOException".
            int responseCode = httpPost.getResponseCode();

            // On a non-200 reply, response is set to "-1".
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                gdLog.error(String.valueOf(responseCode));

                InputStream errorStream = httpPost.getErrorStream();
                String serverResponse = getServerResponse(new BufferedInputStream(errorStream));
                gdLog.trace(serverResponse);
                response = "-1";
            }
            else
            {
                gdLog.info(String.valueOf(responseCode));
                InputStream respStream = httpPost.getInputStream();
                // A 200 body is streamed to a new file rather than held in memory; the file's
                // path, or "IOException", becomes the result.
                response = getServerResponseFilePath(new BufferedInputStream(respStream));
            }
        }
        catch (MalformedURLException e)
        {
            gdLog.error("MalformedURLException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "MalformedURLException";
        }
        catch (ProtocolException e)
        {
            gdLog.error("ProtocolException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "ProtocolException";
        }
        catch (IOException e)
        {
            gdLog.error("IOException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "IOException";
        }
        catch (Exception e)
        {
            gdLog.error("Unknown exception");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "Unknown exception";
        }
        finally
        {
            // On the normal path the writer and stream are already closed and these calls repeat
            // that; they matter when an exception left them open, and their errors are ignored.
            if (httpPost != null)
                httpPost.disconnect();

            if (writer != null)
            {
                try
                {
                    writer.flush();
                    writer.close();
                }
                catch (IOException e)
                {
                }
            }

            if (os != null)
            {
                try
                {
                    os.flush();
                    os.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return response;
    }

    /**
     * Works like the String form but reads the envelope from a file; on HTTP 200 the reply text
     * itself is returned and the request file is deleted.
     */
    public String connect(File soapMessage, String url, String soapAction)
    {
        Writer writer;
        OutputStream os;
        writer = null;
        os = null;

        int totalBytes = 0;
        int totalBytesRead = 0;

        try
        {
            // The loop below counts chars; Content-Length and fixed-length mode need the UTF-8
            // bytes it writes, which is the file's own length.
            totalBytes = GdUtils.getFileCharacterLengthForSoapRequest(soapMessage);
            int totalEncodedBytes = (int) soapMessage.length();

            URL url1 = new URL(url);
            connection = url1.openConnection();
            httpPost = (HttpURLConnection) connection;

            httpPost.setDefaultUseCaches(false);

            //milliseconds
            httpPost.setConnectTimeout(30000);
            httpPost.setReadTimeout(30000);

            httpPost.setDoInput(true);
            httpPost.setDoOutput(true);
            httpPost.setRequestMethod("POST");
            httpPost.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            httpPost.setRequestProperty("SOAPAction", soapAction);
            httpPost.setRequestProperty("Host", "soapserver.example");
            httpPost.setRequestProperty("Expect", "100-continue");
            httpPost.setRequestProperty("Connection", "Keep-Alive");
            httpPost.setRequestProperty("Content-Length", String.valueOf(totalEncodedBytes));
            httpPost.setUseCaches(false);
            httpPost.setFixedLengthStreamingMode(totalEncodedBytes);

            TrafficStats.setThreadStatsTag(123);

            os = httpPost.getOutputStream();
            writer = new OutputStreamWriter(os, "UTF-8");

            String line;

            int sendAtOnce = BUFFER_SIZE * 120;
            // One char array is reused for every read, so a read that fills fewer slots leaves the
            // previous read's chars in the rest.
            char[] chars = new char[sendAtOnce];

            //Start time, logged when sending fails
            long startTime = System.currentTimeMillis();

            BufferedReader reader = null;
            try
            {
                // FileReader decodes the file with the platform default charset, and the writer
                // re-encodes the text as UTF-8.
                reader = new BufferedReader(new FileReader(soapMessage), sendAtOnce);
                int bytesSent;

                while ((bytesSent = reader.read(chars)) != -1)
                {
                    // The string is built from the whole array, not only the bytesSent chars just
                    // read, so trimming happens only in the final-read branch below.
                    line = new String(chars);
                    totalBytesRead += bytesSent;

                    // For example, with totalBytes 600000 the first read gives 491520 chars and is
                    // written whole. The second gives 108480, so totalBytesRead reaches 600000,
                    // and if no closing tag is found the line is cut to 108480 - (600000 - 600000)
                    // = 108480 chars.
                    if (totalBytesRead >= totalBytes)
                    {
                        //The buffer may hold leftover characters past the end of the message
                        //Find the location of the first </s:Envelope>, and cut off the ending part of the stream
                        String temp = "</s:Envelope>";
                        int index1 = line.indexOf(temp);
                        if (index1 != -1)
                            line = line.substring(0, index1 + temp.length());
                        else
                            line = line.substring(0, bytesSent - (totalBytesRead - totalBytes));
                    }

                    writer.write(line);
                    writer.flush();

                    if (sendProgressBarUpdate && sendingMessage)
                    {
                        AppStatus.sendDisplayProgressBar(localBroadcastManager, 0, totalParts,
                                totalBytesRead, totalBytes, currentPart,
                                true);
                    }
                }
                reader.close();
            }
            catch (IOException e)
            {
                long endTime = System.currentTimeMillis();
                //endTime - startTime --> Total time in milliseconds
                gdLog.trace("StartTime: " + startTime);
                gdLog.trace("EndTime: " + endTime);
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.trace(Log.getStackTraceString(e));
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }

            writer.flush();
            writer.close();
            os.flush();
            os.close();

            int responseCode = httpPost.getResponseCode();

            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                gdLog.error("FileCharacterCount: " + String.valueOf(totalBytes));
                gdLog.error("CurrentFileCharacterCount: " + String.valueOf(totalBytesRead));
                gdLog.error(String.valueOf(responseCode));
                long endTime = System.currentTimeMillis();
                //endTime - startTime --> Total time in milliseconds
                gdLog.trace("StartTime: " + startTime);
                gdLog.trace("EndTime: " + endTime);

                InputStream errorStream = httpPost.getErrorStream();
                String serverResponse = getServerResponse(new BufferedInputStream(errorStream));
                gdLog.trace(serverResponse);
                response = "-1";
            }
            else
            {
                gdLog.info(String.valueOf(responseCode));

                // The request file is removed only after a 200 reply and stays on disk for any
                // other outcome; a failed delete only skips the log line.
                if (soapMessage.delete())
                    gdLog.debug("Deleted the soap request file.");

                InputStream respStream = httpPost.getInputStream();
                // Unlike the String form, this reads the reply into memory and returns it as text.
                response = getServerResponse(new BufferedInputStream(respStream));
            }
        }
        catch (MalformedURLException e)
        {
            gdLog.error("MalformedURLException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "MalformedURLException";
        }
        catch (ProtocolException e)
        {
            gdLog.error("ProtocolException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "ProtocolException";
        }
        catch (IOException e)
        {
            gdLog.error("FileCharacterCount: " + String.valueOf(totalBytes));
            gdLog.error("CurrentFileCharacterCount: " + String.valueOf(totalBytesRead));
            gdLog.error("IOException");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "IOException";
        }
        catch (Exception e)
        {
            gdLog.error("Unknown exception");
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error(e.getMessage());
            response = "Unknown exception";
        }
        finally
        {
            if (httpPost != null)
                httpPost.disconnect();

            if (writer != null)
            {
                try
                {
                    writer.flush();
                    writer.close();
                }
                catch (IOException e)
                {
                }
            }

            if (os != null)
            {
                try
                {
                    os.flush();
                    os.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return response;
    }

    //Read the input stream
    private String getServerResponse(InputStream inputStream)
    {
        //Create an object to store the response from the server
        StringBuilder responseStringBuilder = new StringBuilder();

        //Create a zero filled byte array in advance and fill chunks incoming bytes
        byte[] byteArray = new byte[BUFFER_SIZE];

        //Keep track of the number of bytes read
        int numberOfBytesRead = 0;

        //Collect the raw bytes so multi-byte characters are decoded whole
        ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();

        // All bytes are buffered before decoding, so the result is built only once the server ends
        // the stream, and an empty stream gives an empty string. The stream is left open for the
        // caller.
        try
        {
            // A read error ends the loop, and "IOException" is returned.
            while ((numberOfBytesRead = inputStream.read(byteArray)) != -1)
            {
                responseBytes.write(byteArray, 0, numberOfBytesRead);
            }
            // The bytes are decoded as UTF-8.
            responseStringBuilder.append(responseBytes.toString("UTF-8"));
        }
        //Catch any IOExceptions
        catch (IOException e)
        {
            return "IOException";
        }

        //Return the server response
        return responseStringBuilder.toString();
    }

    /**
     * Copies the reply into a new file named response plus a random UUID plus .txt under
     * AppStatus.HOME_DIRECTORY and returns its path. It returns "IOException" if creating, reading
     * or writing fails, and it closes both streams on every exit.
     */
    private String getServerResponseFilePath(InputStream inputStream)
    {
        int writtenSoFar;
        String returnedFilePath = "";
        OutputStream out = null;
        //Create a byte array in advance and fill chunks incoming bytes
        int sendAtOnce = BUFFER_SIZE * 120;
        byte[] byteArray = new byte[sendAtOnce];

        try
        {
            File fileToSave = new File(AppStatus.HOME_DIRECTORY + "/response" + UUID.randomUUID() + ".txt");
            out = new FileOutputStream(fileToSave);

            writtenSoFar = 0;
            int progress;

            //A read or write error ends the copy and is passed on
            try
            {
                while ((progress = inputStream.read(byteArray)) != -1)
                {
                    out.write(byteArray, 0, progress);
                    writtenSoFar += progress;

                    // Download progress uses the real localDatabaseId and the Content-Length
                    // header as its total; getContentLength gives -1 when the server sent no
                    // length.
                    if (sendProgressBarUpdate && !sendingMessage)
                    {
                        AppStatus.sendDisplayProgressBar(localBroadcastManager, localDatabaseId, totalParts,
                                writtenSoFar, connection.getContentLength(),
                                currentPart, false);
                    }
                }
            }
            catch (IOException e)
            {
                throw e;
            }

            // Reached only after the whole reply was copied.
            returnedFilePath = fileToSave.getPath();
        }
        //Catch any IOExceptions
        catch (IOException e)
        {
            returnedFilePath = "IOException";
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
            }

            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
            }
        }

        //Return the server file path
        return returnedFilePath;
    }

    /**
     * Progress broadcasts pass this manager to AppStatus, and it stays null until set here.
     */
    public void setLocalBroadcastManager(a localBroadcastManager)
    {
        this.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Turns progress broadcasts on for later connect calls; nothing in this class turns them off
     * again.
     */
    public void setDisplayProgressBar()
    {
        sendProgressBarUpdate = true;
    }

    /**
     * This sets no manager; it records the ids used in progress broadcasts. A zero localDatabaseId
     * marks the instance as sending, and a non-zero id leaves sendingMessage as it was.
     */
    public void setLocalBroadcastManager(long localDatabaseId, int totalParts, int currentPart)
    {
        this.localDatabaseId = localDatabaseId;
        if (localDatabaseId == 0)
            sendingMessage = true;
        this.totalParts = totalParts;
        this.currentPart = currentPart;
    }

}
