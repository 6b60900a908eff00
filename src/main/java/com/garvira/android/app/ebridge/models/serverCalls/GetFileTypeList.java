/*
 * Asks the decode service for the file types it supports and joins their extensions into one
 * lowercase, pipe-separated string. getFileTypeList sends the request and returns null on any
 * failure. convertToExtensionList does the parsing and joining, and its exceptions reach that
 * catch.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Log;

import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.eNet.FileType;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.GetFileTypeListRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.GetFileTypeListResponse;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetFileTypeList {

    Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Returns, for example, "pdf|jpg" when the server lists PDF and JPG, or null if sending or
     * parsing fails.
     */
    public String getFileTypeList(SharedPreferences sharedPreferences){
        try {
            GetFileTypeListRequest getFileTypeListRequest = new GetFileTypeListRequest();

            String xmlRequest = getFileTypeListRequest.getSoapEnvelope();

            String SOAPACTION = "http://GD.GDServer.Services/DecodeServices/IDecodeService/GetFileTypeList"
                    ;
            String serverResponse;
            NewHttpURLConnectionRequest newHttpURLConnectionRequest =
                    new NewHttpURLConnectionRequest();
            serverResponse = newHttpURLConnectionRequest.connect(xmlRequest,
                    Constants.getDecodeServiceUri(sharedPreferences),SOAPACTION);
            return convertToExtensionList(serverResponse);
        } catch (Exception e) {
            gdLog.error("Failed to create request");
            gdLog.error(e.getMessage());
            gdLog.trace(Log.getStackTraceString(e));
            return null;
        }
    }

    private String convertToExtensionList(String serverResponse) throws Exception{
        Serializer serializer = new Persister();

        // A result that names an existing file is read from that file, which is then deleted. Any
        // other result is parsed as XML text. Both reads are non-strict.
        File file = new File(serverResponse);
        GetFileTypeListResponse responseObject;
        if (file.exists()){
            responseObject = serializer.read(GetFileTypeListResponse.class, file, false);
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }else {
            responseObject = serializer.read(GetFileTypeListResponse.class, serverResponse, false);
        }

        // Each extension is lowercased and followed by "|", and then the trailing bar is cut off:
        // PDF and Jpg give "pdf|jpg|" and then "pdf|jpg". With an empty list, substring(0, -1)
        // throws, and getFileTypeList turns that into null.
        String extensions="";

        for (FileType fileType: responseObject.getFileTypeArrayList()){
            extensions+=fileType.getFileExtension().toLowerCase()+"|";
        }

        return extensions.substring(0,extensions.length()-1);
    }
}
