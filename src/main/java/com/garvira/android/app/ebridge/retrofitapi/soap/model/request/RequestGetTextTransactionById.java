/*
 * Builds a SOAP envelope that asks for a transaction by its identifier, and Simple XML serializes
 * it from the annotated getters. The constructor passes the identifier through
 * ExtensionsKt.encrypt and stores it in the nested StatusRequest. StatusRequest goes under s:Body
 * as element ov1 in the MobileTransactionServices namespace.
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
public final class RequestGetTextTransactionById {
    /**
     * Created when the field is declared, so the constructor can fill it straight away; the setter
     * can swap in another instance before serialization.
     */
    private StatusRequest statusRequest = new StatusRequest();

    public RequestGetTextTransactionById(String transactionId) {
        // A null identifier stays null rather than being encrypted, so element b then has no
        // value.
        statusRequest.setEncryptedTransactionId(transactionId != null ? ExtensionsKt.encrypt(transactionId) : null);
    }

    @Element(name = "ov1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Element(name = "ov1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Path("s:Body")
    public final void setStatusRequest(StatusRequest statusRequest) {
        i.g(statusRequest, "<set-?>");
        this.statusRequest = statusRequest;
    }

    /**
     * Elements are written a then b, so the row always comes before the encrypted identifier,
     * whatever order the getters are declared in.
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {
        private String encryptedTransactionId;

        // Defaults to the text "1" and is sent without encryption, unlike the identifier.
        private String row = "1";

        @Element(name = "a", required = false)
        public final String getRow() {
            return row;
        }

        @Element(name = "a", required = false)
        public final void setRow(String row) {
            this.row = row;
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
