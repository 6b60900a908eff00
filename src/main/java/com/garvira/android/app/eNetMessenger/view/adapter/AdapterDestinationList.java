package com.garvira.android.app.eNetMessenger.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.ArrayList;

/**
 * Expandable list where each group is a facility and each child is a device. Checkbox changes are
 * written to the message database, and usually the list is then reloaded from it.
 */
public class AdapterDestinationList  extends BaseExpandableListAdapter{
    private Activity context;
    /**
     * Replaced as a whole by dataChange after each database update, so positions always refer to
     * the latest list.
     */
    private ArrayList<ENET_DESTINATIONS> _destinations;//this could itself be a hierarchy from facility down to device and we recreate as we check/uncheck
    private ExpandableListView expandableListView;
    private eNetMessengerApp _eNetMessengerApp;

    @Override
    public int getGroupCount() {
        return _destinations.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no device list reports zero children.
        return _destinations.get(groupPosition).getEnetDevice() != null ? _destinations.get(groupPosition).getEnetDevice().size() : 0;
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
        return _destinations.get(groupPosition).getFacilityName().hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String facilityName = _destinations.get(groupPosition).getFacilityName();
        //facility container is the same layout as the customer service row
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.view_destination_list_facility_row, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.destination_facility_text);
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
        ImageView collapseIndecator = (ImageView)convertView.findViewById(R.id.collapse_indecator);

