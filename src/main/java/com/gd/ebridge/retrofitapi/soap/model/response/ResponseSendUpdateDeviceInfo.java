/*
 * Maps a single boolean from a SOAP reply body: Simple XML reads the CDATA element at the
 * annotated path through the paired getter and setter, and a missing element leaves the field
 * false.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendUpdateDeviceInfo {

	public boolean succeeded;

	@Element(name = "hid0017", data = true, required = false)
	@Path("Body/hid0013Response/hid0013Result")
	public final boolean getSucceeded() {
		return succeeded;
	}

	@Element(name = "hid0017", data = true, required = false)
	@Path("Body/hid0013Response/hid0013Result")
	public final void setSucceeded( boolean succeeded ) {
		this.succeeded = succeeded;
	}

}
