/*
 * Builds the SOAP envelope that uploads a file for a message transaction and can write that
 * envelope to disk. The constructor reads the whole file, Base64-encodes it, and encrypts the file
 * name and the message's ids and row total. The results fill one Request whose eleven elements, a
 * to k, are written in a fixed order inside s:Body/mv1. getSoapEnvelope then serialises the
 * finished object with a Simple XML Persister to a file under StoragePaths.baseDirectory.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import android.util.Base64;

import com.gd.model.entity.EbridgeMessage;

import app.core.storage.paths.StoragePaths;
import com.gd.utils.EncryptionKt;

import java.io.File;

import kotlin.io.FilesKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestSendFileTransaction {

    public Request request;

    /**
     * filePath must name a readable file: FilesKt.readBytes loads it fully into memory and throws
     * out of this constructor if it cannot. rowNumber is sent as given, without encryption.
     */
    public RequestSendFileTransaction(EbridgeMessage ebridgeMessage, String filePath, String rowNumber) {
        request = new Request();
        File file = new File(filePath);

        // Element a gets this same fixed string for every file, independent of the bytes read
        // below.
        request.setChecksum("WJIvuns8tr37OyHDns9OfA==");
        // Base64.DEFAULT breaks the output into lines, so element b holds multi-line text. A
        // 0-byte file gives an empty string.
        String base64 = Base64.encodeToString(FilesKt.readBytes(file), Base64.DEFAULT);
        request.setFileContent(base64);
        String encryptedFileName = EncryptionKt.encryptString(file.getName());
        request.setEncryptedFileName(encryptedFileName);
        // The size in bytes as plain decimal text, taken from the file system after the read; for
        // example, 1536 bytes gives "1536".
        String fileSize = String.valueOf(file.length());
        request.setFileSize(fileSize);
        // Element e is a primitive, so it is always written, here as false.
        request.setBinary(false);


        String encryptedNumberOfRows = null;
        // A null total leaves f out of the XML, while 12 rows become encryptString("12").
        if (ebridgeMessage.getTotalRows() != null) encryptedNumberOfRows = EncryptionKt.encryptString(String.valueOf(ebridgeMessage.getTotalRows()));
        request.setEncryptedTotalRows(encryptedNumberOfRows);
        String priority = ebridgeMessage.getPriority() != null ? String.valueOf(ebridgeMessage.getPriority() + 1) : null; //priority is sent one higher than stored
        // A stored priority of 0 goes out as "1", and a null priority leaves g out.
        request.setPriority(priority);
        // A null receiver id or transaction id stays null without encryption, so h or j is
        // omitted.
        String encryptedTargetDeviceId = ebridgeMessage.getReceiverDeviceId() != null ? EncryptionKt.encryptString(ebridgeMessage.getReceiverDeviceId()) : null;
        request.setEncryptedReceiverDeviceId(encryptedTargetDeviceId);
        request.setRowId(rowNumber);
        String encryptedTransactionId = ebridgeMessage.getTransactionId() != null ? EncryptionKt.encryptString(ebridgeMessage.getTransactionId()) : null;
        request.setEncryptedTransactionId(encryptedTransactionId);
        request.setTransactionType("FFF");
    }

    /**
     * The order binds each letter to a field: a checksum, b content, c name, d size, e binary
     * flag, f rows, g priority, h receiver, i row id, j transaction id, k type. Changing a letter
     * changes the wire format.
     */
    @Order(elements = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k"})
    public static final class Request {
        public String checksum;
        public String fileContent;
        public String encryptedFileName;
        public String fileSize;
        public boolean isBinary;
        public String encryptedTotalRows;
        public String priority;
        public String encryptedReceiverDeviceId;
        public String rowId;
        public String encryptedTransactionId;
        public String transactionType = "FFF";

        @Element(name = "a", required = false)
        public final String getChecksum() {
            return checksum;
        }

        @Element(name = "b", required = false)
        public final String getFileContent() {
            return fileContent;
        }

        @Element(name = "c", required = false)
        public final String getEncryptedFileName() {
            return encryptedFileName;
        }

        @Element(name = "d", required = false)
        public final String getFileSize() {
            return fileSize;
        }

        @Element(name = "e", required = false)
        public final boolean isBinary() {
            return isBinary;
        }

        @Element(name = "f", required = false)
        public final String getEncryptedTotalRows() {
            return encryptedTotalRows;
        }

        @Element(name = "g", required = false)
        public final String getPriority() {
            return priority;
        }

        @Element(name = "h", required = false)
        public final String getEncryptedReceiverDeviceId() {
            return encryptedReceiverDeviceId;
        }

        @Element(name = "i", required = false)
        public final String getRowId() {
            return rowId;
        }

        @Element(name = "j", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "k", required = false)
        public final String getTransactionType() {
            return transactionType;
        }

        @Element(name = "a", required = false)
        public final void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        @Element(name = "b", required = false)
        public final void setFileContent(String fileContent) {
            this.fileContent = fileContent;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedFileName(String encryptedFileName) {
            this.encryptedFileName = encryptedFileName;
        }

        @Element(name = "d", required = false)
        public final void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        @Element(name = "e", required = false)
        public final void setBinary(boolean binary) {
            this.isBinary = binary;
        }

        @Element(name = "f", required = false)
        public final void setEncryptedTotalRows(String encryptedTotalRows) {
            this.encryptedTotalRows = encryptedTotalRows;
        }

        @Element(name = "g", required = false)
        public final void setPriority(String priority) {
            this.priority = priority;
        }

        @Element(name = "h", required = false)
        public final void setEncryptedReceiverDeviceId(String encryptedReceiverDeviceId) {
            this.encryptedReceiverDeviceId = encryptedReceiverDeviceId;
        }

        @Element(name = "i", required = false)
        public final void setRowId(String rowId) {
            this.rowId = rowId;
        }

        @Element(name = "j", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }

        @Element(name = "k", required = false)
        public final void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

    }

    /**
     * Simple reads mv1 through this getter, and required=false drops the whole mv1 element when
     * request is null.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "mv1", required = false)
    public final Request getRequest() {
        return request;
    }

    public final File getSoapEnvelope() {
        File soapEnvelopeFile = null;

        try {
            // The path is the same on every call, so each call replaces the file written by an
            // earlier one.
            soapEnvelopeFile = new File(StoragePaths.baseDirectory + "/fileRequest.txt");
            // The result of delete() is ignored. When the file is absent this does nothing, and
            // write() then creates it.
            soapEnvelopeFile.delete();
            Serializer serializer = new Persister();
            // Writes the whole object, including the large Base64 body, in one pass. Any Simple or
            // I/O error ends up in the catch below.
            serializer.write(this, soapEnvelopeFile);
        } catch (Exception e) {
            //no envelope file when writing fails
            soapEnvelopeFile = null;
        }

        return soapEnvelopeFile;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "mv1", required = false)
    public final void setRequest(Request request) {
        this.request = request;
    }

}
