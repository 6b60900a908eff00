/*
 * Supplies the data and rows for an ExpandableListView of video contacts. Each ENET_DESTINATIONS
 * entry is a group shown by its facility name, and its ENET_DEVICE list gives the child rows.
 * Clicking a group row expands or collapses it, and the state is reported to the Destinations
 * singleton while no search text is set. Tapping a child row asks the VideoContactsView to call
 * that contact. The favorite icons update the device through Destinations and then ask the view to
 * refresh. dataChange swaps in a new destination list and redraws.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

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

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;

import java.util.ArrayList;

public class AdapterVideoContacts extends BaseExpandableListAdapter {

    private Activity context;
    private ExpandableListView expandableListView;
    /**
     * getGroupCount treats a null list as zero groups. dataChange replaces this reference as a
     * whole.
     */
    private ArrayList<ENET_DESTINATIONS> _destinations;
    private VideoContactsMvp.VideoContactsView view;

    AdapterVideoContacts(Activity context , ArrayList<ENET_DESTINATIONS> destinations, ExpandableListView expandableListView, VideoContactsMvp.VideoContactsView view) {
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
    public int getChildrenCount(int i) {
        // Any exception, such as an index past the end, yields zero children instead of throwing.
        // A null device list also counts as zero.
        try {
            return _destinations.get(i).getEnetDevice() != null ? _destinations.get(i).getEnetDevice().size() : 0;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int i) {
        return _destinations.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return _destinations.get(i).getEnetDevice().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is only the child index, so children at the same index in different groups
        // share an id.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // These final copies are captured by the click listener below, so the listener acts on the
        // expanded state the row had when it was bound.
        final int GRP_POS = groupPosition;
        final boolean isExpand = isExpanded;
        String facility_name = _destinations.get(groupPosition).getFacilityName();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is passed in. A recycled row keeps its
            // layout, and its text, icon and listener are reset below.
            convertView = infalInflater.inflate(R.layout.view_video_destination_list_facility_row, null);
        }
        TextView destination_facility_text = (TextView) convertView.findViewById(R.id.destination_facility_text);
        ImageView collapse_indicator= (ImageView) convertView.findViewById(R.id.collapse_indicator);
        // This runs on every bind, not only on clicks, so Destinations is told the state each time
        // the row is drawn.
        collapseGroupView(isExpand, facility_name, context);
        if (isExpand) {
            collapse_indicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else {
            collapse_indicator.setImageResource(R.drawable.vector_ic_expand_more);
        }
        // A new listener replaces any listener left from another group this recycled row showed.
        // For example, clicking collapsed group 2 calls expandGroup(2), and notifyDataSetChanged
        // then redraws the row with isExpanded true.
        convertView.setOnClickListener((View view) -> {
            if (!isExpand) {
                expandableListView.expandGroup(GRP_POS);
            } else {
                expandableListView.collapseGroup(GRP_POS);
            }
            notifyDataSetChanged();
        });
        destination_facility_text.setTypeface(null, Typeface.BOLD);
        destination_facility_text.setText(facility_name);

        return convertView;
    }

    private void collapseGroupView(boolean isExpand, String facility_name, Context context) {
        // The first argument is the collapsed state, which is the inverse of isExpand. "Customer
        // Service" uses its own collapse call, and every other facility is recorded by its name.
        // Nothing is recorded while the search text is non-empty.
        if (!(facility_name.equals("Customer Service"))) {
            if(Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseDestinations(!isExpand, facility_name, true);
            }
        } else {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty())
                Destinations.getSingletonInstance(context).collapseSupport(!isExpand,true);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Both values come from the same device. The secondary id is the text shown on the row,
        // and the device id is used for the Favorites lookup.
        String secondaryDeviceId = ((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getSecondaryDeviceId();
        String deviceId = ((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId();
        String facility_name = _destinations.get(groupPosition).getFacilityName();
        // In the Favorites group, a row shows the device's own facility, found by device id. If no
        // destination matches, the label stays "Favorites".
        if("Favorites".equals(facility_name)){
            Destination destination = Destinations.getSingletonInstance(context).getDestinationById(deviceId);
            if(destination!=null){
                facility_name=destination.getFacilityName();
            }
        }

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_video_destination_list_device_row, null);
            }
            TextView destination_device_text = (TextView) convertView.findViewById(R.id.destination_device_text);
            TextView destination_facility_text = (TextView) convertView.findViewById(R.id.destination_facility_text);
            RelativeLayout rl_video_contact = (RelativeLayout) convertView.findViewById(R.id.rl_video_contact);
            ImageView img_favourite = (ImageView) convertView.findViewById(R.id.img_favourite);
            ImageView img_unfavourite = (ImageView) convertView.findViewById(R.id.img_unfavourite);


            destination_device_text.setText(secondaryDeviceId);
            destination_facility_text.setText(facility_name);

            // The view receives the whole list together with the bind-time positions and picks the
            // contact from them. When view is null, a tap does nothing.
            rl_video_contact.setOnClickListener((View v) -> {
                if (view != null) view.callVideoContact(_destinations, groupPosition, childPosition);
            });
            // A favorite shows only img_unfavourite and a non-favorite shows only img_favourite,
            // so each row offers just the action that changes the current flag.
            if(((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getVideoContactFavorite()) {
                img_favourite.setVisibility(View.GONE);
                img_unfavourite.setVisibility(View.VISIBLE);
            }else{
                img_favourite.setVisibility(View.VISIBLE);
                img_unfavourite.setVisibility(View.GONE);
            }
            img_favourite.setOnClickListener(v -> {
                // The device is read from _destinations again at click time using the captured
                // positions. Its id is sent with 1 from this icon, or with 0 from img_unfavourite
                // below, and the view is then asked to refresh its contacts.
                Destinations.getSingletonInstance(context).updateFavorite(((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId(), 1, true);
                view.refreshVideoContacts();
            });
            img_unfavourite.setOnClickListener(v -> {
                Destinations.getSingletonInstance(context).updateFavorite(((ENET_DEVICE) _destinations.get(groupPosition).getEnetDevice().get(childPosition)).getDeviceId(), 0, true);
                view.refreshVideoContacts();
            });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * The adapter keeps the given list itself, not a copy, so later changes to that list show on
     * the next redraw.
     */
    void dataChange(ArrayList<ENET_DESTINATIONS> destinations) {
        _destinations = destinations;
        notifyDataSetChanged();
    }
}
