/*
 * Builds the SOAP envelope for fetching a file transaction by id. The transaction id and the
 * current sent row number are forwarded into a nested rv1 body object. getSoapEnvelope then writes
 * that object as element rv1 under s:Body in the HIPAATransactionServices namespace through Simple
 * XML's Persister, returning an empty string on failure.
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
public class GetFileTransactionByIdForDevicesRequest {
    @Element(name = "rv1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/")
    private rv1 request = new rv1();


    /**
     * No exception escapes; a failed write is reported only as an empty string.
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


    public GetFileTransactionByIdForDevicesRequest() {
        request = new rv1();
    }

    /**
     * Takes a plain int, unlike the string setters in sibling requests; both setters must run
     * before serialization for their values to be sent.
     */
    public void setCurrentSentRowNumber(int currentSentRowNumber) {
        this.request.setCurrentSentRowNumber(currentSentRowNumber);
    }

    public void setTransactionId(String transactionId) {
        this.request.setTransactionId(transactionId);
    }
}
