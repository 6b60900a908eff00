/*
 * Builds the SOAP envelope that requests an encryption key for a device. setEncryptedDeviceId
 * forwards the id into a nested bv1 body object. getSoapEnvelope writes that object as element bv1
 * under s:Body in the HIPAAContactServices namespace through Simple XML's Persister, returning an
 * empty string on failure.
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
public class GetEncryptionKeyForDeviceRequest {
    @Element(name = "bv1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAAContactServices/")
    private bv1 request = new bv1();


    /**
     * Failures during serialization come back as "" rather than as an exception, so callers must
     * test for an empty result.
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

    public GetEncryptionKeyForDeviceRequest() {
       this.request = new bv1();
    }

    /**
     * The id is stored in the body object as given, so it has to be set before the envelope is
     * serialized.
     */
    public void setEncryptedDeviceId(String encryptedDeviceId) {
        this.request.setEncryptedDeviceId(encryptedDeviceId);
    }
}
