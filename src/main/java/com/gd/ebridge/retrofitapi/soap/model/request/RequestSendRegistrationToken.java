/*
 * Builds the SOAP envelope that registers a device's push token: Envelope, s:Body, then hv1 with
 * element a for the device id and b for the encrypted token. The body element uses the device
 * services namespace rather than the transaction services one used by the message requests.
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
public final class RequestSendRegistrationToken {

    /**
     * Created in the constructor. Setting it to null drops hv1 from the Body, since the element is
     * not required.
     */
    public RegistrationTokenRequest registrationTokenRequest;

    /**
     * deviceId is sent as given. Only the token goes through encryptString, and a null
     * token stays null.
     */
    public RequestSendRegistrationToken(String deviceId, String firebaseToken) {
        registrationTokenRequest = new RegistrationTokenRequest();
        registrationTokenRequest.setDeviceId(deviceId);
        registrationTokenRequest.setEncryptedToken(firebaseToken != null ? EncryptionKt.encryptString(firebaseToken) : null);
    }

    /**
     * a must come before b in the XML; renaming either letter changes the XML the server receives.
     */
    @Order(elements = {"a", "b"})
    public static final class RegistrationTokenRequest {
        // The device id is sent in plain form, and a null value leaves a out of the XML.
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
     * hv1 takes the default namespace declared here, which also scopes a and b unless they declare
     * another.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hv1", required = false)
    public final RegistrationTokenRequest getRegistrationTokenRequest() {
        return registrationTokenRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hv1", required = false)
    public final void setRegistrationTokenRequest(RegistrationTokenRequest registrationTokenRequest) {
        this.registrationTokenRequest = registrationTokenRequest;
    }
}
