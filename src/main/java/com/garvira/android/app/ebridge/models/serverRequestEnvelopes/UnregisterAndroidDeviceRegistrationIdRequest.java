/*
 * Builds a SOAP envelope whose body carries a device id and a registration id. Both setters
 * forward into the body object, so call them before getSoapEnvelope, which serializes the whole
 * object with Simple XML.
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
public class UnregisterAndroidDeviceRegistrationIdRequest {

	/**
	 * The body element sits under s:Body, with its own namespace separate from the envelope's.
	 */
	@Path("s:Body") @Element(name = "iv1", required = false) @Namespace(reference = "http://GD.GDServer.Services/HIPAADeviceServices/") private iv1 body = new iv1();

	/**
	 * Returns the XML text, or an empty string if the Persister throws, so an empty result means
	 * the envelope failed to build.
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

	public void setDeviceId(String deviceId)
	{
		body.setDeviceId(deviceId);
	}
    public void setRegistrationId(String registrationId)
	{
		body.setRegistrationId(registrationId);
	}
}
