/*
 * Builds the SOAP envelope that flags a message as reviewed: Envelope, s:Body, then uv1 holding
 * elements a, b and c in that order. The constructor fills one StatusRequest with the encrypted
 * row number and transaction id, while a keeps its default of true.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import com.gd.utils.EncryptionKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestSendMessageReviewedStatusById {

    public StatusRequest statusRequest;

    /**
     * The int row is converted with String.valueOf before encryption, so 0 goes out as
     * encryptString("0") and b is never missing. A null transactionId leaves c unwritten.
     */
    public RequestSendMessageReviewedStatusById(int rowNumber, String transactionId) {
        statusRequest = new StatusRequest();
        statusRequest.setEncryptedRowId(EncryptionKt.encryptString(String.valueOf(rowNumber)));
        statusRequest.setEncryptedTransactionId(transactionId != null ? EncryptionKt.encryptString(transactionId) : null);
    }

    @Order(elements = {"a", "b", "c"})
    public static final class StatusRequest {
        // A primitive boolean, so a is written as true or false and is never omitted.
        public boolean isReviewed = true;

        public String encryptedRowId;
        public String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final boolean isReviewed() {
            return isReviewed;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedRowId() {
            return encryptedRowId;
        }

        @Element(name = "c", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "a", required = false)
        public final void setReviewed(boolean reviewed) {
            this.isReviewed = reviewed;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedRowId(String encryptedRowId) {
            this.encryptedRowId = encryptedRowId;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }
    }

    /**
     * uv1 is the body element name. The default namespace declared here applies to it and, under
     * XML scoping, to a, b and c unless they declare another.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "uv1", required = false)
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "uv1", required = false)
    public final void setStatusRequest(StatusRequest statusRequest) {
        this.statusRequest = statusRequest;
    }
}
