/*
 * Defines the SOAP envelope for the nv1 call in the transaction-services namespace, with a device
 * id as child a and a one-letter status code as child b. The constructor runs the device id
 * through ExtensionsKt.encrypt and sets the status to R, so a new instance is ready to serialize
 * without further calls. The class also publishes five one-letter status constants, of which only
 * R is used here.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.f;
import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetPendingTransactions {

    /**
     * These are plain string literals. setStatusType accepts any string, these included, and
     * writes it unchanged as b.
     */
    public static final String STATUS_TYPE_TRANSACTION_REQUEST_RECEIVED = "R";
    public static final String STATUS_TYPE_TRANSACTION_STARTED = "S";
    public static final String STATUS_TYPE_TRANSACTION_COMPLETED = "C";
    public static final String STATUS_TYPE_TRANSACTION_IN_PROCESS = "P";
    public static final String STATUS_TYPE_TRANSACTION_FAILED = "F";

    /**
     * Built once through the constructor that takes null, which only delegates to the private
     * no-argument constructor. It holds no state or methods.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned only in the constructor. There is no field initializer.
     */
    private StatusRequest statusRequest;

    public static final class Companion {
        private Companion() {
        }

        public Companion(f marker) {
            this();
        }
    }

    public RequestGetPendingTransactions(String deviceId) {
        this.statusRequest = new StatusRequest();
        // A null deviceId skips ExtensionsKt.encrypt and stores null, which drops a from the
        // output. b is still written, so new RequestGetPendingTransactions(null) produces nv1
        // containing only b with the text R.
        this.statusRequest.setEncryptedDeviceId(deviceId != null ? ExtensionsKt.encrypt(deviceId) : null);
        // Which field is set first has no effect on the output, because @Order on StatusRequest
        // fixes a before b.
        this.statusRequest.setStatusType(STATUS_TYPE_TRANSACTION_REQUEST_RECEIVED);
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "nv1", required = false)
    public final StatusRequest getStatusRequest() {
        return statusRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    @Element(name = "nv1", required = false)
    public final void setStatusRequest(StatusRequest statusRequest) {
        i.g(statusRequest, "<set-?>");
        this.statusRequest = statusRequest;
    }

    /**
     * The device id is written as a, then the status code as b. Both are unprefixed, so they take
     * the default namespace declared on nv1.
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {

        private String encryptedDeviceId;
        private String statusType;

        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return encryptedDeviceId;
        }

        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }

        @Element(name = "b", required = false)
        public final String getStatusType() {
            return statusType;
        }

        @Element(name = "b", required = false)
        public final void setStatusType(String statusType) {
            this.statusType = statusType;
        }
    }
}
