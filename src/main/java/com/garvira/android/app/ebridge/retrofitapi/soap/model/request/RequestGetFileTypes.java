/*
 * Defines the SOAP envelope for a GetFileTypeList call in the decode-services namespace, whose
 * single child is an IncludeDeleted flag. The Request is built with the envelope, so the only
 * caller step is optionally setting the flag before serializing.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.request;

import kotlin.e.b.i;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope")
@Namespace(prefix = "s", reference = "http://schemas.xmlsoap.org/soap/envelope/")
public final class RequestGetFileTypes {

    /**
     * Eager, so getRequest() never returns null on a new instance.
     */
    private Request request = new Request();

    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/DecodeServices/")
    @Element(name = "GetFileTypeList", required = false)
    public final Request getRequest() {
        return request;
    }

    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/DecodeServices/")
    @Element(name = "GetFileTypeList", required = false)
    public final void setRequest(Request request) {
        i.g(request, "<set-?>");
        this.request = request;
    }

    public static final class Request {

        /**
         * A primitive that defaults to false, so a new request writes IncludeDeleted as false. It
         * is never omitted, since a primitive cannot be null.
         */
        private boolean includeDeleted;

        @Element(name = "IncludeDeleted", required = false)
        public final boolean getIncludeDeleted() {
            return includeDeleted;
        }

        @Element(name = "IncludeDeleted", required = false)
        public final void setIncludeDeleted(boolean includeDeleted) {
            this.includeDeleted = includeDeleted;
        }
    }
}
