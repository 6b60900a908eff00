/*
 * Builds a SOAP envelope that asks for a transaction's text by its encrypted id. Simple XML writes
 * it as Envelope, then s:Body, then ov1 holding elements a and b. The constructor fills the one
 * nested StatusRequest, whose row element a keeps its default "1". Each getter and setter pair
 * tells Simple where a value goes, both when writing and when reading back.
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
public final class RequestGetTextTransactionById {

    /**
     * Written as ov1 inside s:Body. If this field is set to null, ov1 is left out, since the
     * element is not required.
     */
    public StatusRequest statusRequest;

    /**
     * A null transactionId is not passed to encryptString and stays null. Because element
     * b is not required, the envelope is still written.
     */
    public RequestGetTextTransactionById(String transactionId) {
        statusRequest = new StatusRequest();
        statusRequest.setEncryptedTransactionId(transactionId != null ? EncryptionKt.encryptString(transactionId) : null);
    }

    /**
     * Fixes the output order as a then b, whatever the order of the methods below.
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {
        // Unlike b, this value is not encrypted: element a carries the plain text "1" unless
        // setRow replaces it.
        public String row = "1";
        public String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final String getRow() {
            return row;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "a", required = false)
        public final void setRow(String row) {
            this.row = row;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "ov1", required = false)
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "ov1", required = false)
    public final void setStatusRequest(StatusRequest statusRequest) {
        this.statusRequest = statusRequest;
    }
}
