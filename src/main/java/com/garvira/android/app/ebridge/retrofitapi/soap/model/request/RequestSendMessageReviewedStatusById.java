/*
 * Builds a SOAP envelope that reports a message row as reviewed, and Simple XML serializes it from
 * the annotated getters. The constructor encrypts the row number and the transaction identifier
 * with ExtensionsKt.encrypt and stores them in the nested StatusRequest. StatusRequest goes under
 * s:Body as element uv1 in the MobileTransactionServices namespace.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestSendMessageReviewedStatusById {
    /**
     * Created when the field is declared, so the constructor can fill it at once.
     */
    private StatusRequest statusRequest = new StatusRequest();

    public RequestSendMessageReviewedStatusById(int rowNumber, String transactionId) {
        // The int row number becomes decimal text before encryption, so 12 encrypts "12" and
        // element b is always filled. A null transaction identifier leaves element c empty.
        statusRequest.setEncryptedRowId(ExtensionsKt.encrypt(String.valueOf(rowNumber)));
        statusRequest.setEncryptedTransactionId(transactionId != null ? ExtensionsKt.encrypt(transactionId) : null);
    }

    @Element(name = "uv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Element(name = "uv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final void setStatusRequest(StatusRequest statusRequest) {
        i.g(statusRequest, "<set-?>");
        this.statusRequest = statusRequest;
    }

    /**
     * The reviewed flag is written first, then the row, then the transaction identifier.
     */
    @Order(elements = {"a", "b", "c"})
    public static final class StatusRequest {
        // Starts true and the constructor never changes it, so element a reads true unless
        // setReviewed is called before serialization.
        private boolean isReviewed = true;
        private String encryptedRowId;

        private String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final boolean isReviewed() {
            return isReviewed;
        }

        @Element(name = "a", required = false)
        public final void setReviewed(boolean reviewed) {
            isReviewed = reviewed;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedRowId() {
            return encryptedRowId;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedRowId(String encryptedRowId) {
            this.encryptedRowId = encryptedRowId;
        }

        @Element(name = "c", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }
    }
}
