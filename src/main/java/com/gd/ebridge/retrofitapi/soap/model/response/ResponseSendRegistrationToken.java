/*
 * Reads the one success flag of the registration-token call from rarirb under the hv1Result path.
 * data = true makes Simple write it as CDATA when serializing.
 */
package com.gd.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendRegistrationToken {

    /**
     * Defaults to false, so a reply lacking rarirb reads as a failure.
     */
    public boolean success;

    @Element(data = true, name = "rarirb", required = false)
    @Path("Body/hv1Response/hv1Result")
    public final boolean getSuccess() {
        return this.success;
    }

    @Element(data = true, name = "rarirb", required = false)
    @Path("Body/hv1Response/hv1Result")
    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
