/*
 * Declares the typed views of the case settings screen, two switches with their scroll container,
 * sections and title, together with a bindable CaseSettingsViewModel. Callers get this abstract
 * type from inflate and attach a model through setViewModel. A subclass implements how model
 * values reach these fields.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel;

public abstract class FragmentViewModelCaseSettingsBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE = 0;
	@NonNull
	public final LinearLayout contentSection;
	@NonNull
	public final LinearLayout optionsSection;
	@NonNull
	public final SwitchCompat caseSwitch;
	@NonNull
	public final SwitchCompat messagesSwitch;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final TextView titleView;
	@Bindable
	protected CaseSettingsViewModel mViewModel;

	/**
	 * Views are passed by position in this order and stored unchanged; a subclass passing them
	 * must follow the same sequence.
	 */
	public FragmentViewModelCaseSettingsBinding(Object _bindingComponent, View _root,
			SwitchCompat caseSwitch, SwitchCompat messagesSwitch,
			ScrollView scrollView, LinearLayout contentSection, LinearLayout optionsSection,
			TextView titleView)
	{
		// Reserves three observable slots, so the subclass can register at most three observed
		// sources, in slots 0 to 2.
		super(_bindingComponent, _root, 3);
		this.caseSwitch = caseSwitch;
		this.messagesSwitch = messagesSwitch;
		this.scrollView = scrollView;
		this.contentSection = contentSection;
		this.optionsSection = optionsSection;
		this.titleView = titleView;
	}

	/**
	 * The subclass implements this; null is accepted.
	 */
	public abstract void setViewModel(
			@Nullable CaseSettingsViewModel viewModel);

  /** Inflates fragment_view_model_case_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelCaseSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_case_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
