/*
 * Defines the SOAP envelope that requests configuration from MobileDeviceServices, serialized as
 * s:Envelope/s:Body/hid0018. The nested Request carries three string values written as elements a,
 * b and c in that fixed order. Each value starts as an empty string, so an instance is
 * serializable at once, and callers replace the values with already prepared strings through the
 * setters.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetConfig {
    /**
     * Created at declaration so hid0018 is always present unless setRequestConfig(null) removes
     * it.
     */
    public Request requestConfig = new Request();

    /**
     * RequestGetConfig constructor
     */
    public RequestGetConfig() {
    }

    /**
     * returns requestConfig
     */
    @Path(value = "s:Body")
    @Element(name = "hid0018", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final Request getRequestConfig() {
        return this.requestConfig;
    }

    /**
     * set requestConfig
     */
    @Path(value = "s:Body")
    @Element(name = "hid0018", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final void setRequestConfig(Request request) {
        this.requestConfig = request;
    }

    /**
     * Fixes the output order as device (a), version (b), then config id (c), whatever order the
     * getters are declared in.
     */
    @Order(elements = {"a", "b", "c"})
    public static final class Request {
        // The defaults are empty strings rather than null, so all three elements are written even
        // if a setter is never called.
        public String encryptedDeviceId = "";
        public String encryptedVersion = "";
        public String encryptedConfigId = "";

        /**
         * returns encryptedConfigId
         */
        @Element(name = "c", required = false)
        public final String getEncryptedConfigId() {
            // The getter is declared first but maps to c, which the Order annotation places last.
            return this.encryptedConfigId;
        }

        /**
         * returns encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return this.encryptedDeviceId;
        }

        /**
         * returns encryptedVersion
         */
        @Element(name = "b", required = false)
        public final String getEncryptedVersion() {
            return this.encryptedVersion;
        }

        /**
         * set encryptedConfigId
         */
        @Element(name = "c", required = false)
        public final void setEncryptedConfigId(String encryptedConfigId) {
            this.encryptedConfigId = encryptedConfigId;
        }

        /**
         * set encryptedDeviceId
         */
        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            this.encryptedDeviceId = encryptedDeviceId;
        }

        /**
         * set encryptedVersion
         */
        @Element(name = "b", required = false)
        public final void setEncryptedVersion(String encryptedVersion) {
            this.encryptedVersion = encryptedVersion;
        }
    }
}
