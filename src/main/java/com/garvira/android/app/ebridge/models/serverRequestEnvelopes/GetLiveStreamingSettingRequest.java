/*
 * Builds the SOAP envelope that requests a device's live streaming settings. A nested
 * GetLiveStreamingRequest holds one device id, written as child element a inside the body element
 * under s:Body in the HIPAADeviceServices namespace. Callers set the id on the object returned by
 * getGetRequest, or replace it through setGetRequest, then call getSoapEnvelope. That method
 * serializes the whole graph with Simple XML's Persister and returns an empty string when it
 * fails.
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
public final class GetLiveStreamingSettingRequest {
    /**
     * required=false lets the Persister write the envelope without failing if this body is null.
     */
    @Element(
            name = "hid0053",required = false
    )
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/")
    private GetLiveStreamingRequest getRequest;

    public final GetLiveStreamingRequest getGetRequest(){
        return this.getRequest;
    }

    public final void setGetRequest(GetLiveStreamingRequest getRequest) {
        j.h(getRequest, "<set-?>");
        this.getRequest = getRequest;
    }

    /**
     * The XML is read from the StringWriter's buffer after the Persister writes this object; any
     * exception is caught and turned into "", so callers must treat an empty result as a failed
     * build.
     */
    public final String getSoapEnvelope() {
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, (Writer)writer);
            String soapEnvelope = writer.getBuffer().toString();
            j.g(soapEnvelope, "writer.buffer.toString()");
            return soapEnvelope;
        } catch (Exception e) {
            return "";
        }


    }

    /**
     * Creating the body here lets callers fill in the device id in place right after construction.
     */
    public GetLiveStreamingSettingRequest() {
        this.getRequest = new GetLiveStreamingRequest();
    }

    public static final class GetLiveStreamingRequest {
        @Element(
                name = "a",required = false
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
         * The id defaults to "" rather than null, so a fresh object's getter returns an empty
         * string.
         */
        public GetLiveStreamingRequest() {
            this.deviceId = "";
        }
    }
}
