/*
 * Shows the message default settings (default priority, picture quality, request-acknowledge and
 * attach-GPS), fills them from the app config, and writes them to the default SharedPreferences
 * when the user leaves through the toolbar navigation button or the back key. newInstance must run
 * first, because it stores the app, toolbar and activity in static fields that every later
 * lifecycle method reads. onActivityCreated calls setupViews, which binds the widgets, hooks up
 * the toolbar and GPS checkbox, and then has setupUI fill them from the config. Leaving compares
 * the widgets with the config, saves only if something differs, and then reloads the config; the
 * cancel menu item leaves without saving. Checking the GPS box runs a location permission check
 * that records the outcome both in the preferences and on the activity.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

/**
 * Dashboard Fragment that creates and handles all interactions between the user and the Message Defaults Settings UI
 */

public class MessageDefaultsSettingsFragment extends Fragment implements MainActivity.OnKeyDownInterface {

    /**
     * Spinner selections are stored and compared as item positions (0, 1, 2 for Low, Medium,
     * High), not as their text.
     */
    private AppCompatSpinner spinnerDefaultPriority;
    private AppCompatSpinner spinnerPictureQuality;

    private AppCompatCheckBox checkBoxDefaultRequestAcknowledge;
    private AppCompatCheckBox checkBoxAttachGPSCoordinates;

    /**
     * Static, so whichever newInstance call ran last supplies the activity to every instance of
     * this class.
     */
    private static MainActivity _mainActivity;

    private static Toolbar _toolbar;

    private static eNetMessengerApp _eNetMessengerApp;

    /**
     * Preferences of the application context; the GPS listener and the permission check write the
     * hasGpsCoordinatesPermission flag here.
     */
    private static SharedPreferences preferences;

    private String strAlertTextSettingsSaved;

    /**
     * Fills the static fields before creating the fragment, so it must be called before the
     * fragment is attached; the arguments bundle is empty and carries nothing.
     */
    public static MessageDefaultsSettingsFragment newInstance(eNetMessengerApp eNetMessengerApp, Toolbar toolbar, MainActivity mainActivity) {

        _eNetMessengerApp = eNetMessengerApp;
        _toolbar = toolbar;
        _mainActivity = mainActivity;

        preferences = PreferenceManager.getDefaultSharedPreferences(_eNetMessengerApp.getApplicationContext());

        MessageDefaultsSettingsFragment messageDefaultsSettingsFragment = new MessageDefaultsSettingsFragment();
        Bundle args = new Bundle();
        messageDefaultsSettingsFragment.setArguments(args);

        return messageDefaultsSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_defaults_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Find the views
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Registers this fragment for key events so onKeyDown can turn the back key into a save;
        // onDestroy removes it again.
        _mainActivity.setOnKeyDownListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(eNetMessengerApp.BROADCAST_ACTION);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops the key listener registered in onResume.
        _mainActivity.clearOnKeyDownListener();
        super.onDestroy();
    }

