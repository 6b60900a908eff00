/*
 * Binds the camera settings screen to a CameraSettingsViewModel: five LiveData sources feed four
 * text views and one seek bar. mapBindings locates the views once. setViewModel and every LiveData
 * change then set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits, re-reads only the sources whose bits or the model bit are set, and writes each value to
 * its view. onFieldChange maps each registration slot, 0 to 4, back to its bit. All bit updates
 * are made under the instance lock.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.features.settings.camera.CameraSettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

@SuppressWarnings("unchecked")
public class FragmentViewModelCameraSettingsBindingImpl extends FragmentViewModelCameraSettingsBinding
{
	/**
	 * Slots for views without a binding expression begin at 6, because slot 0 is the root and
	 * slots 1 to 5 are the five bound views. mapBindings therefore needs 16 slots.
	 */
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.pictureSettingTitle, 6);
		sViewsWithIds.put(R.id.pictureQualitySection, 7);
		sViewsWithIds.put(R.id.pictureQualityTitle, 8);
		sViewsWithIds.put(R.id.cameraFocusSection, 9);
		sViewsWithIds.put(R.id.cameraFocusTitle, 10);
		sViewsWithIds.put(R.id.videoSettingsTitle, 11);
		sViewsWithIds.put(R.id.videoQualitySection, 12);
		sViewsWithIds.put(R.id.videoQualityTitle, 13);
		sViewsWithIds.put(R.id.videoBitRateSection, 14);
		sViewsWithIds.put(R.id.videoBitRateTitle, 15);
	}

	/**
	 * Bits per the mapping at the end: 0x1 to 0x10 are the five LiveData sources, 0x20 is the
	 * model and 0x40 is a full invalidation.
	 */
	public long mDirtyFlags;

	public FragmentViewModelCameraSettingsBindingImpl(Object bindingComponent, View view,
			TextView pictureQualityTitle, LinearLayout pictureQualitySection,
			TextView videoQualityTitle, AppCompatSeekBar focusSeekBar, ScrollView scrollView,
			EditText videoBitRate, TextView bitRateTitle, LinearLayout bitRateSection)
	{
		super(bindingComponent, view, pictureQualityTitle, pictureQualitySection, videoQualityTitle,
				focusSeekBar, scrollView, videoBitRate, bitRateTitle, bitRateSection);
	}

    /**
     * mapBindings fills 16 slots from binding tags and sViewsWithIds; the private constructor
     * casts them by index.
     */
    public FragmentViewModelCameraSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentViewModelCameraSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must stay in step with the parameter order of the public constructor and
        // with sViewsWithIds. A wrong index gives a ClassCastException or the wrong view in a
        // field.
        this(bindingComponent, root,
                (TextView) bindings[3],
                (LinearLayout) bindings[9],
                (TextView) bindings[1],
                (AppCompatSeekBar) bindings[2],
                (ScrollView) bindings[0],
                (EditText) bindings[5],
                (TextView) bindings[4],
                (LinearLayout) bindings[12]);
        mDirtyFlags = -1L;
        // The six bound views, root included, were found by binding tag; the tags are cleared once
        // the views are held in fields.
        this.pictureQualityTitle.setTag(null);
        this.videoQualityTitle.setTag(null);
        this.focusSeekBar.setTag(null);
        this.scrollView.setTag(null);
        this.videoBitRate.setTag(null);
        this.bitRateTitle.setTag(null);
        setRootTag(root);
        // Schedules the first bind so each bound view receives its initial value.
        invalidateAll();
    }

	@Override
	public final void invalidateAll()
	{
		synchronized (this) {
			// Assigns rather than ORs: 0x40 is part of every mask in executeBindings, so this bit
			// alone makes every source be read and every view be set.
			mDirtyFlags = 0x40L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this) {
			// True from the moment any bit is set until executeBindings takes and zeroes the bits.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = true;
		// 13 matches the id setViewModel passes to notifyPropertyChanged; any other id returns
		// false.
		if (13 == variableId)
		{
			setViewModel((CameraSettingsViewModel)variable);
		}
		else {
			variableSet = false;
			return variableSet;
		}
		return variableSet;
	}

	@Override
	public final void setViewModel(@Nullable
			CameraSettingsViewModel ViewModel)
	{
		// The field is assigned before the bit so the next bind reads the new model. 0x20 is in
		// all five masks, so a model change re-reads every source and moves every registration to
		// the new model's LiveData.
		this.mViewModel = ViewModel;
		synchronized(this)
		{
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
		// casts depend on that pairing, for example slot 2 is registered with pictureQuality, an
		// Integer source. An unknown slot returns false.
		switch (localFieldId)
		{
			case 0 :
				return onChangeViewModelVideoBitRate((MutableLiveData<Integer>)object, fieldId);
			case 1 :
				return onChangeViewModelVideoQualityText((MutableLiveData<java.lang.
						String>)object, fieldId);
			case 2 :
				return onChangeViewModelPictureQuality((MutableLiveData<Integer>)object, fieldId);
			case 3 :
				return onChangeViewModelPictureQualityText((MutableLiveData<java.lang.
						String>)object, fieldId);
			case 4 :
				return onChangeViewModelFocusModeText((MutableLiveData<java.lang.
						String>)object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 counts as a change. It sets 0x1, which lies only in mask 0x61, so the next
	 * bind rewrites the videoBitRate field alone.
	 */
	private boolean onChangeViewModelVideoBitRate(MutableLiveData<Integer> ViewModelVideoBitRate,
			int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized(this)
			{
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	/**
	 * 0x2 lies only in mask 0x62, so only bitRateTitle is rewritten.
	 */
	private boolean onChangeViewModelVideoQualityText(
			MutableLiveData<java.lang.String> ViewModelVideoQualityText, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized(this)
			{
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	/**
	 * 0x4 lies only in mask 0x64, so only the seek bar progress is reset.
	 */
	private boolean onChangeViewModelPictureQuality(
			MutableLiveData<Integer> ViewModelPictureQuality, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized(this)
			{
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	/**
	 * 0x8 lies only in mask 0x68, so only videoQualityTitle is rewritten.
	 */
	private boolean onChangeViewModelPictureQualityText(
			MutableLiveData<java.lang.String> ViewModelPictureQualityText, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized(this)
			{
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	/**
	 * 0x10 lies only in mask 0x70, so only pictureQualityTitle is rewritten.
	 */
	private boolean onChangeViewModelFocusModeText(
			MutableLiveData<java.lang.String> ViewModelFocusModeText, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized(this)
			{
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized(this)
		{
			// Taking and zeroing the bits in one locked step means a change reported while views
			// are being set sets a bit again for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewModelVideoBitRateGetValueInt0ToString = null;
		CameraSettingsViewModel viewModel = mViewModel;
		java.lang.String viewModelVideoQualityTextGetValue = null;
		LiveData<java.lang.String> viewModelFocusModeText = null;
		int androidXDatabindingViewDataBindingSafeUnboxViewModelPictureQuality = 0;
		java.lang.String viewModelPictureQualityTextGetValue = null;
		java.lang.Integer viewModelVideoBitRateValue = null;
		LiveData<java.lang.String> viewModelPictureQualityText = null;
		LiveData<java.lang.Integer> viewModelVideoBitRate = null;
		java.lang.String viewModelFocusModeTextGetValue = null;
		LiveData<java.lang.String> viewModelVideoQualityText = null;
		LiveData<java.lang.Integer> viewModelPictureQuality = null;
		java.lang.Integer viewModelPictureQualityGetValue = null;

		// 0x7f covers all seven bits. Every setter mask below is a subset of it, so if this test
		// fails, nothing is read or written.
		if ((dirtyFlags & 0x7fL) != 0) {


			// Example: a videoBitRate change sets 0x1; 0x1 & 0x61 is nonzero, while 0x1 & 0x62,
			// 0x64, 0x68 and 0x70 are all 0, so only this block runs.
			if ((dirtyFlags & 0x61L) != 0) {

				if (viewModel != null) {
					// read viewModel.videoBitRate
					viewModelVideoBitRate = viewModel.getVideoBitRate();
				}
				// Registration runs even with a null source, so switching to a null model moves
				// slot 0 off the previous LiveData.
				updateLiveDataRegistration(0, viewModelVideoBitRate);


				// The Integer is turned into text only when it is present: 2500 becomes "2500",
				// while a null value, a null source or a null model all leave the text null.
				if (viewModelVideoBitRate != null) {
					// read viewModel.videoBitRate.getValue()
					viewModelVideoBitRateValue = viewModelVideoBitRate.getValue();
				}


				// read viewModel.videoBitRate.getValue() == null ? null : viewModel.videoBitRate.getValue().toString()
				viewModelVideoBitRateGetValueInt0ToString = ((viewModelVideoBitRateValue) == (null)) ? (null) : (viewModelVideoBitRateValue.toString());
			}
			if ((dirtyFlags & 0x62L) != 0) {

				if (viewModel != null) {
					// read viewModel.videoQualityText
					viewModelVideoQualityText = viewModel.getVideoQualityText();
				}
				updateLiveDataRegistration(1, viewModelVideoQualityText);


				if (viewModelVideoQualityText != null) {
					// read viewModel.videoQualityText.getValue()
					viewModelVideoQualityTextGetValue = viewModelVideoQualityText.getValue();
				}
			}
			if ((dirtyFlags & 0x64L) != 0) {

				if (viewModel != null) {
					// read viewModel.pictureQuality
					viewModelPictureQuality = viewModel.getPictureQuality();
				}
				updateLiveDataRegistration(2, viewModelPictureQuality);


				if (viewModelPictureQuality != null) {
					// read viewModel.pictureQuality.getValue()
					viewModelPictureQualityGetValue = viewModelPictureQuality.getValue();
				}

				// safeUnbox maps a null Integer to 0, so with no model or no value the seek bar is
				// set to 0.
				androidXDatabindingViewDataBindingSafeUnboxViewModelPictureQuality = ViewDataBinding.safeUnbox(viewModelPictureQualityGetValue);
			}
			if ((dirtyFlags & 0x68L) != 0) {

				if (viewModel != null) {
					// read viewModel.pictureQualityText
					viewModelPictureQualityText = viewModel.getPictureQualityText();
				}
				updateLiveDataRegistration(3, viewModelPictureQualityText);


				if (viewModelPictureQualityText != null) {
					// read viewModel.pictureQualityText.getValue()
					viewModelPictureQualityTextGetValue = viewModelPictureQualityText.getValue();
				}
			}
			// focusModeText uses slot 4, the last of the five slots the parent constructor
			// reserved.
			if ((dirtyFlags & 0x70L) != 0) {

				if (viewModel != null) {
					// read viewModel.focusModeText
					viewModelFocusModeText = viewModel.getFocusModeText();
				}
				updateLiveDataRegistration(4, viewModelFocusModeText);


				if (viewModelFocusModeText != null) {
					// read viewModel.focusModeText.getValue()
					viewModelFocusModeTextGetValue = viewModelFocusModeText.getValue();
				}
			}
		}
		// Views and sources do not share names. pictureQualityTitle shows focusModeText,
		// videoQualityTitle shows pictureQualityText, focusSeekBar shows pictureQuality,
		// videoBitRate shows videoBitRate and bitRateTitle shows videoQualityText.
		if ((dirtyFlags & 0x70L) != 0) {
			// Each setter below uses the same mask as the block that filled its value, so a view
			// is never written from a local that was skipped.
			TextViewBindingAdapter.setText(this.pictureQualityTitle, viewModelFocusModeTextGetValue);
		}
		if ((dirtyFlags & 0x68L) != 0) {
			TextViewBindingAdapter.setText(this.videoQualityTitle, viewModelPictureQualityTextGetValue);
		}
		if ((dirtyFlags & 0x64L) != 0) {
			// Progress comes from pictureQuality as an unboxed int.
			SeekBarBindingAdapter.setProgress(this.focusSeekBar, androidXDatabindingViewDataBindingSafeUnboxViewModelPictureQuality);
		}
		if ((dirtyFlags & 0x61L) != 0) {
			// The text is the converted bit rate string, not the Integer itself.
			TextViewBindingAdapter.setText(this.videoBitRate, viewModelVideoBitRateGetValueInt0ToString);
		}
		if ((dirtyFlags & 0x62L) != 0) {
			TextViewBindingAdapter.setText(this.bitRateTitle, viewModelVideoQualityTextGetValue);
		}
	}
	/* flag mapping
        flag 0 (0x1L): viewModel.videoBitRate
        flag 1 (0x2L): viewModel.videoQualityText
        flag 2 (0x4L): viewModel.pictureQuality
        flag 3 (0x8L): viewModel.pictureQualityText
        flag 4 (0x10L): viewModel.focusModeText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
