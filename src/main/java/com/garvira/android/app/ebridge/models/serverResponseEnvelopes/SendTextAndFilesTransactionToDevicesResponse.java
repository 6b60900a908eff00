/*
 * Maps an XML Envelope reply holding the Header ActivityId and a list of ResponseList entries, one
 * per mstafttdri element found under Body/yv1Response/yv1Result/mstafttdria.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.eNet.ResponseList;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class SendTextAndFilesTransactionToDevicesResponse {
	@Element(name = "ActivityId", required = false)
	@Path("Header")
	String activity;

	/**
	 * With inline = true the mstafttdri entries sit directly inside mstafttdria, and when none
	 * exist required = false leaves the list null, so callers must handle null.
	 */
	@ElementList(entry = "mstafttdri", inline = true, required = false )
	@Path("Body/yv1Response/yv1Result/mstafttdria")
	private ArrayList<ResponseList> responseList;

	public ArrayList<ResponseList> getResponseList() {
		return responseList;
	}
}
