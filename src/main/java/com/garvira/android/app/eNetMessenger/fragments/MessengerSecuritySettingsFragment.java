/*
 * Provides a screen for messenger security settings, storing each option in the default
 * SharedPreferences through GDConfig. When the activity is created, setupViews finds the switches,
 * rows and password field and registers this fragment as their listener. setupUI then reads the
 * stored values, writes them back through update helpers that also render summary text, and syncs
 * switch states and row visibility. Tapping a timer row records which setting and unit are being
 * edited and opens a dialog with a number picker and a unit spinner bounded by that shared state;
 * OK sends the choice through updateUiAndSaveData to the matching helper. Pausing runs old-message
 * deletion, and the reset menu item restores defaults and rebuilds the screen.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.DeleteOldMessagesFromDatabase;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * A simple {@link Fragment} subclass.
 */
public class MessengerSecuritySettingsFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * Static, so the application reference set in onActivityCreated is shared by every instance of
     * this fragment; onResume relies on it being assigned already.
     */
    private static MainApplication _mainApplication;
    private TextInputEditText editAdminPassword;
    /**
     * Summary labels under each timer row; the update helpers rewrite them whenever a value is
     * applied.
     */
    private TextView signOutSecondText, auditTrailSecondText, deleteSentMessageSecondText, deleteIncomingMessageSecondText;
    private SwitchCompat switchAuditTrail, switchSentMessage, switchIncomingMessage, switchGalleryPictures, switchAllowImportDeviceFiles, switchDisableScreenshots;
    /**
     * Last applied timer values, kept in step with preferences by the update helpers; the two unit
     * fields hold int codes 0 minutes, 1 hours, 2 days, 3 months, matching getCurrentUnitString.
     */
    private int newSignOutTimer, newAuditTrailLogTimer, newDeleteSentMessageTimer, newDeleteIncomingMessageTimer, newDeleteSentMessageTimerUnit, newDeleteIncomingMessageTimerUnit;
    /**
     * Clickable rows that open the number picker dialog; the audit trail and delete rows are
     * hidden while their switch is off.
     */
    private LinearLayout linearLayoutSignOut, linearLayoutAuditTrailLog, linearLayoutDeleteSentMessage, linearLayoutDeleteIncomingMessage;
    private MainActivity _mainActivity;
    private SharedPreferences preferences;
    /**
     * Unit being edited in the open dialog; it is set in onClick before openNumberPicker and
     * changed by the spinner, and setupNumberPicker reads it to pick the maximum.
     */
    private currentUnitEnum currentUnit;
    /**
     * Which of the four timers the open dialog edits; it decides the picker minimum, the spinner's
     * first entry and where the OK result is saved.
     */
    private currentLayoutEnum currentLayout;
    /**
     * Mirror the stored on/off status of the three switches; onClick flips them instead of reading
     * the switch, so they must start equal to preferences, which setupUI ensures.
     */
    private boolean isAuditTrailChecked, isDeleteIncomingMessageChecked, isDeleteSendMessageChecked;

    public MessengerSecuritySettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; views are looked up later in setupViews, once getView() is
     * available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_security_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup runs here rather than in onCreateView because setupViews reads views through
        // getView(), which is only set after onCreateView returns.
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.security_settings_screen);
        // Keeps this fragment instance across configuration changes, so the fields above survive a
        // rotation.
        setRetainInstance(true);

        _mainApplication = (MainApplication) getContext().getApplicationContext();
        // Assumes the hosting context is MainActivity; the toolbar and key listener calls below
        // depend on it.
        _mainActivity = (MainActivity) getContext();

        if (_mainActivity.wasMemoryCleared) {
            _mainActivity.onBackStackChanged();
        }

        // Every GDConfig call in this fragment reads or writes this default preferences file.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        setupViews();
    }

    /**
     * Can run more than once: the reset menu item calls it again, which looks the views up afresh,
     * re-registers the listeners and reloads values through setupUI.
     */
    public void setupViews(){
        assert getView() != null;

        // The four rows open the timer dialog; each is matched by reference in onClick.
        linearLayoutSignOut = (LinearLayout) getView().findViewById(R.id.signOutLayout);
        linearLayoutAuditTrailLog = (LinearLayout) getView().findViewById(R.id.auditTrailLog);
        linearLayoutDeleteSentMessage = (LinearLayout) getView().findViewById(R.id.deleteSendMessage);
        linearLayoutDeleteIncomingMessage = (LinearLayout) getView().findViewById(R.id.deleteIncomingMessage);

        signOutSecondText = (TextView) getView().findViewById(R.id.signOutSecondText);
        auditTrailSecondText = (TextView) getView().findViewById(R.id.auditTrailSecondText);
        deleteSentMessageSecondText = (TextView) getView().findViewById(R.id.deleteSentMessageSecondText);
        deleteIncomingMessageSecondText = (TextView) getView().findViewById(R.id.deleteIncomingMessageSecondText);

        // The last of these six ids names a checkbox but is cast to SwitchCompat, so the layout
        // must use a SwitchCompat there.
        switchAuditTrail = (SwitchCompat) getView().findViewById(R.id.auditTrailSwitch);
        switchSentMessage = (SwitchCompat) getView().findViewById(R.id.sentMessageSwitch);
        switchIncomingMessage = (SwitchCompat) getView().findViewById(R.id.incomingMessageSwitch);
        switchGalleryPictures = (SwitchCompat) getView().findViewById(R.id.galleryPicturesSwitch);
        switchAllowImportDeviceFiles = (SwitchCompat) getView().findViewById(R.id.deviceFilesImportSwitch);
        switchDisableScreenshots = (SwitchCompat) getView().findViewById(R.id.checkboxEnableFlagSecure);

        editAdminPassword = (TextInputEditText) getView().findViewById(R.id.lseditAdminPassword);

        // All six switches share onClick; the order of these registrations has no effect because
        // onClick matches the view by identity.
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

        // The fragment is its own TextWatcher; only afterTextChanged does any work.
        editAdminPassword.addTextChangedListener(this);

        // Makes the fragment add the reset item through onCreateOptionsMenu.
        setHasOptionsMenu(true);

        // The toolbar's navigation arrow sets RESULT_OK on the activity and then performs a normal
        // back press.
        _mainActivity.toolbar.setNavigationOnClickListener(v -> {
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        });

        setupUI();
    }

    /**
     * Loads every stored value and pushes it to the screen; the update helpers also save again,
     * which normalises the stored units, e.g. an unknown unit code 7 becomes "minutes" through
     * getCurrentUnitString and is saved back as 0.
     */
    public void setupUI(){

        /*Read current status from shared preferences*/
        isAuditTrailChecked = GDConfig.getSecureMessageAuditTrailStatus(preferences);
        // Cached here so later onClick toggles start from the stored state.
        isDeleteSendMessageChecked = GDConfig.getSecureMessageDeleteSentMessageStatus(preferences);
        isDeleteIncomingMessageChecked = GDConfig.getSecureMessageDeleteIncomingMessageStatus(preferences);
        newSignOutTimer = GDConfig.getSecureMessageSignOutTimeoutInterval(preferences);
        newAuditTrailLogTimer = GDConfig.getSecureMessageAuditTrailInterval(preferences);
        newDeleteSentMessageTimer = GDConfig.getSecureMessageDeleteSentMessageInterval(preferences);
        newDeleteSentMessageTimerUnit = GDConfig.getSecureMessageDeleteSentMessageIntervalUnit(preferences);
        newDeleteIncomingMessageTimer = GDConfig.getSecureMessageDeleteIncomingMessageInterval(preferences);
        newDeleteIncomingMessageTimerUnit = GDConfig.getSecureMessageDeleteIncomingMessageIntervalUnit(preferences);

        /*initialize values into UI and save data into shared preferences*/
        updateAuditTrailLogUiAndSaveData(newAuditTrailLogTimer);
        updateSignOutUiAndSaveData(newSignOutTimer);
        // Unit codes are turned into strings because the update helpers take the unit as the text
        // shown in the spinner, the same form the dialog's OK button delivers.
        updateDeleteSentMessageUiAndSaveData(newDeleteSentMessageTimer, getCurrentUnitString(newDeleteSentMessageTimerUnit));
        updateIncomingMessageUiAndSaveData(newDeleteIncomingMessageTimer, getCurrentUnitString(newDeleteIncomingMessageTimerUnit));

        /*Set current status into view and Switches*/
        switchAuditTrail.setChecked(GDConfig.getSecureMessageAuditTrailStatus(preferences));
        switchSentMessage.setChecked(GDConfig.getSecureMessageDeleteSentMessageStatus(preferences));
        switchIncomingMessage.setChecked(GDConfig.getSecureMessageDeleteIncomingMessageStatus(preferences));
        switchGalleryPictures.setChecked(GDConfig.getSecureMessagePhotoGalleryStatus(preferences));
        switchAllowImportDeviceFiles.setChecked(GDConfig.getSecureMessageAllowImportDeviceFiles(preferences));
        switchDisableScreenshots.setChecked(GDConfig.getSecureFlagStatus(preferences));

        // setText fires afterTextChanged, which saves only while the field has focus.
        editAdminPassword.setText(GDConfig.getSecureMessageAdminPassword(preferences));

        // Row visibility follows the cached flags read above, e.g. audit trail off hides the audit
        // trail interval row.
        setChkAuditTrail();
        setCheckDeleteSentMessages();
        setCheckDeleteIncomingMessages();
    }

    /**
     * Stores the interval in days and shows it; 1 gives "Send to server every day", 7 gives "Send
     * to server every 7 days".
     */
    private void updateAuditTrailLogUiAndSaveData(int newAuditTrailLogTimer){
        this.newAuditTrailLogTimer = newAuditTrailLogTimer;

        /*Save the new time into the shared preferences*/
        GDConfig.saveSecureMessageAuditTrailInterval(preferences, this.newAuditTrailLogTimer);

        /*Use singular or plural days depending on the value*/
        String text = newAuditTrailLogTimer == 1
                ? "Send to server every day"
                : "Send to server every " + newAuditTrailLogTimer + " days";

        /*Update text into the view*/
        auditTrailSecondText.setText(text);
    }

    /**
     * Handles a minute count where 0 means disabled: 0 shows "Disabled" in red and saves sign-out
     * status false, 1 shows "After a minute of inactivity", 15 shows "After 15 minutes of
     * inactivity" with status true.
     */
    private void updateSignOutUiAndSaveData(int newSignOutTimer){
        /*Reset the text color to the default*/
        signOutSecondText.setTextColor(ContextCompat.getColor(getContext(), R.color.MaterialSecondaryText));
        // The colour is reset first because an earlier 0 may have left the text red.
        this.newSignOutTimer = newSignOutTimer;

        /*Save the new time into shared preferences*/
        GDConfig.saveSecureMessageSignOutTimeoutInterval(preferences, this.newSignOutTimer);

        /*Set a proper text in case the new timer is equal zero*/
        final String text;
        // Only the sign-out dialog allows 0, since setupNumberPicker sets minimum 0 only for that
        // layout.
        if (newSignOutTimer == 0){
            text = "Disabled";

            /*Set text color to red*/
            signOutSecondText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));

            /*Disable automatic sign-out*/
            GDConfig.saveSecureMessageSignOutStatus(preferences, false);
        } else  {
            text = newSignOutTimer == 1
                    ? "After a minute of inactivity"
                    : "After " + newSignOutTimer + " minutes of inactivity";
            GDConfig.saveSecureMessageSignOutStatus(preferences, true);
        }

        /*Update text into view*/
        signOutSecondText.setText(text);
    }

    /**
     * Saves the sent-message interval and unit, converting the unit text to its code through
     * getCurrentUnit(String); with "hours", 1 gives "Delete every hour" by dropping the final
     * letter, and 3 gives "Delete every 3 hours".
     */
    private void updateDeleteSentMessageUiAndSaveData(int newDeleteSentMessageTimer, String currentUnitString){
        this.newDeleteSentMessageTimer = newDeleteSentMessageTimer;
        // The unit arrives as text, either from getCurrentUnitString in setupUI or from the
        // spinner in the dialog, so it is turned back into its int code here.
        this.newDeleteSentMessageTimerUnit = getCurrentUnit(currentUnitString);

        /*Save the new time and the new unit into shared preferences*/
        GDConfig.saveSecureMessageDeleteSentMessageInterval(preferences, this.newDeleteSentMessageTimer);
        GDConfig.saveSecureMessageDeleteSentMessageIntervalUnit(preferences, this.newDeleteSentMessageTimerUnit);

        /*Set text to plural or singular depending on the current unit and current value*/
        final String text = newDeleteSentMessageTimer == 1
                ? "Delete every " + currentUnitString.substring(0, currentUnitString.length() - 1)
                : "Delete every " + newDeleteSentMessageTimer + " " + currentUnitString;

        /*Update view with text*/
        deleteSentMessageSecondText.setText(text);
    }

    /**
     * Maps a stored unit code to the plural word used in the spinner and the summaries; any code
     * outside 0 to 3 falls back to "minutes".
     */
    public String getCurrentUnitString(int i){
        String currentUnitString;
        switch (i) {
            case 0:
                currentUnitString = "minutes";
                break;
            case 1:
                currentUnitString = "hours";
                break;
            case 2:
                currentUnitString = "days";
                break;
            case 3:
                currentUnitString = "months";
                break;
            default:
                currentUnitString = "minutes";
        }
        return currentUnitString;
    }

    /**
     * Same steps as the sent-message helper, for incoming messages; e.g. 1 with "days" shows
     * "Delete every day", and 2 with "months" shows "Delete every 2 months".
     */
    private void updateIncomingMessageUiAndSaveData(int newDeleteIncomingMessageTimer, String currentUnitString){
        this.newDeleteIncomingMessageTimer = newDeleteIncomingMessageTimer;
        // The unit text is mapped back to its code so the saved unit matches what the spinner
        // showed.
        this.newDeleteIncomingMessageTimerUnit = getCurrentUnit(currentUnitString);

        /*Save the new time and the new unit into shared preferences*/
        GDConfig.saveSecureMessageDeleteIncomingMessageInterval(preferences, this.newDeleteIncomingMessageTimer);
        GDConfig.saveSecureMessageDeleteIncomingMessageIntervalUnit(preferences, this.newDeleteIncomingMessageTimerUnit);

        /*Set text to plural or singular depending on the current unit and current value*/
        final String text = newDeleteIncomingMessageTimer == 1
                ? "Delete every " + currentUnitString.substring(0, currentUnitString.length() - 1)
                : "Delete every " + newDeleteIncomingMessageTimer + " " + currentUnitString;

        /*Update view with text*/
        deleteIncomingMessageSecondText.setText(text);
    }

    /**
     * Shows the audit trail interval row only while the cached flag is on; GONE also frees the
     * row's space in the layout.
     */
    private void setChkAuditTrail(){
        if(isAuditTrailChecked) linearLayoutAuditTrailLog.setVisibility(View.VISIBLE);
        else linearLayoutAuditTrailLog.setVisibility(View.GONE);
    }

    /**
     * Shows the sent-message interval row only while the cached flag is on.
     */
    private void setCheckDeleteSentMessages(){
        if(isDeleteSendMessageChecked) linearLayoutDeleteSentMessage.setVisibility(View.VISIBLE);
        else linearLayoutDeleteSentMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the incoming-message interval row only while the cached flag is on.
     */
    private void setCheckDeleteIncomingMessages(){
        if(isDeleteIncomingMessageChecked) linearLayoutDeleteIncomingMessage.setVisibility(View.VISIBLE);
        else linearLayoutDeleteIncomingMessage.setVisibility(View.GONE);
    }

    /**
     * Inverse of getCurrentUnitString; text it does not recognise, including the empty spinner
     * text, returns 0, the minutes code.
     */
    public int getCurrentUnit(String currentUnit){
        switch (currentUnit) {
            case "minutes":
                return 0;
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
     * Constant names are the lowercase unit words, so toString() gives exactly the spinner
     * entries, and declaration order matches the int codes 0 to 3.
     */
    private enum currentUnitEnum {
        minutes,
        hours,
        days,
        months
    }

    /**
     * Names the four timers the shared number picker dialog can edit.
     */
    private enum currentLayoutEnum{
        SignOut,
        AuditTrailLog,
        DeleteSentMessage,
        DeleteIncomingMessage
    }

    @Override
    public void onResume() {
        // Called before the superclass callback on every resume; it depends on _mainApplication
        // having been set in onActivityCreated.
        _mainApplication.reSignOn();
        super.onResume();
    }

    /**
     * Each pause runs the outgoing and the incoming deletion passes, each with a new helper
     * instance, after the user may have changed the timers here.
     */
    @Override
    public void onPause() {
        new DeleteOldMessagesFromDatabase(getContext()).deleteOutgoingMessagesFromDatabase();
        new DeleteOldMessagesFromDatabase(getContext()).deleteIncomingMessagesFromDatabase();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The listener is cleared first, while _mainActivity is still valid.
        _mainActivity.clearOnKeyDownListener();

        /*Dismiss keyboard*/
        View view = getActivity().getCurrentFocus();

        // getCurrentFocus can be null when nothing has focus, so the keyboard is hidden only when
        // there is a focused view whose window token can be passed.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu holding reset_button, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_reset_default, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reset writes defaults through GDConfig and then rebuilds the whole screen with
        // setupViews, so switches, rows, summaries and the password field show the new values.
        if (item.getItemId() == R.id.reset_button) {
            GDConfig.resetSecureMessageSecurity(preferences);
            setupViews();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Views are compared by reference against the fields set in setupViews, so exactly one
        // branch runs for each registered view.
        if (v == switchAuditTrail) {

            /*The action gets executed as the switchAuditTrail is checked or unchecked,*/
            /*so the stored isAuditTrailChecked status is toggled here*/
            isAuditTrailChecked = (isAuditTrailChecked != true);

            /*Save current status into shared preferences*/
            GDConfig.saveSecureMessageAuditTrailStatus(preferences, isAuditTrailChecked);

            /*Make the linearlayout visible and gone depending on it's current status*/
            setChkAuditTrail();

        } else if (v == switchSentMessage) {

            /*The action gets executed as the switchSentMessage is checked or unchecked,*/
            /*so the stored isDeleteSendMessageChecked status is toggled here*/
            isDeleteSendMessageChecked = (isDeleteSendMessageChecked != true);

            /*Save current status into shared preferences*/
            GDConfig.saveSecureMessageDeleteSentMessageStatus(preferences, isDeleteSendMessageChecked);

            /*Make the linearlayout visible and gone depending on it's current status*/
            setCheckDeleteSentMessages();

        } else if (v == switchIncomingMessage) {

            /*The action gets executed as the switchIncomingMessage is checked or unchecked,*/
            /*so the stored isDeleteIncomingMessageChecked status is toggled here*/
            isDeleteIncomingMessageChecked = (isDeleteIncomingMessageChecked != true);

            /*Save current status into shared preferences*/
            GDConfig.saveSecureMessageDeleteIncomingMessageStatus(preferences, isDeleteIncomingMessageChecked);

            /*Make the linearlayout visible and gone depending on it's current status*/
            setCheckDeleteIncomingMessages();

        } else if (v == switchGalleryPictures) {

            /*Save current status into shared preferences*/
            GDConfig.saveSecureMessagePhotoGalleryStatus(preferences, switchGalleryPictures.isChecked());

        } else if (v == switchAllowImportDeviceFiles) {

            /*Save current status into shared preferences*/
            GDConfig.saveSecureMessageAllowImportDeviceFiles(preferences, switchAllowImportDeviceFiles.isChecked());

        }else if (v == switchDisableScreenshots) {

            // Saves first, then applies FLAG_SECURE to the current window right away; with it set,
            // Android blocks screenshots and shows the window only on secure displays.
            GDConfig.saveSecureFlagStatus(preferences, switchDisableScreenshots.isChecked());
            if (switchDisableScreenshots.isChecked()) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

        } else if (v == linearLayoutAuditTrailLog) {

            /*Save the current status of current layout*/
            currentLayout = currentLayoutEnum.AuditTrailLog;
            // Audit trail intervals are only in days, so the dialog offers a single unit and a
            // maximum of 30.
            currentUnit = currentUnitEnum.days;

            /*List of units to enter to the MaterialBetterSpinner*/
            String[] units = {"days"};

            /*Open the necessary view*/
            openNumberPicker(units, "Audit trail log");

        } else if (v == linearLayoutDeleteIncomingMessage) {

            /*Save the current status of current layout*/
            currentLayout = currentLayoutEnum.DeleteIncomingMessage;
            // The stored unit code becomes the enum through getCurrentUnit(int), e.g. code 2 opens
            // the dialog in days with a maximum of 30.
            currentUnit = getCurrentUnit(newDeleteIncomingMessageTimerUnit);

            /*List of units to enter to the MaterialBetterSpinner*/
            String[] units = {"minutes", "hours", "days", "months"};

            /*Open the necessary view*/
            openNumberPicker(units, "Incoming messages");

        } else if (v == linearLayoutDeleteSentMessage) {

            /*Save the current status of current layout*/
            currentLayout = currentLayoutEnum.DeleteSentMessage;
            // As for incoming messages, the dialog opens in the stored sent-message unit; an
            // unknown code opens in minutes.
            currentUnit = getCurrentUnit(newDeleteSentMessageTimerUnit);

            /*List of units to enter to the MaterialBetterSpinner*/
            String[] units = {"minutes", "hours", "days", "months"};

            /*Open the necessary view*/
            openNumberPicker(units, "Sent messages");

        } else if (v == linearLayoutSignOut) {

            /*Save the current status of current layout*/
            currentLayout = currentLayoutEnum.SignOut;
            // Sign-out is measured only in minutes, from 0 for disabled up to 60.
            currentUnit = currentUnitEnum.minutes;

            /*List of units to enter to the MaterialBetterSpinner*/
            String[] units = {"minutes"};

            /*Open the necessary view*/
            openNumberPicker(units, "Sign Out");
        }
    }

    /**
     * Builds the timer dialog from the currentLayout and currentUnit fields, which onClick must
     * set before calling; on OK, the picker value and the spinner's text go to
     * updateUiAndSaveData, and Cancel just closes the dialog.
     */
    private void openNumberPicker(String[] units, String title){

        /*Initialize the custom layout which is set into the alertdialog*/
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker, null , false);

        /*Initialize the alertdialog*/
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getContext());
        // The view is attached before the dialog is shown, so the picker and spinner found below
        // are the ones displayed.
        alertdialogbuilder.setTitle(title);
        alertdialogbuilder.setView(dialog_view);

        /*Initialize materialbetterspinner and number picker*/
        NumberPicker numberPicker = (NumberPicker) dialog_view.findViewById(R.id.numberPicker);
        // Bounds must be set before setupSpinner assigns the current value, or the value could
        // fall outside the picker's range.
        setupNumberPicker(numberPicker);
        MaterialBetterSpinner materialBetterSpinner = (MaterialBetterSpinner) dialog_view.findViewById(R.id.spinner);
        setupSpinner(materialBetterSpinner,numberPicker, units);

        /*Action to execute as the user clicks okay*/
        alertdialogbuilder.setPositiveButton("OK", (dialog, which) -> updateUiAndSaveData(numberPicker.getValue(), materialBetterSpinner.getText().toString()));

        // A null listener means Cancel only dismisses the dialog, leaving fields and preferences
        // unchanged.
        alertdialogbuilder.setNegativeButton("Cancel", null);

        alertdialogbuilder.create();

        // show() both creates and displays the dialog, and its result is passed to
        // GdUtils.doKeepDialog.
        GdUtils.doKeepDialog(alertdialogbuilder.show());
    }

    /**
     * Turns a stored unit code into the enum the dialog uses; codes outside 0 to 3 give minutes.
     */
    public currentUnitEnum getCurrentUnit(int currentUnitValue){
        switch (currentUnitValue){
            case 0:
                return currentUnitEnum.minutes;
            case 1:
                return currentUnitEnum.hours;
            case 2:
                return currentUnitEnum.days;
            case 3:
                return currentUnitEnum.months;
        }
        return currentUnitEnum.minutes;
    }

    /**
     * Sets the range from the shared state: minimum 0 for sign-out, so 0 can mean disabled, and 1
     * for the others; maximum 60 for minutes, 24 for hours, 30 for days and 12 for months.
     */
    private void setupNumberPicker(NumberPicker numberPicker){

        /*Set the number picker min value depending on the curent layout*/
        if (currentLayout.equals(currentLayoutEnum.SignOut)) numberPicker.setMinValue(0);
        else numberPicker.setMinValue(1);

        /*Set the number picker max value depending on the current unit*/
        switch (currentUnit) {
            // Every enum constant has a case, so the maximum is always set before setupSpinner
            // assigns a value.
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
     * Fills the spinner with the allowed units, shows the current unit, and sets the picker to the
     * stored value; choosing another unit re-bounds the picker through the listener below.
     */
    private void setupSpinner(MaterialBetterSpinner materialBetterSpinner, NumberPicker numberPicker, String[] units){

        // The adapter uses the units array given by onClick, so item positions follow that array,
        // not the unit codes.
        materialBetterSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, units));

        // Item positions depend on which array was passed in, so the handler maps them back to
        // units case by case.
        materialBetterSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs when the user picks a unit in the dropdown; positions 1 to 3 only exist in the
            // four-unit lists used by the two delete rows.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                switch (i) {
                    case 0:
                        // Position 0 is "days" only in the one-entry audit trail list; for
                        // sign-out and the delete rows it is "minutes".
                        if (currentLayout.equals(currentLayoutEnum.AuditTrailLog)) setupNumberPickerBounds(30, currentUnitEnum.days);
                        else setupNumberPickerBounds(60, currentUnitEnum.minutes);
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

            // Applies a new unit to the open dialog and then restores the value saved for the
            // current timer when it still fits the new maximum.
            private void setupNumberPickerBounds(int maxValue, currentUnitEnum unt){

                /*Set minimum value of number picker based on current layout*/
                if (currentLayout.equals(currentLayoutEnum.SignOut)) numberPicker.setMinValue(0);
                else numberPicker.setMinValue(1);

                /*Set max value of number picker based on the selected unit*/
                numberPicker.setMaxValue(maxValue);

                /*Change the value of current unit to the selected unit*/
                currentUnit = unt;

                /*Setup number picker following the above changes*/
                setupNumberPicker(numberPicker);

                // Starts at 0, which only stays if currentLayout matches none of the cases below.
                int value = 0;

                /*Get current value according to current layout*/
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

                /*Set current value based on current layout*/
                if(value <= numberPicker.getMaxValue()) numberPicker.setValue(value);
            }
        });
        /*Set current unit*/
        materialBetterSpinner.setText(currentUnit.toString());

        /*Set number picker current value from the stored value*/
        numberPicker.setValue(getCurrentNumberPickerValue());
    }

    /**
     * Sends the dialog result to the helper for the timer being edited; sign-out and audit trail
     * ignore the unit text because each has only one unit.
     */
    private void updateUiAndSaveData(int newValue, String currentUnitString){
        switch (currentLayout) {
            case SignOut:
                updateSignOutUiAndSaveData(newValue);
                break;
            case AuditTrailLog:
                updateAuditTrailLogUiAndSaveData(newValue);
                break;
            case DeleteSentMessage:
                updateDeleteSentMessageUiAndSaveData(newValue, currentUnitString);
                break;
            case DeleteIncomingMessage:
                updateIncomingMessageUiAndSaveData(newValue, currentUnitString);
                break;
        }
    }

    /**
     * Gives the int code for the unit currently held in currentUnit, using the same 0 to 3 order
     * as getCurrentUnitString.
     */
    public int getCurrentUnit(){
        switch (currentUnit) {
            case minutes:
                return 0;
            case hours:
                return 1;
            case days:
                return 2;
            case months:
                return 3;
        }
        return 0;
    }

    /**
     * Gives the saved value for the timer being edited, and the sign-out timer when currentLayout
     * is SignOut; setupSpinner uses it to set the picker.
     */
    public int getCurrentNumberPickerValue(){
        switch (currentLayout) {
            case AuditTrailLog:
                return newAuditTrailLogTimer;
            case DeleteSentMessage:
                return newDeleteSentMessageTimer;
            case DeleteIncomingMessage:
                return newDeleteIncomingMessageTimer;
        }
        return newSignOutTimer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Saves the admin password on every edit, but only while the field has focus, so text set from
     * code, such as the setText in setupUI when the field is not focused, is not saved back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (editAdminPassword.hasFocus()) {
            GDConfig.saveSecureMessageAdminPassword(preferences, editAdminPassword.getText().toString());
        }
    }

}
