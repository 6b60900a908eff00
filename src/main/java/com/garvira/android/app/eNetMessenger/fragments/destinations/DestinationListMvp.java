/*
 * Contract between the destination list fragment and its list adapter. The fragment implements
 * DestinationListView and passes itself to AdapterDestinationList, which gets the inflater, the
 * search text, collapse callbacks, the helper and reload from it. DestinationUpdateInterface
 * reports an updated list of Destination entities.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.view.LayoutInflater;

import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;

import java.util.List;

public interface DestinationListMvp {
  interface DestinationListView {
    LayoutInflater layoutInflater();

    String getDestinationSearchText();

    void collapseFacility(boolean containerCollapsed, String facilityId);

    void collapseSupport(boolean containerCollapsed);

    Destinations getDestinations();

    void reloadDestinationAdapter();

    void nextScreen();
  }

  interface DestinationUpdateInterface {
    void onDestinationUpdated(List<Destination> destinations);
  }
}
