/*
 * Declares the typed views of the video configuration settings screen and a bindable
 * VideoConfigurationSettingsViewModel. Callers hold only this abstract type: they obtain it from
 * inflate and then hand a model to setViewModel. The subclass implementation decides how model
 * values reach the switches, sections and titles stored here.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsViewModel;

public abstract class FragmentVideoConfigurationSettingsBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE = 0;
	@NonNull
	public final SwitchCompat audioSwitch;
	@NonNull
	public final LinearLayout bitRateSection;
	@NonNull
	public final LinearLayout bitRateTitleSection;
	@NonNull
	public final SwitchCompat enableSwitch;
	@NonNull
	public final ConstraintLayout focusSection;
	@NonNull
	public final TextView focusTitle;
	@NonNull
	public final TextView pictureTitle;
	@NonNull
	public final LinearLayout pictureSection;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final TextView qualityTitle;
	@NonNull
	public final LinearLayout rootView;
	@NonNull
	public final LinearLayout qualitySection;
	@Bindable
	protected VideoConfigurationSettingsViewModel mViewModel;

	/**
	 * The parameter order differs from the field declaration order, so a subclass passing views by
	 * position must follow this list. Each argument is stored in its field unchanged.
	 */
	public FragmentVideoConfigurationSettingsBinding(Object _bindingComponent, View _root,
			LinearLayout bitRateSection, TextView focusTitle, LinearLayout bitRateTitleSection,
			TextView pictureTitle, ConstraintLayout focusSection, TextView qualityTitle,
			LinearLayout pictureSection, SwitchCompat audioSwitch, ScrollView scrollView,
			LinearLayout rootView, LinearLayout qualitySection, SwitchCompat enableSwitch)
	{
		// The 6 is the number of observable slots the base class allocates. Any source the
		// subclass registers must use a slot from 0 to 5.
		super(_bindingComponent, _root, 6);
		this.bitRateSection = bitRateSection;
		this.focusTitle = focusTitle;
		this.bitRateTitleSection = bitRateTitleSection;
		this.pictureTitle = pictureTitle;
		this.focusSection = focusSection;
		this.qualityTitle = qualityTitle;
		this.pictureSection = pictureSection;
		this.audioSwitch = audioSwitch;
		this.scrollView = scrollView;
		this.rootView = rootView;
		this.qualitySection = qualitySection;
		this.enableSwitch = enableSwitch;
	}

	/**
	 * The subclass implements this; null is accepted.
	 */
	public abstract void setViewModel(
			@Nullable VideoConfigurationSettingsViewModel viewModel);

  /** Inflates fragment_video_configuration_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentVideoConfigurationSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_video_configuration_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
