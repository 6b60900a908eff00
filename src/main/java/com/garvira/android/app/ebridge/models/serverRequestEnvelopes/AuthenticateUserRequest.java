/*
 * Builds the SOAP envelope for the user authentication call. The encrypted username and password
 * are passed to a nested av1 body object, which Simple XML's Persister writes under s:Body inside
 * an Envelope root in the SOAP envelope namespace. getSoapAction supplies the matching action URI,
 * and the two methods together meet the BaseRequest contract.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.models.BaseRequest;

import java.io.StringWriter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name = "Envelope")
@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "s")
public class AuthenticateUserRequest implements BaseRequest {
    /**
     * Lives in the HIPAAContactServices namespace; required=false lets the Persister accept a null
     * body rather than fail.
     */
    @Element(name = "av1", required = false)
    @Path("s:Body")
    @Namespace(reference = "http://GD.GDServer.Services/HIPAAContactServices/")
    private av1 request = new av1();


    @Override
    public String getSoapEnvelope() {
        // Serialization errors are swallowed and turned into an empty string, so callers must
        // treat "" as a failed build rather than expect an exception.
        try {
            StringWriter writer = new StringWriter();
            Persister serializer = new Persister();
            serializer.write(this, writer);
            return writer.getBuffer().toString();
        } catch (Exception ex) {
            return "";
        }

    }

    public AuthenticateUserRequest() {
        request = new av1();
    }


    /**
     * Values go straight into the body object, so both setters must run before getSoapEnvelope for
     * the credentials to appear in the XML.
     */
    public void setEncryptedUsername(String encyptedUsername) {
        this.request.setEncryptedUsername(encyptedUsername);
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.request.setEncryptedPassword(encryptedPassword);
    }



    @Override
    public String getSoapAction() {
        return "http://GD.GDServer.Services/HIPAAContactServices/IHIPAAContactService/av1";
    }

}
