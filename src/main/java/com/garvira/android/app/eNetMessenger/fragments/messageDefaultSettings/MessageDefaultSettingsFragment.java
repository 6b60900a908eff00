/*
 * Shows and edits the defaults for outgoing messages: priority, picture and video quality,
 * acknowledgment request, GPS attachment, and the location tracking switch and interval. Tapping a
 * row opens either a choice list placed just under that row or a number-picker dialog. Each pick
 * is turned into a stored code, saved through SharedPreferencesHelper or DataManager, and shown in
 * the row's second text. initializeVariables reads every value the screen edits and repaints the
 * rows, both when the view is created and after a menu reset. Turning on GPS attachment also keeps
 * MainActivity.hasPermissionForGpsCoordinates and a saved permission flag in step with the
 * location permission check.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.c;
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
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * Handles clicks for all four rows and for two of the three switches; the GPS switch uses a
 * checked-change listener instead.
 */
public class MessageDefaultSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Default shared preferences of the application context, set in onAttach. Every
     * SharedPreferencesHelper call in this class reads or writes through it, so it must be set
     * before onCreateView runs.
     */
    private SharedPreferences preferences;

    /**
     * Clickable rows; each opens a chooser and has a matching SecondText view that shows its
     * current value.
     */
    @BindView(R.id.defaultPriority)
    LinearLayout defaultPriority;
    @BindView(R.id.pictureQuality)
    LinearLayout pictureQuality;
    @BindView(R.id.videoQuality)
    LinearLayout videoQuality;

    @BindView(R.id.defaultPrioritySecondText)
    TextView defaultPrioritySecondText;
    @BindView(R.id.pictureQualitySecondText)
    TextView pictureQualitySecondText;
    @BindView(R.id.videoQualitySecondText)
    TextView videoQualitySecondText;
    @BindView(R.id.defaultRequestAcknowledgeSwitch)
    SwitchCompat defaultRequestAcknowledgeSwitch;
    @BindView(R.id.attachGpsCoordinatesSwitch)
    SwitchCompat attachGpsCoordinatesSwitch;

    @BindView(R.id.trackingLocationUpdateInterval)
    LinearLayout trackingLocationUpdateInterval;
    @BindView(R.id.trackingLocationUpdateIntervalSecondText)
    TextView trackingLocationUpdateIntervalSecondText;

    @BindView(R.id.enableTrackingSwtch)
    SwitchCompat enableTrackingSwitch;

    /**
     * Package-private so MessageDefaultSettingsFragment_MembersInjector can assign it. It must be
     * injected before onCreateView, because initializeVariables reads the tracking values from it.
     */
    DataManager dataManager;

    /**
     * Tag returned by getTagText.
     */
    private final static String MESSENGER_MESSAGE_DEFAULTS_SETTINGS = "MESSENGER_MESSAGE_DEFAULTS_SETTINGS";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitle(R.string.message_defaults_settings_screen);

        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_defaults_settings, container,
                false);
        // The bound fields must be filled before setupViews touches them.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        defaultPriority.setOnClickListener(this);
        pictureQuality.setOnClickListener(this);
        videoQuality.setOnClickListener(this);
        defaultRequestAcknowledgeSwitch.setOnClickListener(this);
        trackingLocationUpdateInterval.setOnClickListener(this);
        enableTrackingSwitch.setOnClickListener(this);
        // Makes onCreateOptionsMenu run so the reset item appears.
        setHasOptionsMenu(true);
        // On the first pass the saved GPS state is restored before the GPS listener exists, so
        // restoring it does not start a permission request. After a reset the earlier listener is
        // already attached, and setChecked fires it if the state changes.
        initializeVariables();
        setupGpsCheckBoxClickListener();
    }

    private void setupGpsCheckBoxClickListener() {
        // Saves the switch state first. When the switch is turned on, it runs the permission check
        // and then saves again whatever that check left in
        // MainActivity.hasPermissionForGpsCoordinates. When turned off, both the saved flag and
        // the static flag become false.
        attachGpsCoordinatesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesHelper.saveSecureMessageGpsCoordinateStatus(preferences, isChecked);
            if (isChecked) {
                getGpsCoordinatePermission();
                if (MainActivity.hasPermissionForGpsCoordinates) {
                    SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
                    MainActivity.hasPermissionForGpsCoordinates = true;
                } else {
                    SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
                    MainActivity.hasPermissionForGpsCoordinates = false;
                }
            } else {
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
                MainActivity.hasPermissionForGpsCoordinates = false;
            }
        });
    }

    private void initializeVariables() {
        // Priority is stored as the list position itself.
        updateDefaultPriority(SharedPreferencesHelper.getSecureMessageDefaultPriority(preferences));
        // Picture quality is stored as a code, so it is first mapped back to a list position; for
        // example, stored 5 gives position 2, which shows High and saves 5 again.
        updatePictureQuality(getPictureQualityPosition(
                SharedPreferencesHelper.getSecureMessageDefaultPictureQuality(preferences)));
        // Video quality is stored as the code itself and passed straight in. Each update method
        // also saves again the value it receives.
        updateVideoQuality(SharedPreferencesHelper.getSecureMessageDefaultVideoQuality(preferences));
        updateTrackingLocationUpdateIntervalSecondText();

        attachGpsCoordinatesSwitch.setChecked(SharedPreferencesHelper.getSecureMessageGpsCoordinateStatus(preferences));

        defaultRequestAcknowledgeSwitch.setChecked(SharedPreferencesHelper.getSecureMessageDefaultRequestAcknowledge(preferences));

        enableTrackingSwitch.setChecked(dataManager.getEnableTracking());
    }

    private void updateTrackingLocationUpdateIntervalSecondText() {
        // For example, an interval of 30 gives the text "Send every 30 seconds."
        int trackingLocationUpdateInterval = dataManager.getTrackingLocationUpdateInterval();

        trackingLocationUpdateIntervalSecondText.setText(
                new StringBuilder().append("Send every ").append(trackingLocationUpdateInterval)
                        .append(" seconds.")
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the permission check again each time the screen starts while GPS attachment is on,
        // so both flags follow any permission change made while the screen was away.
        if (attachGpsCoordinatesSwitch.isChecked()) {
            getGpsCoordinatePermission();
        }
    }

    private void getGpsCoordinatePermission() {
        // Below API 23 (M), both flags are set to true without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When either checkPermission call returns true, both flags are cleared and both
            // location permissions are requested with request code 6.
            if (mainActivityInterface.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || mainActivityInterface.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, false);
                MainActivity.hasPermissionForGpsCoordinates = false;
                mainActivityInterface.requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 6);
            } else {
                SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
                MainActivity.hasPermissionForGpsCoordinates = true;
            }
        } else {
            SharedPreferencesHelper.saveGpsCoordinatesPermission(preferences, true);
            MainActivity.hasPermissionForGpsCoordinates = true;
        }
    }

    /**
     * Saves the position exactly as given. 0 shows Low, 2 shows High, and anything else, including
     * 1, shows Medium; an out-of-range value is still stored unchanged.
     */
    private void updateDefaultPriority(int which) {
        SharedPreferencesHelper.saveSecureMessageDefaultPriority(preferences, which);
        String text;
        switch (which) {
            case 0:
                text = "Low";
                break;
            case 2:
                text = "High";
                break;
            default:
                text = "Medium";
        }
        defaultPrioritySecondText.setText(text);
    }

    /**
     * Turns a list position into a stored code: 0 gives 0 (Low), 2 gives 5 (High), 3 gives 1
     * (Full), and 1 or any other value gives 4 (Medium). getPictureQualityPosition undoes this
     * mapping.
     */
    private void updatePictureQuality(int which) {
        String text;
        int value;
        switch (which) {
            case 0:
                text = "Low";
                value = 0;
                break;
            case 2:
                text = "High";
                value = 5;
                break;
            case 3:
                text = "Full";
                value = 1;
                break;
            default:
                text = "Medium";
                value = 4;
        }
        SharedPreferencesHelper.saveSecureMessageDefaultPictureQuality(preferences, value);
        pictureQualitySecondText.setText(text);
    }

    // Maps a stored picture quality code back to its position in the picture quality list
    private int getPictureQualityPosition(int code) {
        // Unknown codes, including 4, land on position 1 (Medium).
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
     * Takes the stored code, not a list position. Codes 0, 5, 1 and 6 have their own labels; any
     * other code reads 480p but is saved exactly as received.
     */
    private void updateVideoQuality(int quality) {
        String text;
        switch (quality) {
            case 0:
                text = "Low";
                break;
            case 5:
                text = "720p";
                break;
            case 1:
                text = "Full";
                break;
            case 6:
                text = "1080p";
                break;
            default:
                text = "480p";
        }
        SharedPreferencesHelper.saveSecureMessageDefaultVideoQuality(preferences, quality);
        videoQualitySecondText.setText(text);
    }

    @Override
    public void onClick(View view) {
        // The position mappings depend on the order of these arrays, so reordering an entry
        // changes which code that pick stores.
        if (view == defaultPriority) {
            displayList(new String[]{"Low", "Medium", "High"}, view);
        } else  if (view == pictureQuality) {
            displayList(new String[]{"Low", "Medium", "High", "Full"}, view);
        } else if (view == videoQuality) {
            displayList(new String[]{"Low", "480p", "720p", "1080p", "Full"}, view);
        } else if (view == defaultRequestAcknowledgeSwitch) {
            // The switch has already toggled when the click arrives, so isChecked returns the new
            // state.
            SharedPreferencesHelper.saveSecureMessageDefaultRequestAcknowledge(preferences,
                    defaultRequestAcknowledgeSwitch.isChecked());
        } else if (view == trackingLocationUpdateInterval) {
            openTrackingNumberPicker();
        } else if (view == enableTrackingSwitch) {
            dataManager.saveEnableTracking(enableTrackingSwitch.isChecked());
        }
    }

    private void openTrackingNumberPicker() {
        // Returns without showing anything when the fragment has no context, because the inflater
        // and the dialog need one.
        if (getContext() == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker, null,
                false);

        c.a alertDialog = new c.a(getContext());
        alertDialog.w("Tracking location update");
        alertDialog.bv(view);

        NumberPicker picker = (NumberPicker) view.findViewById(R.id.numberPicker);
        // The interval range is 5 to 60 seconds. The bounds are set before setValue so the stored
        // interval is placed within them.
        picker.setMinValue(5);
        picker.setMaxValue(60);

        MaterialBetterSpinner spinner = (MaterialBetterSpinner) view.findViewById(R.id.spinner);
        // Only one unit is offered, so the picked number is always taken as seconds.
        String[] values = {"seconds"};
        spinner.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, values));
        spinner.setText(values[0]);

        picker.setValue(dataManager.getTrackingLocationUpdateInterval());

        alertDialog.a("OK", (dialog, i) -> {
            // Saves the picked value and refreshes the row text; the interval is saved only in
            // this callback.
            dataManager.saveTrackingLocationUpdateInterval(picker.getValue());
            updateTrackingLocationUpdateIntervalSecondText();
        });

        alertDialog.b("Cancel", null);
        alertDialog.kj();
        GdUtils.doKeepDialog(alertDialog.kk());
    }

    @Override
    public String getTagText() {
        return MESSENGER_MESSAGE_DEFAULTS_SETTINGS;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset_button) {
            // Clears the stored defaults, then runs setupViews again to repaint every row from
            // them. This registers the same listeners again.
            SharedPreferencesHelper.resetMessageDefaultSettings(preferences);
            setupViews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayList(String[] data, View chosenView) {
        // Same guard as in openTrackingNumberPicker: nothing is shown without a context.
        if (getContext() == null) {
            return;
        }

        final ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, data));
        final c.a popBuilder = new c.a(getContext());
        popBuilder.bv(listView);

        Dialog dialog = popBuilder.kj();
        // The Dialog returned here has its title feature removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final c dialogCreated = popBuilder.kk();

        // The tapped position i is routed by the row that opened the list. Priority takes it as
        // is, picture quality maps it inside updatePictureQuality, and video quality maps it
        // through getMaterialVideoQuality first.
        listView.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (chosenView == defaultPriority) {
                updateDefaultPriority(i);
            } else if (chosenView == pictureQuality) {
                updatePictureQuality(i);
            } else if (chosenView == videoQuality) {
                updateVideoQuality(getMaterialVideoQuality(i));
            }
            dialogCreated.dismiss();
        });

        // Show the list as a dropdown just below the clicked row
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // When the window is null, the placement step is skipped.
        if (dialogCreated.getWindow() != null) {
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the list undimmed.
            dialogCreated.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            layoutParams.copyFrom(dialogCreated.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            // x is the row's left edge, and y is its bottom plus two thirds of its height,
            // truncated to an int. For example, left 0, bottom 300 and height 90 give x 0 and y
            // 300 + 60 = 360.
            layoutParams.x = chosenView.getLeft();
            layoutParams.y = (int) (chosenView.getBottom() + (chosenView.getHeight() / 1.5));
            dialogCreated.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always pops the host back stack itself and returns true.
        hostActivityInterface.popBackStack();
        return true;
    }

    // Maps a position in the video quality list to the stored quality value
    private int getMaterialVideoQuality(int pos) {
        // Positions follow the video list in onClick: 0 (Low) gives 0, 1 (480p) gives 4, 2 (720p)
        // gives 5, 3 (1080p) gives 6, and 4 (Full) gives 1. updateVideoQuality turns each code
        // back into the same label.
        int res;
        switch (pos) {
            case 2:
                res = 5;
                break;
            case 3:
                res = 6;
                break;
            case 4:
                res = 1;
                break;
            case 0:
                res = 0;
                break;
            default:
                res = 4;
        }
        return res;
    }
}
