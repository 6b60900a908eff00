/*
 * An expandable list adapter whose groups are ENET_DESTINATIONS facilities and whose children are
 * their ENET_DEVICE entries. Checkbox taps change the in-memory objects and also write through
 * view.getDestinations(); facility-wide writes run on new threads. The facility name "Customer
 * Service" is handled specially for checking children and for reporting collapse. Under
 * "Favorites", each child shows its destination's own facility. dataChange swaps in a new list and
 * rebinds every row.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.Destination;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;

import java.util.ArrayList;
import java.util.List;

public class AdapterDestinationList extends BaseExpandableListAdapter {

    /**
     * The host view supplies the inflater, the search text and the destination store, and receives
     * the collapse, next-screen and reload callbacks.
     */
    private final DestinationListMvp.DestinationListView view;
    private ExpandableListView expandableListView;
    /**
     * Starts as an empty list; the constructor keeps that list when it is passed null.
     */
    private List<ENET_DESTINATIONS> destinations = new ArrayList<>();

    /**
     * Constructor. Keeps a permanent reference to the parent view
     *
     * @param parentFragment The parent destination list view
     */
    AdapterDestinationList(DestinationListMvp.DestinationListView parentFragment, List<ENET_DESTINATIONS> destinations, ExpandableListView expandableListView) {
        this.view = parentFragment;
        this.expandableListView = expandableListView;
        if (destinations != null) {
            this.destinations = destinations;
        }
    }

    @Override
    public int getGroupCount() {
        return destinations != null ? destinations.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A facility with a null device list shows no children.
        if (destinations.get(groupPosition).getEnetDevice() != null) {
            return destinations.get(groupPosition).getEnetDevice().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return destinations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return destinations.get(groupPosition).getEnetDevice().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: an id moves to another
        // item whenever the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AdapterDestinationList list = this;

        /*
            Represents the parent facility for the list
         */
        ENET_DESTINATIONS parentFacility = destinations.get(groupPosition);

        // Rows are recycled, so every listener below is reassigned on each bind; this keeps a
        // reused row acting on its current group.
        if (convertView == null) {
            convertView = this.view
                    .layoutInflater().inflate(R.layout.view_destination_list_facility_row, null);
        }

        TextView facilityText = (TextView) convertView.findViewById(R.id.destination_facility_text);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkbox);
        ImageView collapseIndicator = (ImageView) convertView.findViewById(R.id.collapse_indicator);

        // Report the group's expanded state to the view
        collapseGroupView(isExpanded, parentFacility.getFacilityName());

        if (isExpanded) {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else {
            collapseIndicator.setImageResource(R.drawable.vector_ic_expand_more);
        }

        checkBox.setChecked(parentFacility.getChecked());
        checkBox.setOnClickListener(checkBoxView -> {
            AppCompatCheckBox mCheckBox = checkBoxView.findViewById(R.id.checkbox);

            // Kept as 1 or 0 because the store update methods take an int flag.
            int isChecked = mCheckBox.isChecked() ? 1 : 0;

            /*
                Update the checkbox state for the facility
             */
            parentFacility.setChecked(isChecked == 1);

            // If CS Header , then manually set the destinations to be checked
            if (parentFacility.getFacilityName().equals("Customer Service")) {
                // Each child gets its own thread with a single-row write; for example, 5 children
                // start 5 threads. The adapter refreshes on the UI thread without waiting for
                // them.
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    // set whole child of CS to checked
                    parentFacility.getEnetDevice().get(i).setChecked(isChecked == 1);

                    int finalI = i;

                    new Thread(() -> {
                        // update the checked state of each child within CS Header
                        list.view.getDestinations().updateIsDestinationChecked(parentFacility.getEnetDevice()
                                .get(finalI).getDeviceId(), isChecked);
                    }).start();
                }

                notifyDataSetChanged();
            } else {
                // Every device takes the group's state except the one whose id equals the
                // secure-message device id, which is always unchecked. For example, checking a
                // facility with devices A and B, where B has that id, leaves A checked and B
                // unchecked.
                if (parentFacility.getEnetDevice() != null) {
                    for (ENET_DEVICE destination : parentFacility.getEnetDevice()) {
                        if (SharedPreferencesHelper.getSecureMessageDeviceId()
                                .equals(destination.getDeviceId())) {
                            destination.setChecked(false);
                        } else {
                            destination.setChecked(isChecked == 1);
                        }
                    }
                }
                list.notifyDataSetChanged();

                // The clear runs after the bulk check on the same thread, so the secure-message
                // device also ends up unchecked in the store. Only rows matching the current
                // search text are checked.
                new Thread(() -> {
                    list.view.getDestinations().checkDestinationsByFacilityNameAndSearchText(parentFacility.getFacilityName(), list.view.getDestinations().getDestinationSearchText(), isChecked);
                    list.view.getDestinations().clearSelectedDestinationByDeviceId(SharedPreferencesHelper.getSecureMessageDeviceId());
                }).start();
            }
        });

        // isExpanded is the value captured at bind time; notifyDataSetChanged rebinds the row, so
        // the next tap sees the new state.
        convertView.setOnClickListener(groupView -> {
            if (isExpanded) {
                list.expandableListView.collapseGroup(groupPosition);
            } else {
                list.expandableListView.expandGroup(groupPosition);
            }

            list.notifyDataSetChanged();
        });

        facilityText.setTypeface(null, Typeface.BOLD);
        facilityText.setText(parentFacility.getFacilityName());

        return convertView;
    }

    /**
     * Reports only while the search text is empty, and passes !isExpanded, so true means
     * collapsed. "Customer Service" goes to collapseSupport without a name; every other facility
     * goes to collapseFacility.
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ENET_DESTINATIONS parentObject = destinations.get(groupPosition);
        ENET_DEVICE childObject = parentObject.getEnetDevice().get(childPosition);

        String deviceName = childObject.getDeviceId(); // Get Destination's ENET Id
        String destinationName = childObject.getSecondaryDeviceId(); // Get Destination's name
        String facilityName = parentObject.getFacilityName();

        // Favorites show the destination's own facility
        if ("Favorites".equals(facilityName)) {
            // Looked up by device id; if no destination is found, the label stays "Favorites".
            Destination destination = view.getDestinations().getDestinationById(deviceName);
            if (destination != null) {
                facilityName = destination.getFacilityName();
            }
        }

        LayoutInflater inflater = this.view.layoutInflater();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_destination_list_device_row, null);
        }

        AdapterDestinationList mAdapter = this;

        TextView destinationText = (TextView) convertView.findViewById(R.id.destination_device_text);
        TextView facilityText = (TextView) convertView.findViewById(R.id.destination_facility_text);
        ImageView favouriteImage = (ImageView) convertView.findViewById(R.id.img_favourite);
        ImageView unfavouriteImage = (ImageView) convertView.findViewById(R.id.img_unfavourite);

        // Exactly one image is visible: a favourite shows the unfavourite image for removing it,
        // and a non-favourite shows the favourite image for adding it.
        if (childObject.getIsDestinationFavorite()) {
            favouriteImage.setVisibility(View.GONE);
            unfavouriteImage.setVisibility(View.VISIBLE);
        } else {
            favouriteImage.setVisibility(View.VISIBLE);
            unfavouriteImage.setVisibility(View.GONE);
        }

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        if (childObject.getChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // By the time the click arrives, the checkbox has already toggled, so its state is written
        // as is; this write runs on the UI thread.
        checkBox.setOnClickListener(cbView -> {
            CheckBox mCheckBox = (CheckBox) cbView.findViewById(R.id.checkbox);
            Boolean isChecked = mCheckBox.isChecked();

            view.getDestinations().updateIsDestinationChecked(childObject.getDeviceId(), isChecked ? 1 : 0);

            childObject.setChecked(isChecked);
            mAdapter.notifyDataSetChanged();
        });

        // A tap on the row itself does not toggle the checkbox, so the inverse is written by hand
        // before moving on. For example, tapping an unchecked row stores 1, checks the object,
        // then calls nextScreen.
        convertView.setOnClickListener(cbView -> {
            CheckBox mCheckBox = (CheckBox) cbView.findViewById(R.id.checkbox);
            Boolean isChecked = mCheckBox.isChecked();

            view.getDestinations().updateIsDestinationChecked(
                    childObject.getDeviceId(), isChecked ? 0 : 1);

            childObject.setChecked(!isChecked);

            mAdapter.notifyDataSetChanged();
            view.nextScreen();
        });

        // The favourite image sets the flag to 1 and the unfavourite image sets it to 0, always
        // with false as the third argument. The host view then reloads the adapter.
        favouriteImage.setOnClickListener(imgView -> {
            view.getDestinations()
                    .updateFavorite(childObject.getDeviceId(), 1, false);
            view.reloadDestinationAdapter();
        });

        unfavouriteImage.setOnClickListener(imgView -> {
            view.getDestinations()
                    .updateFavorite(childObject.getDeviceId(), 0, false);
            view.reloadDestinationAdapter();
        });

        destinationText.setText(destinationName);
        facilityText.setText(facilityName);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Keeps the given list reference itself rather than a copy, then rebinds every visible row.
     */
    void dataChange(List<ENET_DESTINATIONS> destinations) {
        this.destinations = destinations;
        notifyDataSetChanged();
    }
}
