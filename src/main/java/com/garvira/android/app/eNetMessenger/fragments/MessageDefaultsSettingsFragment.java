/*
 * A screen for the default message settings: priority, picture quality, video quality, request
 * acknowledge and GPS attaching. setupUI reads each value through GDConfig and passes it to an
 * update method that both saves it and shows its label, so loading also writes the values back.
 * Tapping a row opens a list dialog below it, and the chosen position becomes a stored code, which
 * for video quality is translated first. The GPS switch saves its state through a checked-change
 * listener and records the location grant both in preferences and in MainActivity's static flag,
 * and the reset menu item resets the stored defaults and runs setupViews again.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

public class MessageDefaultsSettingsFragment extends Fragment implements View.OnClickListener {
    private SwitchCompat defaultRequestAcknowledgeSwitch;
    private SwitchCompat attachGpsCoordinatesSwitch;
    private SharedPreferences preferences;
    private MainActivity _mainActivity;

    /**
     * Tappable rows; the matching SecondText views show the current label for each.
     */
    private LinearLayout defaultPriority, pictureQuality, videoQuality;
    private TextView defaultPrioritySecondText, pictureQualitySecondText, videoQualitySecondText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_defaults_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.message_defaults_settings_screen);

        // Keeps this instance across activity recreation.
        setRetainInstance(true);
        MainApplication _mainApplication = (MainApplication) getContext().getApplicationContext();
        _mainActivity = (MainActivity) getContext();

        if (_mainActivity.wasMemoryCleared)
            _mainActivity.onBackStackChanged();

        preferences = PreferenceManager.getDefaultSharedPreferences(_mainApplication.getApplicationContext());
        setupViews();
    }

    public void setupViews() {
        // With no view, neither views nor listeners are bound.
        if (getView() != null) {
            defaultPriority = (LinearLayout) getView().findViewById(R.id.defaultPriority);
            pictureQuality = (LinearLayout) getView().findViewById(R.id.pictureQuality);
            videoQuality = (LinearLayout) getView().findViewById(R.id.videoQuality);

            defaultPrioritySecondText = (TextView) getView().findViewById(R.id.defaultPrioritySecondText);
            pictureQualitySecondText = (TextView) getView().findViewById(R.id.pictureQualitySecondText);
            videoQualitySecondText = (TextView) getView().findViewById(R.id.videoQualitySecondText);

            defaultRequestAcknowledgeSwitch = (SwitchCompat) getView().findViewById(R.id.defaultRequestAcknowledgeSwitch);
            attachGpsCoordinatesSwitch = (SwitchCompat) getView().findViewById(R.id.attachGpsCoordinatesSwitch);

            defaultPriority.setOnClickListener(this);
            pictureQuality.setOnClickListener(this);
            videoQuality.setOnClickListener(this);
            // The GPS switch is left out here; it uses a checked-change listener, which also fires
            // when setupUI sets it from code.
            defaultRequestAcknowledgeSwitch.setOnClickListener(this);

            // Enables the reset menu handled in onOptionsItemSelected.
            setHasOptionsMenu(true);

            // Leaves without a save step, since each change is already stored when made.
            _mainActivity.toolbar.setNavigationOnClickListener(view -> {
                // Return to the previous screen
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().onBackPressed();
            });

            // Gps Coordinates Checkbox Listener
            setupGpsCheckBoxClickListener();
            setupUI();
        }
    }

    private void setupGpsCheckBoxClickListener() {
        attachGpsCoordinatesSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            GDConfig.saveSecureMessageGpsCoordinateStatus(preferences, isChecked);
            if (isChecked) {
                // The if below reads the flag this call just set; on Android 6.0 and up with a
                // grant missing it is false, and it stays false in preferences while the
                // permission dialog is pending.
                getGpsCoordinatePermission();
                // Setup Permission
                if (MainActivity.hasPermissionForGpsCoordinates) {
                    GDConfig.saveGpsCoordinatesPermission(preferences, true);
                    MainActivity.hasPermissionForGpsCoordinates = true;
                } else {
                    GDConfig.saveGpsCoordinatesPermission(preferences, false);
                    MainActivity.hasPermissionForGpsCoordinates = false;
                }
            } else {
                GDConfig.saveGpsCoordinatesPermission(preferences, false);
                MainActivity.hasPermissionForGpsCoordinates = false;
            }
        });
    }

    public void setupUI() {
        // An unknown stored code keeps its value, since it is saved back as read, while the label
        // shows the default, for example priority 7 shows "Medium".
        updateDefaultPriority(GDConfig.getSecureMessageDefaultPriority(preferences));
        updatePictureQuality(GDConfig.getSecureMessageDefaultPictureQuality(preferences));
        updateVideoQuality(GDConfig.getSecureMessageDefaultVideoQuality(preferences));

        // Read before setChecked, which calls the checked-change listener only when the state
        // actually changes.
        boolean wasGpsChecked = attachGpsCoordinatesSwitch.isChecked();
        attachGpsCoordinatesSwitch.setChecked(GDConfig.getSecureMessageGpsCoordinateStatus(preferences));
        defaultRequestAcknowledgeSwitch.setChecked(GDConfig.getSecureMessageDefaultRequestAcknowledge(preferences));

        // Re-checks the grant when GPS attaching stays on; a switch turned on here already ran the
        // listener, which checks the grant itself.
        if(wasGpsChecked && attachGpsCoordinatesSwitch.isChecked()) {
            getGpsCoordinatePermission();
        }
    }

    private void getGpsCoordinatePermission() {
        // Runtime grants exist only from Android 6.0 (API 23); below that, location is treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasCoarsePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean hasFinePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // Both coarse and fine location must be granted; with either missing, the flag is
            // false and both are requested.
            if (hasCoarsePermission && hasFinePermission) {
                GDConfig.saveGpsCoordinatesPermission(preferences, true);
                MainActivity.hasPermissionForGpsCoordinates = true;
            } else {
                GDConfig.saveGpsCoordinatesPermission(preferences, false);
                MainActivity.hasPermissionForGpsCoordinates = false;
                // The answer arrives through the activity's permission result callback.
                getActivity().requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 6);
            }
        } else {
            GDConfig.saveGpsCoordinatesPermission(preferences, true);
            MainActivity.hasPermissionForGpsCoordinates = true;
        }
    }

    private void updateDefaultPriority(int priority) {
        GDConfig.saveSecureMessageDefaultPriority(preferences, priority);
        String text;
        // Codes equal the dialog positions: 0 Low, 1 Medium, 2 High; any other code reads as
        // Medium.
        switch (priority) {
            case 0:
                text = "Low";
                break;
            case 2:
                text = "High";
                break;
            default:
                text = "Medium";
                break;
        }
        defaultPrioritySecondText.setText(text);
    }

    private void updatePictureQuality(int quality) {
        GDConfig.saveSecureMessageDefaultPictureQuality(preferences, quality);
        String text;
        // Codes equal the dialog positions 0 to 3; other codes read as Medium.
        switch (quality) {
            case 0:
                text = "Low";
                break;
            case 2:
                text = "High";
                break;
            case 3:
                text = "Full";
                break;
            default:
                text = "Medium";
                break;
        }
        pictureQualitySecondText.setText(text);
    }

    private void updateVideoQuality(int quality) {
        String text;
        // Stored codes differ from dialog positions; getMaterialVideoQuality maps one to the
        // other.
        switch (quality) {
            case 0:
                text = "Low";
                break;
            case 2:
                text = "Full";
                break;
            case 5:
                text = "720p";
                break;
            case 6:
                text = "1080p";
                break;
            default:
                // Code 4 is what "480p" maps to; any other unlisted code, such as 1 or 3, also
                // shows "480p".
                text = "480p";
                break;
        }
        GDConfig.saveSecureMessageDefaultVideoQuality(preferences, quality);
        videoQualitySecondText.setText(text);
    }

    /**
     * Turns a dialog position into a stored code: Low 0, 480p 4, 720p 5, 1080p 6, Full 2. Example:
     * tapping "720p" gives position 2, code 5, and updateVideoQuality shows "720p".
     */
    private int getMaterialVideoQuality(int position){
        int videoQuality;
        switch (position) {
            case 0:
                videoQuality = 0;
                break;
            case 1:
                videoQuality = 4;
                break;
            case 2:
                videoQuality = 5;
                break;
            case 3:
                videoQuality = 6;
                break;
            case 4:
                videoQuality = 2;
                break;
            default:
                videoQuality = 4;
        }
        return videoQuality;
    }

    @Override
    public void onDestroy() {
        _mainActivity.clearOnKeyDownListener();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == defaultPriority) {
            String[] list = new String[]{"Low", "Medium", "High"};
            displayList(list, view);
        } else if (view == pictureQuality) {
            String[] list = new String[]{"Low", "Medium", "High", "Full"};
            displayList(list, view);
        } else if (view == videoQuality) {
            String[] list = new String[]{"Low", "480p", "720p", "1080p", "Full"};
            displayList(list, view);
        } else if (view == defaultRequestAcknowledgeSwitch) {
            // Stored on user clicks only; setting it from setupUI does not fire this.
            GDConfig.saveSecureMessageDefaultRequestAcknowledge(preferences, defaultRequestAcknowledgeSwitch.isChecked());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection of reset button
        if (item.getItemId() == R.id.reset_button) {
            // setupViews binds the views again and runs setupUI, so the screen shows the reset
            // values.
            GDConfig.resetMessageDefaultSettings(preferences);
            setupViews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * view identifies the tapped row, so one listener can send the chosen position to the right
     * update method.
     */
    private void displayList(String[] items, View view) {
        ListView listView = new ListView(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setView(listView);
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final AlertDialog alertDialog = builder.show();

        // i is the position in items; priority and picture quality store it as is, and video
        // quality translates it first.
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (view == defaultPriority) {
                updateDefaultPriority(i);
            } else if (view == pictureQuality) {
                updatePictureQuality(i);
            } else if (view == videoQuality) {
                int videoQuality = getMaterialVideoQuality(i);
                updateVideoQuality(videoQuality);
            }
            alertDialog.dismiss();
        });

        // Positions the popup just below the clicked row
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Window is not null
        if(alertDialog.getWindow() != null) {
            // Removes the dimming behind the dialog so the rows stay visible.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Starts from the dialog's current attributes so only size, gravity and position
            // change.
            wmlp.copyFrom(alertDialog.getWindow().getAttributes());
            wmlp.width =  WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.START | Gravity.TOP;
            wmlp.x = view.getLeft();
            // Example: a row with bottom 300 and height 90 puts the dialog's top at 300 + 90 / 1.5
            // = 360 pixels.
            wmlp.y = (int) (view.getBottom() + view.getHeight() / 1.5);

            alertDialog.getWindow().setAttributes(wmlp);
        }
    }
}
