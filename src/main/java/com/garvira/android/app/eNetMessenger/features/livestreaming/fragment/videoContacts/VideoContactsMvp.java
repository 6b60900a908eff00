/*
 * Contract between the video contacts screen and its presenter. The presenter's callVideoContact
 * picks a contact by group and child position, and the view's performCallAction dials a SIP
 * address under a display name.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public interface VideoContactsMvp {
    interface VideoContactsView {
        void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition);

        void refreshVideoContacts();

        void performCallAction(String sipAddress, String displayName);
    }

    interface VideoContactsPresenter {
        void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition);
    }
}
