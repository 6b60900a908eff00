/*
 * Maps the device-facility link reply, collecting each mdflc element under
 * Body/ev1Response/ev1Result/mgdfllrb into a list that starts empty, so a reply without that block
 * yields an empty list rather than null.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE_FACILITY_LINK;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetDeviceFacilityLinkListDeviceResponse {

    @ElementList(entry = "mdflc", inline = true, required = false)
    @Path("Body/ev1Response/ev1Result/mgdfllrb")
    private ArrayList<ENET_DEVICE_FACILITY_LINK> deviceFacilityLinkList = new ArrayList<ENET_DEVICE_FACILITY_LINK>();

    public ArrayList<ENET_DEVICE_FACILITY_LINK> getDeviceFacilityLinkList() {
        return deviceFacilityLinkList;
    }
}
