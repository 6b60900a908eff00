/*
 * Turns a list position into a call. callVideoContact indexes destinations by groupPosition and
 * that destination's getEnetDevice() entries by childPosition. It casts the entry to ENET_DEVICE,
 * reads its SIP address and device name, and passes both to the view's performCallAction.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;

import java.util.ArrayList;

import kotlin.e.b.j;

public final class VideoContactsPresenter implements VideoContactsMvp.VideoContactsPresenter {

    private final VideoContactsMvp.VideoContactsView view;

    public VideoContactsPresenter(VideoContactsMvp.VideoContactsView view) {
        j.g(view, "view");
        this.view = view;
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition) {
        j.g(destinations, "destinations");
        // The device is looked up twice, once per field; for example, group 1 and child 0 pick the
        // first device of the second destination, and an out-of-range groupPosition throws from
        // ArrayList.get.
        String sipAddress = ((ENET_DEVICE) destinations.get(groupPosition).getEnetDevice()
                .get(childPosition))
                .getSipAddress();

        String displayName = ((ENET_DEVICE) destinations.get(groupPosition).getEnetDevice()
                .get(childPosition))
                .getDeviceName();

        this.view.performCallAction(sipAddress, displayName);
    }
}
