/*
 * Builds the SOAP envelope sent to drop a device's registration token. The constructor fills a
 * RemoveTokenRequest with the device id as given and the token passed through
 * ExtensionsKt.encrypt. Simple XML then writes it as element iv1 inside s:Body. The s prefix is
 * bound to the SOAP envelope namespace on the root, while iv1 sits in the device-services
 * namespace as the default namespace (empty prefix).
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
@Root(name = "Envelope")
public final class RequestSendRemoveRegistrationToken
{
    /**
     * Created eagerly so the constructor can fill it at once; setRemoveTokenRequest swaps in a
     * whole new instance and drops what the constructor set.
     */
    private RemoveTokenRequest removeTokenRequest = new RemoveTokenRequest();

    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/", prefix = "")
    @Element(name = "iv1",required = false)
    @Path(value = "s:Body")
    public final RemoveTokenRequest getRemoveTokenRequest() {
        return this.removeTokenRequest;
    }

    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/", prefix = "")
    @Element(name = "iv1",required = false)
    @Path(value = "s:Body")
    public final void setRemoveTokenRequest( RemoveTokenRequest removeTokenRequest) {
        i.g(removeTokenRequest, "<set-?>");
        this.removeTokenRequest = removeTokenRequest;
    }

    public RequestSendRemoveRegistrationToken(String deviceId, String token) {
        removeTokenRequest.setDeviceId(deviceId);
        // A null token stays null instead of going to encrypt, and because element b is optional,
        // Simple XML leaves it out of the XML.
        removeTokenRequest.setEncryptedToken(token != null ? ExtensionsKt.encrypt(token) : null);
    }

    /**
     * Pins the written child order to a (device id) then b (encrypted token), regardless of the
     * order the accessors are declared in.
     */
    @Order(elements = {"a", "b"})
    public static final class RemoveTokenRequest
    {
        private String deviceId;

        private String encryptedToken;

        @Element(name = "a", required = false)
        public final String getDeviceId() {
            return this.deviceId;
        }

        @Element(name = "a", required = false)
        public final void setDeviceId( String  value) {
            this.deviceId = value;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedToken() {
            return this.encryptedToken;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedToken( String  value) {
            this.encryptedToken = value;
        }
    }
}
