/*
 * Connects the Lifenet settings layout one way to LifenetSettingsViewModel: four MutableLiveData
 * string labels on the model are read and written into four TextViews. Pending work is tracked in
 * the bit set mDirtyFlags. setViewModel sets bit 0x10 and invalidateAll sets 0x20, and both
 * request a rebind directly. A LiveData change arriving through onFieldChange sets that label's
 * bit, one of 0x1 to 0x8, and returns true. executeBindings then takes and clears the bits,
 * re-reads only the labels whose mask matches, refreshes their LiveData registrations and sets the
 * text. These methods read and write mDirtyFlags under the instance lock.
 */
package com.gd.ebridge.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

public class FragmentViewModelLifenetSettingsBindingImpl extends FragmentViewModelLifenetSettingsBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps layout view ids to slots of the array that mapBindings fills. The four section layouts
    // land in odd slots 5 to 11, and their title views in slots 6 to 12, which no field keeps. The
    // constructor also reads slots 0 to 4, which this map does not name.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.maxRecordAgeSection, 5);
    sViewsWithIds.put(R.id.maxRecordAgeTitle, 6);
    sViewsWithIds.put(R.id.maxRecordCountSection, 7);
    sViewsWithIds.put(R.id.maxRecordCountTitle, 8);
    sViewsWithIds.put(R.id.recordPollingIntervalSection, 9);
    sViewsWithIds.put(R.id.recordPollingIntervalTitle, 10);
    sViewsWithIds.put(R.id.maxRecordPollingDurationSection, 11);
    sViewsWithIds.put(R.id.maxRecordPollingDurationTitle, 12);
  }

  public FragmentViewModelLifenetSettingsBindingImpl(Object bindingComponent, View root,
      TextView maxRecordAgeText, LinearLayout maxRecordAgeSection,
      TextView maxRecordCountText, LinearLayout maxRecordCountSection,
      TextView recordPollingIntervalText, LinearLayout recordPollingIntervalSection,
      TextView maxRecordPollingDurationText, LinearLayout maxRecordPollingDurationSection,
      ScrollView scrollView) {
    super(bindingComponent, root, maxRecordAgeText, maxRecordAgeSection, maxRecordCountText,
        maxRecordCountSection, recordPollingIntervalText, recordPollingIntervalSection,
        maxRecordPollingDurationText, maxRecordPollingDurationSection, scrollView);
  }

    /**
     * mapBindings walks root and returns an array of 13 slots, one more than the highest slot, 12,
     * in sViewsWithIds; the private constructor unpacks it.
     */
    public FragmentViewModelLifenetSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentViewModelLifenetSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ScrollView and slots 1 to 4 are the value texts. Each cast must match the
        // view type found at that slot, or construction fails with ClassCastException.
        this(bindingComponent, root,
                (TextView) bindings[1],
                (LinearLayout) bindings[5],
                (TextView) bindings[2],
                (LinearLayout) bindings[7],
                (TextView) bindings[4],
                (LinearLayout) bindings[9],
                (TextView) bindings[3],
                (LinearLayout) bindings[11],
                (ScrollView) bindings[0]);
        // Every bit is set first, but invalidateAll just below replaces them all with 0x20.
        mDirtyFlags = -1L;
        this.maxRecordAgeText.setTag(null);
        this.maxRecordCountText.setTag(null);
        this.recordPollingIntervalText.setTag(null);
        this.maxRecordPollingDurationText.setTag(null);
        this.scrollView.setTag(null);
        // setRootTag records this binding on the root view, so the library can find the binding
        // from that view later.
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x20 is part of every mask executeBindings tests (0x31, 0x32, 0x34, 0x38), so the next
        // pass re-reads all four labels. Assigning rather than ORing drops bits already pending,
        // which the full pass covers anyway.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 13 is accepted and routed to setViewModel; any other id returns false
    // without touching state. An object that is not a LifenetSettingsViewModel passed with id 13
    // throws ClassCastException.
    if (13 == variableId) {
      setViewModel((LifenetSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable LifenetSettingsViewModel ViewModel) {
    // Bit 0x10 is in every label mask, so the next pass re-reads all four labels from the new
    // model. With null, each label reads as null and null is passed to setText.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the display limit, 1 the
    // record count, 2 the poll interval and 3 the poll duration, each mapping to bit 1 << slot.
    // Only fieldId 0 marks a bit; any other fieldId, or a slot above 3, returns false.
    switch (localFieldId) {
        case 0 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x1L;
              }
              return true;
            }
            return false;
        case 1 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x2L;
              }
              return true;
            }
            return false;
        case 2 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x4L;
              }
              return true;
            }
            return false;
        case 3 :
            if (fieldId == 0) {
              synchronized(this) {
                  mDirtyFlags |= 0x8L;
              }
              return true;
            }
            return false;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // The bits are copied and cleared in one locked step. A change that arrives while views are
    // being updated therefore sets fresh bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelDisplayLimitLabelGet = null;
    java.lang.String viewModelPollDurationLabelGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDisplayLimitLabel = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRecordCountLabel = null;
    java.lang.String viewModelRecordCountLabelGet = null;
    java.lang.String viewModelPollIntervalLabelGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPollIntervalLabel = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPollDurationLabel = null;
    com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel viewModel = mViewModel;

    // 0x3f covers all six bits. Example: if only the record-count LiveData changed, dirtyFlags is
    // 0x2. 0x2 & 0x32 is nonzero while 0x31, 0x34 and 0x38 give zero, so only that label is
    // re-read and set.
    if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.displayLimitLabel
                            viewModelDisplayLimitLabel = viewModel.getDisplayLimitLabel();
                        }
                        // Registration runs even when the LiveData is null, so slot 0 is updated
                        // to whatever the current model returns, null included. Later value
                        // changes come back through onFieldChange with localFieldId 0.
                        updateLiveDataRegistration(0, viewModelDisplayLimitLabel);

                        // A null LiveData, or a null value inside it, leaves the text argument
                        // null.
                        if (viewModelDisplayLimitLabel != null) {
                            // read viewModel.displayLimitLabel.getValue()
                            viewModelDisplayLimitLabelGet = viewModelDisplayLimitLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.recordCountLabel
                            viewModelRecordCountLabel = viewModel.getRecordCountLabel();
                        }
                        updateLiveDataRegistration(1, viewModelRecordCountLabel);

                        if (viewModelRecordCountLabel != null) {
                            // read viewModel.recordCountLabel.getValue()
                            viewModelRecordCountLabelGet = viewModelRecordCountLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pollIntervalLabel
                            viewModelPollIntervalLabel = viewModel.getPollIntervalLabel();
                        }
                        updateLiveDataRegistration(2, viewModelPollIntervalLabel);

                        if (viewModelPollIntervalLabel != null) {
                            // read viewModel.pollIntervalLabel.getValue()
                            viewModelPollIntervalLabelGet = viewModelPollIntervalLabel.getValue();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pollDurationLabel
                            viewModelPollDurationLabel = viewModel.getPollDurationLabel();
                        }
                        updateLiveDataRegistration(3, viewModelPollDurationLabel);

                        if (viewModelPollDurationLabel != null) {
                            // read viewModel.pollDurationLabel.getValue()
                            viewModelPollDurationLabelGet = viewModelPollDurationLabel.getValue();
                        }
                }
    }
    // Each view is written only when its label's bit, 0x10 or 0x20 is set, the same mask used for
    // the read, so an untouched text is not rewritten.
    if ((dirtyFlags & 0x31L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxRecordAgeText, viewModelDisplayLimitLabelGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxRecordCountText, viewModelRecordCountLabelGet);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordPollingIntervalText, viewModelPollDurationLabelGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxRecordPollingDurationText, viewModelPollIntervalLabelGet);
    }
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): viewModel.displayLimitLabel
      flag 1 (0x2L): viewModel.recordCountLabel
      flag 2 (0x4L): viewModel.pollIntervalLabel
      flag 3 (0x8L): viewModel.pollDurationLabel
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
