/*
 * Defines the SOAP envelope for the hid0018 call in the device-services namespace, with three
 * children a, b and c carrying device id, version and config id strings. The Request is built with
 * the envelope and its fields default to empty strings. All three elements are written even when
 * the caller sets none of them. Callers fill the fields through getRequestConfig() and serialize
 * the root.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetConfig {

    /**
     * Eager, so callers can set fields straight away through getRequestConfig().
     */
    private Request requestConfig = new Request();

    /**
     * Places hid0018 inside s:Body, with the services namespace as its default.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0018", required = false)
    public final Request getRequestConfig() {
        return requestConfig;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0018", required = false)
    public final void setRequestConfig(Request requestConfig) {
        i.g(requestConfig, "<set-?>");
        this.requestConfig = requestConfig;
    }

    /**
     * Children are written a, b, c in that order. Being unprefixed, they inherit the default
     * namespace declared on hid0018.
     */
    @Order(elements = {"a", "b", "c"})
    public static final class Request {

        // Empty-string defaults mean an unset field still appears as an empty element, for example
        // b empty when only a and c are set.
        private String encryptedDeviceId = "";
        private String encryptedVersion = "";
        private String encryptedConfigId = "";

        @Element(name = "a", required = false)
        public final String getEncryptedDeviceId() {
            return encryptedDeviceId;
        }

        @Element(name = "a", required = false)
        public final void setEncryptedDeviceId(String encryptedDeviceId) {
            i.g(encryptedDeviceId, "<set-?>");
            this.encryptedDeviceId = encryptedDeviceId;
        }

        @Element(name = "b", required = false)
        public final String getEncryptedVersion() {
            return encryptedVersion;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedVersion(String encryptedVersion) {
            i.g(encryptedVersion, "<set-?>");
            this.encryptedVersion = encryptedVersion;
        }

        // c is the last element, after the version, as the @Order list sets.
        @Element(name = "c", required = false)
        public final String getEncryptedConfigId() {
            return encryptedConfigId;
        }

        @Element(name = "c", required = false)
        public final void setEncryptedConfigId(String encryptedConfigId) {
            i.g(encryptedConfigId, "<set-?>");
            this.encryptedConfigId = encryptedConfigId;
        }
    }
}
