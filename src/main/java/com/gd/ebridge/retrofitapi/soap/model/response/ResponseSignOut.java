/*
 * Maps the boolean result of a SOAP reply into one field, which Simple XML reads through the
 * annotated getter and setter; if the element is absent, the field stays false.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSignOut {

	public boolean success;

	@Element(name = "hid1020Result", required = false)
	@Path("Body/hid1020Response")
	public final boolean getSuccess() {
		return success;
	}

	@Element(name = "hid1020Result", required = false)
	@Path("Body/hid1020Response")
	public final void setSuccess( boolean success ) {
		this.success = success;
	}

	public static final String RESULT_PATH = "Body/hid1020Response";

	public static final Companion Companion = new Companion();

	public static final class Companion {
	}

}
