/*
 * Edits how often the message log refreshes itself, with the values stored through GDConfig in the
 * default shared preferences. setupUI reads the saved interval and unit into the two timer fields
 * and shows a summary line. Tapping the row opens a dialog whose number picker and unit spinner
 * edit those same fields, and OK hands them to updateUiAndSaveData, which writes them back and
 * refreshes the summary. The unit is 0 for minutes and 1 for hours, and the saved interval is the
 * minute count, so hours are multiplied by 60 on save and divided by 60 on load.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class MessageLogSettingsFragment extends Fragment {
	private TextView autoRefreshSecondText;
	/**
	 * Value shown in the picker, in the current unit (2 means two hours), not the saved minute
	 * count; 0 means auto refresh is off.
	 */
	private int newMessageRefreshTimer;
	/**
	 * 0 = minutes, 1 = hours; shared by the dialog's spinner, the picker bounds, the save step and
	 * the summary text.
	 */
	private int newMessageRefreshTimerUnits;
	private SharedPreferences preferences;
	private MainActivity _mainActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message_log_settings, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Set title bar to reflect which setting we are changing
		getActivity().setTitle(R.string.msg_log_settings_screen);
		
		// This will prevent fragment recreation on config change
		setRetainInstance(true);

		//	Because the memory was cleared due to low memory condition. Reset the toolbar
		_mainActivity = (MainActivity) getContext();
		if (_mainActivity.wasMemoryCleared){
			_mainActivity.onBackStackChanged();
		}
		
		// preferences must be set before setupViews, because setupUI reads the saved values from
		// it.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		
		setupViews();
	}
	
	/**
	 * Binds the row click and the toolbar back button, then loads the saved values; it is run
	 * again after a reset so the screen shows the defaults.
	 */
	public void setupViews() {
		assert getView() != null;
		LinearLayout autoRefreshView = (LinearLayout) getView().findViewById(R.id.autoRefreshView);
		autoRefreshSecondText = (TextView) getView().findViewById(R.id.autoRefreshSecondText);
		
		autoRefreshView.setOnClickListener(view -> openNumberPicker());
		
		setHasOptionsMenu(true);
		// Back from the toolbar reports RESULT_OK, because changes are already saved on each OK
		// and not on leaving.
		_mainActivity.toolbar.setNavigationOnClickListener(view -> {
			getActivity().setResult(Activity.RESULT_OK, null);
			getActivity().onBackPressed();
		});

		setupUI();
	}
	
	private void openNumberPicker(){
		// Start from the saved unit so that a unit picked in a cancelled dialog is not carried over.
		newMessageRefreshTimerUnits = GDConfig.getSecureMessageAutoRefreshMessageLogIntervalUnit(preferences);
		View numberPickerView = LayoutInflater.from(getContext()).inflate(R.layout.view_number_picker,null);
		
		android.support.v7.app.c.a_2 myDialog = new android.support.v7.app.c.a_2(getContext());
		
		// set up the dialog box
		myDialog.r("Refresh Messages");
		myDialog.bk(numberPickerView);
		
		NumberPicker numberPicker = (NumberPicker) numberPickerView.findViewById(R.id.numberPicker);
		// Picker bounds follow the unit just reloaded from preferences: 0–60 for minutes, 0–24 for
		// hours.
		setupNumberPicker(numberPicker);
		
		MaterialBetterSpinner betterSpinner = (MaterialBetterSpinner) numberPickerView.findViewById(R.id.spinner);
		setupSpinner(betterSpinner, numberPicker);
		
		// The unit is read from the spinner's label rather than taken from the field, so the label
		// the user sees decides what is saved; e.g. 3 with "hours" is stored as 180.
		myDialog.a("OK", (dialog, which) -> {
			newMessageRefreshTimer = numberPicker.getValue();
			setSpinnerUnits(betterSpinner.getText().toString());
			updateUiAndSaveData();
		});
		myDialog.b("Cancel", null);
		
		myDialog.gI();
		android.support.v7.app.c ad = myDialog.gJ();
		GdUtils.doKeepDialog(ad); // do not close dialog if user touches outside the dialog box
	}
	
	public void setupUI(){
		// Retrieved the saved auto refresh, interval and timer units
		newMessageRefreshTimer = GDConfig.getSecureMessageAutoRefreshMessageLogInterval(preferences);
		newMessageRefreshTimerUnits = GDConfig.getSecureMessageAutoRefreshMessageLogIntervalUnit(preferences);
		// The saved interval is in minutes, so with the hours unit 120 becomes 2 for display;
		// integer division drops any remainder.
		if (newMessageRefreshTimerUnits == 1)
			newMessageRefreshTimer /= 60;
		updateAutoRefreshSecondText();
	}
	
	private void setupNumberPicker(final NumberPicker numberPicker) {
		numberPicker.setMinValue(0);
		switch (newMessageRefreshTimerUnits) {
			case 0: numberPicker.setMaxValue(60); break;
			case 1: numberPicker.setMaxValue(24); break;
		}
	}
	
	private void setupSpinner(MaterialBetterSpinner betterSpinner, final NumberPicker numberPicker) {
		String[] units = new String[]{"minutes", "hours"};
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),android.R.layout.simple_dropdown_item_1line, units);
		betterSpinner.setAdapter(adapter);
		betterSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a unit re-bounds the picker and updates the unit field at once, before
				// OK is pressed.
				switch (position) {
					case 0: setupNumberPickerBounds(60, position); break;
					case 1: setupNumberPickerBounds(24, position); break;
				}
			}
			private void setupNumberPickerBounds(int maxValue, int units){
				numberPicker.setMinValue(0);
				numberPicker.setMaxValue(maxValue);
				newMessageRefreshTimerUnits = units;
				// The current value is kept only if it fits the new range; e.g. 45 minutes
				// switched to hours exceeds 24, so the picker value is not set from it.
				if (newMessageRefreshTimer <= numberPicker.getMaxValue())
					numberPicker.setValue(newMessageRefreshTimer);
			}
		});
		// The initial label and value mirror the current fields; setupNumberPicker has already set
		// the bounds for this unit.
		betterSpinner.setText(getSpinnerUnit(newMessageRefreshTimerUnits));
		numberPicker.setValue(newMessageRefreshTimer);
	}
	
	/**
	 * Maps the spinner label back to a unit code; any other text leaves the unit unchanged.
	 */
	private void setSpinnerUnits(String text) {
		switch (text) {
			case "minutes": newMessageRefreshTimerUnits = 0; break;
			case "hours": newMessageRefreshTimerUnits = 1; break;
		}
	}
	
	private void updateUiAndSaveData() {
		// Update the auto refresh summary text
		updateAutoRefreshSecondText();
		
		// Save auto refresh, interval and timer units
		if (newMessageRefreshTimerUnits == 1)
			GDConfig.saveSecureMessageAutoRefreshMessageLogInterval(preferences, newMessageRefreshTimer*60);
		else
			GDConfig.saveSecureMessageAutoRefreshMessageLogInterval(preferences, newMessageRefreshTimer);
		GDConfig.saveSecureMessageAutoRefreshMessageLogIntervalUnit(preferences, newMessageRefreshTimerUnits);
		
		// A zero interval turns auto refresh off, so the on/off status comes from the value and is
		// not chosen separately.
		if (newMessageRefreshTimer == 0)
			GDConfig.saveSecureMessageAutoRefreshMessageLogStatus(preferences, false);
		else
			GDConfig.saveSecureMessageAutoRefreshMessageLogStatus(preferences, true);
	}
	
	private void updateAutoRefreshSecondText(){
		String secondText;
		// The color is reset first on every call, so an earlier red "Disabled" does not stay after
		// a nonzero value is picked.
		autoRefreshSecondText.setTextColor(android.support.v4.content.a_2.d(getContext(), R.color.MaterialSecondaryText));
		if (newMessageRefreshTimer == 0) {
			secondText = "Disabled";
			autoRefreshSecondText.setTextColor(android.support.v4.content.a_2.d(getContext(), R.color.red));
		}
		else if (newMessageRefreshTimer == 1) {
			switch (newMessageRefreshTimerUnits) {
				case 0: secondText = "Every minute";
					break;
				case 1: secondText = "Every hour";
					break;
				default:
					secondText = "Every minute";
			}
		}
		else {
			switch (newMessageRefreshTimerUnits) {
				case 0: secondText = "Every " + newMessageRefreshTimer + " minutes";
					break;
				case 1: secondText = "Every " + newMessageRefreshTimer + " hours";
					break;
				default:
					secondText = "Every " + newMessageRefreshTimer + " minutes";
			}
		}
		autoRefreshSecondText.setText(secondText);
	}
	
	private String getSpinnerUnit(int newMessageRefreshTimerUnits) {
		String units;
		switch (newMessageRefreshTimerUnits) {
			case 0: units = "minutes";
				break;
			case 1: units = "hours";
				break;
			default:
				units = "minutes";
		}
		return units;
	}
	
	@Override
	public void onDestroy() {
		// Removes the activity's key listener and hides the soft keyboard for whichever view holds
		// focus before the fragment goes away.
		_mainActivity.clearOnKeyDownListener();
		
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm =
					(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
										0);
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_reset_default, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.reset_button){
			GDConfig.resetMessageLogSettings(preferences);
			// Running setupViews again reloads the reset values through setupUI and rebinds the
			// listeners.
			setupViews();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
