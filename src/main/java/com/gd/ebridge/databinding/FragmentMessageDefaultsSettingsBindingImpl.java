package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Binds the message-defaults settings layout to MessageDefaultSettingsViewModel. Each of its seven
 * state flows has its own dirty bit, so only the views whose bits are set get redrawn.
 */
public class FragmentMessageDefaultsSettingsBindingImpl extends FragmentMessageDefaultsSettingsBinding {

    /**
     * Maps each of these layout view ids to slot numbers 8 to 16. The bound views and their flags
     * are handled separately below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.defaultPriority, 8);
        sViewsWithIds.put(R.id.defaultPriorityFirstText, 9);
        sViewsWithIds.put(R.id.videoQuality, 10);
        sViewsWithIds.put(R.id.videoQualityFirstText, 11);
        sViewsWithIds.put(R.id.linearLayoutTracking, 12);
        sViewsWithIds.put(R.id.trackingLocationUpdateInterval, 13);
        sViewsWithIds.put(R.id.trackingLocationUpdateIntervalFirstText, 14);
        sViewsWithIds.put(R.id.trackingLocationStopTimeAfterArrived, 15);
        sViewsWithIds.put(R.id.trackingLocationStopTimeAfterArrivedFirstText, 16);
    }

    public FragmentMessageDefaultsSettingsBindingImpl(Object bindingComponent, View root, SwitchCompat enableSwitch,
            LinearLayout firstSectionLayout, TextView firstSectionTitle, SwitchCompat secondSwitch,
            SwitchCompat thirdSwitch, ScrollView scrollView, LinearLayout secondSectionLayout,
            TextView secondSectionTitle, LinearLayout thirdSectionLayout, TextView thirdSectionTitle,
            LinearLayout videoQualityLayout, TextView videoQualityFirstText) {
        super(bindingComponent, root, enableSwitch, firstSectionLayout, firstSectionTitle, secondSwitch, thirdSwitch,
                scrollView, secondSectionLayout, secondSectionTitle, thirdSectionLayout, thirdSectionTitle,
                videoQualityLayout, videoQualityFirstText);
    }

    public FragmentMessageDefaultsSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentMessageDefaultsSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root,
                (SwitchCompat) bindings[3],
                (LinearLayout) bindings[8],
                (TextView) bindings[1],
                (SwitchCompat) bindings[2],
                (SwitchCompat) bindings[5],
                (ScrollView) bindings[0],
                (LinearLayout) bindings[15],
                (TextView) bindings[7],
                (LinearLayout) bindings[13],
                (TextView) bindings[6],
                (LinearLayout) bindings[10],
                (TextView) bindings[4]);
        mDirtyFlags = -1L;
        this.enableSwitch.setTag(null);
        this.firstSectionTitle.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.scrollView.setTag(null);
        this.secondSectionTitle.setTag(null);
        this.thirdSectionTitle.setTag(null);
        this.fourthSectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Setting only flag 8 (0x100) is enough to redraw everything, because every mask tested in
        // executeBindings includes 0x100.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, whether it was set by invalidateAll, setViewModel or a
            // flow change, until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Unknown variable ids leave this binding unchanged and return false.
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((MessageDefaultSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MessageDefaultSettingsViewModel ViewModel) {
        // A new view model sets flag 7 (0x80), which is part of every section mask in
        // executeBindings. All seven flows are therefore re-read and re-registered against the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateStateFlowRegistration in executeBindings (0
        // firstSectionTitle through 6 thirdSectionTitle). Each cast relies on that slot order.
        // Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstSectionTitle((MutableStateFlow<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVideoQualityFirstText((MutableStateFlow<String>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondChecked((MutableStateFlow<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((MutableStateFlow<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelThirdChecked((MutableStateFlow<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelSecondSectionTitle((MutableStateFlow<String>) object, fieldId);
            case 6 :
                return onChangeViewModelThirdSectionTitle((MutableStateFlow<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the bit for its slot, 1 << slot, which is 0x1 here. It does so only when
     * fieldId is 0, meaning the whole value changed. Returning true asks for a rebind.
     */
    private boolean onChangeViewModelFirstSectionTitle(MutableStateFlow<String> ViewModelFirstSectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoQualityFirstText(MutableStateFlow<String> ViewModelVideoQualityFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondChecked(MutableStateFlow<Boolean> ViewModelSecondChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(MutableStateFlow<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdChecked(MutableStateFlow<Boolean> ViewModelThirdChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondSectionTitle(MutableStateFlow<String> ViewModelSecondSectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdSectionTitle(MutableStateFlow<String> ViewModelThirdSectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock. A flow that emits while views are being
        // updated then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelFirstSectionTitleGetValue = null;
        String viewModelVideoQualityFirstTextGetValue = null;
        MutableStateFlow<String> viewModelThirdSectionTitle = null;
        String viewModelSecondSectionTitleGetValue = null;
        Boolean viewModelThirdCheckedGetValue = null;
        Boolean viewModelSecondCheckedGetValue = null;
        String viewModelThirdSectionTitleGetValue = null;
        MessageDefaultSettingsViewModel viewModel = mViewModel;
        Boolean viewModelEnabledGetValue = null;
        boolean viewModelSecondCheckedUnboxed = false;
        boolean viewModelEnabledUnboxed = false;
        boolean viewModelThirdCheckedUnboxed = false;
        MutableStateFlow<String> viewModelSecondSectionTitle = null;
        MutableStateFlow<String> viewModelVideoQualityFirstText = null;
        MutableStateFlow<Boolean> viewModelSecondChecked = null;
        MutableStateFlow<Boolean> viewModelEnabled = null;
        MutableStateFlow<Boolean> viewModelThirdChecked = null;
        MutableStateFlow<String> viewModelFirstSectionTitle = null;

        // 0x1ff covers all nine flags. When none is set, nothing is read and no view is written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is flag 0 (firstSectionTitle), flag 7 (viewModel) and flag 8 (invalidateAll).
            // The title is re-read when its flow emits, when the model is replaced, or when
            // everything is invalidated.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstSectionTitle
                        viewModelFirstSectionTitle = viewModel.getFirstSectionTitle();
                    }
                    // The registration runs even when viewModel is null, so slot 0 always follows
                    // the current flow and drops the previous one.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFirstSectionTitle);


                    // With no view model or no flow, the text stays null.
                    if (viewModelFirstSectionTitle != null) {
                        // read viewModel.firstSectionTitle.getValue()
                        viewModelFirstSectionTitleGetValue = viewModelFirstSectionTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.videoQualityFirstText
                        viewModelVideoQualityFirstText = viewModel.getVideoQualityFirstText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelVideoQualityFirstText);


                    if (viewModelVideoQualityFirstText != null) {
                        // read viewModel.videoQualityFirstText.getValue()
                        viewModelVideoQualityFirstTextGetValue = viewModelVideoQualityFirstText.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so a missing model or flow leaves the
            // switch unchecked.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondChecked
                        viewModelSecondChecked = viewModel.getSecondChecked();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSecondChecked);


                    if (viewModelSecondChecked != null) {
                        // read viewModel.secondChecked.getValue()
                        viewModelSecondCheckedGetValue = viewModelSecondChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.secondChecked.getValue())
                    viewModelSecondCheckedUnboxed = ViewDataBinding.safeUnbox(viewModelSecondCheckedGetValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledGetValue = viewModelEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.getValue())
                    viewModelEnabledUnboxed = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdChecked
                        viewModelThirdChecked = viewModel.getThirdChecked();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelThirdChecked);


                    if (viewModelThirdChecked != null) {
                        // read viewModel.thirdChecked.getValue()
                        viewModelThirdCheckedGetValue = viewModelThirdChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.thirdChecked.getValue())
                    viewModelThirdCheckedUnboxed = ViewDataBinding.safeUnbox(viewModelThirdCheckedGetValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondSectionTitle
                        viewModelSecondSectionTitle = viewModel.getSecondSectionTitle();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelSecondSectionTitle);


                    if (viewModelSecondSectionTitle != null) {
                        // read viewModel.secondSectionTitle.getValue()
                        viewModelSecondSectionTitleGetValue = viewModelSecondSectionTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdSectionTitle
                        viewModelThirdSectionTitle = viewModel.getThirdSectionTitle();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelThirdSectionTitle);


                    if (viewModelThirdSectionTitle != null) {
                        // read viewModel.thirdSectionTitle.getValue()
                        viewModelThirdSectionTitleGetValue = viewModelThirdSectionTitle.getValue();
                    }
            }
        }
        // Views are written only after all reads, each under the same mask as its read. A view is
        // therefore touched only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x188L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.enableSwitch, viewModelEnabledUnboxed);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.firstSectionTitle, viewModelFirstSectionTitleGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelSecondCheckedUnboxed);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, viewModelThirdCheckedUnboxed);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.secondSectionTitle, viewModelSecondSectionTitleGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.thirdSectionTitle, viewModelThirdSectionTitleGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.fourthSectionTitle, viewModelVideoQualityFirstTextGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): viewModel.firstSectionTitle
        flag 1 (0x2L): viewModel.videoQualityFirstText
        flag 2 (0x4L): viewModel.secondChecked
        flag 3 (0x8L): viewModel.enabled
        flag 4 (0x10L): viewModel.thirdChecked
        flag 5 (0x20L): viewModel.secondSectionTitle
        flag 6 (0x40L): viewModel.thirdSectionTitle
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
