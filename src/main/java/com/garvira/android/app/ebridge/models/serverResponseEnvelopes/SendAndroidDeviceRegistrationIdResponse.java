/*
 * Maps an XML Envelope reply with Simple XML, taking the Header ActivityId and the boolean rarirb
 * under Body/hv1Response/hv1Result, while strict = false lets unmapped elements pass without
 * error.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendAndroidDeviceRegistrationIdResponse {
	@Element(name = "ActivityId", required = false)
	@Path("Header")
	String activity;
	/**
	 * If rarirb is missing, required = false leaves this at false, so an absent element reads the
	 * same as a failed registration.
	 */
	@Element(name = "rarirb", required = false)
	@Path("Body/hv1Response/hv1Result")
	private boolean isRegisteredSuccessfully;
	public boolean getIsRegisteredSuccessfully() { return isRegisteredSuccessfully; }
}
