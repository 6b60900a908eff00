/*
 * Reads the one success flag of the token-removal call from uarb under the iv1Result path. data =
 * true makes Simple write it as CDATA when serializing.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendRemoveRegistrationToken {

    /**
     * Defaults to false, so a reply lacking uarb reads as a failure.
     */
    public boolean success;

    @Element(data = true, name = "uarb", required = false)
    @Path("Body/iv1Response/iv1Result")
    public final boolean getSuccess() {
        return this.success;
    }

    @Element(data = true, name = "uarb", required = false)
    @Path("Body/iv1Response/iv1Result")
    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
