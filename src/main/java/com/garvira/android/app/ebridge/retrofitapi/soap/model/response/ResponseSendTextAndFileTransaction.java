/*
 * Maps the reply to a combined text-and-file send into a list of Response items and decrypts the
 * identifiers in their headers. Each "mstafttdri" element under the yv1Result path becomes a
 * Response holding a ResponseHeader, a ResponseText and a list of FileList entries. The success
 * values of the text and file parts stay raw strings. After parsing, decryptAllFileds is meant to
 * run once: it replaces the receiving device id and transaction id of each header with their
 * decrypted forms and leaves the success values untouched.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseSendTextAndFileTransaction {

    /**
     * Starts empty, so the loop in decryptAllFileds does nothing when no entries were set.
     */
    private List<Response> response = new ArrayList<>();

    /**
     * inline = true means the "mstafttdri" items sit directly under the path with no list wrapper
     * element; required = false lets a reply without items parse without error.
     */
    @Path("Body/yv1Response/yv1Result/mstafttdria")
    @ElementList(entry = "mstafttdri", required = false, inline = true)
    public final List<Response> getResponse() {
        return this.response;
    }

    @Path("Body/yv1Response/yv1Result/mstafttdria")
    @ElementList(entry = "mstafttdri", required = false, inline = true)
    public final void setResponse(List<Response> response) {
        i.g(response, "<set-?>");
        this.response = response;
    }

    // Decrypts the receiving device id and transaction id of every response header in place.
    public final void decryptAllFileds() {
        // Headers are changed in place, so anything that reads getResponse afterwards sees the
        // decrypted ids.
        for (ResponseSendTextAndFileTransaction.Response item : this.response) {
            ResponseSendTextAndFileTransaction.ResponseHeader header = item.getResponseHeader();
            // When the parser set no header for an item, the default empty ResponseHeader is used;
            // its ids are null and the null checks skip decrypt.
            String receivingDeviceId = item.getResponseHeader().getReceivingDeviceId();
            header.setReceivingDeviceId(receivingDeviceId != null ? ExtensionsKt.decrypt(receivingDeviceId) : null);

            ResponseSendTextAndFileTransaction.ResponseHeader transactionHeader = item.getResponseHeader();
            String transactionId = item.getResponseHeader().getTransactionId();
            String decryptedTransactionId = null;
            if (transactionId != null) {
                decryptedTransactionId = ExtensionsKt.decrypt(transactionId);
            }

            transactionHeader.setTransactionId(decryptedTransactionId);
        }

    }


    public static final class Response {
        /**
         * Each part starts as a non-null object, so decryptAllFileds and other readers can reach
         * the header and text without a null check.
         */
        private ResponseHeader responseHeader = new ResponseHeader();

        private ResponseText responseText = new ResponseText();

        /**
         * inline = true: each "mstafttdric" element inside the item adds one FileList, and the
         * list stays empty when there are none.
         */
        private List<FileList> fileList = new ArrayList<>();

        @Element(name = "mstafttdria", required = false)
        public final ResponseSendTextAndFileTransaction.ResponseHeader getResponseHeader() {
            return this.responseHeader;
        }

        @Element(name = "mstafttdria", required = false)
        public final void setResponseHeader(ResponseSendTextAndFileTransaction.ResponseHeader responseHeader) {
            i.g(responseHeader, "<set-?>");
            this.responseHeader = responseHeader;
        }

        @Element(name = "mstafttdrib", required = false)
        public final ResponseSendTextAndFileTransaction.ResponseText getResponseText() {
            return this.responseText;
        }

        @Element(name = "mstafttdrib", required = false)
        public final void setResponseText(ResponseSendTextAndFileTransaction.ResponseText responseText) {
            i.g(responseText, "<set-?>");
            this.responseText = responseText;
        }

        @ElementList(entry = "mstafttdric", required = false, inline = true)
        public final List<ResponseSendTextAndFileTransaction.FileList> getFileList() {
            return this.fileList;
        }

        @ElementList(entry = "mstafttdric", required = false, inline = true)
        public final void setFileList(List<ResponseSendTextAndFileTransaction.FileList> fileList) {
            i.g(fileList, "<set-?>");
            this.fileList = fileList;
        }
    }

    /**
     * The two identifiers arrive encrypted and only become readable after decryptAllFileds.
     */
    public static final class ResponseHeader {
        private String receivingDeviceId;
        private String transactionId;

        @Element(name = "mstafttdrha", required = false)
        public final String getReceivingDeviceId() {
            return this.receivingDeviceId;
        }
        @Element(name = "mstafttdrha", required = false)
        public final void setReceivingDeviceId(String receivingDeviceId) {
            this.receivingDeviceId = receivingDeviceId;
        }
        @Element(name = "mstafttdrhb", required = false)
        public final String getTransactionId() {
            return this.transactionId;
        }
        @Element(name = "mstafttdrhb", required = false)
        public final void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }

    /**
     * Success value of the text part, kept as the received string rather than converted to a
     * boolean.
     */
    public static final class ResponseText {
        private String succeeded;

        @Element(name = "mstafttdrta", required = false)
        public final String getSucceeded() {
            return this.succeeded;
        }
        @Element(name = "mstafttdrta", required = false)
        public final void setSucceeded(String succeeded) {
            this.succeeded = succeeded;
        }
    }

    /**
     * Result for one file; several can appear for a single Response item.
     */
    public static final class FileList {
        private String succeeded;

        @Element(name = "mstafttdrfa", required = false)
        @Path(value = "mstafttdrfy")
        public final String getSucceeded() {
            return this.succeeded;
        }
        @Element(name = "mstafttdrfa", required = false)
        @Path(value = "mstafttdrfy")
        public final void setSucceeded(String succeeded) {
            this.succeeded = succeeded;
        }
    }

}
