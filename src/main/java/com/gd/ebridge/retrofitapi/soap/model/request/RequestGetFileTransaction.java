/*
 * Builds the SOAP envelope that asks MobileTransactionServices for the status of a file
 * transaction, serialized as s:Envelope/s:Body/rv1 with children a and b. The constructor stores
 * the row id unchanged as element a and the encrypted transaction id as element b. The instance is
 * ready to serialize as soon as it is constructed.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import com.gd.utils.EncryptionKt;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetFileTransaction {
    /**
     * Set only in the constructor or through setStatusRequest, and never initialized at
     * declaration.
     */
    public StatusRequest statusRequest;

    /**
     * RequestGetFileTransaction constructor
     */
    public RequestGetFileTransaction(String rowId, String transactionId) {
        this.statusRequest = new StatusRequest();
        // The row id is stored as given, with no encryption, unlike the transaction id.
        this.statusRequest.setRowId(rowId);
        // A null transactionId is never passed to encryptString. It stays null, and
        // element b is left out.
        this.statusRequest.setEncryptedTransactionId(transactionId != null ? EncryptionKt.encryptString(transactionId) : null);
    }

    /**
     * returns statusRequest
     */
    @Path(value = "s:Body")
    @Element(name = "rv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    public final StatusRequest getStatusRequest() {
        return this.statusRequest;
    }

    /**
     * set statusRequest
     */
    @Path(value = "s:Body")
    @Element(name = "rv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    public final void setStatusRequest(StatusRequest statusRequest) {
        this.statusRequest = statusRequest;
    }

    /**
     * The row id (a) is written before the transaction id (b).
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {
        public String encryptedTransactionId;
        public String rowId;

        /**
         * StatusRequest constructor
         */
        public StatusRequest() {
        }

        /**
         * returns encryptedTransactionId
         */
        @Element(name = "b", required = false)
        public final String getEncryptedTransactionId() {
            return this.encryptedTransactionId;
        }

        /**
         * returns rowId
         */
        @Element(name = "a", required = false)
        public final String getRowId() {
            return this.rowId;
        }

        /**
         * set encryptedTransactionId
         */
        @Element(name = "b", required = false)
        public final void setEncryptedTransactionId(String encryptedTransactionId) {
            this.encryptedTransactionId = encryptedTransactionId;
        }

        /**
         * set rowId
         */
        @Element(name = "a", required = false)
        public final void setRowId(String rowId) {
            this.rowId = rowId;
        }
    }
}
