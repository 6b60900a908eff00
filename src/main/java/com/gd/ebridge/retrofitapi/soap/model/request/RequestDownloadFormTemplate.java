/*
 * Defines the SOAP envelope that asks the MobileDeviceServices endpoint for a form template. An
 * outer envelope holds a Request, which holds a FormTemplateRequest, and each is created eagerly
 * so a new instance serializes the whole path s:Envelope/s:Body/hid0095/request. Callers set the
 * four String fields on the innermost object before serialization. Fields left null are omitted
 * because none of the elements is required.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Written as s:Envelope, with s bound to the SOAP envelope namespace.
 */
@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestDownloadFormTemplate {
    /**
     * Created at declaration, so getRequest never returns null unless setRequest(null) is called.
     */
    public Request request = new Request();

    /**
     * RequestDownloadFormTemplate constructor
     */
    public RequestDownloadFormTemplate() {
    }

    /**
     * returns request
     */
    @Path(value = "s:Body")
    @Element(name = "hid0095", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final Request getRequest() {
        // @Path nests hid0095 in s:Body, and hid0095 declares the MobileDeviceServices namespace
        // as its default because no prefix is given.
        return this.request;
    }

    /**
     * set request
     */
    @Path(value = "s:Body")
    @Element(name = "hid0095", required = false)
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    public final void setRequest(Request request) {
        // Passing null removes hid0095 from the body, since it is not required.
        this.request = request;
    }

    /**
     * Wraps the request element that declares the a and i prefixes used by the template fields.
     */
    public static final class Request {
        public FormTemplateRequest formTemplateRequest = new FormTemplateRequest();

        /**
         * Request constructor
         */
        public Request() {
        }

        /**
         * returns formTemplateRequest
         */
        @Element(name = "request", required = false)
        @NamespaceList(value = {@Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"), @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")})
        public final FormTemplateRequest getFormTemplateRequest() {
            // Matching annotations on this getter and its setter let Simple XML bind them as one
            // property named request.
            return this.formTemplateRequest;
        }

        /**
         * set formTemplateRequest
         */
        @Element(name = "request", required = false)
        @NamespaceList(value = {@Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a"), @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "i")})
        public final void setFormTemplateRequest(FormTemplateRequest formTemplateRequest) {
            this.formTemplateRequest = formTemplateRequest;
        }
    }

    /**
     * Output order follows this list rather than field order: guid (hid0097), hash (hid0098),
     * organizationId (hid0099), then deviceId (hid0104), even though deviceId is declared first.
     */
    @Order(elements = {"hid0097", "hid0098", "hid0099", "hid0104"})
    public static final class FormTemplateRequest {
        // All four fields default to null and are written only once set.
        public String deviceId;
        public String guid;
        public String hash;
        public String organizationId;

        /**
         * FormTemplateRequest constructor
         */
        public FormTemplateRequest() {
        }

        /**
         * returns deviceId
         */
        @Element(name = "hid0104", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getDeviceId() {
            // deviceId maps to hid0104, which the Order annotation puts last among the children.
            return this.deviceId;
        }

        /**
         * returns guid
         */
        @Element(name = "hid0097", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getGuid() {
            return this.guid;
        }

        /**
         * returns hash
         */
        @Element(name = "hid0098", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getHash() {
            return this.hash;
        }

        /**
         * returns organizationId
         */
        @Element(name = "hid0099", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final String getOrganizationId() {
            return this.organizationId;
        }

        /**
         * set deviceId
         */
        @Element(name = "hid0104", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * set guid
         */
        @Element(name = "hid0097", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setGuid(String guid) {
            this.guid = guid;
        }

        /**
         * set hash
         */
        @Element(name = "hid0098", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setHash(String hash) {
            this.hash = hash;
        }

        /**
         * set organizationId
         */
        @Element(name = "hid0099", required = false)
        @Namespace(reference = "http://schemas.datacontract.org/2004/07/GDServerServices", prefix = "a")
        public final void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }
    }
}
