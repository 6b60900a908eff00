/*
 * Builds the SOAP envelope that asks for the list of file types. The body is a
 * GetTransactionTypeList written as element GetFileTypeList under s:Body in the DecodeServices
 * namespace. No values are set from outside: getSoapEnvelope serializes the envelope as
 * constructed with Simple XML's Persister, returning an empty string on failure.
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
public class GetFileTypeListRequest {
    /**
     * The XML element name GetFileTypeList differs from the Java type name; the annotation name is
     * what appears in the output.
     */
    @Element(name = "GetFileTypeList", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/DecodeServices/")
    private GetTransactionTypeList getTransactionTypeList = new GetTransactionTypeList();


    /**
     * Returns "" if the Persister throws, so callers must treat an empty result as a failed build.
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


    public GetFileTypeListRequest() {
        getTransactionTypeList = new GetTransactionTypeList();
    }
}
