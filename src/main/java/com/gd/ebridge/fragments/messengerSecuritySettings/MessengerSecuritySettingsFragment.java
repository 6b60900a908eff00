/*
 * Shows and edits the messenger's security settings: a sign-out timeout, an audit-trail upload
 * interval, auto-deletion rules for sent and incoming messages, several on/off switches and an
 * admin password. onCreateView binds the views and calls loadSettings, which registers this
 * fragment as click and text listener, reads each value through PreferencesHelper and passes it
 * through the same setters used for edits, so the displayed text and the stored value stay paired.
 * Tapping a row records selectedOption and selectedTimeUnit, then showUnitPicker opens a
 * number-plus-unit dialog whose OK button routes back into the matching setter. The Google Play
 * switch writes to ConfigManager instead of shared preferences.
 */
package com.gd.ebridge.fragments.messengerSecuritySettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.gd.ebridge.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import app.messenger.client.base.BaseFragment;
import app.messenger.client.fragments.security.UnitSpinnerClickListener;
import app.messenger.client.preferences.PreferencesHelper;
import app.messenger.client.util.ConfigManager;
import app.messenger.client.util.TimeFormatter;
import app.messenger.data.settings.AppSettings;
import inject.core.component.Injector;

public class MessengerSecuritySettingsFragment extends BaseFragment implements View.OnClickListener,TextWatcher {

    /**
     * Cached copies of the three retention toggles; onClick flips them rather than reading the
     * switch, so they must start equal to the switch states, which loadSettings ensures by reading
     * both from the same preferences.
     */
    public boolean auditTrailEnabled;
    public boolean sentMessageEnabled;
    public boolean incomingMessageEnabled;
    /**
     * Counts shown in the picker; the unit fields hold an index where minutes=0, hours=1, days=2,
     * months=3, as toUnitName and toTimeUnit decode it.
     */
    public int auditTrailInterval;
    public int sentMessageCount;
    public int sentMessageUnit;
    public int incomingMessageCount;
    public int incomingMessageUnit;
    /**
     * Minutes; zero means auto sign-out is off.
     */
    public int signOutTimeout;
    /**
     * Set by onClick just before showUnitPicker; configureUnitRange, the spinner text and the OK
     * handler read them, and the OK handler reads selectedOption when pressed, not when the dialog
     * opened.
     */
    public TimeUnit selectedTimeUnit;
    public SecurityOption selectedOption;
    /**
     * Resolved from the Injector when the fragment is constructed.
     */
    public AppSettings settingsStore = Injector.getInstance(AppSettings.class).getValue();

    /**
     * SecurityOption names which row opened the picker; TimeUnit constant names match the unit
     * strings offered in the spinner.
     */
    public enum SecurityOption{
        SignOut,
        AuditTrailLog,
        DeleteSentMessage,
        DeleteIncomingMessage
    }
    public enum TimeUnit{
        minutes,
        hours,
        days,
        months
    }

    /**
     * Default shared preferences, assigned in onAttach; every PreferencesHelper read and write in
     * this class goes through it, so none of them may run before attach.
     */
    public SharedPreferences preferences;
    public LinearLayout linearLayoutSignOut;
    public LinearLayout linearLayoutAuditTrailLog;
    public LinearLayout linearLayoutDeleteSentMessage;
    public LinearLayout linearLayoutDeleteIncomingMessage;

    /**
     * Second line of a row, rewritten by the matching setter to describe the current value.
     */
    public TextView signOutSecondText;

    public TextView auditTrailSecondText;

    public TextView deleteSentMessageSecondText;

    public TextView deleteIncomingMessageSecondText;

    public SwitchCompat switchAuditTrail;

    public SwitchCompat switchSentMessage;

    public SwitchCompat switchIncomingMessage;

    public SwitchCompat switchGalleryPictures;

    public SwitchCompat switchAllowImportDeviceFiles;

    public SwitchCompat switchDisableScreenshots;

    public SwitchCompat switchGooglePlayServices;

