/*
 * Declares the view and presenter contracts for calling a video contact: the presenter gets the
 * grouped destination list with a group and child position, and the view places the call from a
 * SIP address and display name.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public interface VideoContactsMvp {

    interface VideoContactsView {
        void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition);

        void performCallAction(String destSip, String displayName);

        void refreshVideoContacts();
    }

    interface VideoContactsPresenter {
        void callVideoContact(ArrayList<ENET_DESTINATIONS> destinations, int groupPosition, int childPosition);
    }

}
