/*
 * Maps the device-facility link reply onto ENET_DEVICE_FACILITY_LINK entries, one per mdflc child
 * under mgdfllrb.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE_FACILITY_LINK;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetDeviceFacilityLinkListDeviceResponse {

    /**
     * Starts empty, so a reply without the list element gives callers an empty list rather than
     * null.
     */
    @Path("Body/ev1Response/ev1Result/mgdfllrb")
    @ElementList(entry = "mdflc", inline = true, required = false)
    private ArrayList<ENET_DEVICE_FACILITY_LINK> deviceFacilityLinkList = new ArrayList<>();

    public ArrayList<ENET_DEVICE_FACILITY_LINK> getDeviceFacilityLinkList() {
        return this.deviceFacilityLinkList;
    }

}
