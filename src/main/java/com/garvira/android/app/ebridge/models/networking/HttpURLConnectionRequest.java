/*
 * Sends one SOAP request as an HTTP POST and hands the reply text to a listener, all inside the
 * constructor on the calling thread. The constructor opens the connection and sets SOAP headers
 * with a fixed byte length taken from the UTF-8 encoding of the body. It writes the body through a
 * UTF-8 writer in large slices, then reads the status code. A 200 reply is read through
 * getServerResponse and passed to onResponse; any other status, or an exception, goes to
 * onErrorResponse, so the listener has been called before the constructor returns.
 */
package com.garvira.android.app.ebridge.models.networking;

import android.net.TrafficStats;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpURLConnectionRequest {

    /**
     * Size of the read buffer in getServerResponse; the constructor also multiplies it by 120 for
     * the write slice length, so changing it changes both.
     */
    public static int BUFFER_SIZE = 4096;
    private HttpURLConnection httpPost;

    /**
     * @param data     The body data that is to be posted
     * @param url      URL to post the data to
     * @param action   Value of the SOAPAction header
     * @param listener This is what will get the result from the post
     */
    public HttpURLConnectionRequest(String data, String url, String action, HttpURLConnectionRequestListener listener) {
        Logger gdLog = LoggerFactory.getLogger(getClass());
        Writer writer = null;
        OutputStream out = null;
        String contentType = "text/xml; charset=utf-8";
        String expectField = "Expect";
        String expect = "100-continue";
        String fieldName = "SOAPAction";
        String headerValue = "Keep-Alive";
        String headerName = "Connection";
        String host = "soap-server.example";


        try {
            try {
                httpPost = (HttpURLConnection) new URL(url).openConnection();
                // Body length in bytes, as sent on the wire
                byte[] body = data.getBytes(StandardCharsets.UTF_8);
                httpPost.setDefaultUseCaches(false);
                httpPost.setConnectTimeout(30 * 1000);
                httpPost.setReadTimeout(30 * 1000);
                httpPost.setDoInput(true);
                httpPost.setDoOutput(true);
                httpPost.setRequestMethod("POST");
                httpPost.setRequestProperty("Content-Type", contentType);
                httpPost.setRequestProperty(fieldName, action);
                httpPost.setRequestProperty("Host", host);
                httpPost.setRequestProperty(expectField, expect);
                httpPost.setRequestProperty(headerName, headerValue);
                // Content-Length and the fixed-length streaming mode below both use the UTF-8 byte
                // count, not data.length(); in fixed-length mode the connection throws an
                // IOException if a different number of bytes is written.
                httpPost.setRequestProperty("Content-Length", String.valueOf(body.length));
                httpPost.setUseCaches(false);
                httpPost.setFixedLengthStreamingMode(body.length);

                // Tags this thread's socket traffic for Android's network statistics; the tag
                // stays on the thread after the request.
                TrafficStats.setThreadStatsTag(123);
                out = httpPost.getOutputStream();
                writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
                // Slice length in characters: 4096 × 120 = 491,520. For 1,000,000 characters the
                // loop writes 491,520, then 491,520, then 16,960.
                int i = BUFFER_SIZE * 120;
                int j = 0;
                int k = data.length();

                // Write the body in chunks
                while (k > j) {
                    // The last slice runs to the end of the string and sets j to k, which ends the
                    // loop; an empty string skips the loop and sends an empty body.
                    if (k < j + i) {
                        writer.write(data.substring(j, k));
                        j = k;

                    } else {
                        writer.write(data.substring(j, j + i));
                        j += i;

                    }
                    writer.flush();
                }
                // The body must be complete and the stream closed before getResponseCode, which
                // sends the request and blocks until a status arrives or the 30-second read
                // timeout ends.
                writer.flush();
                writer.close();
                out.flush();
                out.close();

                int status = httpPost.getResponseCode();
                // Every status other than 200, including other 2xx codes, takes the error path
                // with the error-stream text.
                if (status != HttpURLConnection.HTTP_OK) {
                    gdLog.error(String.valueOf(status));
                    InputStream err = httpPost.getErrorStream();
                    String error = getServerResponse(new BufferedInputStream(err));
                    gdLog.trace(error);
                    listener.onErrorResponse(error);
                } else {
                    gdLog.info(String.valueOf(status));
                    InputStream inputStream = httpPost.getInputStream();
                    listener.onResponse(getServerResponse(new BufferedInputStream(inputStream)));
                }

            } catch (MalformedURLException e) {
                // MalformedURLException and ProtocolException are subclasses of IOException, so
                // their handlers must stay above the IOException one; the listener gets only the
                // exception's class name, while the message and stack trace go to the log.
                gdLog.error("MalformedURLException");
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());
                listener.onErrorResponse("MalformedURLException");
            } catch (ProtocolException e) {
                gdLog.error("ProtocolException");
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());
                listener.onErrorResponse("ProtocolException");
            } catch (IOException e) {
                gdLog.error("IOException");
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());
                listener.onErrorResponse("IOException");
            } catch (Exception e) {
                gdLog.error("Unknown exception");
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error(e.getMessage());
                listener.onErrorResponse("Unknown exception");
            } finally {
                // The connection is disconnected before the outer finally closes the writer and
                // stream a second time, where IOExceptions are ignored.
                if (httpPost != null)
                    httpPost.disconnect();
            }

        } finally {
            if (writer != null)
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                }
            if (out != null)
                try {
                    out.flush();
                    out.close();
                } catch (IOException ex) {
                }
        }
    }


    //-----------------------------------------------------------------------------------

    /**
     * @param is
     * @return server response
     */
    private String getServerResponse(InputStream is) throws IOException {

        // Raw bytes are collected and decoded only once at the end, so a multi-byte UTF-8
        // character split across two reads is still decoded whole.
        int byteRead;

        //Used to read data from the server
        byte[] buffer = new byte[BUFFER_SIZE];

        //Used to store the contents of the response
        ByteArrayOutputStream builder = new ByteArrayOutputStream();

        // An IOException fails the read as a whole and reaches the caller's IOException branch,
        // so no partial text is returned.
        while ((byteRead = is.read(buffer)) != -1) {
            builder.write(buffer, 0, byteRead);
        }

        return new String(builder.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Receives the constructor's outcome: the reply body, or either the error-stream text or an
     * exception class name.
     */
    public interface HttpURLConnectionRequestListener {
        public void onResponse(String response);

        public void onErrorResponse(String error);
    }
}
