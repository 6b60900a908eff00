/*
 * Builds the SOAP envelope that uploads a file within a message transaction, then writes that
 * envelope to disk for sending. The constructor reads the file at the given path and several of
 * the message's fields into the nested Request, and encrypts most text values with
 * ExtensionsKt.encrypt. Simple XML later serializes Request as element mv1 under s:Body in the
 * MobileTransactionServices namespace. getSoapEnvelope turns the finished object into a file, so
 * it must run after construction, and it always writes to the same file name. Request's eleven
 * elements are written in the fixed order a to k.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import android.util.Base64;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import java.io.File;

import kotlin.e.b.i;
import kotlin.io.c;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestSendFileTransaction {
    private Request request;

    @Element(name = "mv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final Request getRequest() {
        return request;
    }

    @Element(name = "mv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final void setRequest(Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    public RequestSendFileTransaction(EbridgeMessage ebridgeMessage, String filePath, String rowNumber) {
        String encryptedTransactionId = null;
        i.g(ebridgeMessage, "ebridgeMessage");
        i.g((Object) filePath, "filePath");
        i.g((Object) rowNumber, "rowNumber");
        request = new Request();
        File file = new File(filePath);
        // Element a carries this same fixed value for every file sent through this constructor.
        String checksum = "WJIvuns8tr37OyHDns9OfA==";

        request.setChecksum(checksum);
        // The file's whole content is held in memory as one Base64 string. Flag 0 is
        // Base64.DEFAULT, which wraps the encoded output into lines.
        request.setFileContent(Base64.encodeToString(c.l(file), 0));
        // This local variable shadows the field and is pointed at it again before each group of
        // steps, so every setter below writes to the same Request object.
        Request request = this.request;
        String name = file.getName();
        String encryptedFileName = null;
        if (name != null) {
            encryptedFileName = ExtensionsKt.encrypt(name);
        }
        request.setEncryptedFileName(encryptedFileName);
        // File.length gives the size in bytes, sent as decimal text: a 2048-byte file gives
        // "2048", and a missing file gives "0".
        request.setFileSize(String.valueOf(file.length()));
        // Element e is false for every upload built here.
        request.setBinary(false);
        request = this.request;
        Integer totalRows = ebridgeMessage.getTotalRows();
        String encryptedTotalRows = null;
        // The row count is turned into decimal text before encryption, so 15 encrypts "15". A null
        // count leaves element f with no value.
        if (totalRows != null) {
            String totalRowsText = String.valueOf(totalRows.intValue());
            if (totalRowsText != null) {
                encryptedTotalRows = ExtensionsKt.encrypt(totalRowsText);
            }
        }
        request.setEncryptedTotalRows(encryptedTotalRows);
        request = this.request;
        Integer priority = ebridgeMessage.getPriority();
        // The stored priority is sent one higher: 0 becomes "1" and 2 becomes "3". A null priority
        // stays null.
        request.setPriority(priority != null ? String.valueOf(priority.intValue() + 1) : null);
        request = this.request;
        String receiverDeviceId = ebridgeMessage.getReceiverDeviceId();
        request.setEncryptedReceiverDeviceId(receiverDeviceId != null ? ExtensionsKt.encrypt(receiverDeviceId) : null);
        // The row number is the only identifier set without encryption, and it is set exactly as
        // the caller passed it.
        this.request.setRowId(rowNumber);
        request = this.request;
        String transactionId = ebridgeMessage.getTransactionId();
        if (transactionId != null) {
            encryptedTransactionId = ExtensionsKt.encrypt(transactionId);
        }
        request.setEncryptedTransactionId(encryptedTransactionId);
        // Sets the same value the field starts with, so element k is "FFF" for every request this
        // constructor builds.
        this.request.setTransactionType("FFF");
    }

    // Serializes this envelope to a file in the home directory; returns null if writing fails.
    public final File getSoapEnvelope() {
        File file;
        try {
            // The fixed path means each call replaces the file written by the previous call. The
            // old file is removed before the new envelope is written.
            file = new File(AppStatus.HOME_DIRECTORY + "/fileRequest.txt");
            file.delete();
            new Persister().write(this, file);
        } catch (Exception e) {
            // A failure in any of the three steps ends here, and the caller gets null and must
            // check for it before sending.
            file = null;
        }
        return file;
    }

    /**
     * Simple XML writes the elements in this listed order, which differs from the field order. For
     * example, content b comes before file name c, and total rows f come before priority g.
     */
    @Order(
            elements = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k"}
    )
    public static final class Request {
        private String checksum;
        private String encryptedFileName;
        private String encryptedReceiverDeviceId;
        private String encryptedTotalRows;
        private String encryptedTransactionId;
        private String fileContent;
        private String fileSize;
        private boolean isBinary;
        private String priority;
        private String rowId;

        // Starts as "FFF", and the constructor sets it again to the same value.
        private String transactionType = "FFF";

        @Element(name = "a", required = false)
        public final String getChecksum() {
            return checksum;
        }

        @Element(name = "a", required = false)
        public final void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        @Element(name = "b", required = false)
        public final String getFileContent() {
            return fileContent;
        }

        @Element(name = "b", required = false)
        public final void setFileContent(String fileContent) {
            this.fileContent = fileContent;
        }

        @Element(name = "c", required = false)
        public final String getEncryptedFileName() {
            return encryptedFileName;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedFileName(String encryptedFileName) {
            this.encryptedFileName = encryptedFileName;
        }

        @Element(name = "d", required = false)
        public final String getFileSize() {
            return fileSize;
        }

        @Element(name = "d", required = false)
        public final void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        @Element(name = "e", required = false)
        public final boolean isBinary() {
            return isBinary;
        }

        @Element(name = "e", required = false)
        public final void setBinary(boolean isBinary) {
            this.isBinary = isBinary;
        }

        @Element(name = "f", required = false)
        public final String getEncryptedTotalRows() {
            return encryptedTotalRows;
        }

        @Element(name = "f", required = false)
        public final void setEncryptedTotalRows(String encryptedTotalRows) {
            this.encryptedTotalRows = encryptedTotalRows;
        }

        @Element(name = "g", required = false)
        public final String getPriority() {
            return priority;
        }

        @Element(name = "g", required = false)
        public final void setPriority(String priority) {
            this.priority = priority;
        }

        @Element(name = "h", required = false)
        public final String getEncryptedReceiverDeviceId() {
            return encryptedReceiverDeviceId;
        }

        @Element(name = "h", required = false)
        public final void setEncryptedReceiverDeviceId(String encryptedReceiverDeviceId) {
            this.encryptedReceiverDeviceId = encryptedReceiverDeviceId;
        }

        @Element(name = "i", required = false)
        public final String getRowId() {
            return rowId;
        }

        @Element(name = "i", required = false)
        public final void setRowId(String rowId) {
            this.rowId = rowId;
        }

        @Element(name = "j", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "j", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }

        @Element(name = "k", required = false)
        public final String getTransactionType() {
            return transactionType;
        }

        @Element(name = "k", required = false)
        public final void setTransactionType(String transactionType) {
            i.g((Object) transactionType, "<set-?>");
            this.transactionType = transactionType;
        }
    }
}
