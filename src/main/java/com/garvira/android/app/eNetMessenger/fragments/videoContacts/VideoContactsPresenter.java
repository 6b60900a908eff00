/*
 * Resolves a group and child position to a device's SIP address and name by indexing the
 * destinations list and then that entry's getEnetDevice list. It passes both values to the view's
 * performCallAction and keeps only the view as state.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import a.d.b.j;

import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public final class VideoContactsPresenter implements VideoContactsMvp.VideoContactsPresenter {

    private final VideoContactsMvp.VideoContactsView view;

    public VideoContactsPresenter(VideoContactsMvp.VideoContactsView view) {
        j.g(view, "view");
        this.view = view;
    }

    @Override
    public void callVideoContact(ArrayList<ENET_DESTINATIONS> aVideoContacts, int groupPosition, int childPosition) {

        j.g(aVideoContacts, "destinations");

        String callSipAddress = aVideoContacts.get(groupPosition).getEnetDevice().get(childPosition).getSipAddress();

        String displayName = aVideoContacts.get(groupPosition).getEnetDevice().get(childPosition).getDeviceName();

        view.performCallAction(callSipAddress,displayName);

    }
}
