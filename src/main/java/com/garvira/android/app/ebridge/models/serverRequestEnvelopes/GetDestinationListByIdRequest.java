/*
 * Builds the SOAP envelope for the destination list call. A nested GetDestinationListRequest
 * carries one device id string, written as element a inside the body element under s:Body in the
 * HIPAADeviceServices namespace. Callers set the id on the nested object, or replace it, and then
 * call getSoapEnvelope, which serializes through Simple XML's Persister and returns an empty
 * string if that throws.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import java.io.StringWriter;
import java.io.Writer;

import kotlin.e.b.j;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public final class GetDestinationListByIdRequest {
    @Element(name = "hid0001", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/")
    private GetDestinationListRequest getDestinationListRequest;

    public final GetDestinationListRequest getGetDestinationListRequest() {
        return this.getDestinationListRequest;
    }

    public final void setGetDestinationListRequest(GetDestinationListRequest getDestinationListRequest) {
        j.h(getDestinationListRequest, "<set-?>");
        this.getDestinationListRequest = getDestinationListRequest;
    }


    /**
     * The XML comes from the StringWriter's buffer once the Persister has written the whole graph;
     * a serialization failure is swallowed and reported only as "".
     */
    public final String getSoapEnvelope() {
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, (Writer) writer);
            String soapEnvelope = writer.getBuffer().toString();
            j.g(soapEnvelope, "writer.buffer.toString()");
            return soapEnvelope;
        } catch (Exception e) {
            return "";
        }
    }

     /**
      * The body is created up front, so callers can set the device id through
      * getGetDestinationListRequest without building a new object.
      */
     public GetDestinationListByIdRequest() {
        this.getDestinationListRequest = new GetDestinationListRequest();
    }


    public static final class GetDestinationListRequest {
        @Element(
                name = "a",
                required = false
        )
        private String deviceId;


        public final String getDeviceId() {
            return this.deviceId;
        }

        public final void setDeviceId(String deviceId) {
            j.h(deviceId, "<set-?>");
            this.deviceId = deviceId;
        }

        /**
         * The device id starts as "" rather than null, so the getter of a fresh object returns an
         * empty string.
         */
        public GetDestinationListRequest() {
            this.deviceId = "";
        }
    }
}
