/*
 * Maps an XML Envelope reply carrying the Header ActivityId and the boolean uarb under
 * Body/iv1Response/iv1Result, with strict = false letting unmapped elements through.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class UnregisterAndroidDeviceRegistrationIdResponse {
	@Element(name = "ActivityId", required = false)
	@Path("Header")
	String activity;
	/**
	 * Left at false when uarb is missing, which reads the same as an unregistration that did not
	 * succeed.
	 */
	@Element(name = "uarb", required = false)
	@Path("Body/iv1Response/iv1Result")
	private boolean wasUnregisteredSuccessfully;
	public boolean getWasUnregisteredSuccessfully() { return wasUnregisteredSuccessfully; }
}
