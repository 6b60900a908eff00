/*
 * Defines the SOAP envelope for hid0001 in the device-services namespace. Its only payload is one
 * child, a, holding the device id after it has passed through ExtensionsKt.encrypt. Unlike most
 * sibling models, the constructor does that conversion, so a caller passes the raw id and then
 * serializes.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import com.garvira.android.app.ebridge.helpers.ExtensionsKt;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetDestinationListById {

    /**
     * Has no initializer. The constructor is the only place it is first assigned.
     */
    private Request destinationRequest;

    public RequestGetDestinationListById(String deviceId) {
        i.g(deviceId, "deviceId");
        this.destinationRequest = new Request();
        // The stored value is the output of ExtensionsKt.encrypt, not the raw id. Anything later
        // passed to setEncryptedDeviceId is written as given, with no conversion.
        this.destinationRequest.setEncryptedDeviceId(ExtensionsKt.encrypt(deviceId));
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0001", required = false)
    public final Request getDestinationRequest() {
        return destinationRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0001", required = false)
    public final void setDestinationRequest(Request destinationRequest) {
        i.g(destinationRequest, "<set-?>");
        this.destinationRequest = destinationRequest;
    }

    public static final class Request {

        private String encryptedDeviceId;

        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return encryptedDeviceId;
        }

        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }
    }
}