    //Setup the menu for this fragment
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_defaults_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    //Handles all of the options menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Cancel leaves with RESULT_CANCELED without writing any preference or reloading the
        // config.
        if (item.getItemId() == R.id.cancel_button) {
            getActivity().setResult(Activity.RESULT_CANCELED, null);
            getActivity().onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    //Inflate all UI views
    public void setupViews() {

        assert (getView() != null);

        spinnerDefaultPriority = (AppCompatSpinner) getView().findViewById(R.id.spinnerDefaultPriority);
        spinnerPictureQuality = (AppCompatSpinner) getView().findViewById(R.id.spinnerPictureQuality);

        checkBoxDefaultRequestAcknowledge = (AppCompatCheckBox) getView().findViewById(R.id.checkBoxDefaultRequestAcknowledge);
        checkBoxAttachGPSCoordinates = (AppCompatCheckBox) getView().findViewById(R.id.checkBoxAttachGPSCoordinates);

        //Setup the display string field variables
        strAlertTextSettingsSaved = getString(R.string.STR_ALERT_TEXT_SETTINGS_SAVED);

        //Setup the options menu for this fragment
        setHasOptionsMenu(true);
        // The navigation button saves instead of only going back; setting this listener replaces
        // any listener the toolbar had before.
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButtonPressed();
            }
        });

        //Setup the GPS checkbox onClick event
        setupGpsCheckBoxClickListener();

        //Setup the UI
        setupUI();
    }

    /**
     * Keeps the hasGpsCoordinatesPermission preference and the activity's matching flag in step
     * with the GPS checkbox; setChecked in setupUI also fires this listener whenever it changes
     * the box's state.
     */
    public void setupGpsCheckBoxClickListener() {

        checkBoxAttachGPSCoordinates.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked == true) {

                    // Sets the flag itself; when a runtime request has to be made, the flag is
                    // false on return, so the branch below stores false.
                    getGpsCoordinatePermission();

                    if(_mainActivity.hasPermissionForGpsCoordinates == true)  {
                        preferences.edit().putBoolean("hasGpsCoordinatesPermission", true).apply();
                        _mainActivity.hasPermissionForGpsCoordinates = true;
                    }
                    else {
                        preferences.edit().putBoolean("hasGpsCoordinatesPermission", false).apply();
                        _mainActivity.hasPermissionForGpsCoordinates = false;
                    }

                } else {
                    // Unchecking clears only the permission flag; the AttachGPSCoordinates setting
                    // itself is written only by saveButtonPressed.
                    preferences.edit().putBoolean("hasGpsCoordinatesPermission", false).apply();
                    _mainActivity.hasPermissionForGpsCoordinates = false;
                }
            }
        });
    }

    /**
     * Records whether location may be used and, when it may, creates the activity's GPS instance
     * and connects its location client.
     */
    public void getGpsCoordinatePermission() {
        // Below Android 6.0 (API 23) location permissions are granted at install time, so there is
        // no runtime check and access is assumed.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Both coarse and fine location must be granted; if either is missing, the flag is set
            // to false and both are requested together.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                preferences.edit().putBoolean("hasGpsCoordinatesPermission", true).apply();
                _mainActivity.hasPermissionForGpsCoordinates = true;
                _mainActivity.createGpsCoordinatesInstance();
                _mainActivity.mGoogleApiClient.connect(); //Connect to location service
            } else {
                preferences.edit().putBoolean("hasGpsCoordinatesPermission", false).apply();
                _mainActivity.hasPermissionForGpsCoordinates = false;
                // The request goes through the hosting activity, so its result is delivered to the
                // activity rather than to this fragment.
                getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 6);
            }
        } else {
            preferences.edit().putBoolean("hasGpsCoordinatesPermission", true).apply();
            _mainActivity.hasPermissionForGpsCoordinates = true;
            _mainActivity.createGpsCoordinatesInstance();
            _mainActivity.mGoogleApiClient.connect(); //Connect to location service
        }
    }

    /**
     * Shared exit path for the toolbar navigation button and the back key: it saves only when a
     * widget differs from the config, and both branches end with RESULT_OK and a back navigation.
     */
    private void saveButtonPressed() {
        //if the user changed any of the fields then save the changes otherwise return to the previous screen

        if(wereThereAnyChangesToTheFields()) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor edit = preferences.edit();

            // Positions are written directly; for example, choosing High for priority stores 2
            // under DefaultPriority.
            edit.putInt("DefaultPriority", spinnerDefaultPriority.getSelectedItemPosition());
            edit.putBoolean("DefaultRequestAcknowledge", checkBoxDefaultRequestAcknowledge.isChecked());
            edit.putBoolean("AttachGPSCoordinates", checkBoxAttachGPSCoordinates.isChecked());
            edit.putInt("PictureQuality", spinnerPictureQuality.getSelectedItemPosition());

            // commit writes synchronously and returns whether it succeeded, which picks the toast;
            // the steps after it run either way, so the config is reloaded and the screen is left
            // even when the write fails.
            if (edit.commit()) {
                Toast.makeText(getContext(), strAlertTextSettingsSaved, Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getContext(), R.string.message_defaults_settings_save_error, Toast.LENGTH_LONG).show();
            }

            //Update the config
            _eNetMessengerApp.getConfig().readMessageDefaultsSettingsPreferences(getContext());

            //Restart the idle timer
            _eNetMessengerApp.resetIdleTimer();

            //Set the result and return to the previous screen
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        } else {
            //Set the result and return to the previous screen
            getActivity().setResult(Activity.RESULT_OK, null);
            // With no changes nothing is written, but the result is still RESULT_OK.
            getActivity().onBackPressed();
        }
    }

    public void setupUI() {

        // The spinners need their adapters before setSelection can pick a position, so the
        // adapters are set up first.
        setupSpinnerDefaultPriority();
        setupSpinnerPictureQuality();

        spinnerDefaultPriority.setSelection(_eNetMessengerApp.getConfig().getSpinnerDefaultPriority());
        spinnerPictureQuality.setSelection(_eNetMessengerApp.getConfig().getSpinnerPictureQuality());

        // Kept so the code can tell whether setChecked below changed the box and therefore already
        // fired the GPS listener.
        boolean wasGpsCheckBoxChecked = checkBoxAttachGPSCoordinates.isChecked();
        checkBoxAttachGPSCoordinates.setChecked(_eNetMessengerApp.getConfig().getCheckBoxAttachGPSCoordinates());
        checkBoxDefaultRequestAcknowledge.setChecked(_eNetMessengerApp.getConfig().getCheckBoxDefaultRequestAcknowledge());

        //If the GPS Checkbox is checked and restoring it fired no listener, then make sure the location permission is granted
        if(checkBoxAttachGPSCoordinates.isChecked() && wasGpsCheckBoxChecked) {

            // setChecked only notifies the listener when the state changes, so a box that was
            // already checked and stays checked gets its permission check here; a change from
            // unchecked to checked already ran it through the listener.
            getGpsCoordinatePermission();
        }

    }

    private boolean wereThereAnyChangesToTheFields() {
        // Returns false only when all four widgets match the config; any single difference, such
        // as priority moved from 1 to 2, makes the save write all four keys.
        if ((spinnerDefaultPriority.getSelectedItemPosition() ==  _eNetMessengerApp.getConfig().getSpinnerDefaultPriority())
                && (spinnerPictureQuality.getSelectedItemPosition() == _eNetMessengerApp.getConfig().getSpinnerPictureQuality())
                && (checkBoxAttachGPSCoordinates.isChecked() == _eNetMessengerApp.getConfig().getCheckBoxAttachGPSCoordinates())
                && (checkBoxDefaultRequestAcknowledge.isChecked() == _eNetMessengerApp.getConfig().getCheckBoxDefaultRequestAcknowledge()))     {
            return false;
        }

        return true;
    }

    private void setupSpinnerDefaultPriority() {
        // Spinner Create/Define
        String[] pListPresets = {
                "Low",
                "Medium",
                "High"
        };

        // Three fixed items, so valid positions are 0 to 2; the two custom layouts style the
        // closed spinner and its drop-down list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner_item, pListPresets);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerDefaultPriority.setAdapter(adapter);
    }

    private void setupSpinnerPictureQuality() {
        // Spinner Create/Define
        String[] pListPresets = {
                "Low",
                "Medium",
                "High"
        };

        // Same items and layouts as the priority spinner, so this spinner also stores positions 0
        // to 2.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner_item, pListPresets);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerPictureQuality.setAdapter(adapter);
    }

    /**
     * The back key goes through the same save path as the toolbar button, but only while the
     * activity's currentFragment holds the string tested here; the method returns true only in
     * that case and false for every other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        //Check if the user hit the back button
        if((keyCode == KeyEvent.KEYCODE_BACK) && (_mainActivity.currentFragment.equals("13"))) {
            saveButtonPressed();
            handled = true;
        }

        return handled;
    }

}
