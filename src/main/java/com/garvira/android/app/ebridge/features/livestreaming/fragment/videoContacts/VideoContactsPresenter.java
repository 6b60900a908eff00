/*
 * Turns a pick from a grouped contact list into a call: the device at the given group and child
 * positions is looked up, and its SIP address and name go to the view.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

import kotlin.e.b.j;

public final class VideoContactsPresenter implements VideoContactsMvp.VideoContactsPresenter {

    private final VideoContactsMvp.VideoContactsView view;

    public VideoContactsPresenter(VideoContactsMvp.VideoContactsView view) {
        j.h(view, "view");
        this.view = view;
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition) {
        j.h(destinations, "destinations");

        // Positions index the lists directly, so an out-of-range groupPosition throws instead of
        // placing a call.
        String sipAddress = destinations.get(groupPosition).getEnetDevice().get(childPosition).getSipAddress();
        String displayName = destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceName();

        view.performCallAction(sipAddress, displayName);
    }
}
