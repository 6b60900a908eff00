/*
 * Shows and edits the messenger security settings kept in the default SharedPreferences.
 * onCreateView binds the views and calls setupViews, which wires the click and text listeners,
 * then calls setupUI to load every stored value into fields and views. Switch clicks flip boolean
 * fields, persist them and show or hide the matching timer row. Row clicks set currentLayout and
 * currentUnit, then openNumberPicker builds a dialog whose OK button sends the chosen number and
 * unit through updateUiAndSaveData to the matching update method, which saves the value and
 * rewrites its summary text. Both enum fields must be set before openNumberPicker runs, because
 * the picker range and the spinner read them. Each pause runs the deletion of old outgoing and
 * incoming messages.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.helpers.DeleteOldMessagesFromDatabase;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

@SuppressWarnings("deprecation")
public class MessengerSecuritySettingsFragment extends BaseFragment implements TextWatcher, View.OnClickListener
    {
        /**
         * Static, so one reference is shared by all instances and replaced on every attach.
         */
        private static MainApplication _mainApplication;
        /**
         * Tag string returned by getTagText.
         */
        private final static String MESSENGER_SECURITY_SETTINGS = "MESSENGER_SECURITY_SETTINGS";
        /**
         * Row whose value the open picker dialog edits. It decides the picker minimum and which
         * update method the OK button reaches.
         */
        private currentLayoutEnum currentLayout;
        /**
         * Unit shown in the open picker. It sets the picker maximum: 60 for minutes, 24 for hours,
         * 30 for days, 12 for months.
         */
        private currentUnitEnum currentUnit;
        /**
         * Mirror the stored switch states. onClick flips these fields instead of reading the
         * switch, so they stay in step with the switches only because setupUI loads both from the
         * same stored values.
         */
        private boolean isAuditTrailChecked;
        private boolean isDeleteSendMessageChecked;
        private boolean isDeleteIncomingMessageChecked;
        /**
         * Sign-out timeout in minutes; 0 means sign-out is disabled.
         */
        private int newSignOutTimer;
        /**
         * Audit trail upload interval in days.
         */
        private int newAuditTrailLogTimer;
        private int newDeleteSentMessageTimer;
        /**
         * Unit codes are 0 minutes, 1 hours, 2 days, 3 months, as produced by
         * getCurrentUnit(String).
         */
        private int newDeleteSentMessageTimerUnit;
        private int newDeleteIncomingMessageTimer;
        private int newDeleteIncomingMessageTimerUnit;
        /**
         * Set in onAttach. Every read and write on this screen goes through it, so it must exist
         * before onCreateView calls setupViews.
         */
        private SharedPreferences preferences;
        /**
         * Assigned by ButterKnife.bind in onCreateView and null before that.
         */
        @BindView
        SwitchCompat switchAuditTrail;
        @BindView
        SwitchCompat switchGalleryPictures;
        @BindView
        SwitchCompat switchAllowImportDeviceFiles;
        @BindView
        SwitchCompat switchSentMessage;
        @BindView
        SwitchCompat switchIncomingMessage;
        @BindView
        SwitchCompat switchDisableScreenshots;
        @BindView
        SwitchCompat switchGooglePlayServices;
        @BindView
        TextInputEditText editAdminPassword;

        /**
         * Tapping a row opens the number picker. The audit trail row and both delete rows are
         * hidden while their switch is off.
         */
        @BindView
        LinearLayout linearLayoutSignOut;
        @BindView
        LinearLayout linearLayoutAuditTrailLog;
        @BindView
        LinearLayout linearLayoutDeleteSentMessage;
        @BindView
        LinearLayout linearLayoutDeleteIncomingMessage;

        /**
         * Summary lines under each row, rewritten by the update methods.
         */
        @BindView
        TextView signOutSecondText;
        @BindView
        TextView auditTrailSecondText;
        @BindView
        TextView deleteSentMessageSecondText;
        @BindView
        TextView deleteIncomingMessageSecondText;

        /**
         * Holds the Play services check flag, which is read in setupUI and written and saved in
         * onClick instead of going through preferences.
         */
        AppSettings appSettings;


        @Override
        public void onAttach(Context context)
           {
             super.onAttach(context);
             ((MainActivity) context).setTitle(R.string.security_settings_screen);
             _mainApplication = (MainApplication) context.getApplicationContext();
             // Uses the application context, so the preferences do not hold on to the activity.
             preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
           }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
           {
             View convertView = inflater.inflate(R.layout.fragment_security_settings, container, false);
             // Binding must come before setupViews, which dereferences every bound view.
             ButterKnife.bind(this, convertView);
             setupViews();
             return convertView;
           }

        @Override
        public void onActivityCreated(Bundle savedInstanceState)
           {
             super.onActivityCreated(savedInstanceState);
           }



        @Override
        public void onPause() {

          // Two separate helper instances each run one deletion pass, outgoing first and then
          // incoming, every time the fragment pauses.
          new DeleteOldMessagesFromDatabase(getContext()).deleteOutgoingMessagesFromDatabase();
          new DeleteOldMessagesFromDatabase(getContext()).deleteIncomingMessagesFromDatabase();

          super.onPause();
        }

        @Override
        public void onDestroy()
          {
            // Hides the soft keyboard for whichever view still has focus; if nothing has focus
            // there is no keyboard window to close.
            View view = getActivity().getCurrentFocus();
            if (view != null)
              {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
              }
            super.onDestroy();
          }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
           {
             // Adds the reset item. It appears because setupViews calls setHasOptionsMenu(true).
             inflater.inflate(R.menu.menu_reset_default, menu);
             super.onCreateOptionsMenu(menu, inflater);
           }

        @Override
        public boolean onOptionsItemSelected(MenuItem item)
           {
             switch (item.getItemId()) {
                 case R.id.reset_button:
                     // Restores the default values in storage. Running setupViews again then
                     // reloads every field, summary and switch from those defaults.
                     SharedPreferencesHelper.resetSecureMessageSecurity(preferences);
                     setupViews();
                     return true;
                 default:
                     return super.onOptionsItemSelected(item);
             }
           }

        private void setupViews()
           {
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

             // Keeps this instance across configuration changes, so fields such as currentLayout
             // and the timer values survive a rotation.
             setRetainInstance(true);
             setHasOptionsMenu(true);

             // Runs after the listeners are attached, so the values loaded here meet a fully wired
             // screen.
             setupUI();
           }

        private void setupUI()
           {
           // The boolean fields are loaded here first because the visibility methods at the end of
           // setupUI read them.
           isAuditTrailChecked = SharedPreferencesHelper.getSecureMessageAuditTrailStatus(preferences);
           isDeleteSendMessageChecked = SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences);
           isDeleteIncomingMessageChecked = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences);

           newSignOutTimer = SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(preferences);
           newAuditTrailLogTimer = SharedPreferencesHelper.getSecureMessageAuditTrailInterval(preferences);

           newDeleteSentMessageTimer = SharedPreferencesHelper.getSecureMessageDeleteSentMessageInterval(preferences);
           newDeleteSentMessageTimerUnit = SharedPreferencesHelper.getSecureMessageDeleteSentMessageIntervalUnit(preferences);

           newDeleteIncomingMessageTimer = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageInterval(preferences);
           newDeleteIncomingMessageTimerUnit = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageIntervalUnit(preferences);

           // Each update call saves the loaded value again and renders its summary, so the text
           // always matches storage. The delete intervals take a unit name, so the stored code is
           // turned into a name and back: stored 2 becomes "days", and getCurrentUnit("days")
           // gives 2.
           updateAuditTrailLogUiAndSaveData(newAuditTrailLogTimer);
           updateSignOutUiAndSaveData(newSignOutTimer);
           updateDeleteSentMessageUiAndSaveData(newDeleteSentMessageTimer, getCurrentUnitString(newDeleteSentMessageTimerUnit));
           updateIncomingMessageUiAndSaveData(newDeleteIncomingMessageTimer, getCurrentUnitString(newDeleteIncomingMessageTimerUnit));

           // setChecked does not fire the OnClickListener, so setting the switches here does not
           // toggle the boolean fields.
           switchAuditTrail.setChecked(SharedPreferencesHelper.getSecureMessageAuditTrailStatus(preferences));
           switchSentMessage.setChecked(SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences));
           switchIncomingMessage.setChecked(SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences));
           switchGalleryPictures.setChecked(SharedPreferencesHelper.getSecureMessagePhotoGalleryStatus(preferences));
           switchAllowImportDeviceFiles.setChecked(SharedPreferencesHelper.getSecureMessageAllowImportDeviceFiles(preferences));
           switchDisableScreenshots.setChecked(SharedPreferencesHelper.getSecureFlagStatus(preferences));
           // Unlike the other switches, this one reads AppSettings instead of preferences.
           switchGooglePlayServices.setChecked(appSettings.getSecuritySettings().getCheckPlayService());
           editAdminPassword.setText(SharedPreferencesHelper.getSecureMessageAdminPassword(preferences));

           // Row visibility follows the boolean fields loaded above.
           setChkAuditTrail();
           setCheckDeleteSentMessages();
           setCheckDeleteIncomingMessages();
           }

        private void updateAuditTrailLogUiAndSaveData(int numberPickerValue)
           {
           // Stores the days value. A value of 1 reads "every day"; 7 reads "Send to server every
           // 7 days".
           newAuditTrailLogTimer = numberPickerValue;
           SharedPreferencesHelper.saveSecureMessageAuditTrailInterval(preferences, newAuditTrailLogTimer);
           String message;

           if (numberPickerValue == 1)
              {
              message = "Send to server every day";
              }
           else
              {
              message = "Send to server every " + numberPickerValue + " days";
              }

           auditTrailSecondText.setText(message);
           }

        private void updateSignOutUiAndSaveData(int numberPickerValue)
           {
           // Resets the colour first, so a red "Disabled" label does not stay red after a nonzero
           // value is chosen.
           signOutSecondText.setTextColor(ContextCompat.getColor(getContext(), R.color.MaterialSecondaryText));
           newSignOutTimer = numberPickerValue;
           SharedPreferencesHelper.saveSecureMessageSignOutTimeoutInterval(preferences, newSignOutTimer);

           String signOutMsg;

           // Zero is allowed only for sign-out, where the picker minimum is 0. It stores the
           // sign-out status as false; any other value stores true. For example, 5 reads "After 5
           // minutes of inactivity".
           if (numberPickerValue == 0)
              {
              signOutMsg = "Disabled";
              signOutSecondText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
              SharedPreferencesHelper.saveSecureMessageSignOutStatus(preferences, false);
              }
           else
              {
              SharedPreferencesHelper.saveSecureMessageSignOutStatus(preferences, true);
              signOutMsg = numberPickerValue == 1 ? "After a minute of inactivity" : "After " + numberPickerValue + " minutes of inactivity";
              }

           signOutSecondText.setText(signOutMsg);
           }

        private void updateDeleteSentMessageUiAndSaveData(int numberPickerValue, String s)
           {
           this.newDeleteSentMessageTimer = numberPickerValue;
           // The unit name becomes a code from 0 to 3; an unknown name falls back to 0, which
           // means minutes.
           this.newDeleteSentMessageTimerUnit = getCurrentUnit(s);

           SharedPreferencesHelper.saveSecureMessageDeleteSentMessageInterval(preferences, this.newDeleteSentMessageTimer);
           SharedPreferencesHelper.saveSecureMessageDeleteSentMessageIntervalUnit(preferences, this.newDeleteSentMessageTimerUnit);

           String timeoutMsgMinutes;

           if (numberPickerValue == 1)
              {
              // For a value of 1, the last character of the plural unit name is cut off, so
              // "hours" reads "Delete every hour". This relies on s being a non-empty plural name.
              timeoutMsgMinutes = "Delete every " + s.substring(0, s.length() - 1);
              }
           else
              {
              // For example, 3 with "days" reads "Delete every 3 days".
              timeoutMsgMinutes = "Delete every " + numberPickerValue + " " + s;
              }

           deleteSentMessageSecondText.setText(timeoutMsgMinutes);
           }

        private void updateIncomingMessageUiAndSaveData(int numberPickerValue, String s)
           {
           this.newDeleteIncomingMessageTimer = numberPickerValue;
           // Mirrors the sent-message method, but uses the incoming-message keys, fields and
           // summary view.
           this.newDeleteIncomingMessageTimerUnit = getCurrentUnit(s);

           SharedPreferencesHelper.saveSecureMessageDeleteIncomingMessageInterval(preferences, this.newDeleteIncomingMessageTimer);
           SharedPreferencesHelper.saveSecureMessageDeleteIncomingMessageIntervalUnit(preferences, this.newDeleteIncomingMessageTimerUnit);

           String timeoutMsgMinutes;

           if (numberPickerValue == 1)
              {
              // The singular form is built the same way, e.g. "months" reads "Delete every month".
              timeoutMsgMinutes = "Delete every " + s.substring(0, s.length() - 1);
              }
           else
              {
              timeoutMsgMinutes = "Delete every " + numberPickerValue + " " + s;
              }

           deleteIncomingMessageSecondText.setText(timeoutMsgMinutes);
           }

        private void setChkAuditTrail()
           {
           if (isAuditTrailChecked)
              {
              linearLayoutAuditTrailLog.setVisibility(View.VISIBLE);
              }
           else
              {
              // GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
              linearLayoutAuditTrailLog.setVisibility(View.GONE);
              }
           }

        private void setCheckDeleteSentMessages()
           {
           if (isDeleteSendMessageChecked)
              {
              linearLayoutDeleteSentMessage.setVisibility(View.VISIBLE);
              }
           else
              {
              linearLayoutDeleteSentMessage.setVisibility(View.GONE);
              }
           }

        private void setCheckDeleteIncomingMessages()
           {
           if (isDeleteIncomingMessageChecked)
              {
              linearLayoutDeleteIncomingMessage.setVisibility(View.VISIBLE);
              }
           else
              {
              linearLayoutDeleteIncomingMessage.setVisibility(View.GONE);
              }
           }

        @Override
        @SuppressWarnings("checked")
        public void onClick(View v)
           {
           // The branch is chosen by comparing view identity against the bound fields.
           if (v == switchAuditTrail)
              {
              // Flips the mirrored field, persists it, then shows or hides the interval row.
              isAuditTrailChecked = !isAuditTrailChecked;
              SharedPreferencesHelper.saveSecureMessageAuditTrailStatus(preferences, isAuditTrailChecked);
              setChkAuditTrail();
              }
           else if (v == switchSentMessage)
              {
              isDeleteSendMessageChecked = !isDeleteSendMessageChecked;
              SharedPreferencesHelper.saveSecureMessageDeleteSentMessageStatus(preferences, isDeleteSendMessageChecked);
              setCheckDeleteSentMessages();
              }
           else if (v == switchIncomingMessage)
              {
              isDeleteIncomingMessageChecked = !isDeleteIncomingMessageChecked;
              SharedPreferencesHelper.saveSecureMessageDeleteIncomingMessageStatus(preferences, isDeleteIncomingMessageChecked);
              setCheckDeleteIncomingMessages();
              }
           else if (v == switchGalleryPictures)
              {
              // These branches read isChecked directly; a CompoundButton toggles itself before its
              // click listener runs, so the value is already the new state.
              SharedPreferencesHelper.saveSecureMessagePhotoGalleryStatus(preferences,switchGalleryPictures.isChecked());
              }
           else if (v == switchAllowImportDeviceFiles)
              {
              SharedPreferencesHelper.saveSecureMessageAllowImportDeviceFiles(preferences,switchAllowImportDeviceFiles.isChecked());
              }
           else if (v == switchDisableScreenshots)
           {
              SharedPreferencesHelper.saveSecureFlagStatus(preferences,switchDisableScreenshots.isChecked());

              if (switchDisableScreenshots.isChecked())
                 {
                 // FLAG_SECURE is applied to the host window at once, so screenshots are blocked
                 // or allowed without reopening the screen.
                 getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
                 }
              else
                 {
                 getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                 }
           }
           else if (v== switchGooglePlayServices)
           {
              // The Play services flag is kept in AppSettings and persisted by calling its save
              // method.
              appSettings.getSecuritySettings().setCheckPlayService(switchGooglePlayServices.isChecked());
              appSettings.getSecuritySettings().save();
           }

           else if (v == linearLayoutAuditTrailLog)
              {
              // The audit trail interval only comes in days, so the spinner gets a single option.
              currentLayout = MessengerSecuritySettingsFragment.currentLayoutEnum.AuditTrailLog;
              currentUnit = currentUnitEnum.days;
              openNumberPicker(new String[]{"days"}, "Audit trail log");
              }
           else if (v == linearLayoutDeleteIncomingMessage)
              {
              currentLayout = currentLayoutEnum.DeleteIncomingMessage;
              // The delete rows open in their stored unit, so the picker maximum matches the saved
              // value.
              currentUnit = getCurrentUnit(newDeleteIncomingMessageTimerUnit);
              openNumberPicker(new String[]{"minutes", "hours", "days", "months"}, "Incoming messages");
              }
           else if (v == linearLayoutDeleteSentMessage)
              {
              currentLayout = MessengerSecuritySettingsFragment.currentLayoutEnum.DeleteSentMessage;
              currentUnit = getCurrentUnit(newDeleteSentMessageTimerUnit);
              openNumberPicker(new String[]{"minutes", "hours", "days", "months"}, "Sent messages");
              }
           else if (v == linearLayoutSignOut)
              {
              // Sign-out works only in minutes, and its range starts at 0.
              currentLayout = currentLayoutEnum.SignOut;
              currentUnit = currentUnitEnum.minutes;
              openNumberPicker(new String[]{"minutes"}, "Sign Out");
              }

           }

        /**
         * A new dialog is built on every tap. The picker range must be set from currentLayout and
         * currentUnit before setupSpinner sets the picker value.
         */
        private void openNumberPicker(String[] strings, String title)
           {
           LayoutInflater inflater = LayoutInflater.from(getContext());
           View convertView = inflater.inflate(R.layout.view_number_picker, null, false);

           AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
           builder.setTitle(title);
           builder.setView(convertView);
           NumberPicker numberPicker = convertView.findViewById(R.id.numberPicker);
           setupNumberPicker(numberPicker);

           MaterialBetterSpinner spinner = convertView.findViewById(R.id.spinner);
           setupSpinner(spinner, numberPicker, strings);

           // OK reads the picker value and the unit text the spinner currently shows, for example
           // 12 and "hours". Cancel passes no listener, so nothing is saved to preferences.
           builder.setPositiveButton("OK", (dialog, which) ->
                 {
                 int numberPickerValue = numberPicker.getValue();
                 updateUiAndSaveData(numberPickerValue, spinner.getText().toString());

                 });
           builder.setNegativeButton("Cancel", null);
           AlertDialog alertDialog = builder.create();
           alertDialog.show();
           GdUtils.doKeepDialog(alertDialog);
           }

        private void setupNumberPicker(NumberPicker numberPicker)
           {
           // Only sign-out can go down to 0, which means disabled; every other row starts at 1.
           if (currentLayout.equals(currentLayoutEnum.SignOut))
              {
              numberPicker.setMinValue(0);
              }
           else
              {
              numberPicker.setMinValue(1);
              }
           // For example, currentUnit hours gives a range of 1 to 24 on a delete row.
           switch (currentUnit)
              {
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

        private void setupSpinner(MaterialBetterSpinner spinner, NumberPicker numberPicker, String[] strings)
           {
           ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                 android.R.layout.simple_dropdown_item_1line, strings);

           // Spinner entries are the unit names passed in, in order, so list positions match the
           // codes 0 to 3.
           spinner.setAdapter(adapter);
           spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                       {
                       // Position 0 means days for the audit trail row, whose only entry is
                       // "days", and minutes for every other row.
                       switch (position)
                          {
                          case 0:
                             if (currentLayout.equals(currentLayoutEnum.AuditTrailLog))
                                {
                                setupNumberPickerBounds(30, currentUnitEnum.days);
                                }
                             else
                                {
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

                    private void setupNumberPickerBounds(int maxvalue, currentUnitEnum currentUnit)
                       {
                       if (currentLayout.equals(currentLayoutEnum.SignOut)) {
                           numberPicker.setMinValue(0);
                       } else {
                           numberPicker.setMinValue(1);
                       }
                       numberPicker.setMaxValue(maxvalue);
                       // Writes the fragment field, not the parameter that shadows it, so
                       // setupNumberPicker then takes its maximum from the new unit.
                       MessengerSecuritySettingsFragment.this.currentUnit = currentUnit;
                       setupNumberPicker(numberPicker);

                       // Puts the row's current value back into the picker when it fits the new
                       // maximum. If it does not fit, the picker keeps whatever value it holds
                       // after the range change; for example, 45 stays out when switching to hours
                       // with a maximum of 24.
                       int i = 0;
                       switch (currentLayout)
                          {
                          case SignOut:
                             i = newSignOutTimer;
                             break;
                          case AuditTrailLog:
                             i = newAuditTrailLogTimer;
                             break;
                          case DeleteSentMessage:
                             i = newDeleteSentMessageTimer;
                             // Records the new unit code for the delete rows as soon as a unit is
                             // picked, before OK is pressed.
                             newDeleteSentMessageTimerUnit = getCurrentUnit();
                             break;
                          case DeleteIncomingMessage:
                               i = newDeleteIncomingMessageTimer;
                               newDeleteIncomingMessageTimerUnit = getCurrentUnit();
                              break;
                          }

                       if (i <= numberPicker.getMaxValue())
                          {
                          numberPicker.setValue(i);
                          }
                       }
           });

           // The enum constant names match the spinner entry strings, so this shows the unit the
           // picker range was set from.
           spinner.setText(currentUnit.toString());
           // Starts the picker at the saved value for the row being edited.
           int numberPickerValue = getCurrentNumberPickerValue();

           numberPicker.setValue(numberPickerValue);
           }

        private void updateUiAndSaveData(int numberPickerValue, String timeoutUnit)
           {
           // Dispatches on the row that opened the dialog; only the delete rows use the unit text.
           switch (currentLayout)
              {
              case SignOut:
                 updateSignOutUiAndSaveData(numberPickerValue);
                 break;
              case AuditTrailLog:
                 updateAuditTrailLogUiAndSaveData(numberPickerValue);
                 break;
              case DeleteSentMessage:
                 updateDeleteSentMessageUiAndSaveData(numberPickerValue, timeoutUnit);
                 break;
              case DeleteIncomingMessage:
                 updateIncomingMessageUiAndSaveData(numberPickerValue, timeoutUnit);
                 break;
              }
           }

        /**
         * Turns currentUnit into the same 0 to 3 codes used by getCurrentUnit(String) and
         * getCurrentUnitString. All of these mappings must stay in agreement.
         */
        private int getCurrentUnit()
           {
           switch (currentUnit)
              {
              case minutes:
                 return 0;
              case hours:
                 return 1;
              case days:
                 return 2;
              case months:
                 return 3;
              }
           // Fallback required after the switch; it gives minutes.
           return 0;
           }

        /**
         * Inverse of getCurrentUnit(String); any code outside 0 to 3 maps to "minutes".
         */
        private String getCurrentUnitString(int i)
           {
           switch (i)
              {
              case 0:
                 return currentUnitEnum.minutes.toString();
              case 1:
                 return currentUnitEnum.hours.toString();
              case 2:
                 return currentUnitEnum.days.toString();
              case 3:
                 return currentUnitEnum.months.toString();
              }
           return currentUnitEnum.minutes.toString();
           }

        /**
         * The same code-to-unit mapping as getCurrentUnitString, but it returns the enum constant.
         */
        private currentUnitEnum getCurrentUnit(int i)
           {
           switch (i)
              {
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
         * Returns the saved value of the row being edited; default covers SignOut.
         */
        private int getCurrentNumberPickerValue()
           {
           switch (currentLayout)
              {
              case AuditTrailLog:
                 return newAuditTrailLogTimer;
              case DeleteSentMessage:
                 return newDeleteSentMessageTimer;
              case DeleteIncomingMessage:
                 return newDeleteIncomingMessageTimer;
              default:
                 return newSignOutTimer;
              }
           }

        /**
         * Any string other than the four unit names gives 0, which means minutes.
         */
        private int getCurrentUnit(String s)
           {
           switch (s)
              {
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
         * Empty because TextWatcher requires it; only afterTextChanged does any work.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
           {

           }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
           {

           }



        @Override
        public void afterTextChanged(Editable editable)
           {

           // Saves only while the field has focus, so the setText call in setupUI does not write
           // back the value it just loaded.
           if (editAdminPassword.hasFocus())
              {
              SharedPreferencesHelper.saveSecureMessageAdminPassword(preferences,editAdminPassword.getText().toString());
              }
           }

        @Override
        public String getTagText()
            {
            return MESSENGER_SECURITY_SETTINGS;
            }

        @Override
           public boolean onBackPressed()
           {
           // Pops the back stack through the host interface; returning true reports the back press
           // as handled.
           hostActivityInterface.popBackStack();
           return true;
           }

        /**
         * The rows that can open the number picker.
         */
        enum currentLayoutEnum
        {
         SignOut,
         AuditTrailLog,
         DeleteSentMessage,
         DeleteIncomingMessage
        }

        /**
         * The constant names double as spinner text and as the strings getCurrentUnit(String)
         * matches, so renaming one changes both.
         */
        enum currentUnitEnum
           {
              minutes,
              hours,
              days,
              months
           }

    }
