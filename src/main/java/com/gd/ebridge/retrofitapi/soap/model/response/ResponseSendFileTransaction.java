/*
 * Reads the single success flag that the file-transaction reply carries in the msftrb element
 * under RESULT_PATH.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendFileTransaction {

    public static final Companion Companion = new Companion();

    public static final String RESULT_PATH = "Body/mv1Response/mv1Result";

    /**
     * Primitive boolean, so a reply without msftrb leaves it at false, which cannot be told apart
     * from an explicit failure.
     */
    public boolean success;

    @Element(name = "msftrb", required = false)
    @Path(RESULT_PATH)
    public final boolean getSuccess() {
        return this.success;
    }

    @Element(name = "msftrb", required = false)
    @Path(RESULT_PATH)
    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