        // "Customer Service" keeps its collapse state through collapseSupport. Every other group
        // is stored by facility name.
        if(!facilityName.equals("Customer Service")){
            // Saves the current state (collapsed when not expanded), but only while the
            // destination search text is empty. Expanding or collapsing during a search is not
            // saved.
            if(_eNetMessengerApp.getDestinationSearchText().isEmpty())//if there is searching on destination with facilities involved, hide the facilities*/
                _eNetMessengerApp.getMsgDBInstance().collapseFacility(!isExpanded, facilityName);//change the collapsed value to the opposite
        }else{
            if(_eNetMessengerApp.getDestinationSearchText().isEmpty())//if there is searching on destination with support involved, hide the facilities*/
                _eNetMessengerApp.getMsgDBInstance().collapseSupport(!isExpanded);//change the collapsed value to the opposite
        }
        if(isExpanded)
            collapseIndecator.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
        else
            collapseIndecator.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);

        //we circumvent the checkbox's default behavior by adding our own onClickListener
        checkBox.setChecked(_destinations.get(groupPosition).getChecked());
        // The listener is set on every bind, replacing the one left from the row's previous
        // position. This keeps groupPosition matched to the shown group.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkbox);//this will allow us to have a better handle on what the user wants to check
                // The checkbox has already toggled when onClick runs, so this is the new value.
                Boolean checked = checkBox.isChecked();//this is the value of the updated check
                int destinationChecked = 0;
                int checkedValue = 0;
                if(checked)
                    destinationChecked = 1;
                // Customer Service devices are updated one by one, in memory and in the database,
                // then redrawn without a reload. Other facilities are updated in the database by
                // name and the whole list is rebuilt.
                if(_destinations.get(groupPosition).getFacilityName().equals("Customer Service")){
                    _destinations.get(groupPosition).setChecked(checked);//we toggle the value of the check at the group position
                    for(int x=0;x<getChildrenCount(groupPosition);x++){
                        _destinations.get(groupPosition).getEnetDevice().get(x).setChecked(checked);//this will set all of the other devices of customer service as checked or not
                        if(checked)
                            checkedValue = 1;
                        else
                            checkedValue = 0;
                        // 1 means checked and 0 means unchecked, the same encoding as
                        // destinationChecked.
                        _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(_destinations.get(groupPosition).getEnetDevice().get(x).getDeviceId(),checkedValue);
                    }
                    notifyDataSetChanged();//our listener will now stop propagating and will call getGroupView and/or getChildView from here on out
                }else{//this facility is not customer support so we update the checked tag and rebuild the hierarchy
                    _eNetMessengerApp.getMsgDBInstance().updateDestinationsCheckedFlag(_destinations.get(groupPosition).getFacilityName(), destinationChecked);//this handles the modifying of the db tables
                    _eNetMessengerApp.getMsgDBInstance().clearThisDeviceDestination();//simplifies the interation between _this_device checkboxes and the newly created ones
                    //this function call necessitates _destinations to be refreshed to the newly regenerated list

                    _eNetMessengerApp.getDestinationsFromDatabase();//this handles the regeneration of _eNetMessengerApp's destination list
                    // After this call, _destinations is the regenerated list, not the one
                    // groupPosition was bound against.
                    dataChange(_eNetMessengerApp.getDestinationList());
                }
            }
        });
        final int groupPositionFinal = groupPosition;
        final boolean isExpandedFinal = isExpanded;
        // Tap-to-expand is handled here by hand. A press counts as a tap only if it moves less
        // than the threshold on both axes.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float endX;
            private float endY;
            private float differenceX;
            private float differenceY;
            // Movement limit between down and up, in pixels. A 10 px shift still counts as a tap;
            // a 20 px drag does not.
            private int CLICK_ACTION_THRESHOLD = 15;
            private boolean bClick;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        startX = event.getX();
                        startY = event.getY();
                        bClick = true;
                        // Returning true on DOWN is what delivers the later UP of the same gesture
                        // to this listener.
                        return true;
                    }
                    case MotionEvent.ACTION_UP:{
                        endX = event.getX();
                        endY = event.getY();
                        differenceX = Math.abs(startX - endX);
                        differenceY = Math.abs(startY - endY);
                        if(differenceX < CLICK_ACTION_THRESHOLD && differenceY < CLICK_ACTION_THRESHOLD && bClick)
                        {
                            // Uses the expanded state captured at bind time. notifyDataSetChanged
                            // rebinds the row, so the next tap sees the new state.
                            if(!isExpandedFinal)
                                expandableListView.expandGroup(groupPositionFinal);
                            else
                                expandableListView.collapseGroup(groupPositionFinal);
                            notifyDataSetChanged();
                            bClick = false;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_MOVE:
                        return false;
                }
                return false;
            }
        });

        item.setTypeface(null, Typeface.BOLD);
        item.setText(facilityName);
        return convertView;
    }

    /**
     * Swaps in a new list and redraws. Callers pass the list rebuilt by
     * getDestinationsFromDatabase.
     */
    public void dataChange(ArrayList<ENET_DESTINATIONS> destinations){
        _destinations = destinations;
        this.notifyDataSetChanged();//tell the listener that the data set has been changed et along its merry way
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row shows the secondary device id, while database updates use getDeviceId.
        String deviceName = _destinations.get(groupPosition).getEnetDevice().get(childPosition).getSecondaryDeviceId();
        String facilityName = _destinations.get(groupPosition).getFacilityName();


        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_destination_list_device_row, null);
        }

        TextView item = (TextView) convertView.findViewById(R.id.destination_device_text);
        TextView facility = (TextView)convertView.findViewById(R.id.destination_facility_text);
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);

        // The checkbox is set from the model on every bind because rows are recycled across
        // positions.
        if(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getChecked())
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        // The checkbox has already toggled when onClick runs, so isChecked gives the state to
        // store.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkbox);//this will allow us to have a better handle on what the user wants to check
                Boolean checked = checkBox.isChecked();//this is the value of the updated check
                int checkedValue = 0;
                if(checked)
                    checkedValue = 1;
                _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(),checkedValue);
                _eNetMessengerApp.getDestinationsFromDatabase();
                dataChange(_eNetMessengerApp.getDestinationList());
            }
        });
        // A tap anywhere on the row toggles the device, using the same tap threshold as the group
        // rows.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float endX;
            private float endY;
            private float differenceX;
            private float differenceY;
            private int CLICK_ACTION_THRESHOLD = 15;
            private boolean bClick;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        startX = event.getX();
                        startY = event.getY();
                        bClick = true;
                        return true;
                    }
                    case MotionEvent.ACTION_UP:{
                        endX = event.getX();
                        endY = event.getY();
                        differenceX = Math.abs(startX - endX);
                        differenceY = Math.abs(startY - endY);
                        if(differenceX < CLICK_ACTION_THRESHOLD && differenceY < CLICK_ACTION_THRESHOLD && bClick)
                        {
                            //we circumvent the obx's default behavior by adding our own onClickListener
                            CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkbox);//this will allow us to have a better handle on what the user wants to check
                            Boolean checked = checkBox.isChecked();//this is the value of the updated check
                            int checkedValue = 0;
                            // The row tap does not toggle the checkbox, so the opposite of its
                            // current state is stored. A tap on an unchecked row stores 1.
                            if(!checked)//must invert the check since we want to check the opposite thing
                                checkedValue = 1;
                            _eNetMessengerApp.getMsgDBInstance().updateIsDestinationChecked(_destinations.get(groupPosition).getEnetDevice().get(childPosition).getDeviceId(),checkedValue);
                            _eNetMessengerApp.getDestinationsFromDatabase();
                            // Reloads from the database so the checkbox reflects the stored value
                            // on the next bind.
                            dataChange(_eNetMessengerApp.getDestinationList());
                            bClick = false;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_MOVE:
                        return false;
                }
                return false;
            }
        });

        item.setText(deviceName);
        facility.setText(facilityName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public AdapterDestinationList(Activity context, ArrayList<ENET_DESTINATIONS> destinations, ExpandableListView expandableListView, eNetMessengerApp eNetMessengerApp) {
        this.context = context;
        this.expandableListView = expandableListView;
        _eNetMessengerApp = eNetMessengerApp;
        _destinations = destinations;
    }
}
