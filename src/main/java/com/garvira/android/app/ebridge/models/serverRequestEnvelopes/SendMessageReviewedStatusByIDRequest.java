/*
 * Builds a SOAP envelope whose body carries a transaction id and a current sent row number. Both
 * setters forward into the body object, and getSoapEnvelope serializes the object with Simple XML
 * once they are set.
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
public class SendMessageReviewedStatusByIDRequest {
	/**
	 * The body element declares its own namespace, separate from the envelope's, and sits under
	 * s:Body.
	 */
	@Path("s:Body") @Element(name = "uv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/")private uv1 body = new uv1();

	public SendMessageReviewedStatusByIDRequest() {}
	/**
	 * Returns the XML text, or an empty string when serialization throws, so callers cannot get a
	 * partial document.
	 */
	public String getSoapEnvelope(){
		String envelope;
		try{
			StringWriter soapEnvelope = new StringWriter();
			Persister p= new Persister();
			p.write(this, soapEnvelope);
			envelope = soapEnvelope.getBuffer().toString();
		}
		catch(Exception e){
			return"";
		}

		return envelope;
	}
	public void setCurrentSentRowNumber(int currentSentRowNumber)
	{
		body.setCurrentSentRowNumber(currentSentRowNumber);
	}
	public void setTransactionId(String value)
	{
		body.setTransactionId(value);
	}

}
