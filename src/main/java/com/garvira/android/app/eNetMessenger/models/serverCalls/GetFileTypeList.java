/*
 * Fetches the list of supported file types from the decode service and returns their extensions as
 * one lowercase, pipe-separated string such as "pdf|jpg". The request is sent synchronously, and
 * the response is read from a file (then deleted) when the returned string names an existing file,
 * otherwise from the string itself. Any failure returns null.
 */
package com.garvira.android.app.eNetMessenger.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Constants;
import com.garvira.android.app.eNetMessenger.models.eNet.FileType;
import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.GetFileTypeListRequest;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetFileTypeListResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFileTypeList {

	Logger gdLog = LoggerFactory.getLogger(getClass());

	public String getFileTypeList(SharedPreferences prefs) {
		try {
			GetFileTypeListRequest getFileTypeListRequest = new GetFileTypeListRequest();
			
			String request = getFileTypeListRequest.getSoapEnvelope();
			
			NewHttpURLConnectionRequest httpRequest = new NewHttpURLConnectionRequest();
			String result = httpRequest.connect(request,
					Constants.getDecodeServiceUri(prefs),
					"http://GD.GDServer.Services/DecodeServices/IDecodeService/GetFileTypeList");
			
			Serializer serializer = new Persister();
			File responseFile = new File(result);
	        
	        GetFileTypeListResponse getFileTypeListResponse;
	        // Non-strict read: unknown elements in the response are ignored.
	        if(responseFile.exists()) {
	        	getFileTypeListResponse = serializer.read(GetFileTypeListResponse.class, responseFile, false);
	        	responseFile.delete();
	        } else
	        	getFileTypeListResponse = serializer.read(GetFileTypeListResponse.class, result, false);
			// If the list is empty this stays "", so removing the trailing pipe calls substring(0,
			// -1), which throws and makes the method return null.
			String extensionList = "";
			for (FileType fileType : getFileTypeListResponse.getFileTypeArrayList()) {
				// Each extension is lowercased and followed by "|", e.g. "PDF" and "Jpg" give
				// "pdf|jpg|" before the last pipe is cut.
				extensionList += fileType.getFileExtension().toLowerCase() + "|";
			}
			
			//Remove the last pipe
			extensionList = extensionList.substring(0, extensionList.length()-1);
			
			return extensionList;
		} catch (Exception ex) {
			gdLog.error("Failed to create request");
			gdLog.error(ex.getMessage());
			gdLog.trace(Log.getStackTraceString(ex));
			
			// Null covers request, network, parse and empty-list failures alike.
			return null;
		}
	}
}
