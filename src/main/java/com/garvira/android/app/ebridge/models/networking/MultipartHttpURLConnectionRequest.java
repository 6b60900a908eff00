/*
 * Uploads a SOAP envelope with file attachments as one MTOM multipart/related POST and returns the
 * SOAP envelope cut out of the reply. connect adds up an expected size and has createConnection
 * open the stream with a fresh boundary. It writes the envelope through addFormField and each
 * existing file through addFilePart, then calls closeConnection to end the body and read the
 * reply. The sentContentLength and totalContentLength fields, shared by these steps, drive
 * progress reports through AppStatus.sendDisplayProgressBar; nothing resets them, so they keep
 * growing across connect calls on one instance. Both setters must run before connect for the
 * reports to carry the receiver and part numbers.
 */
package com.garvira.android.app.ebridge.models.networking;

import android.util.Base64;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.models.eNet.FileList;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultipartHttpURLConnectionRequest {

    /**
     * Size of the read buffer in getServerResponse.
     */
    private static int BUFFER_SIZE = 4096;
    private static final String LINE_FEED = "\r\n";
    private Logger gdLog;
    private HttpURLConnection httpPost;
    private String boundary;
    private OutputStream outStream;
    /**
     * Passed unchanged with every progress update; set only by the second setLocalBroadcastManager
     * overload.
     */
    private int currentPart;
    private int totalParts;
    private a localBroadcastManager;
    /**
     * Characters counted as sent so far, against totalContentLength as the planned total; both are
     * cast to int in each progress report.
     */
    private long sentContentLength;
    private long totalContentLength;
    /**
     * Used only in the log when the server answers with a status other than 200.
     */
    private long requestStartTime;

    public MultipartHttpURLConnectionRequest() {
        gdLog = LoggerFactory.getLogger(this.getClass());
        localBroadcastManager = null;
        outStream = null;

    }

    /**
     * Returns the extracted reply envelope, or "-1" when the connection cannot be opened or any
     * step throws.
     */
    public String connect(ArrayList<FileList> optionalFileList, String headerRequest, String urlTag, String soapAction) {
        String service = "/Mtom";
        String url = urlTag + service;

        try {
            //Replace tags
            headerRequest = headerRequest.replaceAll("&lt;xop:Include xmlns:xop=&apos;http://www.w3.org/2004/08/xop/include&apos; href=&apos;cid:", "<xop:Include xmlns:xop=\"http://www.w3.org/2004/08/xop/include\" href=\"cid:");
            headerRequest = headerRequest.replaceAll("&apos;/&gt;", "\"/>");


            File uploadFile;
            requestStartTime = System.currentTimeMillis();
            List<File> files = new ArrayList<>();


            if (optionalFileList != null) {
                for (FileList item : optionalFileList) {
                    uploadFile = new File(item.getFilePath());
                    if (uploadFile.exists()) {
                        // Size of the file once base64 encoded
                        totalContentLength += (int) (Math.ceil((double) uploadFile.length() / 3.0) * 4.0);
                        files.add(uploadFile);
                    }

                }
            }

            // Adds the envelope length in characters, the same count addFormField later adds to
            // sentContentLength.
            totalContentLength += headerRequest.length();

            String error = createConnection(url, soapAction);
            // createConnection returns "0" on success and an exception name otherwise; on failure
            // nothing is written.
            if (!"0".equals(error)) {
                return "-1";
            }

            //Send progress = 0
            AppStatus.sendDisplayProgressBar(localBroadcastManager, 0, totalParts, (int) sentContentLength, (int) totalContentLength, currentPart, true);

            addFormField(headerRequest);

            AppStatus.sendDisplayProgressBar(localBroadcastManager, 0, totalParts, (int) sentContentLength, (int) totalContentLength, currentPart, true);

            // Content IDs are numbered 1, 2, … over the files that exist, so if the second of
            // three listed files is missing, the third is sent as AttachmentPart2.
            int j = 0;
            if (files.size() > 0) {
                for (File filePath : files) {
                    j += 1;
                    addFilePart(filePath, String.valueOf(j));
                }
            }

            error = closeConnection();

            return error;


        } catch (Exception ex) {
            gdLog.trace(Log.getStackTraceString(ex));
            return "-1";

        } finally {
            // Disconnects first, then flushes and closes the stream that closeConnection may
            // already have closed; an IOException there is ignored.
            if (httpPost != null) httpPost.disconnect();
            if (outStream != null)
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException ex) {
                    /* Do nothing */
                }

        }

    }

    //-------------------------------------------------------------------

    private String closeConnection() throws IOException {
        // The delimiter with two trailing dashes ends the multipart body; the stream must be
        // closed before getResponseCode sends the request and waits for a status.
        outStream.write(("--" + boundary + "--" + LINE_FEED).getBytes());
        outStream.flush();
        outStream.close();
        //Receive response from the server.
        int status = httpPost.getResponseCode();

        String responseData;
        if (status != HttpURLConnection.HTTP_OK) {
            gdLog.error("FileCharacterCount: " + String.valueOf(sentContentLength));
            gdLog.error("CurrentFileCharacterCount: " + String.valueOf(totalContentLength));
            gdLog.error(String.valueOf(status));
            gdLog.trace("StartTime: " + requestStartTime);
            gdLog.trace("EndTime: " + System.currentTimeMillis());
            InputStream err = httpPost.getErrorStream();
            responseData = getServerResponse(new BufferedInputStream(err));
            gdLog.trace(responseData);
        } else {
            gdLog.info(String.valueOf(status));
            InputStream inputStream = httpPost.getInputStream();
            responseData = getServerResponse(new BufferedInputStream(inputStream));
        }

        // The reply is itself multipart, so the envelope is cut from the first "<s:Envelope" to
        // the end of the last "</s:Envelope>", 13 being that closing tag's length. If no envelope
        // is found, startPos is -1 and substring throws, which connect turns into "-1".
        int startPos = responseData.indexOf("<s:Envelope");
        int lastPos = responseData.lastIndexOf("</s:Envelope>") + 13;
        String response = responseData.substring(startPos, lastPos);

        return response;
    }

    // Upload form fields
    private void addFormField(String requestData) throws IOException {
        String pattern = "utf-8";
        // Root part: its Content-ID matches the start parameter in the Content-Type set by
        // createConnection, which marks this part as the envelope.
        outStream.write(("--" + boundary + LINE_FEED).getBytes());
        outStream.write(("Content-Type: application/xop+xml; charset=" + pattern + "; type=\"text/xml\"" + LINE_FEED).getBytes());
        outStream.write(("Content-Transfer-Encoding: 8bit" + LINE_FEED).getBytes());
        outStream.write(("Content-ID: <GD.SOAP_ENVELOPE>" + LINE_FEED).getBytes());
        outStream.write(LINE_FEED.getBytes());
        outStream.write((requestData + LINE_FEED).getBytes());
        // Counts characters, not bytes, to match the envelope's share of totalContentLength.
        sentContentLength += requestData.length();
        outStream.flush();
    }

    // Upload file as a base64 encoded part.
    private void addFilePart(File uploadFile, String contentID) throws IOException {
        // Each file is its own part; its Content-ID, AttachmentPart plus the number from connect,
        // must match a cid reference in the envelope.
        outStream.write(("--" + boundary + LINE_FEED).getBytes());
        outStream.write(("Content-Type: application/xop+xml; charset=utf-8; type=\"text/xml\"" + LINE_FEED).getBytes());
        outStream.write(("Content-Transfer-Encoding: binary" + LINE_FEED).getBytes());
        outStream.write(("Content-ID: <AttachmentPart" + contentID + ">" + LINE_FEED).getBytes());
        outStream.write(LINE_FEED.getBytes());
        outStream.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            // The whole file is held in one array sized by its length before encoding.
            byte[] data = new byte[(int) uploadFile.length()];
            inputStream.read(data);

            // Flag 0 is Base64.DEFAULT; the count below uses the same ceil estimate as connect,
            // and one progress update follows each file.
            outStream.write(android.util.Base64.encode(data, 0));
            outStream.write(LINE_FEED.getBytes());
            outStream.flush();
            sentContentLength += (int) (Math.ceil((double) data.length / 3.0) * 4.0);
            AppStatus.sendDisplayProgressBar(localBroadcastManager, 0, totalParts, (int) sentContentLength, (int) totalContentLength, currentPart, true);
        } finally {
            inputStream.close();
        }
    }

    /**
     * @param url        URL to post the request to
     * @param soapAction Value of the SOAPAction header
     * @return "0" on success, otherwise the name of the error
     */
    private String createConnection(String url, String soapAction) {
        // A new random boundary per connection; it appears in the Content-Type here and in every
        // part delimiter written afterwards.
        boundary = UUID.randomUUID().toString();
        // start names the envelope part by its Content-ID, and start-info gives that part's inner
        // type.
        String contentType = "multipart/related; type=\"application/xop+xml\"; boundary=" + boundary + "; start-info=\"text/xml\"; start=\"<GD.SOAP_ENVELOPE>\"";
        String errorMessage = "0";
        try {
            URL url1 = new URL(url);
            httpPost = (HttpURLConnection) url1.openConnection();
            httpPost.setDefaultUseCaches(false);
            httpPost.setConnectTimeout(30 * 1000);
            httpPost.setReadTimeout(30 * 1000);
            httpPost.setDoOutput(true);
            httpPost.setDoInput(true);
            httpPost.setRequestMethod("POST");
            httpPost.setRequestProperty("Content-Type", contentType);
            httpPost.setRequestProperty("SOAPAction", soapAction);
            httpPost.setRequestProperty("Host", "soap-server.example");
            httpPost.setRequestProperty("Expect", "100-continue");
            httpPost.setRequestProperty("Connection", "Keep-Alive");
            httpPost.setUseCaches(false);
            //output stream - is written to the server
            outStream = httpPost.getOutputStream();

        } catch (MalformedURLException ex) {
            // MalformedURLException and ProtocolException handlers must stay above the IOException
            // one, as both are its subclasses; the exception class name becomes the return value.
            gdLog.error("MalformedURLException");
            gdLog.trace(Log.getStackTraceString(ex));
            gdLog.error(ex.getMessage());
            errorMessage = "MalformedURLException";
        } catch (ProtocolException ex) {
            gdLog.error("ProtocolException");
            gdLog.trace(Log.getStackTraceString(ex));
            gdLog.error(ex.getMessage());
            errorMessage = "ProtocolException";
        } catch (IOException ex) {
            gdLog.error("IOException");
            gdLog.trace(Log.getStackTraceString(ex));
            gdLog.error(ex.getMessage());
            errorMessage = "IOException";
        } catch (Exception ex) {
            gdLog.error("Unknown exception");
            gdLog.trace(Log.getStackTraceString(ex));
            gdLog.error(ex.getMessage());
            errorMessage = "Unknown exception";
        }

        return errorMessage;
    }

    //-----------------------------------------------------------------------------------

    /**
     * @param is
     * @return server response
     */
    private String getServerResponse(InputStream is) {

        // A read failure is swallowed, so the bytes read until then are still decoded and
        // returned, and closeConnection may get a cut-off reply.
        int byteRead;

        //Used to read data from the server
        byte[] buffer = new byte[BUFFER_SIZE];

        //Used to store the contents of the response
        StringBuilder builder = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            while ((byteRead = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, byteRead);
            }
        } catch (IOException ex) {
            /* Do nothing */
        }

        builder.append(new String(bytes.toByteArray(), Charset.forName("UTF-8")));
        return builder.toString();
    }

    /**
     * Stored and passed with every progress update; it stays null until this is called.
     */
    public void setLocalBroadcastManager(a localBroadcastMgr) {
        localBroadcastManager = localBroadcastMgr;
    }

    /**
     * Sets the total part count and this upload's part number sent with each progress update; the
     * receiver itself is set by the other overload.
     */
    public void setLocalBroadcastManager(int parts, int currentPart) {
        totalParts = parts;
        this.currentPart = currentPart;
    }
}
