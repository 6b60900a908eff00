/*
 * Maps the device list reply onto ENET_DEVICE entries, one per mmdc child under mgdlrb.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetDeviceListForDeviceResponse {

    /**
     * Has no initializer, so when the optional list is missing the getter returns null.
     */
    @Path("Body/dv1Response/dv1Result/mgdlrb")
    @ElementList(entry = "mmdc", inline = true, required = false)
    private ArrayList<ENET_DEVICE> deviceList;

    public ArrayList<ENET_DEVICE> getDeviceList() {
        return this.deviceList;
    }
}
