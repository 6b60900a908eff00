/*
 * Contract between the destination list screen and the code that works with it.
 * DestinationListView exposes the search text, list reload, check changes, collapse state and
 * navigation, and the adapter receives the fragment under this type.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import android.view.LayoutInflater;

import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.helpers.Destinations;

import java.util.List;

public interface DestinationListMvp {

    interface DestinationListView {

        LayoutInflater layoutInflater ();
        String getDestinationSearchText ();
        void collapseFacility(boolean isCollapsed, String itemName);
        void collapseSupport(boolean isCollapsed);
        Destinations getDestinations();
        void reloadDestinationAdapter();
        void setDestination(String destinationId, boolean isSelected);
        String getCurrentUserDeviceId();
        void nextScreen();
    }

    /**
     * Callback handed to server fetches; the fragment's swipe refresh passes one that reloads the
     * list when it is called.
     */
    interface DestinationUpdateInterface
    {
        void onDestinationUpdated(List<Destination> destinations);
    }

}
