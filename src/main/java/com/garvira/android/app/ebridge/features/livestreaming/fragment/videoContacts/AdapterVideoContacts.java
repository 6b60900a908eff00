/*
 * Backs an expandable list in which each group is a destination facility and each child is one of
 * its devices. A group row shows the facility name in bold with an arrow, toggles expansion when
 * tapped, and stores its expanded state in the shared Destinations singleton on each redraw while
 * no search text is set. A child row shows the device's secondary id and its facility. Tapping it
 * asks the view to call, and its star icons flip the favorite flag through Destinations and then
 * ask the view to reload. dataChange swaps in a new list and redraws every row.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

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
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;

import java.util.ArrayList;

public class AdapterVideoContacts extends BaseExpandableListAdapter {

    /**
     * Used both as a Context for the Destinations singleton and for its layout inflater in
     * getChildView.
     */
    private Activity context;
    /**
     * The current data, held by reference and replaced whole by dataChange; a null list reports
     * zero groups.
     */
    private ArrayList<ENET_DESTINATIONS> _destinations;
    /**
     * The list this adapter feeds, kept so a group tap can expand or collapse it directly.
     */
    private ExpandableListView expandableListView;
    /**
     * Receives call and refresh requests from child rows.
     */
    private VideoContactsMvp.VideoContactsView view;

    AdapterVideoContacts(Activity context, ArrayList<ENET_DESTINATIONS> destinations, ExpandableListView expandableListView, VideoContactsMvp.VideoContactsView view) {
        this.context = context;
        this.expandableListView = expandableListView;
        _destinations = destinations;
        this.view = view;
    }

    @Override
    public int getGroupCount() {
        return _destinations != null ? _destinations.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception from the lookup, such as an out-of-range group or a null list, is
        // swallowed and the group reports no children; a null device list also yields zero.
        try {
            if (_destinations.get(groupPosition).getEnetDevice() != null)
                return _destinations.get(groupPosition).getEnetDevice().size();
        } catch(Exception ignored) {
        }

        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _destinations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _destinations.get(groupPosition).getEnetDevice().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just the position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the first device of every group has id 0, the second
        // id 1, and so on.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // The facility name is read first because both collapseGroupView and the title text need
        // it.
        String facility = _destinations.get(groupPosition).getFacilityName();

        // A recycled row is reused; a new one is inflated only when none is passed, without
        // attaching it to the parent.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.view_video_destination_list_facility_row, null);
        }

        TextView videoDestinationFacilityText = convertView.findViewById(R.id.destination_facility_text);
        ImageView collapseIndicator = convertView.findViewById(R.id.collapse_indicator);

        // Runs on every bind, so the stored state follows what the list currently shows.
        collapseGroupView(isExpanded, facility, context);

        if (isExpanded) {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_more);
        }

        // The listener captures isExpanded from this bind, so a tap toggles from that state.
        // notifyDataSetChanged then rebinds the row, which updates the arrow and stores the new
        // state.
        convertView.setOnClickListener(v -> {
            if (!isExpanded) {
                expandableListView.expandGroup(groupPosition);
            } else {
                expandableListView.collapseGroup(groupPosition);
            }

            notifyDataSetChanged();
        });

        videoDestinationFacilityText.setTypeface(null, Typeface.BOLD);
        videoDestinationFacilityText.setText(facility);

        return convertView;
    }

    /**
     * Stores the state only while the search text is empty, so groups opened by a search are not
     * saved. The group named "Customer Service" goes to collapseSupport, and any other facility
     * goes to collapseDestinations under its name. The flag is inverted, so an expanded group
     * stores false.
     */
    private void collapseGroupView(boolean expanded, final String facility, Context context) {
        // if want to expand then pass isExpanded flag as false or otherwise true
        if (!facility.equals("Customer Service")) {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseDestinations(!expanded, facility, true);
            }
        } else {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseSupport(!expanded, true);
            }
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The device list's elements are cast to ENET_DEVICE; the secondary id is the text shown
        // in the row and the device id is used for lookups.
        final String secondaryDeviceId = ((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getSecondaryDeviceId();
        final String deviceId = ((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId();
        String groupName = _destinations.get(groupPosition).getFacilityName();

        // Rows in the Favorites group show the device's own facility, looked up by device id; if
        // no destination is found, the row keeps "Favorites".
        if ("Favorites".equals(groupName)) {
            Destination destination = Destinations.getSingletonInstance(context).getDestinationById(deviceId);

            if (destination != null) {
                groupName = destination.getFacilityName();
            }
        }

        LayoutInflater layoutInflater = (context).getLayoutInflater();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.view_video_destination_list_device_row, null);
        }

        TextView videoDestinationDeviceText = convertView.findViewById(R.id.destination_device_text);
        TextView videoDestinationFacilityText = convertView.findViewById(R.id.destination_facility_text);

        RelativeLayout rl_video_contact = convertView.findViewById(R.id.rl_video_contact);
        final ImageView img_favourite = convertView.findViewById(R.id.img_favourite);
        final ImageView img_unfavourite = convertView.findViewById(R.id.img_unfavourite);

        videoDestinationDeviceText.setText(secondaryDeviceId);
        videoDestinationFacilityText.setText(groupName);

        // The whole list and both positions are passed on, so the receiver resolves the device
        // itself.
        rl_video_contact.setOnClickListener(v -> {
            if (view != null) {
                view.callVideoContact(_destinations, groupPosition, childPosition);
            }
        });

        // The favorite flag picks which icon shows: a favorite shows img_unfavourite, whose tap
        // clears the flag, and any other device shows img_favourite, whose tap sets it.
        if (((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getVideoContactFavorite()) {
            img_favourite.setVisibility(View.GONE);
            img_unfavourite.setVisibility(View.VISIBLE);
        } else {
            img_favourite.setVisibility(View.VISIBLE);
            img_unfavourite.setVisibility(View.GONE);
        }

        // Writes 1 for the device at these positions, read from the list as it stands at click
        // time, then has the view reload so the Favorites group and icons reflect the change.
        img_favourite.setOnClickListener(v -> {
            Destinations.getSingletonInstance(context).updateFavorite
                    (((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId(), 1, true);

            view.refreshVideoContacts();
        });

        // Writes 0 to clear the favorite, then reloads the same way.
        img_unfavourite.setOnClickListener(v -> {
            Destinations.getSingletonInstance(context).updateFavorite
                    (((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId(), 0, true);

            view.refreshVideoContacts();
        });

        return convertView;
    }

    /**
     * notifyDataSetChanged must run on the UI thread, which is where both callers in
     * VideoContactsFragment invoke this.
     */
    void dataChange(ArrayList<ENET_DESTINATIONS> destinationsList) {
        _destinations = destinationsList;
        notifyDataSetChanged();
    }
}
