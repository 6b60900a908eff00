/*
 * Maps the facility list reply onto ENET_FACILITY entries, one per mfc child under mgflrb.
 */
package com.garvira.android.app.ebridge.models.serverResponseEnvelopes;

import com.garvira.android.app.ebridge.models.devices.ENET_FACILITY;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class GetFacilityListForDeviceResponse {

    /**
     * Stays null, not empty, when the optional list element is absent.
     */
    @Path("Body/cv1Response/cv1Result/mgflrb")
    @ElementList(entry = "mfc", inline = true, required = false)
    private ArrayList<ENET_FACILITY> facilityList;

    public ArrayList<ENET_FACILITY> getFacilityList() {
        return this.facilityList;
    }

}
