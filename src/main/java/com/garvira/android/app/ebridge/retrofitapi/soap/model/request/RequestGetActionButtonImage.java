/*
 * Defines the SOAP envelope for the hid0044 call in the device-services namespace. Its body
 * element holds two children, a and b, in that order. The single Request is created up front and
 * both of its fields start as empty strings. An untouched envelope therefore still writes a and b
 * as empty elements instead of leaving them out.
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
public final class RequestGetActionButtonImage {

    /**
     * Eager, so getActionButtonRequest() is never null on a new instance.
     */
    private Request actionButtonRequest = new Request();

    /**
     * hid0044 is placed under s:Body, and the unprefixed namespace is declared as the default
     * there.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0044", required = false)
    public final Request getActionButtonRequest() {
        return actionButtonRequest;
    }

    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0044", required = false)
    public final void setActionButtonRequest(Request actionButtonRequest) {
        i.g(actionButtonRequest, "<set-?>");
        this.actionButtonRequest = actionButtonRequest;
    }

    /**
     * a and b carry no prefix or namespace of their own, so by XML scoping they fall in the
     * default namespace declared on hid0044.
     */
    @Order(elements = {"a", "b"})
    public static final class Request {

        // Both fields start as empty, not null, so each always produces an element. For example,
        // setting only the device id writes a with that value and b empty.
        private String encryptedDeviceId = "";
        private String encryptedImageId = "";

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
        public final String getEncryptedImageId() {
            return encryptedImageId;
        }

        @Element(name = "b", required = false)
        public final void setEncryptedImageId(String encryptedImageId) {
            i.g(encryptedImageId, "<set-?>");
            this.encryptedImageId = encryptedImageId;
        }
    }
}
