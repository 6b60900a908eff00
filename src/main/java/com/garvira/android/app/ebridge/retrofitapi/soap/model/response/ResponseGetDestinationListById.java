/*
 * Maps the destination list in a hid0001 reply and lets the caller decrypt every entry after
 * parsing.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap.model.response;

import com.garvira.android.app.ebridge.database.entity.Destination;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

public final class ResponseGetDestinationListById {
    /**
     * Starts empty, so decryptAllFields does nothing when the reply has no hid0002 entries and no
     * setter replaces the list.
     */
    private List<Destination> destinationList = new ArrayList<Destination>();

    /**
     * Entries named hid0002 sit directly inside the hid0012 element at the end of the path, and
     * each one becomes one Destination.
     */
    @ElementList(entry = "hid0002", inline = true, required = false)
    @Path("Body/hid0001Response/hid0001Result/hid0012")
    public final List<Destination> getDestinationList() {
        return this.destinationList;
    }

    @ElementList(entry = "hid0002", inline = true, required = false)
    @Path("Body/hid0001Response/hid0001Result/hid0012")
    public final void setDestinationList(List<Destination> destinationList) {
        i.g((Object) destinationList, "<set-?>");
        this.destinationList = destinationList;
    }

    public final void decryptAllFields() {
        for (Destination destination : this.destinationList) {
            destination.decryptAllFields();
        }
    }
}
