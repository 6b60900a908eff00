/*
 * The contract between the video contacts screen and its presenter. The view handles call
 * requests, reloads and the actual call, and the presenter receives a tapped device as a list plus
 * group and child positions.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public interface VideoContactsMvp {

    interface VideoContactsView {

        void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition);

        void refreshVideoContacts();

        void performCallAction(String callTo, String receiverDisplayName);

    }

    interface VideoContactsPresenter {
        void callVideoContact(ArrayList<ENET_DESTINATIONS> enetDestinationsList, int groupPosition, int childPosition);
    }
}
