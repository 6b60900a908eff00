/*
 * Defines the contract between the video contacts screen and its presenter. The view hands a
 * chosen device's positions to the presenter, which resolves them and calls performCallAction
 * back, and refreshVideoContacts reloads the list.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public interface VideoContactsMvp {

    public interface VideoContactsView {

        void callVideoContact(ArrayList<ENET_DESTINATIONS> aVideoContacts, int groupPosition, int childPosition);
        void performCallAction(String callSipAddress, String displayName);
        void refreshVideoContacts();

    }

    public interface VideoContactsPresenter {

        void callVideoContact(ArrayList<ENET_DESTINATIONS> aVideoContacts, int groupPosition, int childPosition);

    }

}
