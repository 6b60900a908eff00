/*
 * Edits the message log auto-refresh interval, in minutes, through one text field that is filled
 * from the app config and saved to the default SharedPreferences when the user leaves through the
 * toolbar navigation button or the back key. newInstance must run first, because it stores the
 * app, toolbar and activity in static fields that the lifecycle methods read. Leaving saves only
 * when the text differs from the config and parses to a value from 0 through 1440; out-of-range or
 * unparsable text shows an alert and keeps the screen open. A configuration change re-inflates the
 * layout in place and carries over the text the user had typed.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

/**
 * Dashboard Fragment that creates and handles all interactions between the user and the Message Log Settings UI
 */

public class MsgLogSettingsFragment extends Fragment implements MainActivity.OnKeyDownInterface {

    private EditText editAutoRefreshMsgLogInterval;

    /**
     * Static, so each newInstance call overwrites it for every instance of this class.
     */
    private static MainActivity _mainActivity;

    private static Toolbar _toolbar;

    private static eNetMessengerApp _eNetMessengerApp;

    private String strAlertTextSettingsSaved;

    /**
     * Fills the static fields before creating the fragment, so it must be called before the
     * fragment is attached; the arguments bundle is empty.
     */
    public static MsgLogSettingsFragment newInstance(eNetMessengerApp eNetMessengerApp, Toolbar toolbar, MainActivity mainActivity) {

        _eNetMessengerApp = eNetMessengerApp;
        _toolbar = toolbar;
        _mainActivity = mainActivity;

        MsgLogSettingsFragment msgLogSettingsFragment = new MsgLogSettingsFragment();
        Bundle args = new Bundle();
        msgLogSettingsFragment.setArguments(args);

        return msgLogSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_log_settings, container, false);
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
        // Registers for key events so the back key can trigger a save; onDestroy clears the
        // registration.
        _mainActivity.setOnKeyDownListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(eNetMessengerApp.BROADCAST_ACTION);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-inflates the layout into the existing root view instead of recreating the fragment.
        // Because setupViews resets the field from the config, the typed text captured below is
        // put back afterwards.
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        //Get all values
        String _editAutoRefreshMsgLogInterval = editAutoRefreshMsgLogInterval.getText().toString();

        ViewGroup vg = (ViewGroup) getView();
        populateViewForOrientation(inflater, vg);
        // Needed because the old view references went away with the removed layout; it also
        // reattaches the toolbar listener and the menu flag.
        setupViews();

        //Set all values;
        editAutoRefreshMsgLogInterval.setText(_editAutoRefreshMsgLogInterval);

        // Hides the soft keyboard for whichever view has focus after the layout swap.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onConfigurationChanged(newConfig);
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Removes the root's children without requesting a layout pass, then inflates the same
        // layout into the root as its new children.
        viewGroup.removeAllViewsInLayout();

        inflater.inflate(R.layout.fragment_message_log_settings, viewGroup);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the key listener and closes any open keyboard before the fragment is destroyed.
        _mainActivity.clearOnKeyDownListener();

        //Close keyboard
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    //Setup the menu for this fragment
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message_log_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    //Handles all of the options menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Cancel leaves with RESULT_CANCELED and writes nothing.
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

        editAutoRefreshMsgLogInterval = (EditText) getView().findViewById(R.id.mlseditAutoRefreshMsgLogInterval);

        //Setup the display string field variables
        strAlertTextSettingsSaved = getString(R.string.STR_ALERT_TEXT_SETTINGS_SAVED);

        //Setup the options menu for this fragment
        setHasOptionsMenu(true);
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButtonPressed();
            }
        });

        //Setup the UI
        setupUI();
    }

    /**
     * Shared exit path for the toolbar navigation button and the back key.
     */
    private void saveButtonPressed() {
        //if the user changed any of the fields then save the changes otherwise return to the previous screen

        if(wereThereAnyChangesToTheFields()) {

            // -1 lies outside the valid range, so text that fails to parse (empty, non-numeric, or
            // beyond the int range) ends at the alert dialog instead of being saved.
            int iAutoRefreshMsgLogInterval = -1;

            try {
                iAutoRefreshMsgLogInterval = Integer.valueOf(editAutoRefreshMsgLogInterval.getText().toString());
            } catch(Exception e) {

            }

            //Validate autoRefreshMsgLogInterval (0-1440) (24 hours = 1440 minutes)
            if((iAutoRefreshMsgLogInterval >= 0) && (iAutoRefreshMsgLogInterval <= 1440)) {

                // Examples: "90" stores 90 with AutoRefreshMsgLog true; "0" stores 0 with
                // AutoRefreshMsgLog false; "1500" or "-5" shows the alert and nothing is written.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor edit = preferences.edit();

                edit.putInt("AutoRefreshMsgLogInterval", iAutoRefreshMsgLogInterval);

                // This second parse cannot fail, because reaching this branch required the first
                // parse of the same text to succeed.
                if(Integer.valueOf(editAutoRefreshMsgLogInterval.getText().toString()) == 0) {
                    edit.putBoolean("AutoRefreshMsgLog", false);
                } else {
                    edit.putBoolean("AutoRefreshMsgLog", true);
                }

                // commit writes synchronously and picks the toast; the config reload and the
                // navigation below run even if the write failed.
                if (edit.commit()) {
                    Toast.makeText(getContext(), strAlertTextSettingsSaved, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Failed to save settings! (MSG: S04)", Toast.LENGTH_LONG).show();
                }

                //Update the config
                _eNetMessengerApp.getConfig().readMsgLogSettingsPreferences(getContext());

                //Restart the idle timer
                _eNetMessengerApp.resetIdleTimer();

                //Set the result and return to the previous screen
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().onBackPressed();

            } else {
                // The dialog leaves the fragment open and writes nothing, so the user can correct
                // the value.
                this.launchAlertDialog("Autolock Range Error", "Please enter value of minutes between 0 and 1440 (24 hours) duration.");
            }

        } else {
            //Set the result and return to the previous screen
            getActivity().setResult(Activity.RESULT_OK, null);
            // Unchanged text leaves without writing, still with RESULT_OK.
            getActivity().onBackPressed();
        }
    }

    public void setupUI() {

        // Shows the stored interval as plain decimal text, the same form that
        // wereThereAnyChangesToTheFields compares against.
        editAutoRefreshMsgLogInterval.setText(String.valueOf(_eNetMessengerApp.getConfig().getAutoRefreshMsgLogInterval()));

    }

    private boolean wereThereAnyChangesToTheFields() {
        // Compares text rather than numbers: with a stored 30, typing "030" counts as a change and
        // is saved as 30, while "30" does not.
        if (!editAutoRefreshMsgLogInterval.getText().toString().equals(String.valueOf(_eNetMessengerApp.getConfig().getAutoRefreshMsgLogInterval()))) {
            return true;
        }

        return false;
    }

    /**
     * A plain dialog whose OK button has no listener, so the button only dismisses it.
     */
    public void launchAlertDialog(String pstrTitle, String pstrMessage) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        alert.setTitle(pstrTitle);
        alert.setMessage(pstrMessage);

        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * The back key saves only while the activity's currentFragment holds the string tested here;
     * the method returns true only in that case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        //Check if the user hit the back button
        if((keyCode == KeyEvent.KEYCODE_BACK) && (_mainActivity.currentFragment.equals("9"))) {
            saveButtonPressed();
            handled = true;
        }

        return handled;
    }

}
