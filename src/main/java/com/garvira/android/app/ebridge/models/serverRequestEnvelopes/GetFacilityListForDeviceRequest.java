/*
 * Builds the SOAP envelope for the facility list call. setEncryptedDeviceId forwards the id into a
 * nested cv1 body object. getSoapEnvelope writes it as element cv1 under s:Body in the
 * HIPAAFacilityServices namespace with Simple XML's Persister, and returns an empty string if
 * serialization fails.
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
public class GetFacilityListForDeviceRequest {
    @Element(name = "cv1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAAFacilityServices/")
    private cv1 request = new cv1();


    /**
     * Catches every exception from the Persister and returns "", so an empty string is the failure
     * signal callers need to check.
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


    public GetFacilityListForDeviceRequest() {
        request = new cv1();
    }

    /**
     * The id has to be set before getSoapEnvelope, because it only reaches the XML when the body
     * object is written.
     */
    public void setEncryptedDeviceId(String encryptedDeviceId) {
        this.request.setEncryptedDeviceId(encryptedDeviceId);
    }
}
