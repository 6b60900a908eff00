/*
 * Defines the SOAP envelope for the rv1 call in the transaction-services namespace, with two
 * children: a, a row id, and b, a transaction id. The constructor fills both. The row id is stored
 * unchanged, and the transaction id passes through ExtensionsKt.encrypt when present. The object
 * is then ready for Simple XML to write.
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
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetFileTransaction {

    /**
     * Eager, so the constructor can set fields on it directly.
     */
    private StatusRequest statusRequest = new StatusRequest();

    public RequestGetFileTransaction(String rowId, String transactionId) {
        this.statusRequest.setRowId(rowId);
        // A null transactionId skips the encrypt call and stores null. Because required=false, b
        // is then left out of the output. For example, ("12", null) writes only a, with the text
        // 12.
        this.statusRequest.setEncryptedTransactionId(transactionId != null ? ExtensionsKt.encrypt(transactionId) : null);
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "rv1", required = false)
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "rv1", required = false)
    public final void setStatusRequest(StatusRequest statusRequest) {
        i.g(statusRequest, "<set-?>");
        this.statusRequest = statusRequest;
    }

    /**
     * a is written before b. Neither is prefixed, so both take the default namespace declared on
     * rv1.
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {

        private String rowId;
        private String encryptedTransactionId;

        @Element(name = "a", required = false)
        public final String getRowId() {
            return rowId;
        }

        @Element(name = "a", required = false)
        public final void setRowId(String rowId) {
            this.rowId = rowId;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedTransactionId() {
            return encryptedTransactionId;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }
    }
}
