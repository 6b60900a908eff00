/*
 * Builds the SOAP envelope that marks a message as received, laid out as Envelope, s:Body, then
 * sv1 with elements a, b and c. The constructor encrypts the row id and transaction id into one
 * StatusRequest. Element a carries the text "true" by default.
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
public final class RequestSendMessageReceivedStatusById {

    public StatusRequest statusRequest;

    /**
     * Unlike the opened and reviewed requests, rowId arrives as text and may be null, so here b
     * can be left out as well as c. A value such as "4" is encrypted as given, with no number
     * parsing.
     */
    public RequestSendMessageReceivedStatusById(String rowId, String transactionId) {
        statusRequest = new StatusRequest();
        statusRequest.setEncryptedRowId(rowId != null ? EncryptionKt.encryptString(rowId) : null);
        statusRequest.setEncryptedTransactionId(transactionId != null ? EncryptionKt.encryptString(transactionId) : null);
    }

    @Order(elements = {"a", "b", "c"})
    public static final class StatusRequest {
        // This is a String, not a boolean: setReceived can put any text in a, and a null value
        // would drop a from the XML.
        public String isReceived = "true";

        public String encryptedRowId;
        public String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final String isReceived() {
            return isReceived;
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
        public final void setReceived(String received) {
            this.isReceived = received;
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
     * sv1 sits in the default namespace declared here, inside the s-prefixed Body.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "sv1", required = false)
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "sv1", required = false)
    public final void setStatusRequest(StatusRequest statusRequest) {
        this.statusRequest = statusRequest;
    }
}
