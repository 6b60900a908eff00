/*
 * Maps the remove-token SOAP reply to one boolean from the "uarb" element under the iv1Result
 * path.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendRemoveRegistrationToken {

    /**
     * Stays false when the element is missing, because it is optional.
     */
    private boolean success;

    @Path("Body/iv1Response/iv1Result")
    @Element(name = "uarb", required = false, data = true)
    public final boolean getSuccess() {
        return this.success;
    }

    @Path("Body/iv1Response/iv1Result")
    @Element(name = "uarb", required = false, data = true)
    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
