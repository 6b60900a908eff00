/*
 * Maps the device-info update reply to one boolean from the "hid0017" element under the
 * hid0013Result path.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public final class ResponseSendUpdateDeviceInfo {

    /**
     * Stays false when the element is missing, because it is optional; data = true only affects
     * how the value is written.
     */
    private boolean succeeded;

    @Path("Body/hid0013Response/hid0013Result")
    @Element(name = "hid0017", required = false, data = true)
    public final boolean getSucceeded() {
        return this.succeeded;
    }

    @Path("Body/hid0013Response/hid0013Result")
    @Element(name = "hid0017", required = false, data = true)
    public final void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
