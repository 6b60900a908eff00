/*
 * Builds and sends a SOAP request that delivers a text message and its file attachments to one or
 * more receiver devices, then records the server's answer in the local database. sendMessage
 * stores the request and database in fields, gets the template envelope from the request, and has
 * updateSoapRequestFileWithAttachments copy it into a new file with each attachment path replaced
 * by its Base64 contents. It then posts that file over HTTP and passes the reply to parseResponse,
 * which matches each receiver device to a server result and updates message status and transaction
 * ids. Failures are reported through a boolean result plus the code or text kept for getError.
 */
package com.garvira.android.app.ebridge.models.serverCalls;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.Constants;
import com.garvira.android.app.ebridge.models.devices.DecryptStringTransformer;
import com.garvira.android.app.ebridge.models.eNet.FileList;
import com.garvira.android.app.ebridge.models.eNet.FileSucceededList;
import com.garvira.android.app.ebridge.models.eNet.ReceiverDeviceList;
import com.garvira.android.app.ebridge.models.eNet.ResponseList;
import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest;
import com.garvira.android.app.ebridge.models.serverResponseEnvelopes.SendTextAndFilesTransactionToDevicesResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendTextAndFilesTransactionToDevices {
    Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * Shared by all three methods and set only by sendMessage, so the helper methods can run only
     * after it has stored a request; parseResponse sets it back to null when it finishes.
     */
    private SendTextAndFilesTransactionToDevicesRequest sendTextAndFilesTransactionToDevicesRequest;

    /**
     * Stays "-1" until a failure, becomes "2" when building or sending the request fails, and
     * holds the raw server reply when that reply cannot be processed.
     */
    private String errorMessage = "-1";

    /**
     * Set by sendMessage and used by parseResponse to write transaction ids and per-message
     * status.
     */
    private MyDatabase database;

    public SendTextAndFilesTransactionToDevices() {
    }

    /**
     * This is the core call which sends the request to the server.
     * @param sendTextAndFilesTransactionToDevicesRequest The request to send
     * @param database An instance of the database
     * @param localBroadcastManager An instance of the LocalBroadcastManager
     * @param sharedPreferences And instance of Shared Preferences
     * @return True on success, false on failure
     */
    public boolean sendMessage(SendTextAndFilesTransactionToDevicesRequest sendTextAndFilesTransactionToDevicesRequest,
                               MyDatabase database, a localBroadcastManager,
                               SharedPreferences sharedPreferences) {
        // Both fields must be set before the helper calls below, because the attachment step and
        // the response parser read them instead of taking parameters.
        this.sendTextAndFilesTransactionToDevicesRequest = sendTextAndFilesTransactionToDevicesRequest;
        this.database = database;

        boolean success;

        try {
            File soapRequestFile = sendTextAndFilesTransactionToDevicesRequest.getSoapEnvelope(gdLog);

            // A missing template is treated like any other setup failure, with error code "2".
            if (soapRequestFile == null) {
                errorMessage = "2";
                gdLog.error("SOAP request was null");
                return false;
            }

            // Returns null only when an attachment could not be Base64-encoded for lack of memory;
            // errorMessage is left unchanged in that case.
            soapRequestFile = updateSoapRequestFileWithAttachments(soapRequestFile);

            if (soapRequestFile == null) {
                gdLog.info("Message was too big to send. Going to retry using failed message method.");
                return false;
            }

            NewHttpURLConnectionRequest newHttpURLConnectionRequest = new NewHttpURLConnectionRequest();
            newHttpURLConnectionRequest.setLocalBroadcastManager(localBroadcastManager);
            // Passes 0L together with the request's total and current part numbers to the
            // connection object before the request is sent.
            newHttpURLConnectionRequest.setLocalBroadcastManager(0L, sendTextAndFilesTransactionToDevicesRequest.getTotalParts(), sendTextAndFilesTransactionToDevicesRequest.getCurrentPart());
            newHttpURLConnectionRequest.setDisplayProgressBar();

            // Send the request
            success = parseResponse(newHttpURLConnectionRequest.connect(soapRequestFile,
                    Constants.getTransactionServiceUri(sharedPreferences),
                    "http://GD.GDServer.Services/HIPAATransactionServices/IHIPAATransactionService/yv1"));
        } catch (Exception e) {
            // Also reached when the attachment step throws IllegalStateException for a missing or
            // unreadable attachment file, so those cases also report "2".
            errorMessage = "2";
            gdLog.error("Failed to create device facility link list request");
            gdLog.trace(Log.getStackTraceString(e));
            return false;
        }

        return success;
    }

    public String getError() {
        return errorMessage;
    }

    /**
     * Returns true only if every matched device's text succeeded and none of its attachments
     * failed; any parse failure or exception returns false and keeps the raw response as the
     * error.
     */
    private boolean parseResponse(String response) {
        boolean success = true;

        try {
            // Every String field of the reply is read through DecryptStringTransformer, so ids are
            // compared after that transformer has run.
            RegistryMatcher m = new RegistryMatcher();
            m.bind(String.class, new DecryptStringTransformer());
            Persister serializer = new Persister(m);
            SendTextAndFilesTransactionToDevicesResponse sendTextAndFilesTransactionToDevicesResponse = serializer.read(SendTextAndFilesTransactionToDevicesResponse.class, response);

            if (sendTextAndFilesTransactionToDevicesRequest != null) {
                // Each receiver device in the request is checked against every response entry;
                // devices with no matching entry are left untouched and do not change the result.
                for (ReceiverDeviceList receiverDeviceList : sendTextAndFilesTransactionToDevicesRequest.getReceiverDeviceList()) {
                    for (ResponseList responseList : sendTextAndFilesTransactionToDevicesResponse.getResponseList()) {
                        if (receiverDeviceList.getReceiverDeviceId().equals(responseList.getReceivingDeviceID())) {
                            // Store the server's transaction id
                            receiverDeviceList.setTransactionId(responseList.getTransactionID());
                            // The transaction id is saved for the message before its status is
                            // checked, so it is stored whether the text succeeded or not.
                            database.updateTransactionId(responseList.getTransactionID(), receiverDeviceList.getMessageId());

                            if (responseList.getTextSucceeded()) {
                                database.updateSendingMessageLastStatus("done", receiverDeviceList.getMessageId());

                                // With a successful text, status becomes "done" and is downgraded
                                // to "text" if any one attachment reports failure; a null
                                // attachment list leaves it at "done".
                                if (responseList.getFileSucceededList() != null)
                                    for (FileSucceededList fileSucceededList : responseList.getFileSucceededList()) {
                                        if (!fileSucceededList.getFileSucceeded()) {
                                            gdLog.error("Failed to upload attachment");

                                            database.updateSendingMessageLastStatus("text", receiverDeviceList.getMessageId());

                                            success = false;
                                        }
                                    }
                                // Stops scanning the remaining response entries for this device
                                // once a successful match is handled; the failure branch has no
                                // break, so later entries with the same id are still processed.
                                break;
                            } else {
                                gdLog.error("Failed to send message");

                                // A transaction id that parses to a number above zero records
                                // "transactionId", while a null or non-positive id records
                                // "database". For example, "15" gives "transactionId" and "0"
                                // gives "database". A non-numeric id throws NumberFormatException
                                // and is handled by the catch below.
                                if (responseList.getTransactionID() != null && Integer.valueOf(responseList.getTransactionID()) > 0) {
                                    database.updateSendingMessageLastStatus("transactionId", receiverDeviceList.getMessageId());
                                } else {
                                    database.updateSendingMessageLastStatus("database", receiverDeviceList.getMessageId());
                                }

                                success = false;
                            }
                        }
                    }
                }
            } else {
                // With no stored request there is nothing to match, so the method goes straight to
                // the failure path.
                throw new Exception();
            }
        } catch (Exception e) {
            errorMessage = response;
            success = false;
            gdLog.trace(Log.getStackTraceString(e));
        } finally {
            // Runs on success and failure alike, so each sendMessage call needs a fresh request.
            sendTextAndFilesTransactionToDevicesRequest = null;
        }

        return success;
    }

    /**
     * This function takes the empty send message SOAP request and
     * populates it with the given list of attachments
     * @param soapFileRequestFile The SOAP request in a file
     * @return A File object of the SOAP request populated with attachments,
     * or null if an attachment could not be encoded for lack of memory
     */
    private File updateSoapRequestFileWithAttachments(File soapFileRequestFile) {
        BufferedWriter bufferedWriter = null;
        PrintWriter printWriter = null;
        FileWriter fileWriter = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        // A leftover output file from an earlier send is removed first; if deletion fails, the
        // FileWriter below still truncates it.
        if ((new File(AppStatus.HOME_DIRECTORY + "/fileRequestNew.txt")).exists()) {
            if (!(new File(AppStatus.HOME_DIRECTORY + "/fileRequestNew.txt")).delete()) {
                gdLog.error("Failed to delete the fileRequestNew.txt file");
            }
        }

        File updatedSoapFileRequest = new File(AppStatus.HOME_DIRECTORY + "/fileRequestNew.txt");

        String line;
        // Each attachment becomes a marker such as "<a:fch>/dir/photo.jpg</a:fch>", which must
        // appear literally in the template line for that attachment to be embedded.
        List<String> fileListBuffers = new ArrayList<>();

        if (sendTextAndFilesTransactionToDevicesRequest != null) {
            if (sendTextAndFilesTransactionToDevicesRequest.getFileList() != null) {
                if (sendTextAndFilesTransactionToDevicesRequest.getFileList().size() > 0) {
                    for (FileList fileList : sendTextAndFilesTransactionToDevicesRequest.getFileList()) {
                        fileListBuffers.add("<a:fch>" + fileList.getFileContents() + "</a:fch>");
                    }
                }
            }
        }

        try {
            fileWriter = new FileWriter(updatedSoapFileRequest);
            bufferedWriter = new BufferedWriter(fileWriter);
            printWriter = new PrintWriter(bufferedWriter);

            // Read in the template SOAP request and the attachments and write out the combined SOAP request
            fileReader = new FileReader(soapFileRequestFile);
            bufferedReader = new BufferedReader(fileReader);
            while ((line = bufferedReader.readLine()) != null) {
                if (fileListBuffers.size() > 0) {
                    for (String fileListBuffer : fileListBuffers) {
                        // A single line can hold several markers, and each one found is replaced
                        // in turn.
                        if (line.contains(fileListBuffer)) {
                            FileInputStream fileInputStream = null;

                            try {
                                // Stripping the tags from the marker gives back the file path, for
                                // example "/dir/photo.jpg".
                                File attachedFile = new File(fileListBuffer.replace("<a:fch>", "").replace("</a:fch>", ""));

                                fileInputStream = new FileInputStream(attachedFile);

                                // The buffer is sized from the file length, and readFully fills it
                                // completely or throws.
                                byte[] bytes = new byte[(int) attachedFile.length()];
                                //read file into bytes[]
                                new DataInputStream(fileInputStream).readFully(bytes);

                                // On OutOfMemoryError the encoding is tried once more. A second
                                // failure returns null, leaving the output file partly written.
                                // For example, the three bytes "abc" encode to "YWJj".
                                try {
                                    line = line.replace(fileListBuffer, "<a:fch>" + Base64.encodeToString(bytes, Base64.DEFAULT) + "</a:fch>");
                                } catch (OutOfMemoryError e) {
                                    try {
                                        line = line.replace(fileListBuffer, "<a:fch>" + Base64.encodeToString(bytes, Base64.DEFAULT) + "</a:fch>");
                                    } catch (OutOfMemoryError e2) {
                                        // The attachment is too large to encode in memory
                                        return null;
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                gdLog.error("File not found when sending message");
                                gdLog.debug(Log.getStackTraceString(e));
                                // Wrapping the exception lets it leave this method unchecked, so
                                // sendMessage's catch reports error code "2".
                                throw new IllegalStateException(e);
                            } catch (IOException e) {
                                gdLog.trace(Log.getStackTraceString(e));
                                throw new IllegalStateException(e);
                            } finally {
                                try {
                                    if (fileInputStream != null) {
                                        fileInputStream.close();
                                    }
                                } catch (IOException e) {
                                    gdLog.error("Failed to close the stream");
                                    gdLog.debug(Log.getStackTraceString(e));
                                }
                            }
                        }
                    }
                }

                // The line with the closing envelope tag is written without a trailing newline, so
                // the output file ends exactly at that tag.
                if (line.contains("</s:Envelope>")) {
                    printWriter.print(line);
                    printWriter.flush();
                } else {
                    printWriter.println(line);
                    printWriter.flush();
                }

                try {
                    // Pauses 100 ms after each line is written; an interruption is only logged and
                    // copying continues.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    gdLog.trace(Log.getStackTraceString(e));
                }
            }
        } catch (IOException e) {
            // An IOException while opening or copying is only logged, and the file written up to
            // that point is still returned below.
            gdLog.trace(Log.getStackTraceString(e));
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    gdLog.trace(Log.getStackTraceString(e));
                }
            }

            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    gdLog.trace(Log.getStackTraceString(e));
                }
            }

            if (printWriter != null) {
                printWriter.close();
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    gdLog.trace(Log.getStackTraceString(e));
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    gdLog.trace(Log.getStackTraceString(e));
                }
            }
        }

        // Returned even when there were no attachments, in which case it is a line-by-line copy of
        // the template.
        return updatedSoapFileRequest;
    }
}
