/*
 * Builds the SOAP envelope for fetching a text transaction by id. setTransactionId forwards the
 * encrypted id into a nested ov1 body object. getSoapEnvelope writes that object as element ov1
 * under s:Body in the HIPAATransactionServices namespace through Simple XML's Persister and
 * returns an empty string if serialization fails.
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
public class GetTextTransactionByIdForDeviceRequest {
    @Element(name = "ov1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/")
    private ov1 request = new ov1();


    /**
     * No exception reaches the caller; an empty string is the failure signal to check for.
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


    public GetTextTransactionByIdForDeviceRequest() {
        request = new ov1();
    }

    /**
     * Must run before getSoapEnvelope, since the id reaches the XML only when the body object is
     * serialized.
     */
    public void setTransactionId(String encryptedTransactionId) {
        this.request.setTransactionId(encryptedTransactionId);
    }
}
