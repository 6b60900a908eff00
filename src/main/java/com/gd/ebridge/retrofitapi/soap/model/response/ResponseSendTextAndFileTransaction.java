/*
 * Models the reply to sending a text with files as a list of Response items, one per mstafttdri
 * entry under the yv1Result/mstafttdria path. Each item holds a header with the receiving device
 * id and transaction id, a text result, and a list of per-file results. After deserialization the
 * caller runs decryptAllFileds, which rewrites the two header ids of each item in place with their
 * decrypted text. The text and file results are left as received, and their success values stay
 * unparsed strings.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import com.gd.utils.EncryptionKt;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseSendTextAndFileTransaction {

    /**
     * Starts empty, so callers get an empty list rather than null until the framework calls
     * setResponse.
     */
    public List<Response> response = new ArrayList();

    // Decrypts the header fields of every response in place
    public final void decryptAllFileds() {
        // The header is fetched from the item again for each read. Every call returns the same
        // object, so both decrypted ids land on one header.
        for (Response item : this.response) {
            ResponseHeader responseHeader = item.getResponseHeader();
            String decryptedTransactionId = null;
            // A null id stays null; otherwise it is replaced by its decrypted form, so this method
            // must run only once per reply.
            responseHeader.setReceivingDeviceId(item.getResponseHeader().getReceivingDeviceId() != null ? EncryptionKt.decryptString(item.getResponseHeader().getReceivingDeviceId()) : null);
            ResponseHeader transactionHeader = item.getResponseHeader();
            if (item.getResponseHeader().getTransactionId() != null) {
                decryptedTransactionId = EncryptionKt.decryptString(item.getResponseHeader().getTransactionId());
            }
            transactionHeader.setTransactionId(decryptedTransactionId);
        }
    }

    /**
     * The last path segment, mstafttdria, is also the element name of the header inside each item.
     * The two sit at different depths and must not be confused when either is edited.
     */
    @ElementList(entry = "mstafttdri", inline = true, required = false)
    @Path("Body/yv1Response/yv1Result/mstafttdria")
    public final List<Response> getResponse() {
        return this.response;
    }

    @ElementList(entry = "mstafttdri", inline = true, required = false)
    @Path("Body/yv1Response/yv1Result/mstafttdria")
    public final void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One file's result, read from mstafttdrfa, which is nested one level down inside an
     * mstafttdrfy element of each mstafttdric entry.
     */
    public static final class FileList {

        public String succeeded;

        @Element(name = "mstafttdrfa", required = false)
        @Path("mstafttdrfy")
        public final String getSucceeded() {
            return this.succeeded;
        }

        @Element(name = "mstafttdrfa", required = false)
        @Path("mstafttdrfy")
        public final void setSucceeded(String succeeded) {
            this.succeeded = succeeded;
        }
    }

    /**
     * One recipient's result. All three members start as non-null empty objects, so unless the
     * framework supplies others, an item still has a header whose ids are null, and
     * decryptAllFileds passes those nulls through.
     */
    public static final class Response {

        public List<FileList> fileList = new ArrayList();

        public ResponseHeader responseHeader = new ResponseHeader();

        public ResponseText responseText = new ResponseText();

        /**
         * The file entries sit inline directly inside the item with no wrapper element, and an
         * item with no file entries still deserializes.
         */
        @ElementList(entry = "mstafttdric", inline = true, required = false)
        public final List<FileList> getFileList() {
            return this.fileList;
        }

        @Element(name = "mstafttdria", required = false)
        public final ResponseHeader getResponseHeader() {
            return this.responseHeader;
        }

        @Element(name = "mstafttdrib", required = false)
        public final ResponseText getResponseText() {
            return this.responseText;
        }

        @ElementList(entry = "mstafttdric", inline = true, required = false)
        public final void setFileList(List<FileList> fileList) {
            this.fileList = fileList;
        }

        @Element(name = "mstafttdria", required = false)
        public final void setResponseHeader(ResponseHeader responseHeader) {
            this.responseHeader = responseHeader;
        }

        @Element(name = "mstafttdrib", required = false)
        public final void setResponseText(ResponseText responseText) {
            this.responseText = responseText;
        }
    }

    /**
     * Both ids arrive encrypted and are readable only after decryptAllFileds has run.
     */
    public static final class ResponseHeader {

        public String receivingDeviceId;

        public String transactionId;

        @Element(name = "mstafttdrha", required = false)
        public final String getReceivingDeviceId() {
            return this.receivingDeviceId;
        }

        @Element(name = "mstafttdrhb", required = false)
        public final String getTransactionId() {
            return this.transactionId;
        }

        @Element(name = "mstafttdrha", required = false)
        public final void setReceivingDeviceId(String receivingDeviceId) {
            this.receivingDeviceId = receivingDeviceId;
        }

        @Element(name = "mstafttdrhb", required = false)
        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }

    /**
     * The text result is kept as the raw element text; nothing converts it to a boolean.
     */
    public static final class ResponseText {

        public String succeeded;

        @Element(name = "mstafttdrta", required = false)
        public final String getSucceeded() {
            return this.succeeded;
        }

        @Element(name = "mstafttdrta", required = false)
        public final void setSucceeded(String succeeded) {
            this.succeeded = succeeded;
        }
    }
}
