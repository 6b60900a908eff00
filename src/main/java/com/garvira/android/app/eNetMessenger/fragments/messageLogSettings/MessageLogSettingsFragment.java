/*
 * Shows and edits how often the message log auto-refreshes: tapping a row opens a dialog with a
 * number picker and a minutes/hours spinner, and confirming writes interval, unit and an on/off
 * status to the default SharedPreferences through SharedPreferencesHelper. The in-memory pair
 * newMessageRefreshTimer and newMessageRefreshTimerUnits holds the count in the chosen unit.
 * setupUI loads the pair from preferences, the dialog overwrites it, and
 * updateAutoRefreshSecondText renders it. onActivityCreated must fetch preferences before
 * setupViews, and setupViews needs the view inflated by onCreateView.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.a_2;
import android.support.v7.app.c;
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

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class MessageLogSettingsFragment extends BaseFragment {

   private SharedPreferences preferences;
   /**
    * Returned by getTagText as this fragment's tag text.
    */
   public static final String MESSENGER_MESSAGE_LOG_SETTINGS = "MESSENGER_MESSAGE_LOG_SETTINGS";

   /**
    * Refresh count in the chosen unit, not the stored value; 0 means disabled.
    */
   private int newMessageRefreshTimer;
   /**
    * 0 for minutes and 1 for hours, matching the spinner's item indexes and getSpinnerUnit.
    */
   private int newMessageRefreshTimerUnits;

   private TextView autoRefreshSecondText;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.fragment_message_log_settings, container, false);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      getActivity().setTitle(R.string.msg_log_settings_screen);

      setRetainInstance(true);
      // Fetched before setupViews because setupUI reads from it.
      preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

      setupViews();
   }

   public void setupViews() {

      LinearLayout autoRefreshView = (LinearLayout) getView().findViewById(R.id.autoRefreshView);
      autoRefreshSecondText = (TextView) getView().findViewById(R.id.autoRefreshSecondText);
      autoRefreshView.setOnClickListener((view) -> openNumberPicker());

      setHasOptionsMenu(true);
      setupUI();
   }

   private void openNumberPicker() {
      View v = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker, null);

      c.a alertDialog = new c.a(getContext());
      alertDialog.w("Refresh Messages");
      alertDialog.bv(v);

      // define items in view
      NumberPicker numberPicker = (NumberPicker) v.findViewById(R.id.numberPicker);
      // Bounds are set first because setupSpinner then sets the picker's value from
      // newMessageRefreshTimer.
      setupNumberPicker(numberPicker);

      MaterialBetterSpinner materialSpinner = (MaterialBetterSpinner) v.findViewById(R.id.spinner);
      setupSpinner(materialSpinner, numberPicker);


      // On confirmation the picker value and the spinner text replace the in-memory pair, which is
      // then shown and saved; e.g. 3 with "hours" gives timer 3, units 1.
      alertDialog.a("OK", (dialog, which) -> {
         newMessageRefreshTimer = numberPicker.getValue();
         setSpinnerUnits(materialSpinner.getText().toString());
         updateUiAndSaveData();
      });

      alertDialog.b("Cancel", null);
      alertDialog.kj();
      GdUtils.doKeepDialog(alertDialog.kk());
   }

   public void setupUI() {
      newMessageRefreshTimer = SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogInterval(preferences);
      newMessageRefreshTimerUnits = SharedPreferencesHelper.getSecureMessageAutoRefreshMessageLogIntervalUnit(preferences);

      // Hour intervals are stored as the count times 60 (see updateUiAndSaveData), so a stored 180
      // with unit 1 becomes 3 here; integer division drops any remainder.
      if(newMessageRefreshTimerUnits == 1) newMessageRefreshTimer = newMessageRefreshTimer / 60;

      updateAutoRefreshSecondText();
   }

   private void setupNumberPicker(NumberPicker numberPicker) {
      numberPicker.setMinValue(0);

      switch (newMessageRefreshTimerUnits){
         case 0:
            numberPicker.setMaxValue(60);
            break;
         case 1:
            numberPicker.setMaxValue(24);
            break;
         default:
            break;
      }
   }

   private void setupSpinner(MaterialBetterSpinner materialSpinner, NumberPicker numberPicker) {
      String[] values = {"minutes", "hours"};
      ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, values);
      materialSpinner.setAdapter(arrayAdapter);
      // Choosing a unit rebounds the picker: index 0 allows 0 to 60, index 1 allows 0 to 24.
      materialSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i){
               case 0:
                  setupNumberPickerBounds(60, i);
                  break;
               case 1:
                  setupNumberPickerBounds(24, i);
                  break;
               default:
                  break;
            }
         }

         private void setupNumberPickerBounds(int max, int i) {
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(max);

            // The previous count is reapplied only when it fits the new range; e.g. a count of 45
            // is not reapplied after switching to hours, since 45 exceeds 24.
            if (newMessageRefreshTimer <= numberPicker.getMaxValue()) {
               numberPicker.setValue(newMessageRefreshTimer);
            }
         }
      });

      // Spinner text starts from the current units, so confirming without touching the spinner
      // keeps them.
      materialSpinner.setText(getSpinnerUnit(newMessageRefreshTimerUnits));
      numberPicker.setValue(newMessageRefreshTimer);
   }

   /**
    * Text other than "minutes" or "hours" leaves the units unchanged.
    */
   private void setSpinnerUnits(String s) {
      switch (s) {
         case "minutes":
            newMessageRefreshTimerUnits = 0;
            break;

         case "hours":
            newMessageRefreshTimerUnits = 1;
            break;
      }
   }

   /**
    * The label is refreshed from the in-memory values first. The save then multiplies an hour
    * count by 60, so 2 hours stores 120 with unit 1; a count of 0 stores status false, any other
    * count true.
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

   private void updateAutoRefreshSecondText () {
      // The secondary color is set before branching so a label that was red for the disabled case
      // returns to normal once a nonzero count is chosen.
      autoRefreshSecondText.setTextColor(a_2.e(getContext(), R.color.MaterialSecondaryText));
      String text;
      if (newMessageRefreshTimer == 0) {
         text = "Disabled";
         autoRefreshSecondText.setTextColor(a_2.e(getContext(), R.color.red));
      } else if (newMessageRefreshTimer == 1)
         text = (newMessageRefreshTimerUnits != 1) ? "Every minute" : "Every hour";
      else
         text = (newMessageRefreshTimerUnits != 1) ? "Every " + newMessageRefreshTimer + " minutes" : "Every " + newMessageRefreshTimer + " hours";

      autoRefreshSecondText.setText(text);
   }

   @Override
   public void onDestroy() {
      // Hides the soft keyboard for the focused view before teardown; with no focused view nothing
      // is hidden.
      View view = getActivity().getCurrentFocus();
      if (view != null) {
         InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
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
      switch (item.getItemId()){
         case R.id.reset_button:
            // setupViews then reloads the in-memory pair from the reset preferences and refreshes
            // the label.
            SharedPreferencesHelper.resetMessageLogSettings(preferences);
            setupViews();
            return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onBackPressed() {
      // Returning true marks the back press as handled after asking the host to pop the back
      // stack.
      hostActivityInterface.popBackStack();
      return true;
   }

   /**
    * Inverse of setSpinnerUnits: 1 maps to "hours", every other index to "minutes".
    */
   private String getSpinnerUnit(int index) {
      switch (index) {
         case 1:
            return "hours";
      }

      return "minutes";
   }

   @Override
   public String getTagText() {
      return MESSENGER_MESSAGE_LOG_SETTINGS;
   }
}
