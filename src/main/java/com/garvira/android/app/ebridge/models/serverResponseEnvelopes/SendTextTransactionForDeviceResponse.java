/*
 * Binds an XML Envelope reply whose Body/kv1Response/kv1Result holds the boolean mstmrb, skipping
 * any other content since strict is false.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendTextTransactionForDeviceResponse {
	/**
	 * Stays false when mstmrb is absent, the same as a failure.
	 */
	@Element(name = "mstmrb", required = false)
	@Path("Body/kv1Response/kv1Result")
	private boolean succeeded;
	public boolean getSucceeded() { return succeeded; }
}
