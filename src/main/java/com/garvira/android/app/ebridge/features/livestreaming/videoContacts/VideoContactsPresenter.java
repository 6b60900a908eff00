/*
 * Resolves a picked video contact to call details and hands them to the view given at
 * construction. callVideoContact indexes the destinations by groupPosition, then that group's
 * device list by childPosition, reads the device's SIP address and name, and passes both to
 * performCallAction.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;

import java.util.ArrayList;

import kotlin.e.b.i;

public final class VideoContactsPresenter implements VideoContactsMvp.VideoContactsPresenter {
    @Override
    public final void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition) {
        i.g(destinations, "destinations");
        // An out-of-range groupPosition or childPosition makes get throw IndexOutOfBoundsException
        // before the view is reached.
        ENET_DEVICE enetDevice = destinations.get(groupPosition).getEnetDevice().get(childPosition);
        i.f(enetDevice, "destinations[groupPositi…enetDevice[childPosition]");
        ENET_DEVICE deviceToCall = enetDevice;
        String destSip = deviceToCall.getSipAddress();
        // The device is looked up again with the same positions, so the name and the SIP address
        // come from the same device.
        ENET_DEVICE enetDevice2 = destinations.get(groupPosition).getEnetDevice().get(childPosition);
        i.f(enetDevice2, "destinations[groupPositi…enetDevice[childPosition]");
        ENET_DEVICE deviceToCall2 = enetDevice2;
        String displayName = deviceToCall2.getDeviceName();
        view.performCallAction(destSip, displayName);
    }

    private final VideoContactsMvp.VideoContactsView view;

    public VideoContactsPresenter(VideoContactsMvp.VideoContactsView view) {
        i.g(view, "view");

        this.view = view;
    }
}
