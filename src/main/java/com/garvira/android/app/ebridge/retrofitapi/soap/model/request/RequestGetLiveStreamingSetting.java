/*
 * Defines the SOAP envelope for the hid0053 call in the device-services namespace, whose single
 * child a holds a device id string. The Request is built with the envelope, so a caller sets the
 * id through getSettingRequest() and serializes.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetLiveStreamingSetting {

    /**
     * Eager, so the getter chain needs no setup.
     */
    private Request settingRequest = new Request();

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0053", required = false)
    public final Request getSettingRequest() {
        return settingRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0053", required = false)
    public final void setSettingRequest(Request settingRequest) {
        i.g(settingRequest, "<set-?>");
        this.settingRequest = settingRequest;
    }

    public static final class Request {

        /**
         * Starts empty rather than null, so a is always written, even as an empty element when the
         * id was never set.
         */
        private String encryptedDeviceId = "";

        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return encryptedDeviceId;
        }

        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            i.g(encryptedDeviceId, "<set-?>");
            this.encryptedDeviceId = encryptedDeviceId;
        }
    }
}
