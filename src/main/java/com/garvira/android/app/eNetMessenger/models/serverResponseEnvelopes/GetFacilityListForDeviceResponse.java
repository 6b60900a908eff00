/*
 * Maps the facility-list reply, collecting each mfc element under
 * Body/cv1Response/cv1Result/mgflrb as an ENET_FACILITY. The list has no initializer, so it stays
 * null when that block is missing.
 */
package com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_FACILITY;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class  GetFacilityListForDeviceResponse {

    @ElementList(entry = "mfc", inline = true, required = false)
    @Path("Body/cv1Response/cv1Result/mgflrb")
    private ArrayList<ENET_FACILITY> facilityList;

    public ArrayList<ENET_FACILITY> getFacilityList() {
        return facilityList;
    }
}
