/*
 * Reads the mthd text found under Body/jv1Response/jv1Result/mstb from an XML Envelope reply and
 * hands it out only after passing it through GdUtils.decryptString.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class StartTransactionForDeviceResponse {
	@Element(name="mthd", required = false)
	@Path("Body/jv1Response/jv1Result/mstb")
	/** transaction id, encrypted as received from the server */
	private String transactionId; public String getTransactionId(){
		// Decryption runs on every call rather than once at parse time, so the field always keeps
		// the value exactly as parsed.
		return GdUtils.decryptString(transactionId);
	}
}
