/*
 * Holds two optional XML elements, message details and a row id, with package-level accessors. The
 * message details are converted on the way in and reversed on the way out.
 */
package com.garvira.android.app.ebridge.models.serverRequestEnvelopes;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import org.simpleframework.xml.Element;

class Text {

	@Element(name = "a:mdb", required = false) private String messageDetails;
	@Element(name = "a:ria", required = false) private String rowId;

	Text() {}

	String getMessageDetails() {
		return GdUtils.decryptString(messageDetails);
	}

	void setMessageDetails(String messageDetails) {
		// The field stores the result of GdUtils.encryptStringV1, and that converted value is what
		// gets serialized. getMessageDetails passes it back through GdUtils.decryptString.
		this.messageDetails = GdUtils.encryptStringV1(messageDetails);
	}

	String getRowId() {
		return rowId;
	}

	void setRowID(String rowID) {
		this.rowId = rowID;
	}

}
