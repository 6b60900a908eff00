/*
 * Builds a SOAP envelope that sends a device's registration token, and Simple XML serializes it
 * from the annotated getters. The constructor stores the device identifier and the encrypted token
 * in the nested RegistrationTokenRequest. That object goes under s:Body as element hv1 in the
 * MobileDeviceServices namespace, rather than the transaction namespace.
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
public final class RequestSendRegistrationToken {
    /**
     * Created when the field is declared, so the constructor can fill it at once.
     */
    private RegistrationTokenRequest registrationTokenRequest = new RegistrationTokenRequest();

    public RequestSendRegistrationToken(String deviceId, String token) {
        // The device identifier is stored exactly as given, and only the token goes through
        // ExtensionsKt.encrypt. A null token stays null and leaves element b empty.
        registrationTokenRequest.setDeviceId(deviceId);
        registrationTokenRequest.setEncryptedToken(token != null ? ExtensionsKt.encrypt(token) : null);
    }

    @Element(name = "hv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Path("s:Body")
    public final RegistrationTokenRequest getRegistrationTokenRequest() {
        return registrationTokenRequest;
    }

    @Element(name = "hv1", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Path("s:Body")
    public final void setRegistrationTokenRequest(RegistrationTokenRequest registrationTokenRequest) {
        i.g(registrationTokenRequest, "<set-?>");
        this.registrationTokenRequest = registrationTokenRequest;
    }

    /**
     * The plain device identifier is written first as a, then the encrypted token as b.
     */
    @Order(elements = {"a", "b"})
    public static final class RegistrationTokenRequest {
        private String deviceId;
        private String encryptedToken;

        @Element(name = "a", required = false)
        public final String getDeviceId() {
            return deviceId;
        }

        @Element(name = "a", required = false)
        public final void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedToken() {
            return encryptedToken;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedToken(String encryptedToken) {
            this.encryptedToken = encryptedToken;
        }
    }
}
