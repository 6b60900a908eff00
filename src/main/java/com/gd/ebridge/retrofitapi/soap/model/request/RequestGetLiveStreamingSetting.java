/*
 * Defines the SOAP envelope that asks MobileDeviceServices for the live-streaming setting,
 * serialized as s:Envelope/s:Body/hid0053 with one child a that holds the device value. Callers
 * set that value on the nested Request, which is created eagerly, before serializing.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetLiveStreamingSetting {
    /**
     * Created at declaration so hid0053 is present unless setSettingRequest(null) removes it.
     */
    public Request settingRequest = new Request();

    /**
     * RequestGetLiveStreamingSetting constructor
     */
    public RequestGetLiveStreamingSetting() {
    }

    /**
     * returns settingRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0053", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final Request getSettingRequest() {
        return this.settingRequest;
    }

    /**
     * set settingRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0053", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final void setSettingRequest(Request request) {
        this.settingRequest = request;
    }

    public static final class Request {
        /**
         * Starts as an empty string, so element a is written empty if never set; only a null value
         * leaves it out.
         */
        public String encryptedDeviceId = "";

        /**
         * Request constructor
         */
        public Request() {
        }

        /**
         * returns encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        /**
         * set encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }
    }
}
