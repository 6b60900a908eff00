/*
 * Feeds an ExpandableListView with facility groups built from a list of ENET_DESTINATIONS; each
 * group's children are that destination's devices. Child rows show the secondary device id and
 * facility name, start a video call through the view on tap, and switch the favorite flag through
 * the Destinations singleton before asking the view to refresh. Group rows toggle expansion on
 * tap. While no search text is set, each group row reports its expanded state to Destinations
 * every time it is bound. dataChange swaps in a new list and redraws.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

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
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.serverResponseEnvelopes.GetDestinationListByIdResponse;

import java.util.ArrayList;

public class AdapterVideoContacts extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * May be null; getGroupCount then reports 0, while the other accessors index into the list
     * without a check and are only reached for positions below that count.
     */
    private ArrayList<ENET_DESTINATIONS> _destinations;
    private ExpandableListView expandableListView;
    private VideoContactsMvp.VideoContactsView videoContactsView;

    AdapterVideoContacts(Activity context, ArrayList<ENET_DESTINATIONS> destinations,  ExpandableListView expand, VideoContactsMvp.VideoContactsView videoContactsView) {
        this.context = context;
        expandableListView = expand;
        _destinations = destinations;
        this.videoContactsView = videoContactsView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _destinations.get(groupPosition).getEnetDevice().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String secondaryDeviceId = _destinations.get(groupPosition).getEnetDevice().get(childPosition).getSecondaryDeviceId();
        String deviceId =  _destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId();
        String _facilityName = _destinations.get(groupPosition).getFacilityName();

        // Rows in the Favorites group show the facility the device really belongs to, looked up by
        // device id; if the lookup returns null, the label stays "Favorites".
        if ("Favorites".equals(_facilityName)){
            GetDestinationListByIdResponse.Destination favoriteDestination = Destinations.getSingletonInstance(context).getDestinationById(deviceId);
            if (favoriteDestination != null){
                _facilityName = favoriteDestination.getFacilityName();
            }
        }

        LayoutInflater inflater = context.getLayoutInflater();

        // Recycled rows keep the listeners from their previous bind, so every handler below is set
        // again on each bind to capture the current group and child positions.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_video_destination_list_device_row, null);
        }
        TextView deviceTxt = (TextView) convertView.findViewById(R.id.destination_device_text);
        TextView facilityTxt = (TextView) convertView.findViewById(R.id.destination_facility_text);
        RelativeLayout rlVideoContact = (RelativeLayout) convertView.findViewById(R.id.rl_video_contact);
        ImageView imgFavourite = (ImageView) convertView.findViewById(R.id.img_favourite);
        ImageView imgUnfavourite = (ImageView) convertView.findViewById(R.id.img_unfavourite);

        deviceTxt.setText(secondaryDeviceId);
        facilityTxt.setText(_facilityName);

        // Passes the whole list with both positions so the view can resolve the tapped device
        // itself; nothing happens if no view was given.
        rlVideoContact.setOnClickListener(v -> {
            if (videoContactsView != null){
                videoContactsView.callVideoContact(_destinations, groupPosition, childPosition);
            }
        });

        // A favorite device shows the unfavourite icon and hides the favourite one, so only the
        // action that changes the current flag is offered.
        if(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getVideoContactFavorite() == true) {
            imgFavourite.setVisibility(View.GONE);
            imgUnfavourite.setVisibility(View.VISIBLE);
        }
        else{
            imgFavourite.setVisibility(View.VISIBLE);
            imgUnfavourite.setVisibility(View.GONE);
        }

        imgFavourite.setOnClickListener(view -> {
            // Set Favorite;
            Destinations.getSingletonInstance(context).updateFavorite(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(), 1, true);
            // Updates 1 and 0 the stored flag; the row is redrawn only through
            // refreshVideoContacts on the view, and this adapter does not call
            // notifyDataSetChanged here.
            videoContactsView.refreshVideoContacts();
        });

        imgUnfavourite.setOnClickListener(view -> {
            // Set UnFavorite;
            Destinations.getSingletonInstance(context).updateFavorite(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(), 0, true);
            videoContactsView.refreshVideoContacts();
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A destination with a null device list counts as having no children.
        if (this._destinations.get(groupPosition).getEnetDevice() != null)
            return _destinations.get(groupPosition).getEnetDevice().size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _destinations.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _destinations != null ? _destinations.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String _facilityName = _destinations.get(groupPosition).getFacilityName();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_video_destination_list_facility_row, null);
        }

        TextView deviceTxt = (TextView) convertView.findViewById(R.id.destination_facility_text);
        ImageView ivCollapseIndicator = (ImageView) convertView.findViewById(R.id.collapse_indicator);

        // Called on every bind, not only on tap, so Destinations is told the current expanded
        // state whenever the row is drawn.
        collapseGroupView(isExpanded, _facilityName, context);

        if (isExpanded) {
            ivCollapseIndicator.setImageResource(R.drawable.vector_ic_expand_less);
        } else{
            ivCollapseIndicator.setImageResource(R.drawable.vector_ic_expand_more);
        }

        convertView.setOnClickListener(v -> {
            // isExpanded is the state at bind time; notifyDataSetChanged rebinds the row, so the
            // next tap sees the new state and the indicator icon flips.
            if(!isExpanded) {
                expandableListView.expandGroup(groupPosition);
            }
            else
            {
                expandableListView.collapseGroup(groupPosition);
            }
            notifyDataSetChanged();
        });

        deviceTxt.setTypeface(null, Typeface.BOLD);
        deviceTxt.setText(_facilityName);
        return convertView;
    }

    private void collapseGroupView(boolean isExpanded, String _facilityName, Context context) {
        // Customer Service has its own collapse setting in Destinations, while every other
        // facility is recorded by name. Both are skipped while search text is set, so expanding
        // results during a search does not change the saved states.
        if (_facilityName.equals("Customer Service")) {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseSupport(!isExpanded, true);
            }
        } else {
            if (Destinations.getSingletonInstance(context).getDestinationSearchText().isEmpty()) {
                Destinations.getSingletonInstance(context).collapseDestinations(!isExpanded, _facilityName, true);
            }
        }
    }

    /**
     * Keeps the passed list reference instead of copying it, then redraws all groups and children.
     */
    void dataChange(ArrayList<ENET_DESTINATIONS> _destinations) {
        this._destinations = _destinations;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
