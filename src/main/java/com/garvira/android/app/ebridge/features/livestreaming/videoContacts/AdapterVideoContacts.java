/*
 * Shows a list of ENET_DESTINATIONS as a two-level expandable list. Each destination is a group
 * titled by its facility name, and each entry of its getEnetDevice() list is a child row. Group
 * rows expand or collapse on tap and report their drawn state to the Destinations singleton,
 * except while search text is set. Child rows show the device's secondary id and facility, send
 * taps to the view's callVideoContact with the shared list and positions, and change the favourite
 * flag through Destinations before asking the view to refresh.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;

import java.util.ArrayList;

public class AdapterVideoContacts extends BaseExpandableListAdapter {
    /**
     * Must be an Activity, not just a Context, because getChildView calls its getLayoutInflater.
     */
    private Activity context;
    /**
     * Kept so that group-row click listeners can expand or collapse groups themselves.
     */
    private ExpandableListView expandableListView;
    /**
     * The backing list, which may be null; getGroupCount then reports zero groups. dataChange
     * swaps the whole reference, and the same list is passed as-is to the view's callVideoContact.
     */
    private ArrayList<ENET_DESTINATIONS> _destinations;
    /**
     * Gets callVideoContact from row taps, behind a null check, and refreshVideoContacts after
     * each favourite change.
     */
    private VideoContactsMvp.VideoContactsView view;


    AdapterVideoContacts(Activity context, ArrayList<ENET_DESTINATIONS> destinations,
                         ExpandableListView expandableListView,
                         VideoContactsMvp.VideoContactsView view) {
        this.context = context;
        this.expandableListView = expandableListView;
        this._destinations = destinations;
        this.view = view;
    }

    /**
     * A null list counts as empty, so the list view can take this adapter before any data has
     * loaded.
     */
    public int getGroupCount() {
        if (_destinations != null)
            return _destinations.size();
        else
            return 0;
    }

    /**
     * Any exception while reading the group, such as a null list or a position out of range, is
     * caught and reported as zero children. A destination whose device list is null also reports
     * zero.
     */
    public int getChildrenCount(int groupPosition) {
        try {
            if (_destinations.get(groupPosition).getEnetDevice() != null) {
                return this._destinations.get(groupPosition).getEnetDevice().size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public Object getGroup(int groupPosition) {
        return this._destinations.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this._destinations.get(groupPosition).getEnetDevice().get(childPosition);
    }

    /**
     * Group and child ids are the positions themselves, which is why hasStableIds returns false:
     * after dataChange the same id can point to a different item.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * Reuses convertView when one is given and inflates the facility row otherwise. The indicator
     * icon and the click listener are set from isExpanded on every bind, so a recycled row never
     * keeps an old state.
     */
    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final String facilityName = this._destinations.get(groupPosition).getFacilityName();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_video_destination_list_facility_row, null);
        }
        TextView facilityText = convertView.findViewById(R.id.destination_facility_text);
        ImageView collapseIndicator = convertView.findViewById(R.id.collapse_indicator);

        // Runs on every bind, so Destinations hears the group's state each time the row is drawn,
        // not only when the user taps it.
        collapseGroupView(isExpanded, facilityName, context);

        if (isExpanded) {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_more);
        }

        // The listener keeps this bind's isExpanded. notifyDataSetChanged rebinds the row, so the
        // next tap sees the new state.
        convertView.setOnClickListener(v -> {
            if (!isExpanded) {
                expandableListView.expandGroup(groupPosition);
            } else {
                expandableListView.collapseGroup(groupPosition);
            }
            notifyDataSetChanged();
        });
        facilityText.setTypeface(null, Typeface.BOLD);
        facilityText.setText(facilityName);
        return convertView;
    }


    /**
     * Passes the inverse of isExpanded, so an expanded group is recorded as not collapsed.
     * "Customer Service" goes to collapseSupport, and every other facility goes to
     * collapseDestinations keyed by its name. Nothing is recorded while search text is non-empty,
     * so the groups that the fragment expands for a search leave the stored state unchanged.
     */
    private void collapseGroupView(final boolean isExpanded, String facilityName, Context context) {
        if (!facilityName.equals("Customer Service")) {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseDestinations(!isExpanded, facilityName, true);
            }
        } else {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseSupport(!isExpanded, true);
            }
        }
    }


    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * In the "Favorites" group the row shows the device's own facility, found by device id through
     * Destinations. If no destination matches, "Favorites" itself is shown.
     */
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String secondaryDeviceId = this._destinations.get(groupPosition).getEnetDevice().get(childPosition).getSecondaryDeviceId();
        String deviceId = this._destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId();
        String facilityName = this._destinations.get(groupPosition).getFacilityName();

        if ("Favorites".equals(facilityName)) {
            Destination destination = Destinations.getSingletonInstance(context).getDestinationById(deviceId);
            if (destination != null) {
                facilityName = destination.getFacilityName();
            }
        }
        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_video_destination_list_device_row, null);
        }
        TextView deviceText = convertView.findViewById(R.id.destination_device_text);
        TextView facilityText = convertView.findViewById(R.id.destination_facility_text);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.rl_video_contact);
        ImageView img_favourite = convertView.findViewById(R.id.img_favourite);
        ImageView img_unfavourite = convertView.findViewById(R.id.img_unfavourite);

        deviceText.setText(secondaryDeviceId);
        facilityText.setText(facilityName);

        // Passes the whole backing list with both positions, and the receiver resolves the contact
        // from them.
        relativeLayout.setOnClickListener(v -> {
            if (view != null) {
                view.callVideoContact(_destinations, groupPosition, childPosition);
            }
        });

        // A favourited contact shows img_unfavourite and hides img_favourite, and the reverse
        // otherwise. Both visibilities are set on every bind because the row may be recycled.
        if (this._destinations.get(groupPosition).getEnetDevice().get(childPosition).getVideoContactFavorite()) {

            img_favourite.setVisibility(View.GONE);
            img_unfavourite.setVisibility(View.VISIBLE);
        } else {

            img_favourite.setVisibility(View.VISIBLE);
            img_unfavourite.setVisibility(View.GONE);

        }


        // Marks the device as a favourite with 1, and the listener below clears it with 0. Both
        // read the device from _destinations at click time, so after a dataChange they index the
        // new list with the positions captured here.
        img_favourite.setOnClickListener(v -> {
            Destinations.getSingletonInstance(context).updateFavorite(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(), 1, true);
            view.refreshVideoContacts();
        });

        img_unfavourite.setOnClickListener(v ->
        {
            Destinations.getSingletonInstance(context).updateFavorite(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(), 0, true);
            view.refreshVideoContacts();

        });

        return convertView;
    }


    /**
     * Replaces the list reference and rebinds every visible row. Passing null leaves zero groups.
     */
    void dataChange(ArrayList<ENET_DESTINATIONS> destinations) {
        this._destinations = destinations;
        notifyDataSetChanged();
    }
}
