/*
 * Builds the SOAP envelope for the device-facility link list call. The body is an ev1 object
 * written as element ev1 under s:Body in the HIPAADeviceServices namespace. There are no setters,
 * but the request field is package-private, so code in this package can reach it before
 * getSoapEnvelope serializes the envelope with Simple XML's Persister.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetDeviceFacilityLinkListForDeviceRequest {
    @Element(name = "ev1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/")
    ev1 request = new ev1();


    /**
     * Returns "" instead of throwing when serialization fails, so callers must check for an empty
     * result.
     */
    public String getSoapEnvelope() {
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, writer);
            return writer.getBuffer().toString();
        } catch (Exception ex) {
            return "";
        }

    }

    public GetDeviceFacilityLinkListForDeviceRequest() {
        this.request = new ev1();
    }
}
