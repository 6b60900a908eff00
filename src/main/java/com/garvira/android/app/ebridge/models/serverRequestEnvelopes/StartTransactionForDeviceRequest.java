/*
 * Builds a SOAP envelope carrying sender device id, number of rows, an acknowledge flag and a
 * subject, with each setter forwarding into the body object. getSoapEnvelope then serializes the
 * object to a string, returning an empty string if the Persister throws.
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
public class StartTransactionForDeviceRequest {

	/**
	 * Only this annotated field is serialized, under s:Body, with its own namespace.
	 */
	@Path("s:Body") @Element(name = "jv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/") private jv1 body = new jv1();

	public String getSoapEnvelope(){
		String envelope;
		try{
			StringWriter soapEnvelope = new StringWriter();
			Persister p= new Persister();
			p.write(this, soapEnvelope);
			envelope = soapEnvelope.getBuffer().toString();
		}
		catch(Exception e){
			return "";
		}

		return envelope;
	}

	public void setSenderDeviceId(String senderDeviceId)
	{
		body.setSenderDeviceId(senderDeviceId);
	}
    /**
     * The row count is taken as a String here, while the other send requests take an int.
     */
    public void setNumberOfRows(String numberOfRows)
	{
		body.setNumberOfRows(numberOfRows);
	}
    public void setRequestAcknowledge(boolean requestAcknowledge)
	{
		body.setRequestAcknowledge(requestAcknowledge);
	}
	public void setSubject(String subject)
	{
		body.setSubject(subject);
	}
}
