/*
 * Settings screen for message defaults: default priority, picture and video quality, request
 * acknowledgement, attaching GPS coordinates, and location tracking options. onAttach obtains the
 * default SharedPreferences. onCreateView binds the views with ButterKnife and calls setupViews,
 * which reads every stored value into the labels and switches and registers this fragment as the
 * click listener. Clicks open a list dialog or a number picker dialog; the chosen value is written
 * through MessagePreferences, the DataManager preference store, or the AppSettings tracking
 * object, and the matching label is redrawn. The reset menu item restores defaults and runs
 * setupViews again.
 */
package com.gd.ebridge.fragments.messageDefaultSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.gd.ebridge.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.koin.java.KoinJavaComponent;

import shared.core.app.base.BaseFragment;
import shared.core.app.data.DataManager;
import shared.core.app.data.MessagePreferences;
import shared.core.app.system.permission.PermissionUtils;
import shared.core.app.util.TimeFormatter;
import shared.core.config.PermissionRequest;
import shared.core.config.settings.AppSettings;

public class MessageDefaultSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Resolved through Koin when the fragment is constructed; used for the tracking update
     * interval and the ENABLE_TRACKING flag.
     */
    public DataManager settings = KoinJavaComponent.inject(DataManager.class).getValue();
    /**
     * Holds stopTimeAfterArrivedMillis, which the stop-timer dialog reads and overwrites in
     * memory.
     */
    public AppSettings trackingConfig = KoinJavaComponent.inject(AppSettings.class).getValue();

    /**
     * Assigned in onAttach; every MessagePreferences read or write uses it, so it must be set
     * before setupViews runs.
     */
    public SharedPreferences sharedPreferences;

    /**
     * These view fields are null until ButterKnife binds the layout in onCreateView, and null
     * again after unbind.
     */
    public LinearLayout defaultPriority;
    public LinearLayout pictureQuality;
    public LinearLayout videoQuality;
    public LinearLayout trackingLocationUpdateInterval;

    public TextView defaultPrioritySecondText;
    public TextView pictureQualitySecondText;
    public TextView videoQualitySecondText;
    public TextView trackingLocationUpdateIntervalSecondText;
    public SwitchCompat defaultRequestAcknowledgeSwitch;
    public SwitchCompat attachGpsCoordinatesSwitch;
    public SwitchCompat enableTrackingSwitch;

    public LinearLayout trackingLocationStopTimeAfterArrived;
    public TextView trackingLocationStopTimeAfterArrivedSecondText;

    /**
     * Stores the row index unchanged, then shows its label. For example, 2 is stored as 2 and
     * shown as "High". An unexpected value such as 7 is still stored as 7 but is labelled
     * "Medium".
     */
    public final void setDefaultPriority(int i) {
        MessagePreferences.instance.setDefaultPriority(sharedPreferences, i);
        String str;
        switch (i) {
            case 0:
                str = "Low";
                break;
            case 2:
                str = "High";
                break;
            case 1:
            default: // try to make default medium and other unhandled cases.
                str = "Medium";
                break;
        }
        defaultPrioritySecondText.setText(str);
    }

    /**
     * Takes the dialog row index and stores a different code: row 0→0, 1→4, 2→5, 3→1. For example,
     * choosing "High" (row 2) stores 5. Any other index is treated as Medium and stores 4.
     * setupViews applies the reverse mapping when it reads the stored code.
     */
    public final void setPictureQuality(int i) {
        int step;
        String str;
        switch (i) {
            case 0:
                step = 0;
                str = "Low";
                break;
            case 2:
                step = 5;
                str = "High";
                break;
            case 3:
                step = 1;
                str = "Full";
                break;
            case 1:
            default:
                step = 4;
                str = "Medium";
                break;
        }
        MessagePreferences.instance.setPictureQuality(sharedPreferences, step);
        pictureQualitySecondText.setText(str);
    }

    /**
     * Unlike setPictureQuality, this takes the stored code, not a row index, and saves it
     * unchanged. The codes are labelled as 0 Low, 1 Full, 5 720p, 6 1080p; every other code,
     * including 4, shows "480p".
     */
    public final void setVideoQuality(int i) {
        String str;
        switch (i) {
            case 0:
                str = "Low";
                break;
            case 1:
                str = "Full";
                break;
            case 5:
                str = "720p";
                break;
            case 6:
                str = "1080p";
                break;
            default:
                str = "480p";
                break;
        }
        MessagePreferences.instance.setVideoQuality(sharedPreferences, i);
        videoQualitySecondText.setText(str);
    }

    /**
     * Re-reads the interval from DataManager each call, so it reflects the value just written by
     * the number picker dialog.
     */
    public final void updateUpdateIntervalText() {
        trackingLocationUpdateIntervalSecondText.setText(new StringBuilder().append("Send every ").append(settings.getTrackingUpdateInterval()).append(" seconds.").toString());
    }

    public final void updateStopTimeText() {
        String str;
        // Integer division truncates to whole minutes. For example, 90000 ms gives 1 and the
        // singular text "1 minute after arrival.", while 30000 ms gives 0 and "0 minutes after
        // arrival.".
        long j = trackingConfig.tracking.stopTimeAfterArrivedMillis / 60000;
        if (j == 1) {
            str = " minute after arrival.";
        } else {
            str = " minutes after arrival.";
        }
        StringBuilder sb = new StringBuilder()
                .append("Stop tracking ")
                .append(j)
                .append(str);

        trackingLocationStopTimeAfterArrivedSecondText.setText(sb);
    }

    /**
     * Shows strArr as a tappable list in a dialog placed just under the clicked row. Which setting
     * a tap changes is chosen by comparing view against the row fields by identity, so view must
     * be one of those exact instances. Returns without showing anything when the fragment has no
     * context.
     */
    public final void showOptionsDialog(final String[] strArr, final View view) {
        if (getContext() == null) {
            return;
        }
        final ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, strArr));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(listView);
        builder.create().requestWindowFeature(1);
        final AlertDialog show = builder.show();
        // i is the tapped position in strArr, so the order of the arrays built in onClick decides
        // what each row means. Any tap closes the dialog, whichever setting it changed.
        listView.setOnItemClickListener((adapterView, view2, i, j) -> {
            int step;
            if (view == defaultPriority) {
                setDefaultPriority(i);
            } else if (view == pictureQuality) {
                setPictureQuality(i);
            } else if (view == videoQuality) {

                // Turns the video list row into the stored code for the order Low, 480p, 720p,
                // 1080p, Full: 0→0, 1→4, 2→5, 3→6, 4→1. For example, tapping "720p" (row 2) stores
                // 5, which setVideoQuality labels "720p" again.
                switch (i) {
                    case 0:
                        step = 0;
                        break;
                    case 2:
                        step = 5;
                        break;
                    case 3:
                        step = 6;
                        break;
                    case 4:
                        step = 1;
                        break;
                    default:
                        step = 4;
                        break;
                }

                setVideoQuality(step);
            }
            show.dismiss();
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The dialog's window may be null; placement is then left as the dialog's default.
        if (show.getWindow() != null) {
            show.getWindow().clearFlags(2);
            layoutParams.copyFrom(show.getWindow().getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = 8388659;
            layoutParams.x = view.getLeft();
            // Offsets the dialog below the row by two thirds of the row's height. For example,
            // with a bottom of 300 and a height of 90, y = 300 + 60 = 360.
            layoutParams.y = (int) (((double) view.getBottom()) + (((double) view.getHeight()) / 1.5d));
            show.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Shows a picker running from minNumberPickerValue to 60, with a spinner holding the unit
     * label. The title is compared, ignoring case, against the two literals used by onClick; any
     * other title shows the dialog, but OK changes nothing. strArr needs at least one element,
     * because element 0 is read unconditionally.
     */
    public final void showNumberPickerDialog(String title, int minNumberPickerValue, String[] strArr) {
        if (getContext() == null) return;

        boolean tracking_location_update = "Tracking location update".equalsIgnoreCase(title);
        boolean tracking_location_arrived = "Tracking stop timer after arrived".equalsIgnoreCase(title);

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setView(view);
        final NumberPicker numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(minNumberPickerValue);
        numberPicker.setMaxValue(60);

        MaterialBetterSpinner trackingUpdateInterval = view.findViewById(R.id.spinner);
        trackingUpdateInterval.setAdapter(new ArrayAdapter<>(this.getContext(), android.R.layout.simple_dropdown_item_1line, strArr));
        trackingUpdateInterval.setText(strArr[0]);
        if (tracking_location_update) {
            // Starts the picker at the current value, so pressing OK without scrolling keeps the
            // setting as it was.
            numberPicker.setValue(this.settings.getTrackingUpdateInterval());
        } else if (tracking_location_arrived) {
            // Converts the stored milliseconds to whole minutes, truncating, so a value such as
            // 90000 opens at 1.
            numberPicker.setValue((int) (this.trackingConfig.tracking.stopTimeAfterArrivedMillis / 60000));
        }
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (tracking_location_update) {
                // Writes the key directly to the preference store; updateUpdateIntervalText then
                // reads it back through DataManager to redraw the label.
                settings.preferenceStore.preferences.edit().putInt("TRACKING_LOCATION_UPDATE_INTERVAL", numberPicker.getValue()).apply();
                updateUpdateIntervalText();
            } else if (tracking_location_arrived) {
                // Minutes to milliseconds in int arithmetic: 5 becomes 300000. The maximum of 60
                // gives 3600000, which fits in an int.
                trackingConfig.tracking.stopTimeAfterArrivedMillis = numberPicker.getValue() * 60000;
                updateStopTimeText();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.create();
        TimeFormatter.styleDialog(builder.show());
    }

    /**
     * Wires click listeners and refreshes every label and switch from storage. It runs from
     * onCreateView and again after a reset, so it needs sharedPreferences and the bound views.
     * Repeated calls just re-register the same listeners.
     */
    public final void setupViews() {
        defaultPriority.setOnClickListener(this);
        pictureQuality.setOnClickListener(this);
        videoQuality.setOnClickListener(this);
        defaultRequestAcknowledgeSwitch.setOnClickListener(this);
        trackingLocationUpdateInterval.setOnClickListener(this);
        enableTrackingSwitch.setOnClickListener(this);
        trackingLocationStopTimeAfterArrived.setOnClickListener(this);
        //renders option menu.
        setHasOptionsMenu(true);
        // Priority is stored as the row index itself, so it passes straight through.
        // setDefaultPriority writes the same value back.
        setDefaultPriority(MessagePreferences.instance.getDefaultPriority(sharedPreferences));
        // The stored value is a code (0, 4, 5, 1), while setPictureQuality takes the row index.
        int pictureCode = MessagePreferences.instance.getPictureQuality(sharedPreferences);
        // For example, a stored 5 maps to row 2, and setPictureQuality(2) stores 5 again. A code
        // outside 0, 1, 4 and 5 maps to row 1, so this call rewrites it as 4.
        setPictureQuality(pictureCode == 0 ? 0 : pictureCode == 5 ? 2 : pictureCode == 1 ? 3 : 1);
        // Video quality is stored as a code, which setVideoQuality expects, so no mapping is
        // needed here.
        setVideoQuality(MessagePreferences.instance.getVideoQuality(sharedPreferences));

        updateUpdateIntervalText();
        updateStopTimeText();

        // On the first call the change listener is attached only after this setChecked, so
        // restoring the state writes nothing. On a later call, the listener from the previous call
        // is still attached and runs if the value changes.
        attachGpsCoordinatesSwitch.setChecked(MessagePreferences.instance.isAttachGpsCoordinates(sharedPreferences));
        // The acknowledgement and tracking switches save their state in onClick, so setting them
        // here never writes anything back.
        defaultRequestAcknowledgeSwitch.setChecked(MessagePreferences.instance.isRequestAcknowledge(sharedPreferences));
        enableTrackingSwitch.setChecked(this.settings.preferenceStore.getBoolean("ENABLE_TRACKING", false));
        attachGpsCoordinatesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MessagePreferences.instance.setAttachGpsCoordinates(sharedPreferences, isChecked);
            if (isChecked) {
                // The permission prompt is answered later, so the check below sees only the
                // permission already granted. Until then, location stays marked unavailable.
                requestGpsPermission();
                if (getContext() == null || !PermissionUtils.hasLocationPermission(getContext().getApplicationContext())) {
                    MessagePreferences.instance.setLocationAvailable(sharedPreferences, false);
                } else {
                    MessagePreferences.instance.setLocationAvailable(sharedPreferences, true);
                }
            } else {
                MessagePreferences.instance.setLocationAvailable(sharedPreferences, false);
            }
        });
    }

    /**
     * Records whether location permission is already held. If it is not, it asks the host activity
     * for both coarse and fine location, using the Gps request code. It does nothing without a
     * context.
     */
    public final void requestGpsPermission() {
        if (getContext() == null) {
            return;
        }

        if (PermissionUtils.hasLocationPermission(getContext().getApplicationContext())) {
            MessagePreferences.instance.setLocationAvailable(sharedPreferences, true);
        } else {
            MessagePreferences.instance.setLocationAvailable(sharedPreferences, false);
            hostActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"},
                    PermissionRequest.Gps.requestCode);
        }
    }

    @Override
    public String getScreenId() {
        return "MESSENGER_MESSAGE_DEFAULTS_SETTINGS";
    }

    /**
     * Always consumes the back press after navigating back, so the host performs no default back
     * handling.
     */
    @Override
    public boolean onBackPressed() {
        navigator.goBack();

        return true;
    }

    /**
     * The cast assumes the host is MainActivity; any other activity throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        ((MainActivity) context).setTitle(R.string.message_defaults_settings_screen);

        // onAttach runs before onCreateView, so preferences are ready when setupViews reads them.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // allow retaining the fragment on rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_defaults_settings, container, false);

        // Binding must come before setupViews, because every view field is null until it runs.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reset restores the stored defaults, then setupViews re-reads them so the labels and switches
     * match.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.reset_button) {
            MessagePreferences.instance.resetDefaults(sharedPreferences);

            setupViews();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * onStart runs after the view is bound, so the switch can be read. Permission is requested
     * again each time the screen starts while GPS attachment is on.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (attachGpsCoordinatesSwitch.isChecked()) {
            requestGpsPermission();
        }

    }

    /**
     * Dispatches on the clicked view's identity. For the two switches, the click has already
     * toggled them, so isChecked gives the new state to store.
     */
    @Override
    public void onClick(View v) {
        if (v == this.defaultPriority) {
            showOptionsDialog(new String[] { "Low", "Medium", "High" }, v);
            return;
        } else if (v == pictureQuality) {
            showOptionsDialog(new String[] { "Low", "Medium", "High", "Full" }, v);
            return;
        } else if (v == videoQuality) {
            showOptionsDialog(new String[] { "Low", "480p", "720p", "1080p", "Full" }, v);
            return;
        } else if (v == defaultRequestAcknowledgeSwitch) {
            MessagePreferences.instance.setRequestAcknowledge(sharedPreferences, defaultRequestAcknowledgeSwitch.isChecked());
            return;
        } else if (v == trackingLocationUpdateInterval) {
            // The minimum is 5 seconds. The title must match the literal tested in
            // showNumberPickerDialog.
            showNumberPickerDialog("Tracking location update", 5, new String[]{"seconds"});
            return;

        } else if (v == trackingLocationStopTimeAfterArrived) {
            // The minimum is 1 minute. The title must match the literal tested in
            // showNumberPickerDialog.
            showNumberPickerDialog("Tracking stop timer after arrived", 1, new String[]{"minutes"});
        } else if (v == enableTrackingSwitch) {
            this.settings.preferenceStore.putBoolean("ENABLE_TRACKING", enableTrackingSwitch.isChecked());
        }
    }
}
