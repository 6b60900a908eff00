/*
 * Feeds an ExpandableListView with destination groups, including the special "Customer Service"
 * and "Favorites" groups, whose children are devices carrying check and favorite flags. Rendering
 * reads these flags. Click handlers write new state both into the in-memory objects and through
 * the view's destinations store, then refresh the list. Checking a group cascades to its children,
 * but the cascade always sets the current user's own device unchecked. Callbacks on the MVP view
 * record expansion, select devices, advance the screen and reload the adapter, and dataChange
 * swaps the backing list.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;

import java.util.ArrayList;
import java.util.List;

public class AdapterDestinationList extends BaseExpandableListAdapter {

    /**
     * MVP view that supplies the inflater, the current device id, the search text and the
     * destinations store used by every handler.
     */
    private final DestinationListMvp.DestinationListView view;
    /**
     * Starts as an empty list so counts work when the constructor gets null items; dataChange can
     * still set null, which getGroupCount guards against.
     */
    private List<ENET_DESTINATIONS> destinations = new ArrayList<>();
    private ExpandableListView expandableListView;

    AdapterDestinationList(DestinationListMvp.DestinationListView view, List<ENET_DESTINATIONS> items, ExpandableListView expandableListView) {
        this.view = view;
        // Kept so group rows can expand or collapse themselves on click.
        this.expandableListView = expandableListView;
        if (items != null) {
            this.destinations = items;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data does.
        return false;
    }

    @Override
    public int getGroupCount() {
        return destinations != null ? destinations.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // A group with no device list reports zero children.
        return destinations.get(i).getEnetDevice() != null ? destinations.get(i).getEnetDevice().size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return destinations.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return destinations.get(groupPosition).getEnetDevice().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Only the child index is used, so children at the same index in different groups share an
        // id.
        return i1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ENET_DESTINATIONS group = this.destinations.get(groupPosition);

        // A recycled row is reused when offered; a new one is inflated without a parent.
        if (convertView == null) {
            LayoutInflater inflater = view.layoutInflater();
            convertView = inflater.inflate(R.layout.view_destination_list_facility_row, null);
        }
        TextView destinationFacility = convertView.findViewById(R.id.destination_facility_text);
        final AppCompatCheckBox checkBox = convertView.findViewById(R.id.checkbox);
        final ImageView collapseIndicator = convertView.findViewById(R.id.collapse_indicator);

        // Reports this group's expansion state to the view before the row is drawn.
        collapseGroupView(isExpanded, group.getFacilityName());

        if (isExpanded) {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_more);
        }
        checkBox.setChecked(group.getChecked());

        checkBox.setOnClickListener(view -> {
            boolean checked = ((AppCompatCheckBox) view.findViewById(R.id.checkbox)).isChecked();
            group.setChecked(checked);

            // "Customer Service" and "Favorites" write each child by device id on its own thread;
            // any other group uses one bulk update by facility name and current search text.
            if (group.getFacilityName().equals("Customer Service") || "Favorites".equals(group.getFacilityName())) {
                for (int y = 0; y < getChildrenCount(groupPosition); y++) {
                    ENET_DEVICE childObject = (ENET_DEVICE) group.getEnetDevice().get(y);
                    if (this.view.getCurrentUserDeviceId().equals(childObject.getDeviceId())) {
                        childObject.setChecked(false);
                    } else {
                        childObject.setChecked(checked);
                    }
                    // One background thread per child; the current user's device is written as 0.
                    new Thread(() -> this.view.getDestinations().updateIsDestinationChecked(childObject.getDeviceId(), childObject.getChecked() ? 1 : 0)).start();
                }
                // The list refreshes at once from in-memory flags, while the database writes may
                // still be running.
                notifyDataSetChanged();
            } else {
                for (ENET_DEVICE childObject : group.getEnetDevice()) {
                    if (this.view.getCurrentUserDeviceId().equals(childObject.getDeviceId())) {
                        childObject.setChecked(false);
                    } else {
                        childObject.setChecked(checked);
                    }
                }
                notifyDataSetChanged();
                new Thread(() -> {
                    this.view.getDestinations().checkDestinationsByFacilityNameAndSearchText(group.getFacilityName(), this.view.getDestinations().getDestinationSearchText(), checked ? 1 : 0);
                    // Runs after the bulk check on the same thread, so the current user's device
                    // ends up unselected even when the facility query checked it.
                    this.view.getDestinations().clearSelectedDestinationByDeviceId(this.view.getCurrentUserDeviceId());
                }).start();
            }
        });
        // Toggles using the isExpanded value captured at bind time; notifyDataSetChanged rebinds
        // rows, so the captured value is refreshed for the next tap.
        convertView.setOnClickListener(v -> {
            if (isExpanded) {
                expandableListView.collapseGroup(groupPosition);
            } else {
                expandableListView.expandGroup(groupPosition);
            }
            notifyDataSetChanged();
        });

        destinationFacility.setTypeface(null, Typeface.BOLD);
        destinationFacility.setText(group.getFacilityName());
        return convertView;
    }

    /**
     * Reports nothing while search text is present. "Customer Service" goes to collapseSupport and
     * every other facility to collapseFacility by name, both receiving true when the group is
     * collapsed.
     */
    private void collapseGroupView(boolean isExpanded, String facilityName) {
        if (!facilityName.equals("Customer Service")) {
            if (view.getDestinationSearchText().isEmpty()) {
                view.collapseFacility(!isExpanded, facilityName);
            }
        } else {
            if (view.getDestinationSearchText().isEmpty()) {
                view.collapseSupport(!isExpanded);
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ENET_DESTINATIONS group = this.destinations.get(groupPosition);
        final ENET_DEVICE child= (ENET_DEVICE) group.getEnetDevice().get(childPosition);
        final String deviceId = child.getDeviceId();
        final String deviceName = child.getSecondaryDeviceId();
        String facilityName = group.getFacilityName();
        // Favorites list the facility the destination actually belongs to
        if ("Favorites".equals(facilityName)) {
            // If no stored destination matches the id, the row keeps the "Favorites" label.
            Destination destination = view.getDestinations().getDestinationById(deviceId);
            if (destination != null) {
                facilityName = destination.getFacilityName();
            }
        }

        LayoutInflater inflater = view.layoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_destination_list_device_row, null);
        }
        TextView destinationDevice = convertView.findViewById(R.id.destination_device_text);
        TextView destinationfacility = convertView.findViewById(R.id.destination_facility_text);

        final ImageView imgFavourite = convertView.findViewById(R.id.img_favourite);
        final ImageView imgUnFavourite = convertView.findViewById(R.id.img_unfavourite);

        // A favorite device shows the unfavourite icon and any other device shows the favourite
        // icon, so exactly one icon is visible.
        if (child.getIsDestinationFavorite()) {
            imgFavourite.setVisibility(View.GONE);
            imgUnFavourite.setVisibility(View.VISIBLE);
        } else {
            imgFavourite.setVisibility(View.VISIBLE);
            imgUnFavourite.setVisibility(View.GONE);
        }

        final CheckBox checkbox = convertView.findViewById(R.id.checkbox);

        if (child.getChecked()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

        // Unlike the group handler, this writes the store on the calling thread, then updates
        // memory, refreshes and tells the view the new state.
        checkbox.setOnClickListener(view -> {
            Boolean isChecked = ((CheckBox) view.findViewById(R.id.checkbox)).isChecked();
            int checkedValue = isChecked ? 1 : 0;

            this.view.getDestinations().updateIsDestinationChecked(child.getDeviceId(), checkedValue);
            child.setChecked(isChecked);
            notifyDataSetChanged();
            this.view.setDestination(child.getDeviceId(), isChecked);
        });

        // A row tap stores the opposite of the box state (a checked box writes 0 and unchecks the
        // child), then selects the device in the view with true and moves to the next screen.
        convertView.setOnClickListener(view -> {
            final Boolean isChecked = ((CheckBox) view.findViewById(R.id.checkbox)).isChecked();
            int checkedValue = isChecked ? 0 : 1;

            this.view.getDestinations().updateIsDestinationChecked(child.getDeviceId(), checkedValue);
            child.setChecked(!isChecked);
            notifyDataSetChanged();
            this.view.setDestination(child.getDeviceId(), true);
            this.view.nextScreen();
        });

        imgFavourite.setOnClickListener(view -> {
            // Writes 1 to mark the device a favorite, then asks the view to reload so the groups
            // are rebuilt; the unfavourite handler writes 0 the same way.
            this.view.getDestinations().updateFavorite(child.getDeviceId(), 1, false);
            this.view.reloadDestinationAdapter();
        });

        imgUnFavourite.setOnClickListener(view -> {
            this.view.getDestinations().updateFavorite(child.getDeviceId(), 0, false);
            this.view.reloadDestinationAdapter();
        });

        destinationDevice.setText(deviceName);
        destinationfacility.setText(facilityName);

        return convertView;
    }

    /**
     * Keeps the caller's list itself as the backing list rather than a copy, then redraws.
     */
    void dataChange(List<ENET_DESTINATIONS> destinations) {
        this.destinations = destinations;
        notifyDataSetChanged();
    }
}
