/*
 * Builds a SOAP envelope that reports a message row as received, and Simple XML serializes it from
 * the annotated getters. The constructor encrypts the row and the transaction identifier with
 * ExtensionsKt.encrypt and stores them in the nested StatusRequest. StatusRequest goes under
 * s:Body as element sv1 in the MobileTransactionServices namespace.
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
public final class RequestSendMessageReceivedStatusById {
    /**
     * Created when the field is declared, so the constructor can fill it at once.
     */
    private StatusRequest statusRequest = new StatusRequest();

    public RequestSendMessageReceivedStatusById(String rowId, String transactionId) {
        // Here the row arrives as text rather than an int, so a null row stays null and element b
        // has no value, just as a null identifier leaves element c empty.
        statusRequest.setEncryptedRowId(rowId != null ? ExtensionsKt.encrypt(rowId) : null);
        statusRequest.setEncryptedTransactionId(transactionId != null ? ExtensionsKt.encrypt(transactionId) : null);
    }

    @Element(name = "sv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Element(name = "sv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final void setStatusRequest(StatusRequest statusRequest) {
        i.g(statusRequest, "<set-?>");
        this.statusRequest = statusRequest;
    }

    /**
     * The received flag is written first, then the row, then the transaction identifier.
     */
    @Order(elements = {"a", "b", "c"})
    public static final class StatusRequest {
        private String encryptedRowId;

        private String encryptedTransactionId;

        // Held as the string "true" rather than a boolean, and the constructor never changes it,
        // so element a is "true" unless setReceived is called.
        private String isReceived = "true";

        @Element(name = "a", required = false)
        public final String isReceived() {
            return isReceived;
        }

        @Element(name = "a", required = false)
        public final void setReceived(String isReceived) {
            this.isReceived = isReceived;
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