    public TextInputEditText editAdminPassword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity)context).setTitle(R.string.security_settings_screen);
        preferences= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_security_settings, container, false);
        // Binding must come before loadSettings, which touches every bound view and registers
        // listeners on them.
        ButterKnife.bind(this,v);
        loadSettings();
        return v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(editAdminPassword.hasFocus()) {
            PreferencesHelper.Companion.setAdminPassword(preferences,editAdminPassword.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
      if(v==switchAuditTrail){
          auditTrailEnabled=!auditTrailEnabled;
          PreferencesHelper.Companion.setAuditTrailEnabled(preferences,auditTrailEnabled);
          if(auditTrailEnabled){
              linearLayoutAuditTrailLog.setVisibility(View.VISIBLE);
          }else{
              linearLayoutAuditTrailLog.setVisibility(View.GONE);
          }

      }else if(v==switchSentMessage){

          sentMessageEnabled=!sentMessageEnabled;
          PreferencesHelper.Companion.setDeleteSentMessagesEnabled(preferences,sentMessageEnabled);
          if(sentMessageEnabled){
              linearLayoutDeleteSentMessage.setVisibility(View.VISIBLE);
          }else{
              linearLayoutDeleteSentMessage.setVisibility(View.GONE);
          }

      }else if( v==switchIncomingMessage){
          incomingMessageEnabled=!incomingMessageEnabled;
          PreferencesHelper.Companion.setDeleteIncomingMessagesEnabled(preferences,incomingMessageEnabled);
          if(incomingMessageEnabled){
              linearLayoutDeleteIncomingMessage.setVisibility(View.VISIBLE);
          }else{
              linearLayoutDeleteIncomingMessage.setVisibility(View.GONE);
          }
      }else if(v==switchGalleryPictures){

          PreferencesHelper.Companion.setGalleryPicturesAllowed(preferences,switchGalleryPictures.isChecked());

      }else if(v==switchAllowImportDeviceFiles){
          PreferencesHelper.Companion.setDeviceFilesImportAllowed(preferences, switchAllowImportDeviceFiles.isChecked());

      }else if(v==switchDisableScreenshots){
          PreferencesHelper.Companion.setScreenshotsDisabled(preferences,switchDisableScreenshots.isChecked());
          if(switchDisableScreenshots.isChecked()){
              // FLAG_SECURE is set on the host activity's window, so the screenshot block takes
              // effect at once rather than after a reload.
              getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
          }else{
              getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
          }

      }else if(v == switchGooglePlayServices) {
          // Stored in the ConfigManager singleton and applied at once, not in shared preferences
          // like the other switches.
          ConfigManager.instance.googlePlayServicesEnabled = switchGooglePlayServices.isChecked();
          ConfigManager.instance.apply();

      }else if(v==linearLayoutAuditTrailLog){
          selectedOption=SecurityOption.AuditTrailLog;
          // Audit trail and sign-out offer a single unit, so selectedTimeUnit is fixed here rather
          // than read from a stored index.
          selectedTimeUnit=TimeUnit.days;
          showUnitPicker(new String[]{"days"}, "Audit trail log");
      }else if(v==linearLayoutDeleteIncomingMessage){
          selectedOption=SecurityOption.DeleteIncomingMessage;
          selectedTimeUnit=toTimeUnit(incomingMessageUnit);
          showUnitPicker(new String[]{"minutes", "hours", "days", "months"}, "Incoming messages");
      }else if(v==linearLayoutDeleteSentMessage) {
          selectedOption=SecurityOption.DeleteSentMessage;
          selectedTimeUnit=toTimeUnit(sentMessageUnit);
          showUnitPicker(new String[]{"minutes", "hours", "days", "months"}, "Sent messages");
      }else if(v==linearLayoutSignOut){
          selectedOption=SecurityOption.SignOut;
          selectedTimeUnit=TimeUnit.minutes;
          showUnitPicker(new String[]{"minutes"}, "Sign Out");
      }
    }

    /**
     * Decodes a stored unit index; any value outside 0 to 3 falls back to minutes, e.g. 7 gives
     * minutes.
     */
    public final TimeUnit toTimeUnit(int unitIndex){
        switch (unitIndex){
            case 0:
                return TimeUnit.minutes;
            case 1:
                return TimeUnit.hours;
            case 2:
                return TimeUnit.days;
            case 3:
                return TimeUnit.months;
        }
        return TimeUnit.minutes;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reset_default,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Resets the stored security values, then reloads so the switches, texts and row
        // visibility show the reset values.
        if(item.getItemId()==R.id.reset_button){
            PreferencesHelper.Companion.resetSecuritySettings(preferences);
            loadSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "MESSENGER_SECURITY_SETTINGS";
    }

    /**
     * Back always navigates through the navigator and reports the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        navigator.navigateBack();
        return true;
    }
    /**
     * Runs on view creation and after a reset. The setter calls both display and write back each
     * loaded value, so loading also re-saves them and re-derives the auto sign-out flag from the
     * timeout.
     */
    public final void loadSettings(){

        switchAuditTrail.setOnClickListener(this);
        switchSentMessage.setOnClickListener(this);
        switchIncomingMessage.setOnClickListener(this);
        switchGalleryPictures.setOnClickListener(this);
        switchAllowImportDeviceFiles.setOnClickListener(this);
        switchDisableScreenshots.setOnClickListener(this);
        switchGooglePlayServices.setOnClickListener(this);
        linearLayoutSignOut.setOnClickListener(this);
        linearLayoutAuditTrailLog.setOnClickListener(this);
        linearLayoutDeleteSentMessage.setOnClickListener(this);
        linearLayoutDeleteIncomingMessage.setOnClickListener(this);
        editAdminPassword.addTextChangedListener(this);
        // Keeps the instance across configuration changes and turns on onCreateOptionsMenu for the
        // reset item.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        auditTrailEnabled = PreferencesHelper.Companion.isAuditTrailEnabled(preferences);
        sentMessageEnabled = PreferencesHelper.Companion.isDeleteSentMessagesEnabled(preferences);
        incomingMessageEnabled = PreferencesHelper.Companion.isDeleteIncomingMessagesEnabled(preferences);
        signOutTimeout = PreferencesHelper.Companion.getSignOutTimeout(preferences);
        auditTrailInterval = PreferencesHelper.Companion.getAuditTrailInterval(preferences);
        sentMessageCount = PreferencesHelper.Companion.getSentMessageCount(preferences);
        sentMessageUnit = PreferencesHelper.Companion.getSentMessageUnit(preferences);
        incomingMessageCount = PreferencesHelper.Companion.getIncomingMessageCount(preferences);
        incomingMessageUnit = PreferencesHelper.Companion.getIncomingMessageUnit(preferences);

        setAuditTrailInterval(auditTrailInterval);
        setSignOutTimeout(signOutTimeout);
        // The stored unit index is turned into its name here and parsed back by the setter, e.g.
        // index 3 becomes "months" and then 3 again.
        setSentMessageRetention(sentMessageCount,toUnitName(sentMessageUnit));
        setIncomingMessageRetention(incomingMessageCount,toUnitName(incomingMessageUnit));

        //enable/disable switches
        switchAuditTrail.setChecked(PreferencesHelper.Companion.isAuditTrailEnabled(preferences));
        switchSentMessage.setChecked(PreferencesHelper.Companion.isDeleteSentMessagesEnabled(preferences));
        switchIncomingMessage.setChecked(PreferencesHelper.Companion.isDeleteIncomingMessagesEnabled(preferences));
        switchGalleryPictures.setChecked(PreferencesHelper.Companion.isGalleryPicturesAllowed(preferences));
        switchAllowImportDeviceFiles.setChecked(PreferencesHelper.Companion.isDeviceFilesImportAllowed(preferences));
        switchDisableScreenshots.setChecked(PreferencesHelper.Companion.isScreenshotsDisabled(preferences));
        switchGooglePlayServices.setChecked(ConfigManager.instance.googlePlayServicesEnabled);

        //load admin password
        editAdminPassword.setText(PreferencesHelper.Companion.getAdminPassword(preferences));

        //update visibility
        updateAuditTrailVisibility();
        updateSentMessageVisibility();
        updateIncomingMessageVisibility();

    }
    /**
     * GONE rows receive no clicks, so a disabled rule's value cannot be edited until its switch is
     * turned on.
     */
    public final void updateAuditTrailVisibility(){
        if(auditTrailEnabled){
            linearLayoutAuditTrailLog.setVisibility(View.VISIBLE);
        }else{
            linearLayoutAuditTrailLog.setVisibility(View.GONE);
        }
    }
  public final void updateSentMessageVisibility(){
        if(sentMessageEnabled){
            linearLayoutDeleteSentMessage.setVisibility(View.VISIBLE);
        }else{
            linearLayoutDeleteSentMessage.setVisibility(View.GONE);
        }
    }
   public final void updateIncomingMessageVisibility(){
        if(incomingMessageEnabled){
            linearLayoutDeleteIncomingMessage.setVisibility(View.VISIBLE);
        }else{
            linearLayoutDeleteIncomingMessage.setVisibility(View.GONE);
        }
    }

   public final void setSignOutTimeout(int minutes){
        // The color is reset to secondary text first so a nonzero value undoes the red used for
        // the disabled state.
        signOutSecondText.setTextColor(ContextCompat.getColor(getContext(),R.color.MaterialSecondaryText));
        signOutTimeout = minutes;
        PreferencesHelper.Companion.setSignOutTimeout(preferences, signOutTimeout);
        String text = "";
        // Zero means disabled, and the auto sign-out flag follows whether the timeout is zero.
        // configureUnitRange allows zero only for sign-out.
        PreferencesHelper.Companion.setAutoSignOutEnabled(preferences, minutes != 0);
        // e.g. 0 shows a red "Disabled", 1 uses the singular wording, 15 gives "After 15 minutes
        // of inactivity".
        if(minutes == 0) {
            signOutSecondText.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
            PreferencesHelper.Companion.setAutoSignOutEnabled(preferences, false);
            text = "Disabled";
        }
        else if (minutes == 1)
            text = "After a minute of inactivity";
        else
            text = "After " + minutes + " minutes of inactivity";

        signOutSecondText.setText(text);
    }

   /**
    * Persists the interval in days and shows it; 1 gives "Send to server every day", 7 gives "Send
    * to server every 7 days".
    */
   public final void setAuditTrailInterval(int days) {
        auditTrailInterval = days;
        PreferencesHelper.Companion.setAuditTrailInterval(preferences, auditTrailInterval);
        String text = "";
        if(days == 1)
            text = "Send to server every day";
        else
            text = "Send to server every " + days + " days";

        auditTrailSecondText.setText(text);
    }

   /**
    * Stores the count and the unit index parsed from the unit name, then shows the rule. For a
    * count of 1 the unit's last letter is cut, so 1 with "hours" reads "Delete every hour"; 3 with
    * "days" reads "Delete every 3 days".
    */
   public final void setSentMessageRetention(int number, String unit){
        sentMessageCount = number;
        sentMessageUnit = parseUnitIndex(unit);
        PreferencesHelper.Companion.setSentMessageCount(preferences, sentMessageCount);
        PreferencesHelper.Companion.setSentMessageUnit(preferences, sentMessageUnit);
        String text = "";
        if(number == 1)
            text = "Delete every " + unit.substring(0, unit.length() - 1);
        else
            text = "Delete every " + number + " " + unit;

        deleteSentMessageSecondText.setText(text);
    }

    // Maps a unit name to its stored index: minutes=0, hours=1, days=2, months=3
    public final int parseUnitIndex(String unit) {
        int index = 0;
        switch (unit){
            case "minutes":
                index = 1;
                break;
            case "hours":
                index = 2;
                break;
            case "days":
                index = 3;
                break;
            case "months":
                index = 4;
                break;
        }
        // Cases start at 1 so that after subtracting one, an unmatched name left at 0 becomes -1
        // and is clamped to 0, meaning minutes.
        index-=1;
        return index<0? 0:index;
    }

    /**
     * Same steps as setSentMessageRetention, applied to the incoming-message fields, preferences
     * and text.
     */
    public final void setIncomingMessageRetention(int number, String unit){
        incomingMessageCount = number;
        incomingMessageUnit = parseUnitIndex(unit);
        PreferencesHelper.Companion.setIncomingMessageCount(preferences, incomingMessageCount);
        PreferencesHelper.Companion.setIncomingMessageUnit(preferences, incomingMessageUnit);
        String text = "";
        if(number == 1)
            text = "Delete every " + unit.substring(0, unit.length() - 1);
        else
            text = "Delete every " + number + " " + unit;

        deleteIncomingMessageSecondText.setText(text);
    }

    /**
     * Inverse of parseUnitIndex; indexes outside 0 to 3 give minutes.
     */
    public final String toUnitName(int unit) {
        String name = "minutes";
        switch (unit){
            case 0:
                name = "minutes";
                break;
            case 1:
                name = "hours";
                break;
            case 2:
                name = "days";
                break;
            case 3:
                name = "months";
                break;
        }
        return name;
    }

    /**
     * Builds the number-plus-unit dialog; the range and starting value come from selectedOption
     * and selectedTimeUnit, so the caller must set both first.
     */
    public final void showUnitPicker(String[] unitResources, String title){
        View dialogContent= LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker,null,false);
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setView(dialogContent);
        NumberPicker numberPicker =  dialogContent.findViewById(R.id.numberPicker);
        configureUnitRange(numberPicker);
        MaterialBetterSpinner unitSpinner= dialogContent.findViewById(androidx.preference.ktx.R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line,unitResources);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setOnItemClickListener(new UnitSpinnerClickListener(this,numberPicker));
        // The enum constant names match the strings in the unit arrays, so the OK handler can pass
        // the spinner text to parseUnitIndex.
        unitSpinner.setText(selectedTimeUnit.toString());
        switch (selectedOption){
            case SignOut:
                numberPicker.setValue(signOutTimeout);
                break;
            case AuditTrailLog:
                numberPicker.setValue(auditTrailInterval);
                break;
            case DeleteIncomingMessage:
                numberPicker.setValue(incomingMessageCount);
                break;
            case DeleteSentMessage:
                numberPicker.setValue(sentMessageCount);
                break;
        }
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Reads the picker and spinner at the moment OK is pressed; for sign-out and audit
                // trail the unit text is unused, since those setters take only a count.
                int count=numberPicker.getValue();
                String unit=unitSpinner.getText().toString();
                switch (selectedOption){

                    case SignOut:
                        setSignOutTimeout(count);
                        break;
                    case AuditTrailLog:
                        setAuditTrailInterval(count);
                        break;
                    case DeleteIncomingMessage:
                        setIncomingMessageRetention(count, unit);
                        break;
                    case DeleteSentMessage:
                        setSentMessageRetention(count,unit);
                        break;
                }
            }
        });
        // Cancel has no listener, so nothing is saved or redrawn.
        builder.setNegativeButton("Cancel",null);
        AlertDialog alertDialog = builder.create();
        alertDialog=builder.show();
        // Styling is applied to the dialog returned by show.
        TimeFormatter.styleDialog(alertDialog);

    }
   /**
    * Only sign-out may reach 0, which setSignOutTimeout treats as disabled; the upper bound
    * follows the unit: 60 minutes, 24 hours, 30 days, 12 months.
    */
   public final void configureUnitRange(NumberPicker numberPicker){

        if(selectedOption.equals(SecurityOption.SignOut))
            numberPicker.setMinValue(0);
        else
            numberPicker.setMinValue(1);

        switch (selectedTimeUnit){
            case days:
                numberPicker.setMaxValue(30);
                break;
            case months:
                numberPicker.setMaxValue(12);
                break;
            case hours:
                numberPicker.setMaxValue(24);
                break;
            case minutes:
                numberPicker.setMaxValue(60);
                break;
        }
    }

    /**
     * Encodes selectedTimeUnit with the same indexes toTimeUnit decodes; minutes falls through to
     * 0.
     */
    public static int getSelectedUnitIndex(MessengerSecuritySettingsFragment fragment){
        switch (fragment.selectedTimeUnit){
            case hours:
                return 1;
            case days:
                return 2;
            case months:
                return 3;
        }
        return 0;
    }


    @Override
    public void onPause() {
        // Each call builds a fresh ConfigManager from the current context rather than using
        // ConfigManager.instance, which onClick writes.
        new ConfigManager(getContext()).update();
        new ConfigManager(getContext()).apply();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Hides the soft keyboard if a view still holds focus, such as the admin password field,
        // before the fragment goes away.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }
}
