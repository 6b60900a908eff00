/*
 * Builds the SOAP envelope for transaction statistics. A caller-supplied map is placed deep inside
 * a nested wv1 body object. getSoapEnvelope writes that object as element wv1 under s:Body in the
 * HIPAATransactionServices namespace with Simple XML's Persister, returning an empty string on
 * failure.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import java.io.StringWriter;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class GetTransactionStatisticsByIdRequest {
    @Element(name = "wv1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/")
    private wv1 request = new wv1();

    /**
     * Swallows any serialization exception and returns "", so callers must check for an empty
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


    public GetTransactionStatisticsByIdRequest() {
        request = new wv1();
    }

    /**
     * The map is assigned by reference, not copied, so later changes to the caller's map are
     * reflected in the envelope serialized afterwards.
     */
    public void setTransactionList(Map<String, String> transactionList) {
        this.request.statisticsRequest._ab.transactionList = transactionList;
    }
}
