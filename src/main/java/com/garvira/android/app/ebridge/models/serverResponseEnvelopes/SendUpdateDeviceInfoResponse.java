/*
 * Binds an XML Envelope reply whose Body/hid0013Response/hid0013Result holds the boolean hid0017,
 * ignoring other elements because strict is false.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendUpdateDeviceInfoResponse {
	/**
	 * Stays false when hid0017 is absent, so callers cannot tell it from a failure.
	 */
	@Element(name = "hid0017", required = false)
	@Path("Body/hid0013Response/hid0013Result")
	private boolean succeeded;
	public boolean getSucceeded() { return succeeded; }
}
