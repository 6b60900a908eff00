/*
 * Binds an XML Envelope reply whose Body/mv1Response/mv1Result carries the boolean msftrb, and
 * ignores every other element because strict is false.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendFileTransactionForDeviceResponse {
	/**
	 * Stays false when msftrb is absent, so a missing element looks like a failure.
	 */
	@Element(name = "msftrb", required = false)
	@Path("Body/mv1Response/mv1Result")
	private boolean succeeded;
	public boolean getSucceeded() { return succeeded; }
}
