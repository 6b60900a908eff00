/*
 * Defines the SOAP envelope that asks DecodeServices for the list of file types, serialized as
 * s:Envelope/s:Body/GetFileTypeList with a single IncludeDeleted child. The flag is a primitive
 * boolean, so it is always written, as false unless the setter changes it.
 */
package com.gd.ebridge.retrofitapi.soap.model.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class RequestGetFileTypes {
    /**
     * Created at declaration, so a default instance already yields a complete request.
     */
    public Request request = new Request();

    /**
     * RequestGetFileTypes constructor
     */
    public RequestGetFileTypes() {
    }

    /**
     * returns request
     */
    @Path(value = "s:Body")
    @Element(name = "GetFileTypeList", required = false)
    @Namespace(reference = "http://GD.GDServer.Services/DecodeServices/")
    public final Request getRequest() {
        // This namespace uses the http scheme and the DecodeServices path, unlike the https
        // MobileDeviceServices namespaces used by the other request bodies.
        return this.request;
    }

    /**
     * set request
     */
    @Path(value = "s:Body")
    @Element(name = "GetFileTypeList", required = false)
    @Namespace(reference = "http://GD.GDServer.Services/DecodeServices/")
    public final void setRequest(Request request) {
        this.request = request;
    }

    public static final class Request {
        /**
         * Defaults to false, and because it is primitive IncludeDeleted can never be omitted.
         */
        public boolean includeDeleted;

        /**
         * Request constructor
         */
        public Request() {
        }

        /**
         * returns includeDeleted
         */
        @Element(name = "IncludeDeleted", required = false)
        public final boolean getIncludeDeleted() {
            return this.includeDeleted;
        }

        /**
         * set includeDeleted
         */
        @Element(name = "IncludeDeleted", required = false)
        public final void setIncludeDeleted(boolean includeDeleted) {
            this.includeDeleted = includeDeleted;
        }
    }
}
