/*
 * Builds the SOAP envelope that removes a device's push token. It uses the same a/b layout as the
 * registration request, but inside iv1 in the device services namespace. The device id is sent in
 * plain form, and only the token passes through encryptString.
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
public final class RequestSendRemoveRegistrationToken {

    /**
     * Filled by the constructor and written as iv1 inside s:Body.
     */
    public RemoveTokenRequest removeTokenRequest;

    /**
     * A null firebaseToken stays null and b is left out; a null deviceId likewise drops a.
     */
    public RequestSendRemoveRegistrationToken(String deviceId, String firebaseToken) {
        removeTokenRequest = new RemoveTokenRequest();
        removeTokenRequest.setDeviceId(deviceId);
        removeTokenRequest.setEncryptedToken(firebaseToken != null ? EncryptionKt.encryptString(firebaseToken) : null);
    }

    @Order(elements = {"a", "b"})
    public static final class RemoveTokenRequest {
        public String deviceId;
        public String encryptedToken;

        @Element(name = "a", required = false)
        public final String getDeviceId() {
            return deviceId;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedToken() {
            return encryptedToken;
        }

        @Element(name = "a", required = false)
        public final void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedToken(String encryptedToken) {
            this.encryptedToken = encryptedToken;
        }
    }

    /**
     * The getter and setter carry the same path, namespace and name, so the envelope reads back
     * into this field in the same form it was written.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "iv1", required = false)
    public final RemoveTokenRequest getRemoveTokenRequest() {
        return removeTokenRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "iv1", required = false)
    public final void setRemoveTokenRequest(RemoveTokenRequest removeTokenRequest) {
        this.removeTokenRequest = removeTokenRequest;
    }

}
