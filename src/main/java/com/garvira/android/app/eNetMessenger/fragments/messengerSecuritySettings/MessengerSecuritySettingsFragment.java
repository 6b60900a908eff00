/*
 * Presents the messenger's security settings and saves each change to the default
 * SharedPreferences at once, through the static helpers imported from SharedPreferencesHelper.
 * setupUI loads the stored values into the fields and widgets. Switch taps go to onClick, which
 * saves flags and shows or hides the timer rows. Tapping a timer row records which row and unit
 * are being edited in currentLayout and currentUnit, then builds a number-picker dialog whose OK
 * choice is sent through updateUiAndSaveData to the matching update method. That method saves the
 * value and rewrites the row's summary text.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.c;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.helpers.DeleteOldMessagesFromDatabase;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import static android.support.v4.content.a_2.e;
import static com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper.*;

public class MessengerSecuritySettingsFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private static final String MESSENGER_SECURITY_SETTINGS = "MESSENGER_SECURITY_SETTINGS";
    /**
     * Static, so each instance of this fragment shares the application object set by the latest
     * onAttach.
     */
    private static MainApplication _mainApplication;
    @BindView(R.id.linearLayoutSignOut)
    LinearLayout linearLayoutSignOut;
    @BindView(R.id.auditTrailSecondText)
    TextView auditTrailSecondText;
    @BindView(R.id.linearLayoutAuditTrailLog)
    LinearLayout linearLayoutAuditTrailLog;
    @BindView(R.id.deleteSentMessageSecondText)
    TextView deleteSentMessageSecondText;
    @BindView(R.id.linearLayoutDeleteSentMessage)
    LinearLayout linearLayoutDeleteSentMessage;
    @BindView(R.id.deleteIncomingMessageSecondText)
    TextView deleteIncomingMessageSecondText;
    @BindView(R.id.linearLayoutDeleteIncomingMessage)
    LinearLayout linearLayoutDeleteIncomingMessage;
    @BindView(R.id.switchAuditTrail)
    SwitchCompat switchAuditTrail;
    @BindView(R.id.signOutSecondText)
    TextView signOutSecondText;
    @BindView(R.id.switchSentMessage)
    SwitchCompat switchSentMessage;
    @BindView(R.id.switchIncomingMessage)
    SwitchCompat switchIncomingMessage;
    @BindView(R.id.switchGalleryPictures)
    SwitchCompat switchGalleryPictures;
    @BindView(R.id.switchAllowImportDeviceFiles)
    SwitchCompat switchAllowImportDeviceFiles;
    @BindView(R.id.editAdminPassword)
    TextInputEditText editAdminPassword;

    @BindView(R.id.switchDisableScreenshots)
    SwitchCompat switchDisableScreenshots;

    /**
     * These three flags mirror the stored switch states; onClick flips them instead of reading the
     * switches, so setupUI must load them before any tap.
     */
    private boolean isAuditTrailChecked, isDeleteIncomingMessageChecked, isDeleteSendMessageChecked;
    /**
     * Unit and row of the picker dialog now open; setupNumberPicker, setupSpinner and
     * updateUiAndSaveData all read these, so they must be set before openNumberPicker runs.
     */
    private currentUnitEnum currentUnit;
    private currentLayoutEnum currentLayout;
    /**
     * Last saved interval counts, each in the unit of its own row; sign-out and audit-trail values
     * are always minutes and days.
     */
    private int newSignOutTimer,
            newAuditTrailLogTimer,
            newDeleteSentMessageTimer,
            newDeleteIncomingMessageTimer;
    /**
     * Stored unit indices: 0 minutes, 1 hours, 2 days, 3 months.
     */
    private int newDeleteSentMessageTimerUnit, newDeleteIncomingMessageTimerUnit;
    private SharedPreferences preferences;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitle(R.string.security_settings_screen);
        _mainApplication = (MainApplication) context.getApplicationContext();
        // Assigned before onCreateView, which reads and writes through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_security_settings, container, false);
        // Binding must come before setupViews, which uses every bound view.
        ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String getTagText() {
        return MESSENGER_SECURITY_SETTINGS;
    }

    /**
     * Wires all listeners and then loads stored state; the reset menu action calls it again to
     * redraw from the reset preferences.
     */
    private void setupViews() {
        switchAuditTrail.setOnClickListener(this);
        switchSentMessage.setOnClickListener(this);
        switchIncomingMessage.setOnClickListener(this);
        switchGalleryPictures.setOnClickListener(this);
        switchAllowImportDeviceFiles.setOnClickListener(this);
        switchDisableScreenshots.setOnClickListener(this);
        linearLayoutSignOut.setOnClickListener(this);
        linearLayoutAuditTrailLog.setOnClickListener(this);
        linearLayoutDeleteSentMessage.setOnClickListener(this);
        linearLayoutDeleteIncomingMessage.setOnClickListener(this);
        editAdminPassword.addTextChangedListener(this);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        setupUI();
    }

    /**
     * Each update method called here saves the value it is given, so loading writes the same
     * values back while filling in the summary texts.
     */
    private void setupUI() {
        isAuditTrailChecked = getSecureMessageAuditTrailStatus(preferences);
        isDeleteSendMessageChecked = getSecureMessageDeleteSentMessageStatus(preferences);
        isDeleteIncomingMessageChecked = getSecureMessageDeleteIncomingMessageStatus(preferences);
        newSignOutTimer = getSecureMessageSignOutTimeoutInterval(preferences);
        newAuditTrailLogTimer = getSecureMessageAuditTrailInterval(preferences);
        newDeleteSentMessageTimer = getSecureMessageDeleteSentMessageInterval(preferences);
        newDeleteSentMessageTimerUnit = getSecureMessageDeleteSentMessageIntervalUnit(preferences);
        newDeleteIncomingMessageTimer = getSecureMessageDeleteIncomingMessageInterval(preferences);
        newDeleteIncomingMessageTimerUnit = getSecureMessageDeleteIncomingMessageIntervalUnit(preferences);

        updateAuditTrailLogUiAndSaveData(
                newAuditTrailLogTimer
        );
        updateSignOutUiAndSaveData(newSignOutTimer);
        updateDeleteSentMessageUiAndSaveData(
                newDeleteSentMessageTimer, getCurrentUnitString(newDeleteSentMessageTimerUnit)
        );
        updateIncomingMessageUiAndSaveData(
                newDeleteIncomingMessageTimer, getCurrentUnitString(newDeleteIncomingMessageTimerUnit)
        );

        switchAuditTrail.setChecked(getSecureMessageAuditTrailStatus(preferences));
        switchSentMessage.setChecked(getSecureMessageDeleteSentMessageStatus(preferences));
        switchIncomingMessage.setChecked(getSecureMessageDeleteIncomingMessageStatus(preferences));
        switchGalleryPictures.setChecked(getSecureMessagePhotoGalleryStatus(preferences));
        switchAllowImportDeviceFiles.setChecked(getSecureMessageAllowImportDeviceFiles(preferences));
        switchDisableScreenshots.setChecked(getSecureFlagStatus(preferences));
        // The text watcher saves only when the field has focus, so this programmatic fill does not
        // write the password back unless the field already holds focus.
        editAdminPassword.setText(getSecureMessageAdminPassword(preferences));
        // These run after the flags above are loaded, so each timer row shows only when its switch
        // is on.
        setChkAuditTrail();
        setCheckDeleteSentMessages();
        setCheckDeleteIncomingMessages();
    }


    private void updateAuditTrailLogUiAndSaveData(int newNumberPickerValue) {
        newAuditTrailLogTimer = newNumberPickerValue;
        saveSecureMessageAuditTrailInterval(preferences, newAuditTrailLogTimer);

        // Example: 1 gives "Send to server every day" and 7 gives "Send to server every 7 days".
        String stringBuilder = newNumberPickerValue == 1 ?
                "Send to server every day" :
                "Send to server every " + newNumberPickerValue + " days";
        auditTrailSecondText.setText(stringBuilder);
    }

    /**
     * A value of 0 saves the sign-out status as false and shows "Disabled" in red; any other value
     * saves true, e.g. 5 shows "After 5 minutes of inactivity".
     */
    private void updateSignOutUiAndSaveData(int newNumberPickerValue) {
        signOutSecondText.setTextColor(e(getContext(), R.color.MaterialSecondaryText));
        newSignOutTimer = newNumberPickerValue;
        saveSecureMessageSignOutTimeoutInterval(preferences, newSignOutTimer);

        String stringBuilder;
        int textColor = R.color.MaterialSecondaryText;
        boolean status = true;

        // A timeout of 0 turns automatic sign-out off
        if (newNumberPickerValue == 0) {
            stringBuilder = "Disabled";
            textColor = R.color.red;
            status = false;
        } else if (newNumberPickerValue == 1) {
            stringBuilder = "After a minute of inactivity";
        } else {
            stringBuilder = "After " + newNumberPickerValue + " minutes of inactivity";
        }
        signOutSecondText.setTextColor(e(getContext(), textColor));
        saveSecureMessageSignOutStatus(preferences, status);
        signOutSecondText.setText(stringBuilder);
    }

    /**
     * Saves both the count and the unit index from the spinner text; the singular form drops the
     * text's last character, so "hours" with 1 gives "Delete every hour", while 3 gives "Delete
     * every 3 hours". An empty unit text makes substring throw here.
     */
    private void updateDeleteSentMessageUiAndSaveData(int newNumberPickerValue, String currentSpinnerText) {
        newDeleteSentMessageTimer = newNumberPickerValue;
        newDeleteSentMessageTimerUnit = getCurrentUnit(currentSpinnerText);
        saveSecureMessageDeleteSentMessageInterval(preferences, newDeleteSentMessageTimer);
        saveSecureMessageDeleteSentMessageIntervalUnit(preferences, newDeleteSentMessageTimerUnit);

        String stringBuilder;
        if (newNumberPickerValue == 1) {
            stringBuilder = "Delete every " + currentSpinnerText.substring(0, currentSpinnerText.length() - 1);
        } else {
            stringBuilder = "Delete every " + newNumberPickerValue + " " + currentSpinnerText;
        }
        deleteSentMessageSecondText.setText(stringBuilder);
    }

    /**
     * Same saving and wording as the sent-message row, but for the incoming-message keys and
     * summary.
     */
    private void updateIncomingMessageUiAndSaveData(int newNumberPickerValue, String currentSpinnerText) {
        newDeleteIncomingMessageTimer = newNumberPickerValue;
        newDeleteIncomingMessageTimerUnit = getCurrentUnit(currentSpinnerText);
        saveSecureMessageDeleteIncomingMessageInterval(preferences, newDeleteIncomingMessageTimer);
        saveSecureMessageDeleteIncomingMessageIntervalUnit(
                preferences, newDeleteIncomingMessageTimerUnit
        );

        String stringBuilder;
        if (newNumberPickerValue == 1) {
            stringBuilder = "Delete every " + currentSpinnerText.substring(0, currentSpinnerText.length() - 1);
        } else {
            stringBuilder = "Delete every " + newNumberPickerValue + " " + currentSpinnerText;
        }
        deleteIncomingMessageSecondText.setText(stringBuilder);
    }


    /**
     * Shows the audit-trail interval row only while the audit trail is on; GONE also removes its
     * space from the layout.
     */
    private void setChkAuditTrail() {
        if (isAuditTrailChecked) {
            linearLayoutAuditTrailLog.setVisibility(View.VISIBLE);
        } else {
            linearLayoutAuditTrailLog.setVisibility(View.GONE);
        }
    }

    private void setCheckDeleteSentMessages() {
        if (isDeleteSendMessageChecked) {
            linearLayoutDeleteSentMessage.setVisibility(View.VISIBLE);
        } else {
            linearLayoutDeleteSentMessage.setVisibility(View.GONE);
        }
    }

    private void setCheckDeleteIncomingMessages() {
        if (isDeleteIncomingMessageChecked) {
            linearLayoutDeleteIncomingMessage.setVisibility(View.VISIBLE);
        } else {
            linearLayoutDeleteIncomingMessage.setVisibility(View.GONE);
        }
    }


    // Maps a unit name to its stored index; unknown names and "minutes" give 0
    private int getCurrentUnit(String currentSpinnerText) {
        switch (currentSpinnerText) {
            case "hours":
                return 1;
            case "days":
                return 2;
            case "months":
                return 3;
        }
        return 0;
    }

    /**
     * Inverse of the String overload; any value outside 1 to 3 gives "minutes", e.g. 7 gives
     * "minutes".
     */
    private String getCurrentUnitString(int currentSpinnerText) {
        switch (currentSpinnerText) {
            case 1:
                return "hours";
            case 2:
                return "days";
            case 3:
                return "months";
            default:
                return "minutes";
        }
    }


    @Override
    public void onResume() {
        // Called on every return to this screen, before the superclass resume.
        _mainApplication.reSignOn();
        super.onResume();
    }

    @Override
    public void onPause() {
        new DeleteOldMessagesFromDatabase(getContext()).deleteOutgoingMessagesFromDatabase();
        new DeleteOldMessagesFromDatabase(getContext()).deleteIncomingMessagesFromDatabase();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard if a view still has focus, such as the admin password field.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resets the stored security values and rebuilds the screen from them; returning true
        // marks the item as handled.
        if (item.getItemId() == R.id.reset_button) {
            resetSecureMessageSecurity(preferences);
            setupViews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        // The first three branches flip their flag and save it, then update the matching row's
        // visibility.
        if (view == switchAuditTrail) {
            isAuditTrailChecked = !isAuditTrailChecked;
            saveSecureMessageAuditTrailStatus(preferences, isAuditTrailChecked);
            setChkAuditTrail();
        } else if (view == switchSentMessage) {
            isDeleteSendMessageChecked = !isDeleteSendMessageChecked;
            saveSecureMessageDeleteSentMessageStatus(preferences, isDeleteSendMessageChecked);
            setCheckDeleteSentMessages();
        } else if (view == switchIncomingMessage) {
            isDeleteIncomingMessageChecked = !isDeleteIncomingMessageChecked;
            saveSecureMessageDeleteIncomingMessageStatus(
                    preferences, isDeleteIncomingMessageChecked
            );
            setCheckDeleteIncomingMessages();
        } else if (view == switchGalleryPictures) {
            saveSecureMessagePhotoGalleryStatus(preferences, switchGalleryPictures.isChecked());
        } else if (view == switchAllowImportDeviceFiles) {
            saveSecureMessageAllowImportDeviceFiles(
                    preferences, switchAllowImportDeviceFiles.isChecked()
            );
        } else if (view == switchDisableScreenshots) {
            // The window flag is set or cleared at once as well as saved, so the change applies to
            // the current window without a restart.
            saveSecureFlagStatus(preferences, switchDisableScreenshots.isChecked());
            if (switchDisableScreenshots.isChecked())
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                );
            else getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        } else if (view == linearLayoutAuditTrailLog) {
            // The audit-trail dialog offers only "days", so its spinner has a single choice at
            // position 0.
            currentLayout = currentLayoutEnum.AuditTrailLog;
            currentUnit = currentUnitEnum.days;
            openNumberPicker(new String[]{
                    "days"
            }, "Audit trail log");
        } else if (view == linearLayoutDeleteIncomingMessage) {
            currentLayout = currentLayoutEnum.DeleteIncomingMessage;
            // The row's saved unit index picks the starting unit, so the picker's range matches
            // the unit last saved.
            currentUnit = getCurrentUnit(newDeleteIncomingMessageTimerUnit);
            openNumberPicker(new String[]{
                    "minutes",
                    "hours",
                    "days",
                    "months"
            }, "Incoming messages");
        } else if (view == linearLayoutDeleteSentMessage) {
            currentLayout = currentLayoutEnum.DeleteSentMessage;
            currentUnit = getCurrentUnit(newDeleteSentMessageTimerUnit);
            openNumberPicker(new String[]{
                    "minutes",
                    "hours",
                    "days",
                    "months"
            }, "Sent messages");
        } else if (view == linearLayoutSignOut) {
            // Sign-out is counted only in minutes, and it is the only row whose picker starts at
            // 0.
            currentLayout = currentLayoutEnum.SignOut;
            currentUnit = currentUnitEnum.minutes;
            openNumberPicker(new String[]{
                    "minutes"
            }, "Sign Out");
        }
    }


    private void openNumberPicker(String[] units, String title) {
        // No parent is passed because the view is placed into the dialog through the builder
        // rather than a view group.
        View dialogView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_number_picker, null, false
        );

        c.a builder = new c.a(getContext());
        builder.w(title);
        builder.bv(dialogView);

        NumberPicker numberPicker = dialogView.findViewById(R.id.numberPicker);
        // The range must be set before setupSpinner assigns the current value, because
        // NumberPicker clamps any value to its range.
        setupNumberPicker(numberPicker);
        MaterialBetterSpinner spinner = dialogView.findViewById(R.id.spinner);
        setupSpinner(spinner, numberPicker, units);

        // The lambda reads the picker and spinner only when the button is pressed, so it saves
        // what the user last chose.
        builder.a("OK", (di, i) -> updateUiAndSaveData(numberPicker.getValue(), spinner.getText().toString()));
        builder.b("Cancel", null);

        builder.kj();
        GdUtils.doKeepDialog(builder.kk());
    }


    /**
     * Example: 2 gives days, and any value outside 1 to 3 gives minutes.
     */
    private currentUnitEnum getCurrentUnit(int currentSpinnerText) {
        switch (currentSpinnerText) {
            case 1:
                return currentUnitEnum.hours;
            case 2:
                return currentUnitEnum.days;
            case 3:
                return currentUnitEnum.months;
            default:
                return currentUnitEnum.minutes;
        }
    }

    /**
     * Example: sign-out in minutes gets 0 to 60; the sent-message row in months gets 1 to 12.
     */
    private void setupNumberPicker(NumberPicker numberPicker) {
        if (currentLayout.equals(currentLayoutEnum.SignOut)) numberPicker.setMinValue(0);
        else numberPicker.setMinValue(1);

        switch (currentUnit) {
            case minutes:
                numberPicker.setMaxValue(60);
                break;
            case hours:
                numberPicker.setMaxValue(24);
                break;
            case days:
                numberPicker.setMaxValue(30);
                break;
            case months:
                numberPicker.setMaxValue(12);
                break;
        }
    }

    /**
     * Choosing a unit resets the picker's range for that unit; the starting text and value come
     * from currentUnit and the row's saved count.
     */
    private void setupSpinner(MaterialBetterSpinner spinner, NumberPicker numberPicker, String[] values) {
        spinner.setAdapter(new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_dropdown_item_1line,
                values
        ));
        spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "days" for the audit-trail row, because its list holds only that
                // one entry, and "minutes" for every other row.
                switch (position) {
                    case 0:
                        if (currentLayout.equals(currentLayoutEnum.AuditTrailLog)) {
                            setupNumberPickerBounds(30, currentUnitEnum.days);
                        } else {
                            setupNumberPickerBounds(60, currentUnitEnum.minutes);
                        }
                        break;
                    case 1:
                        setupNumberPickerBounds(24, currentUnitEnum.hours);
                        break;
                    case 2:
                        setupNumberPickerBounds(30, currentUnitEnum.days);
                        break;
                    case 3:
                        setupNumberPickerBounds(12, currentUnitEnum.months);
                        break;
                }
            }

            private void setupNumberPickerBounds(int maxValue, currentUnitEnum currentUnitEnum) {
                if (currentLayout.equals(currentLayoutEnum.SignOut))
                    numberPicker.setMinValue(0);
                else
                    numberPicker.setMinValue(1);

                numberPicker.setMaxValue(maxValue);
                currentUnit = currentUnitEnum;
                // setupNumberPicker sets the same minimum and maximum again, now from the unit
                // just stored.
                setupNumberPicker(numberPicker);

                // The saved count is not converted between units: a saved 10 minutes shows as 10
                // after switching to hours, while a saved 45 minutes is not restored after
                // switching to days (max 30).
                int value = 0;
                switch (currentLayout) {
                    case SignOut:
                        value = newSignOutTimer;
                        break;
                    case AuditTrailLog:
                        value = newAuditTrailLogTimer;
                        break;
                    case DeleteSentMessage:
                        value = newDeleteSentMessageTimer;
                        break;
                    case DeleteIncomingMessage:
                        value = newDeleteIncomingMessageTimer;
                        break;
                }
                // Keep the previous value only if it fits the new range
                if (value <= numberPicker.getMaxValue())
                    numberPicker.setValue(value);
            }
        });

        // Enum constant names equal the spinner labels, so the text set here maps back through
        // getCurrentUnit(String) when OK is pressed.
        spinner.setText(currentUnit.toString());
        numberPicker.setValue(getCurrentNumberPickerValue());
    }

    /**
     * Sends the dialog's result to the open row's update method; the spinner text is ignored for
     * sign-out and the audit trail, whose units are fixed.
     */
    private void updateUiAndSaveData(int newNumberPickerValue, String currentSpinnerText) {
        switch (currentLayout) {
            case SignOut:
                updateSignOutUiAndSaveData(newNumberPickerValue);
                break;
            case AuditTrailLog:
                updateAuditTrailLogUiAndSaveData(newNumberPickerValue);
                break;
            case DeleteSentMessage:
                updateDeleteSentMessageUiAndSaveData(
                        newNumberPickerValue, currentSpinnerText
                );
                break;
            case DeleteIncomingMessage:
                updateIncomingMessageUiAndSaveData(
                        newNumberPickerValue, currentSpinnerText
                );
                break;
        }
    }

    /**
     * Maps currentUnit to the same indices 0 to 3 used for the stored units.
     */
    private int getCurrentUnit() {
        switch (currentUnit) {
            case hours:
                return 1;
            case days:
                return 2;
            case months:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The default branch covers the incoming-message row.
     */
    private int getCurrentNumberPickerValue() {
        switch (currentLayout) {
            case SignOut:
                return newSignOutTimer;
            case AuditTrailLog:
                return newAuditTrailLogTimer;
            case DeleteSentMessage:
                return newDeleteSentMessageTimer;
            default:
                return newDeleteIncomingMessageTimer;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit saves the whole text, but only while the field has focus, so text set by code
        // while it is unfocused is not saved.
        if (editAdminPassword.hasFocus()) {
            saveSecureMessageAdminPassword(preferences, editAdminPassword.getText().toString());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled here, after popping the back stack.
        hostActivityInterface.popBackStack();
        return true;
    }

    /**
     * Constant names double as spinner labels, and their order matches the stored unit indices 0
     * to 3.
     */
    private enum currentUnitEnum {
        minutes, hours, days, months
    }

    /**
     * Identifies which timer row opened the picker dialog.
     */
    private enum currentLayoutEnum {
        SignOut, AuditTrailLog, DeleteSentMessage, DeleteIncomingMessage
    }
}
