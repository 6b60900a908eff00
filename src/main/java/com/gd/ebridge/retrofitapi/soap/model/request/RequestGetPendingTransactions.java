/*
 * Builds the SOAP envelope that asks MobileTransactionServices for transactions in a given status,
 * serialized as s:Envelope/s:Body/nv1 with children a and b. The constructor encrypts the device
 * id when it is non-null and always sets the status type to the request-received code. The class
 * also holds string constants for the status codes, and an empty companion holder.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import com.gd.utils.EncryptionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetPendingTransactions {
    public StatusRequest statusRequest;
    public static final Companion Companion = new Companion(null);
    /**
     * These are compile-time constants, so Java copies their values into any class that uses them;
     * changing a value requires those classes to be recompiled.
     */
    public static final String STATUS_TYPE_TRANSACTION_IN_PROCESS = "P";
    public static final String STATUS_TYPE_TRANSACTION_FAILED = "F";
    public static final String STATUS_TYPE_TRANSACTION_COMPLETED = "C";
    public static final String STATUS_TYPE_TRANSACTION_STARTED = "S";
    public static final String STATUS_TYPE_TRANSACTION_REQUEST_RECEIVED = "R";

    /**
     * RequestGetPendingTransactions constructor
     */
    public RequestGetPendingTransactions(String deviceId) {
        this.statusRequest = new StatusRequest();
        // A null device id skips encryption and stays null, so element a is omitted from the
        // request.
        this.statusRequest.setEncryptedDeviceId(deviceId != null ? EncryptionKt.encryptString(deviceId) : null);
        // The constructor always requests status R; any other code must be set afterwards through
        // getStatusRequest().setStatusType.
        this.statusRequest.setStatusType(STATUS_TYPE_TRANSACTION_REQUEST_RECEIVED);
    }

    /**
     * returns statusRequest
     */
    @Path(value = "s:Body")
    @Element(name = "nv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    public final StatusRequest getStatusRequest() {
        return this.statusRequest;
    }

    /**
     * set statusRequest
     */
    @Path(value = "s:Body")
    @Element(name = "nv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileTransactionServices/")
    public final void setStatusRequest(StatusRequest statusRequest) {
        this.statusRequest = statusRequest;
    }

    /**
     * The device value (a) is written before the status code (b).
     */
    @Order(elements = {"a", "b"})
    public static final class StatusRequest {
        public String encryptedDeviceId;
        public String statusType;

        /**
         * StatusRequest constructor
         */
        public StatusRequest() {
        }

        /**
         * returns encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        /**
         * returns statusType
         */
        @Element(name = "b", required = false)
        public final String getStatusType() {
            return this.statusType;
        }

        /**
         * set encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }

        /**
         * set statusType
         */
        @Element(name = "b", required = false)
        public final void setStatusType(String statusType) {
            this.statusType = statusType;
        }
    }

    /**
     * Has no members of its own; it exists only as the object held by the static Companion field,
     * which is created through the marker constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
