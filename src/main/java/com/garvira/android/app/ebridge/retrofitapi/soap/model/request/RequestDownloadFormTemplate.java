/*
 * Defines the SOAP envelope whose body element is hid0095 in the device-services namespace,
 * carrying four strings: guid, hash, organizationId and deviceId. It nests the same way as the
 * other request models. Envelope in the s namespace holds Body, then hid0095, then a request
 * element that declares the a and i prefixes, then the four a-qualified children. Request is only
 * a wrapper for those prefix declarations, and FormTemplateRequest holds the data. Both are built
 * at construction, so callers fill fields through getRequest().getFormTemplateRequest() and pass
 * the root to Simple XML.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestDownloadFormTemplate {

    /**
     * Created eagerly so that the getter chain down to FormTemplateRequest never needs setup
     * first.
     */
    private Request request = new Request();

    /**
     * The s:Body path places hid0095 inside Body. The unprefixed namespace becomes the default
     * namespace declared on hid0095.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0095", required = false)
    public final Request getRequest() {
        return request;
    }

    /**
     * Annotated the same as the getter so that Simple XML treats the two as one property. Keep
     * them identical when editing.
     */
    @Path("s:Body")
    @Namespace(reference = "https://GD.GDServer.Services/MobileDeviceServices/")
    @Element(name = "hid0095", required = false)
    public final void setRequest(Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    public static final class Request {

        /**
         * Eager, so a freshly built envelope always writes a request element, even if no field is
         * set.
         */
        private FormTemplateRequest formTemplateRequest = new FormTemplateRequest();

        /**
         * The a and i prefixes are declared on request, which makes them visible to the four child
         * elements below.
         */
        @NamespaceList({
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final FormTemplateRequest getFormTemplateRequest() {
            return formTemplateRequest;
        }

        @NamespaceList({
                @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices"),
                @Namespace(prefix = "i", reference = "http://www.w3.org/2001/XMLSchema-instance")
        })
        @Element(name = "request", required = false)
        public final void setFormTemplateRequest(FormTemplateRequest formTemplateRequest) {
            i.g(formTemplateRequest, "<set-?>");
            this.formTemplateRequest = formTemplateRequest;
        }
    }

    @Order(elements = {"hid0097", "hid0098", "hid0099", "hid0104"})
    public static final class FormTemplateRequest {

        // All four start null. Any field left null is dropped from the output because each element
        // has required=false.
        private String guid;
        private String hash;
        private String organizationId;
        private String deviceId;

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0097", required = false)
        public final String getGuid() {
            return guid;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0097", required = false)
        public final void setGuid(String guid) {
            this.guid = guid;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0098", required = false)
        public final String getHash() {
            return hash;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0098", required = false)
        public final void setHash(String hash) {
            this.hash = hash;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0099", required = false)
        public final String getOrganizationId() {
            return organizationId;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0099", required = false)
        public final void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        // The device id is stored and written exactly as given. Nothing in this class converts it.
        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0104", required = false)
        public final String getDeviceId() {
            return deviceId;
        }

        @Namespace(prefix = "a", reference = "http://schemas.datacontract.org/2004/07/GDServerServices")
        @Element(name = "hid0104", required = false)
        public final void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
