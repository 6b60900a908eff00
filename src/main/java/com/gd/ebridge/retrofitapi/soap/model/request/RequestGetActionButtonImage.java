/*
 * Defines the SOAP envelope that requests an action-button image from MobileDeviceServices,
 * serialized as s:Envelope/s:Body/hid0044 with two child elements a and b. The nested Request
 * starts with both values as empty strings, so an untouched instance still writes both elements
 * with empty content instead of dropping them.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetActionButtonImage {
    /**
     * Created at declaration so the envelope always carries hid0044 unless the setter replaces it
     * with null.
     */
    public Request actionButtonRequest = new Request();

    /**
     * RequestGetActionButtonImage constructor
     */
    public RequestGetActionButtonImage() {
    }

    /**
     * returns actionButtonRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0044", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final Request getActionButtonRequest() {
        return this.actionButtonRequest;
    }

    /**
     * set actionButtonRequest
     */
    @Path(value = "s:Body")
    @Element(name = "hid0044", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final void setActionButtonRequest(Request request) {
        this.actionButtonRequest = request;
    }

    /**
     * Puts the device value (a) before the image value (b) in the output.
     */
    @Order(elements = {"a", "b"})
    public static final class Request {
        // The empty-string defaults make a and b appear as empty elements; only an explicit null
        // from a setter leaves them out.
        public String encryptedDeviceId = "";
        public String encryptedImageId = "";

        /**
         * returns encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        /**
         * returns encryptedImageId
         */
        @Element(name = "b", required = false)
        public final String getEncryptedImageId() {
            return this.encryptedImageId;
        }

        /**
         * set encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }

        /**
         * set encryptedImageId
         */
        @Element(name = "b", required = false)
        public final void setEncryptedImageId(String encryptedImageId) {
            this.encryptedImageId = encryptedImageId;
        }
    }
}
