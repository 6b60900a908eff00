/*
 * Maps one string from a SOAP reply into a field, read by Simple XML through the annotated getter
 * and setter at a path four levels under the body. A missing element leaves it null.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseStartTransaction {

	public String encryptedTransactionId;

	@Element(name = "mthd", required = false)
	@Path("Body/jv1Response/jv1Result/mstb")
	public final String getEncryptedTransactionId() {
		return encryptedTransactionId;
	}

	@Element(name = "mthd", required = false)
	@Path("Body/jv1Response/jv1Result/mstb")
	public final void setEncryptedTransactionId( String encryptedTransactionId ) {
		this.encryptedTransactionId = encryptedTransactionId;
	}

	public static final String RESULT_PATH = "Body/jv1Response/jv1Result/mstb";

	public static final Companion Companion = new Companion();

	public static final class Companion {
	}

}
