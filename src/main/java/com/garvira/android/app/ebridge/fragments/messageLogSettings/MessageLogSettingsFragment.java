/*
 * Lets the user pick how often the message log auto-refreshes and keeps that choice in the default
 * SharedPreferences. onActivityCreated fetches the preferences and calls setupViews, which wires
 * the row click and calls setupUI to load the saved interval into two working fields and render
 * the summary text. Tapping the row opens a dialog with a number picker and a unit spinner;
 * confirming copies their state into the same fields, and updateUiAndSaveData writes them back.
 * The interval is saved as a minute count plus a unit flag, so reading divides by 60 and saving
 * multiplies by 60 when the unit is hours.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.c;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class MessageLogSettingsFragment extends BaseFragment {
    public static final String MESSENGER_MESSAGE_LOG_SETTINGS = "MESSENGER_MESSAGE_LOG_SETTINGS";

    private SharedPreferences preferences;

    private TextView autoRefreshSecondText;

    // New Values
    private int newMessageRefreshTimer;
    /**
     * Working copy of the setting, shared by the dialog, the summary text and the save step: the
     * timer counts in the unit held by newMessageRefreshTimerUnits, where 0 is minutes and 1 is
     * hours.
     */
    private int newMessageRefreshTimerUnits;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_log_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.msg_log_settings_screen);

        //Retain fragment data on orientation change
        setRetainInstance(true);

        //Get shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must run after preferences is assigned, because setupUI reads the saved interval from
        // it.
        setupViews();
    }

    /**
     * Also called after a reset from the options menu, so the summary is reloaded from the freshly
     * written defaults.
     */
    public void setupViews() {
        LinearLayout autoRefreshView = getView().findViewById(R.id.autoRefreshView);
        autoRefreshSecondText = getView().findViewById(R.id.autoRefreshSecondText);

        // Add on click listeners
        autoRefreshView.setOnClickListener(v -> openNumberPicker());

        // Setup options menu
        setHasOptionsMenu(true);

        // update UI with settings
        setupUI();
    }

    /**
     * Builds a new dialog on every tap. setupNumberPicker must run before setupSpinner, because
     * setupSpinner sets the picker's value, which has to fit within the maximum chosen for the
     * current unit.
     */
    private void openNumberPicker() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View numberPickerView = inflater.inflate(R.layout.view_number_picker, null);

        androidx.appcompat.app.c.a_2 builder = new androidx.appcompat.app.c.a_2(getContext());
        builder.a("Refresh Messages");
        builder.b(numberPickerView);


        final NumberPicker numberPicker = numberPickerView.findViewById(R.id.numberPicker);
        setupNumberPicker(numberPicker);


        final MaterialBetterSpinner spinner = numberPickerView.findViewById(R.id.spinner);
        setupSpinner(spinner, numberPicker);

        // On confirm, the picker value becomes the timer and the spinner's text is mapped back to
        // a unit before saving; the spinner's click listener may already have changed the unit
        // field while the dialog was open.
        builder.a("OK", (dialogInterface, i) -> {
            newMessageRefreshTimer = numberPicker.getValue();
            setSpinnerUnits(spinner.getText().toString());
            updateUiAndSaveData();
        });

        builder.b("Cancel", null);

        builder.F();
        androidx.appcompat.app.c alertDialog = builder.G();
        GdUtils.doKeepDialog(alertDialog);
    }

    /**
     * Converts the stored minute count back to the display unit, e.g. a stored 120 with unit 1
     * becomes 2 hours; integer division drops any remainder, so 90 would show as 1.
     */
    public void setupUI() {
        newMessageRefreshTimer = SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogInterval(preferences);
        newMessageRefreshTimerUnits =  SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogIntervalUnit(preferences);

        if (newMessageRefreshTimerUnits == 1)
            newMessageRefreshTimer /= 60;

        updateAutoRefreshSecondText();
    }

    /**
     * Caps the picker at 60 for minutes and 24 for hours; a unit value other than 0 or 1 leaves
     * the maximum untouched.
     */
    private void setupNumberPicker(NumberPicker numberPicker) {
        numberPicker.setMinValue(0);
        switch (newMessageRefreshTimerUnits) {
            case 0:
                numberPicker.setMaxValue(60);
                break;
            case 1:
                numberPicker.setMaxValue(24);
                break;
        }
    }

    private void setupSpinner(final MaterialBetterSpinner spinner, final NumberPicker numberPicker) {
        // Setup options spinner and adapter
        final String[] options = {"minutes", "hours"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, options);
        spinner.setAdapter(adapter);

        // Set up view for selected spinner item
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        setupNumberPickerBounds(60, position);
                        break;
                    case 1:
                        setupNumberPickerBounds(24, position);
                        break;
                }
            }

            // Restores the current timer only if it fits the new range: with a timer of 45,
            // switching to hours (max 24) skips setValue.
            private void setupNumberPickerBounds(int maxValue, int position) {
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(maxValue);
                newMessageRefreshTimerUnits = position;
                if (newMessageRefreshTimer <= numberPicker.getMaxValue()) {
                    numberPicker.setValue(newMessageRefreshTimer);
                }
            }
        });

        spinner.setText(getSpinnerUnit(newMessageRefreshTimerUnits));
        numberPicker.setValue(newMessageRefreshTimer);
    }

    /**
     * Reverse of getSpinnerUnit; any text other than "minutes" or "hours" leaves the unit
     * unchanged.
     */
    private void setSpinnerUnits(String units) {
        switch (units) {
            case "minutes":
                newMessageRefreshTimerUnits = 0;
                break;
            case "hours":
                newMessageRefreshTimerUnits = 1;
                break;
        }
    }

    /**
     * Refreshes the summary from the working fields, then saves the interval in minutes (3 hours
     * is stored as 180) along with the unit. A timer of 0 saves the enabled status as false, and
     * any other value saves it as true.
     */
    private void updateUiAndSaveData() {
        updateAutoRefreshSecondText();
        if (newMessageRefreshTimerUnits == 1) {
            SharedPreferencesHelper.saveSecureMessageAutoRefreshMessageLogInterval(preferences, newMessageRefreshTimer * 60);
        } else {
            SharedPreferencesHelper.saveSecureMessageAutoRefreshMessageLogInterval(preferences, newMessageRefreshTimer);
        }

        SharedPreferencesHelper.saveSecureMessageAutoRefreshMessageLogIntervalUnit(preferences, newMessageRefreshTimerUnits);

        if (newMessageRefreshTimer == 0)
            SharedPreferencesHelper.saveSecureMessageAutoRefreshMessageLogStatus(preferences, false);
        else
            SharedPreferencesHelper.saveSecureMessageAutoRefreshMessageLogStatus(preferences, true);
    }


    private void updateAutoRefreshSecondText() {
        String autoRefreshSecondText;
        // The color is reset to the secondary text color first, so an earlier red "Disabled" state
        // does not linger once a nonzero value is chosen.
        this.autoRefreshSecondText.setTextColor(androidx.core.content.a_2.m(getContext(), R.color.MaterialSecondaryText));

        // Zero means auto-refresh is off and 1 gets singular wording; a larger value gets the
        // count and a plural unit, e.g. 5 with unit 0 gives "Every 5 minutes".
        if (newMessageRefreshTimer == 0) {
            autoRefreshSecondText = "Disabled";
            this.autoRefreshSecondText.setTextColor(androidx.core.content.a_2.m(getContext(), R.color.red));
        } else if (newMessageRefreshTimer == 1) {

            if (newMessageRefreshTimerUnits == 1) {
                autoRefreshSecondText = "Every hour";
            } else {
                autoRefreshSecondText = "Every minute";
            }
        } else {
            if (newMessageRefreshTimerUnits == 1) {
                autoRefreshSecondText = "Every " + newMessageRefreshTimer + " hours";
            } else {
                autoRefreshSecondText = "Every " + newMessageRefreshTimer + " minutes";
            }
        }
        this.autoRefreshSecondText.setText(autoRefreshSecondText);
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard if a view in the activity still holds focus when the fragment is
        // destroyed.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.reset_button:
                // Set default to shared preferences
                SharedPreferencesHelper.resetMessageLogSettings(preferences);

                // Reset view to default values
                setupViews();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops the host's back stack itself and returns true, so the press counts as handled.
        hostActivityInterface.popBackStack();
        return true;
    }

    /**
     * Any unit other than 1, including unexpected values, maps to "minutes".
     */
    private String getSpinnerUnit(int units) {
        String autoRefreshSecondText;
        switch (units) {
            case 0:
            default:
                autoRefreshSecondText = "minutes";
                break;

            case 1:
                autoRefreshSecondText = "hours";
                break;
        }
        return autoRefreshSecondText;
    }

    @Override
    public String getTagText() {
        return MESSENGER_MESSAGE_LOG_SETTINGS;
    }
}
