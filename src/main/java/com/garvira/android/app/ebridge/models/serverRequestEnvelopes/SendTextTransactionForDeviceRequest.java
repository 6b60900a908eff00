/*
 * Builds a SOAP envelope carrying message details, number of rows, priority, receiver device id
 * and transaction id for a single receiver. Each setter forwards into the body object, and
 * getSoapEnvelope serializes the object to a string after they are set.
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
public class SendTextTransactionForDeviceRequest {

	/**
	 * Only this annotated field is serialized, under s:Body, with its own namespace.
	 */
	@Path("s:Body") @Element(name = "kv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAATransactionServices/") private kv1 body = new kv1();

	/**
	 * Returns the XML in memory, unlike the requests that write to a file. Any exception yields an
	 * empty string.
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
			return "";
		}

		return envelope;
	}

	public void setMessageDetails(String messageDetails)
	{
		body.setMessageDetails(messageDetails);
	}
    public void setNumberOfRows(int numOfRows)
	{
		body.setNumberOfRows(numOfRows);
	}
	
    public void setPriority(int priority)
	{
		body.setPriority(priority);
	}
	public void setReceiverDeviceId(String receiverDeviceId)
	{
		body.setReceiverDeviceId(receiverDeviceId);
	}
	public void setTransactionId(String value)
	{
		body.setTransactionId(value);
	}
}
