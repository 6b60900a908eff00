/*
 * Downloads one file attachment of a transaction from the transaction service and attaches it to
 * the given message. getFilesFromServer builds a SOAP request from the message's transaction id
 * and current row number, then sends it synchronously through NewHttpURLConnectionRequest with
 * progress broadcasting set up. The raw response goes to parseResponse, which reads the XML,
 * writes the file bytes under a unique folder and replaces the message's attachments with one new
 * attachment. Failures are logged and returned as false rather than thrown.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetFileTransactionByIdForDevicesRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetFileTransactionByIdForDevicesResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFileTransactionByIdForDevices {

	Logger gdLog = LoggerFactory.getLogger(getClass());
	
	public boolean getFilesFromServer(GDEnetMsg enetMsg, 
			LocalBroadcastManager localBroadcastMgr, 
			SharedPreferences prefs) {
		try {
			gdLog.info("Started to create request");
			GetFileTransactionByIdForDevicesRequest getFileTransactionByIdForDevicesRequest = new GetFileTransactionByIdForDevicesRequest();
			// The same current row number also feeds the progress broadcast configured below, so
			// the request and the progress report refer to the same row.
			getFileTransactionByIdForDevicesRequest.setCurrentSentRowNumber(enetMsg.getCurrentSentRowNumber());
			getFileTransactionByIdForDevicesRequest.setTransactionId(enetMsg.getTransactionId());
			
			String request = getFileTransactionByIdForDevicesRequest.getSoapEnvelope();
			gdLog.debug("Generated xml request");
			gdLog.debug("Finished creating request");
            
			NewHttpURLConnectionRequest httpRequest = new NewHttpURLConnectionRequest();
            httpRequest.setLocalBroadcastManager(localBroadcastMgr);
            // Progress is keyed by message id, total row count and current row, and is configured
            // before connect so it applies during this blocking call.
            httpRequest.setLocalBroadcastManager(enetMsg.getMessageId(), enetMsg.getNoOfRows(), enetMsg.getCurrentSentRowNumber());
            httpRequest.setDisplayProgressBar();
            String response = httpRequest.connect(request,
            		Constants.getTransactionServiceUri(prefs),
            		"http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/rv1");
            gdLog.info("Request sent to server");
            
            // connect blocks until the response arrives, so parseResponse's boolean becomes this
            // method's result directly.
            return parseResponse(response, enetMsg);
		} catch (Exception ex) {
			gdLog.error("Failed to create request");
			gdLog.trace(Log.getStackTraceString(ex));
			return false;
		}
	}
	
	private boolean parseResponse(String response, GDEnetMsg gdEnetMsg) {
		gdLog.debug("Got the server response");
		try {
			gdLog.info("Starting to parse the response");
	        Serializer serializer = new Persister();
	        
	        // Check if the response is a file
	        File responseFile = new File(response);
	        
	        GetFileTransactionByIdForDevicesResponse transactionByIdForDevicesResponse;
	        // The response string may be a path to a file holding the body; that file is read and
	        // then deleted. The false argument makes the read non-strict, so XML elements without
	        // a matching field are ignored.
	        if(responseFile.exists()) {
	            transactionByIdForDevicesResponse = serializer.read(GetFileTransactionByIdForDevicesResponse.class, responseFile, false);	        	
	        	responseFile.delete();
	        } else
	            transactionByIdForDevicesResponse = serializer.read(GetFileTransactionByIdForDevicesResponse.class, response, false);
	        gdLog.debug("Successfully parsed the response");
	        
	        String fileName = transactionByIdForDevicesResponse.getFileName();
	        byte[] fileContent = transactionByIdForDevicesResponse.getFileContent();

	        // Returns before any file is created, so a missing payload leaves no empty file
	        // behind.
	        if (fileContent == null) {
	        	gdLog.error("File content was null.");
				return false;
	        }

	        String fileExtension = transactionByIdForDevicesResponse.getFileExtension();
	        // The server-supplied name is appended to the folder string as is, so separators or
	        // ".." in it change where the file would land; the check below rejects such names.
	        String folderPath = GdUtils.getUniqueFilePath(fileName);
	        String path = folderPath + fileName;
	        responseFile = new File(path);

	        // For example a name of "../x.pdf" resolves to a canonical path outside the folder and
	        // is refused.
	        if (!isInsideFolder(new File(folderPath), responseFile)) {
	        	gdLog.error("File name was invalid.");
				return false;
	        }
	        
	        // try-with-resources closes the stream even when write throws; a file already at this
	        // path is overwritten.
	        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(responseFile))) {
	            stream.write(fileContent);
	            stream.flush();
	        } 
	        
	        ENET_ATTACHMENT attachment = new ENET_ATTACHMENT();
	        attachment.setFilePath(path);
	        String attachmentType = GdUtils.identifyAttachmentType(fileExtension);
	        attachment.setFileType(attachmentType);
	        attachment.setTransactionId(gdEnetMsg.getTransactionId());
	        attachment.setRowId(transactionByIdForDevicesResponse.getRowId());
	        attachment.setFileExtension(transactionByIdForDevicesResponse.getFileExtension());
	        
	        // Clearing first leaves the message with exactly this one attachment; when the list is
	        // null, addAttachment is called without clearing.
	        if(gdEnetMsg.getAttachmentList() != null)
	        	gdEnetMsg.getAttachmentList().clear();
	        gdEnetMsg.addAttachment(attachment);
	        return true;
		} catch (Exception e) {
			gdLog.error("Failed to parse the response");
			gdLog.trace(Log.getStackTraceString(e));
			return false;
		}
	}

	/**
	 * Canonical paths resolve ".", ".." and symbolic links before comparing. The trailing
	 * separator stops a sibling like "/a/dir2/f" matching folder "/a/dir", and a file equal to the
	 * folder itself returns false. Canonicalisation can throw IOException, which parseResponse
	 * catches and turns into false.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
}
