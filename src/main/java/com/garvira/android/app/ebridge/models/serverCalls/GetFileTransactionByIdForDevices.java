/*
 * Downloads one file row of a transaction from the transaction service and saves it as a local
 * attachment on the given message. getFilesFromServer builds a SOAP request from the message's
 * transaction id and current row number. It sends the request through NewHttpURLConnectionRequest
 * with the broadcaster and row counters attached, then passes the raw result to parseResponse.
 * parseResponse reads the response envelope, writes the file bytes to a new local file and
 * replaces the message's attachment list with a single ENET_ATTACHMENT pointing to that file. Both
 * methods report any failure as false instead of throwing.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetFileTransactionByIdForDevicesRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetFileTransactionByIdForDevicesResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFileTransactionByIdForDevices {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns true only when the request, the parse and the file write all succeed. Any exception
     * along the way is logged and turned into false, so callers must check the result rather than
     * catch.
     */
    public boolean getFilesFromServer(GDEnetMsg gdEnetMsg, a broadcastManager,
                                      SharedPreferences sharedPreferences){
        try {
            gdLog.info("Started to create request");
            GetFileTransactionByIdForDevicesRequest getFileTransactionByIdForDevicesRequest =
                    new GetFileTransactionByIdForDevicesRequest();
            getFileTransactionByIdForDevicesRequest
                    .setCurrentSentRowNumber(gdEnetMsg.getCurrentSentRowNumber());
            getFileTransactionByIdForDevicesRequest
                    .setTransactionId(gdEnetMsg.getTransactionId());

            String xmlRequest = getFileTransactionByIdForDevicesRequest.getSoapEnvelope();

            gdLog.debug("Generated xml request");

            String SOAPACTION = "http://GD.GDServer.Services/HIPAATransactionServices/" +
                    "IHIPAATransactionService/rv1";
            String serverResponse;
            int messageId = gdEnetMsg.getMessageId();
            int noOfRows = gdEnetMsg.getNoOfRows();
            int currentRow = gdEnetMsg.getCurrentSentRowNumber();

            gdLog.debug("Finished creating request");
            NewHttpURLConnectionRequest newHttpURLConnectionRequest =
                    new NewHttpURLConnectionRequest();
            // The broadcaster, the message id, the row count and the current row are all set on
            // the connection before connect is called. setDisplayProgressBar is also set
            // beforehand, so all of this is in place for the whole transfer.
            newHttpURLConnectionRequest.setLocalBroadcastManager(broadcastManager);
            newHttpURLConnectionRequest.setLocalBroadcastManager(messageId,noOfRows,currentRow);
            newHttpURLConnectionRequest.setDisplayProgressBar();

            serverResponse = newHttpURLConnectionRequest.connect(xmlRequest,
                    Constants.getTransactionServiceUri(sharedPreferences),SOAPACTION);
            gdLog.info("Request sent to server");
            return parseResponse(serverResponse,gdEnetMsg);
        } catch (Exception e) {
            gdLog.error("Failed to create request");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
    }

    private boolean parseResponse(String serverResponse, GDEnetMsg gdEnetMsg){
        gdLog.debug("Got the server response");
        try {
            gdLog.info("Starting to parse the response");
            Serializer serializer = new Persister();

            // The result of connect is treated as a path when a file by that name exists; that
            // file is read and then deleted. Otherwise the string itself is parsed as XML. The
            // false argument puts Simple XML in non-strict mode, so unknown elements in the
            // envelope are ignored.
            File file = new File(serverResponse);
            GetFileTransactionByIdForDevicesResponse responseObject;
            if (file.exists()){
                responseObject = serializer.read(GetFileTransactionByIdForDevicesResponse.class
                        ,file,false);
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }else {
                responseObject = serializer.read(GetFileTransactionByIdForDevicesResponse.class
                        ,serverResponse,false);
            }

            gdLog.debug("Successfully parsed the response");

            String fileName = responseObject.getFileName();
            byte[] fileContent = responseObject.getFileContent();

            // A response without content counts as a failure even if it parsed, and nothing is
            // written to disk.
            if (fileContent==null){
                gdLog.error("File content was null.");
                return false;
            }

            // Only a bare file name is accepted. A name whose last path part differs from the
            // whole name contains a separator: "docs/a.pdf" gives getName "a.pdf" and is rejected,
            // while "a.pdf" passes. The names "." and ".." are rejected outright, and a null name
            // skips this check.
            if (fileName != null && (!new File(fileName).getName().equals(fileName)
                    || "..".equals(fileName) || ".".equals(fileName))) {
                gdLog.error("File name was not a plain file name.");
                return false;
            }

            String fileExtension = responseObject.getFileExtension();
            String filePath = GdUtils.getUniqueFilePath(fileName) + fileName;
            File newFile = new File(filePath);
            // Closing bos at the end of the try-with-resources also closes fos beneath it.
            FileOutputStream fos = new FileOutputStream(newFile);

            try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                bos.write(fileContent);
                bos.flush();
            }
            ENET_ATTACHMENT enetAttachment = new ENET_ATTACHMENT();
            enetAttachment.setFilePath(filePath);
            enetAttachment.setFileType(GdUtils.identifyAttachmentType(fileExtension));
            enetAttachment.setTransactionId(gdEnetMsg.getTransactionId());
            enetAttachment.setRowId(responseObject.getRowId());
            enetAttachment.setFileExtension(responseObject.getFileExtension());
            // Clearing the list first leaves the message with exactly this one attachment, so
            // downloading the same message again does not add more entries.
            if (gdEnetMsg.getAttachmentList()!=null){
                gdEnetMsg.getAttachmentList().clear();
            }
            gdEnetMsg.addAttachment(enetAttachment);

        }catch (Exception e){
            gdLog.error("Failed to parse the response");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }
        return true;
    }
}
