/*
 * Declares the typed views of the camera settings screen, among them the bit rate field, the focus
 * seek bar and the quality titles, together with a bindable CameraSettingsViewModel. Callers get
 * this abstract type from inflate and attach a model with setViewModel.
 * FragmentViewModelCameraSettingsBindingImpl is the subclass that reads the model's live data and
 * writes it into these fields.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.camera.CameraSettingsViewModel;

public abstract class FragmentViewModelCameraSettingsBinding extends ViewDataBinding
{
	public static final int DEFAULT_VALUE = 0;
	@NonNull
	public final EditText videoBitRate;
	@NonNull
	public final LinearLayout bitRateSection;
	@NonNull
	public final TextView bitRateTitle;
	@NonNull
	public final AppCompatSeekBar focusSeekBar;
	@NonNull
	public final TextView pictureQualityTitle;
	@NonNull
	public final LinearLayout pictureQualitySection;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final TextView videoQualityTitle;
	/**
	 * Read by the subclass at each bind; setViewModel there assigns it before marking the binding
	 * dirty.
	 */
	@Bindable
	protected CameraSettingsViewModel mViewModel;

	/**
	 * Parameter order is positional: the subclass's constructors pass views in exactly this
	 * sequence, so reordering here requires the same change there.
	 */
	public FragmentViewModelCameraSettingsBinding(Object _bindingComponent, View _root,
			TextView pictureQualityTitle, LinearLayout pictureQualitySection,
			TextView videoQualityTitle, AppCompatSeekBar focusSeekBar, ScrollView scrollView,
			EditText videoBitRate, TextView bitRateTitle, LinearLayout bitRateSection)
	{
		// Reserves five observable slots, which matches the five LiveData sources the subclass
		// registers in slots 0 to 4.
		super(_bindingComponent, _root, 5);
		this.pictureQualityTitle = pictureQualityTitle;
		this.pictureQualitySection = pictureQualitySection;
		this.videoQualityTitle = videoQualityTitle;
		this.focusSeekBar = focusSeekBar;
		this.scrollView = scrollView;
		this.videoBitRate = videoBitRate;
		this.bitRateTitle = bitRateTitle;
		this.bitRateSection = bitRateSection;
	}

	/**
	 * The subclass implements this; a null model leaves the text views fed with null values and
	 * the seek bar at 0.
	 */
	public abstract void setViewModel(
			@Nullable CameraSettingsViewModel viewModel);

  /** Inflates fragment_view_model_camera_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelCameraSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_camera_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
