/*
 * Maps the device-list reply, collecting each mmdc element under Body/dv1Response/dv1Result/mgdlrb
 * as an ENET_DEVICE. The list has no initializer, so it stays null when that block is absent.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetDeviceListForDeviceResponse {

    @ElementList(entry = "mmdc", inline = true, required = false)
    @Path("Body/dv1Response/dv1Result/mgdlrb")
    private ArrayList<ENET_DEVICE> deviceList;

    public ArrayList<ENET_DEVICE> getDeviceList() {
        return deviceList;
    }
}
