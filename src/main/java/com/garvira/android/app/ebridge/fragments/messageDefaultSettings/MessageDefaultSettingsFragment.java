/*
 * Settings screen for outgoing message defaults: priority, picture and video quality, the
 * acknowledgement request, attaching GPS coordinates, and location tracking with its update
 * interval. onCreateView binds the views, then setupViews wires the listeners and
 * initializeVariables reads each stored value and shows its label. Clicking a row opens a list
 * dialog or a number picker, and the choice is saved and then displayed; clicking a switch saves
 * its new state. Most values go to default SharedPreferences through SharedPreferencesHelper,
 * while tracking state and interval go through the injected DataManager, so both must be set
 * before the views are set up.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.peripherals.gps.GpsTracker;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class MessageDefaultSettingsFragment extends BaseFragment implements View.OnClickListener {

    private static final String MESSENGER_MESSAGE_DEFAULTS_SETTINGS = "MESSENGER_MESSAGE_DEFAULTS_SETTINGS";

    /**
     * Supplies the tracking state and interval; the members injector assigns it directly, and
     * initializeVariables reads it.
     */
    @Inject
    DataManager dataManager;

    /**
     * Default shared preferences, taken from the application context in onAttach; null before
     * that.
     */
    private SharedPreferences preferences;

    /**
     * Clickable rows, each opening a chooser; onClick and displayList tell them apart by object
     * identity.
     */
    @BindView(R.id.defaultPriority)
    LinearLayout defaultPriority;
    @BindView(R.id.pictureQuality)
    LinearLayout pictureQuality;
    @BindView(R.id.videoQuality)
    LinearLayout videoQuality;
    @BindView(R.id.trackingLocationUpdateInterval)
    LinearLayout trackingLocationUpdateInterval;

    /**
     * Labels for the current choice of each row, rewritten every time a value is saved.
     */
    @BindView(R.id.defaultPrioritySecondText)
    TextView defaultPrioritySecondText;
    @BindView(R.id.pictureQualitySecondText)
    TextView pictureQualitySecondText;
    @BindView(R.id.videoQualitySecondText)
    TextView videoQualitySecondText;
    @BindView(R.id.trackingLocationUpdateIntervalSecondText)
    TextView trackingLocationUpdateIntervalSecondText;

    @BindView(R.id.defaultRequestAcknowledgeSwitch)
    SwitchCompat defaultRequestAcknowledgeSwitch;
    @BindView(R.id.attachGpsCoordinatesSwitch)
    SwitchCompat attachGpsCoordinatesSwitch;
    @BindView(R.id.enableTrackingSwtch)
    SwitchCompat enableTrackingSwitch;

    @Override
    public String getTagText() {
        return MESSENGER_MESSAGE_DEFAULTS_SETTINGS;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitle(R.string.message_defaults_settings_screen);
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The instance survives activity recreation on configuration changes, and onAttach runs
        // again for the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_defaults_settings, container, false);
        // Must come before setupViews, because every @BindView field stays null until binding.
        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }


    /**
     * Runs at creation and again after a reset; each set call replaces the previous listener
     * rather than adding one, and the stored values are reloaded.
     */
    private void setupViews() {
        defaultPriority.setOnClickListener(this);
        pictureQuality.setOnClickListener(this);
        videoQuality.setOnClickListener(this);

        // Switches use click listeners, not checked-change listeners, so only user taps reach
        // onClick and the setChecked calls in initializeVariables save nothing.
        defaultRequestAcknowledgeSwitch.setOnClickListener(this);

        trackingLocationUpdateInterval.setOnClickListener(this);
        enableTrackingSwitch.setOnClickListener(this);

        setHasOptionsMenu(true);
        // Runs before the GPS listener is attached, so on first setup restoring that switch writes
        // nothing. On a reset the earlier listener is still attached and fires if the value
        // changed.
        initializeVariables();
        setupGpsCheckBoxClickListener();
    }

    /**
     * Each update method also saves what it shows, so loading rewrites stored values. For example,
     * a stored picture code of 7 maps to position 1 and is saved back as 4.
     */
    private void initializeVariables() {
        updateDefaultPriority(SharedPreferencesHelper.getSecureMessageDefaultPriority(preferences));
        updatePictureQuality(getPictureQualityPosition(SharedPreferencesHelper.getSecureMessageDefaultPictureQuality(preferences)));
        updateVideoQuality(SharedPreferencesHelper.getSecureMessageDefaultVideoQuality(preferences));
        updateTrackingLocationUpdateIntervalSecondText();
        attachGpsCoordinatesSwitch.setChecked(SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus(preferences));
        defaultRequestAcknowledgeSwitch.setChecked(SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences));
        enableTrackingSwitch.setChecked(dataManager.getEnableTracking());
    }

    private void setupGpsCheckBoxClickListener() {
        // Saves the switch state, then records whether location permission is held; turning the
        // switch on may first trigger a permission request.
        attachGpsCoordinatesSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            SharedPreferencesHelper.saveSecureMessageGpsCoordinateStatus(preferences, checked);
            if (checked) {
                // The check below runs right after that request call, so it records permission as
                // it stands at that moment; onStart repeats the check while the switch is on.
                getGpsCoordinatePermission();
                if (getContext() != null && GpsTracker.hasGpsPermission(getContext().getApplicationContext())) {
                    SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
                } else {
                    SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
                }
            } else {
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
            }
        });
    }

    /**
     * Saves the value as given, then labels it 0 Low, 1 Medium, 2 High; any other value is still
     * saved but shown as Medium.
     */
    private void updateDefaultPriority(int priority) {
        SharedPreferencesHelper.saveSecureMessageDefaultPriority(preferences, priority);
        String secondText = "Medium";
        switch (priority) {
            case 0:
                secondText = "Low";
                break;
            case 1:
                break;
            case 2:
                secondText = "High";
        }
        defaultPrioritySecondText.setText(secondText);
    }

    /**
     * Takes a list position and stores a different code: position 0 saves 0 (Low), 1 saves 4
     * (Medium), 2 saves 5 (High), 3 saves 1 (Full). Unknown positions fall back to Medium with
     * code 4.
     */
    private void updatePictureQuality(int quality) {
        String secondText = "Medium";
        int codecPriority = 4;
        switch (quality) {
            case 0:
                secondText = "Low";
                codecPriority = 0;
                break;
            case 3:
                secondText = "Full";
                codecPriority = 1;
                break;
            case 1:
                break;
            case 2:
                secondText = "High";
                codecPriority = 5;
        }
        SharedPreferencesHelper.saveSecureMessageDefaultPictureQuality(preferences, codecPriority);
        pictureQualitySecondText.setText(secondText);
    }

    // Maps a stored picture quality code to its position in the picture quality list
    private int getPictureQualityPosition(int code) {
        // Inverse of the mapping in updatePictureQuality: code 5 gives 2 and code 1 gives 3, while
        // any code other than 0, 5 or 1 falls back to Medium at 1.
        switch (code) {
            case 0:
                return 0;
            case 5:
                return 2;
            case 1:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Unlike the picture setting, this takes a stored code, not a list position: 0 Low, 1 Full, 5
     * 720p, 6 1080p, anything else 480p. The code is saved unchanged, and list clicks convert
     * through getMaterialVideoQuality first.
     */
    private void updateVideoQuality(int quality) {
        String secondText = "480p";
        switch (quality) {
            case 1:
                secondText = "Full";
                break;
            case 5:
                secondText = "720p";
                break;
            case 0:
                secondText = "Low";
                break;
            case 6:
                secondText = "1080p";
                break;
        }
        SharedPreferencesHelper.saveSecureMessageDefaultVideoQuality(preferences, quality);
        videoQualitySecondText.setText(secondText);
    }

    /**
     * Example: an interval of 30 shows "Send every 30 seconds."
     */
    private void updateTrackingLocationUpdateIntervalSecondText() {
        int interval = dataManager.getTrackingLocationUpdateInterval();
        StringBuilder text = new StringBuilder("Send every ");
        text.append(interval);
        text.append(" seconds.");
        trackingLocationUpdateIntervalSecondText.setText(text);
    }

    /**
     * Records whether location permission is already held; if not, asks the host to request coarse
     * and fine location with request code 6. Does nothing without a context.
     */
    private void getGpsCoordinatePermission() {
        if (getContext() == null) {
            return;
        }
        if (GpsTracker.hasGpsPermission(getContext().getApplicationContext())) {
            SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
        } else {
            SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
            mainActivityInterface.requestPermissions(new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 6);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset_button) {
            // Restores the stored defaults, then setupViews reloads every row and switch from them
            // and re-registers the menu.
            SharedPreferencesHelper.resetMessageDefaultSettings(preferences);
            setupViews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Rows and switches are matched by identity against the bound views.
        if (view == defaultPriority) {
            displayList(new String[]{"Low", "Medium", "High"}, view);
        } else if (view == pictureQuality) {
            displayList(new String[]{"Low", "Medium", "High", "Full"}, view);
        } else if (view == videoQuality) {
            displayList(new String[]{"Low", "480p", "720p", "1080p", "Full"}, view);
        } else if (view == defaultRequestAcknowledgeSwitch) {
            // The switch has already toggled when its click arrives, so isChecked gives the new
            // state.
            SharedPreferencesHelper.saveSecureMessageDefaultRequestAcknowledge(preferences, defaultRequestAcknowledgeSwitch.isChecked());
        } else if (view == trackingLocationUpdateInterval) {
            openTrackingNumberPicker();
        } else if (view == enableTrackingSwitch) {
            // Tracking state is stored through DataManager rather than the preferences.
            dataManager.saveEnableTracking(enableTrackingSwitch.isChecked());
        }
    }

    /**
     * Shows the options in an untitled, undimmed dialog placed below the clicked row. The view
     * argument, captured by the item listener, sends the chosen position to the matching update
     * method.
     */
    private void displayList(String[] strings, View view) {
        if (getContext() == null) {
            return;
        }
        ListView listView = new ListView(getContext());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, strings);
        listView.setAdapter(arrayAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(listView);
        builder.create().requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlertDialog dialog = builder.show();
        listView.setOnItemClickListener((adapterView, view1, pos, l) -> {
            if (view == defaultPriority) {
                updateDefaultPriority(pos);
            } else if (view == pictureQuality) {
                updatePictureQuality(pos);
            } else if (view == videoQuality) {
                // Video list positions differ from the stored codes, so they are converted first.
                updateVideoQuality(getMaterialVideoQuality(pos));
            }
            // Closes the dialog after any pick, including on rows that match none of the branches.
            dialog.dismiss();
        });
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        // Show the list just below the clicked row instead of centered
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.TOP | Gravity.START;
            wmlp.x = view.getLeft();
            // Example: a row with bottom 300 and height 90 puts the dialog's top at 300 + 60 =
            // 360.
            wmlp.y = (int) (view.getBottom() + view.getHeight() / 1.5);
            dialog.getWindow().setAttributes(wmlp);
        }
    }

    // Maps a position in the video quality list to the stored quality code
    private int getMaterialVideoQuality(int pos) {
        // Position 0 gives 0, 1 gives 4, 2 gives 5, 3 gives 6 and 4 gives 1, matching the labels
        // in updateVideoQuality; any other position yields 4.
        int quality = 4;
        switch (pos) {
            case 0:
                quality = 0;
                break;
            case 1:
                quality = 4;
                break;
            case 2:
                quality = 5;
                break;
            case 3:
                quality = 6;
                break;
            case 4:
                quality = 1;
        }
        return quality;
    }

    /**
     * Lets the user pick an interval from 5 to 60, starting at the stored value; only OK saves it
     * through DataManager and refreshes the label. Cancel leaves everything unchanged.
     */
    private void openTrackingNumberPicker() {
        if (getContext() == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Tracking location update");
        builder.setView(view);
        NumberPicker valueSpinner = view.findViewById(R.id.numberPicker);
        valueSpinner.setMinValue(5);
        valueSpinner.setMaxValue(60);
        MaterialBetterSpinner unitSpinner = view.findViewById(R.id.spinner);
        // The unit spinner offers only seconds, so the picked number is stored as seconds.
        String[] second = {"seconds"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, second);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setText(second[0]);

        valueSpinner.setValue(dataManager.getTrackingLocationUpdateInterval());

        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dataManager.saveTrackingLocationUpdateInterval(valueSpinner.getValue());
            updateTrackingLocationUpdateIntervalSecondText();
        });

        builder.setNegativeButton("Cancel", null);
        builder.create();
        GdUtils.doKeepDialog(builder.show());
    }

    @Override
    public boolean onBackPressed() {
        // Leaves this screen by popping the host's back stack.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rechecks permission each time the screen starts while GPS attach is on, so the stored
        // flag picks up permission changes made elsewhere, such as in system settings.
        if (attachGpsCoordinatesSwitch.isChecked()) {
            getGpsCoordinatePermission();
        }
    }
}
