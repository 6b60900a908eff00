/*
 * Binds a read-message screen's views to a ReadMessageViewModel. The constructor first maps the
 * inflated layout into typed fields. executeBindings then copies eleven LiveData values into text
 * fields, hints, a switch and two visibilities. All state lives in the bit mask mDirtyFlags: bits
 * 0 to 10 belong to the observed LiveData sources (local field ids 0 to 10), 0x800 to the view
 * model variable and 0x1000 to invalidateAll. setViewModel, onFieldChange and invalidateAll set
 * bits and request a rebind; executeBindings takes and clears the mask under the lock, re-reads
 * and re-registers only the sources whose bits are set, then updates only the views tied to those
 * bits.
 */
package com.gd.ebridge.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gd.ebridge.fragments.readMessage.ReadMessageViewModel;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentReadMessageNewBindingImpl extends FragmentReadMessageNewBinding {

    /**
     * Maps the view ids that carry no binding expression to slots 11 to 14 of the bindings array,
     * after the tagged views in slots 0 to 10; mapBindings uses it to find those views by id
     * instead of by tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewAttachments, 11);
        sViewsWithIds.put(R.id.linearLayoutRequestAcknowledge, 12);
        sViewsWithIds.put(R.id.viewRequestAcknowledgeLine, 13);
        sViewsWithIds.put(R.id.imageViewStatusIcon, 14);
    }

    /**
     * Hands the located views to the abstract base constructor, which keeps them in final fields;
     * the other two constructors end here once mapBindings has found the views.
     */
    public FragmentReadMessageNewBindingImpl(Object bindingComponent, View root, LinearLayout rootLayout,
            LinearLayout linearLayout, RecyclerView recyclerView, RelativeLayout relativeLayout,
            ScrollView scrollView, SwitchCompat switchCompat, TextInputEditText inputField1,
            TextInputEditText inputField2, TextInputEditText inputField3, TextInputEditText inputField4,
            TextInputEditText inputField5, TextInputLayout inputLayout1, TextInputLayout inputLayout2,
            View lineView) {
        super(bindingComponent, root, rootLayout, linearLayout, recyclerView, relativeLayout, scrollView,
                switchCompat, inputField1, inputField2, inputField3, inputField4, inputField5, inputLayout1,
                inputLayout2, lineView);
    }

    /**
     * Entry point for an inflated root: mapBindings walks the view tree into a 15-slot array
     * (slots 0 to 14), taking tagged views by tag and the views in sViewsWithIds by id, and passes
     * it to the private constructor.
     */
    public FragmentReadMessageNewBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentReadMessageNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes must agree with the layout tags and with sViewsWithIds; a wrong index binds
        // another view, or fails with a ClassCastException when the types differ.
        this(bindingComponent, root,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[12],
                (RecyclerView) bindings[11],
                (RelativeLayout) bindings[6],
                (ScrollView) bindings[0],
                (SwitchCompat) bindings[7],
                (TextInputEditText) bindings[8],
                (TextInputEditText) bindings[2],
                (TextInputEditText) bindings[5],
                (TextInputEditText) bindings[10],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[1],
                (TextInputLayout) bindings[9],
                (View) bindings[13]);
        // Marks everything dirty; invalidateAll below then replaces the mask with 0x1000, which is
        // part of every branch mask in executeBindings, so the first pass still binds every view.
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings matched on, one for each of the slots 0 to 10.
        this.rootLayout.setTag(null);
        this.relativeLayout.setTag(null);
        this.scrollView.setTag(null);
        this.switchCompat.setTag(null);
        this.inputField1.setTag(null);
        this.inputField2.setTag(null);
        this.inputField3.setTag(null);
        this.inputField4.setTag(null);
        this.inputField5.setTag(null);
        this.inputLayout1.setTag(null);
        this.inputLayout2.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x800 is in every branch mask of executeBindings, so the next pass re-reads all eleven
     * LiveData sources from the new model and moves the observer registrations to them; a null
     * model drops those registrations and the views fall back to their defaults.
     */
    @Override
    public final void setViewModel(ReadMessageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies listeners of variable 13, the id that setVariable routes here, then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the same lock the setters use, so a bit set by
        // onFieldChange while the views are being updated stays in mDirtyFlags for the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model or a LiveData is null: strings stay null, visibilities stay
        // 0 (which equals View.VISIBLE) and the checked state stays false.
        java.lang.String viewModelTimeLiveDataValue = null;
        int viewModelProgressVisibilityLiveDataValue = 0;
        android.text.SpannableString viewModelBodyLiveDataValue = null;
        int viewModelAcknowledgeVisibilityLiveDataValue = 0;
        java.lang.String viewModelSubjectLiveDataValue = null;
        boolean viewModelAcknowledgedLiveDataValue = false;
        java.lang.String viewModelAcknowledgeLabelLiveDataValue = null;
        java.lang.String viewModelAcknowledgeLabelIsNullJavaLangStringViewAndroidResourcesString = null;
        boolean viewModelAcknowledgeLabelLiveDataValueIsNull = false;
        boolean viewModelDirectionLabelIsNull = false;
        java.lang.String viewModelDirectionLabelLiveDataValue = null;
        java.lang.String viewModelDirectionLabelIsNullJavaLangStringViewAndroidResourcesString = null;
        java.lang.String viewModelTimeLabelLiveDataValue = null;
        java.lang.String viewModelPriorityLiveDataValue = null;
        java.lang.String viewModelDeviceNameLiveDataValue = null;
        // variable: com.gd.ebridge.fragments.readMessage.ReadMessageViewModel viewModel
        com.gd.ebridge.fragments.readMessage.ReadMessageViewModel viewModel = mViewModel;

        // 0x1fff covers bits 0 to 12; if none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each block below uses the mask 0x1800 plus the bit of its own source. For example, a
            // time change sets bit 0 (1L << 0), so only 0x1801 matches, while a new view model
            // (0x800) or invalidateAll (0x1000) matches every block.
            if ((dirtyFlags & 0x1801L) != 0) {

                    // read viewModel.timeLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelTimeLiveData = null;
                    if (viewModel != null) {
                        viewModelTimeLiveData = viewModel.getTimeLiveData();
                    }
                    // Registers this LiveData as local field 0, replacing any earlier one, so its
                    // changes come back through onFieldChange with localFieldId 0; passing null,
                    // as happens when viewModel is null, drops the registration.
                    updateLiveDataRegistration(0, viewModelTimeLiveData);


                    if (viewModelTimeLiveData != null) {
                        // read viewModel.timeLiveData.getValue()
                        viewModelTimeLiveDataValue = viewModelTimeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    // read viewModel.priorityLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPriorityLiveData = null;
                    if (viewModel != null) {
                        viewModelPriorityLiveData = viewModel.getPriorityLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelPriorityLiveData);


                    if (viewModelPriorityLiveData != null) {
                        // read viewModel.priorityLiveData.getValue()
                        viewModelPriorityLiveDataValue = viewModelPriorityLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    // read viewModel.subjectLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelSubjectLiveData = null;
                    if (viewModel != null) {
                        viewModelSubjectLiveData = viewModel.getSubjectLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelSubjectLiveData);


                    if (viewModelSubjectLiveData != null) {
                        // read viewModel.subjectLiveData.getValue()
                        viewModelSubjectLiveDataValue = viewModelSubjectLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    // read viewModel.progressVisibilityLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgressVisibilityLiveData = null;
                    if (viewModel != null) {
                        viewModelProgressVisibilityLiveData = viewModel.getProgressVisibilityLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelProgressVisibilityLiveData);


                    // safeUnbox turns a null Integer into 0, so an unset progress visibility
                    // leaves rootLayout visible, because View.VISIBLE is 0.
                    if (viewModelProgressVisibilityLiveData != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressVisibilityLiveData.getValue())
                        viewModelProgressVisibilityLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibilityLiveData.getValue());
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    // read viewModel.acknowledgeLabelLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelAcknowledgeLabelLiveData = null;
                    if (viewModel != null) {
                        viewModelAcknowledgeLabelLiveData = viewModel.getAcknowledgeLabelLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelAcknowledgeLabelLiveData);


                    // When the label is null, including when there is no view model, the switch
                    // text falls back to the request_acknowledge string resource, read through
                    // switchCompat's resources.
                    if (viewModelAcknowledgeLabelLiveData != null) {
                        // read viewModel.acknowledgeLabelLiveData.getValue()
                        viewModelAcknowledgeLabelLiveDataValue = viewModelAcknowledgeLabelLiveData.getValue();
                    }


                    // read viewModel.acknowledgeLabelLiveData.getValue() == null
                    viewModelAcknowledgeLabelLiveDataValueIsNull = (viewModelAcknowledgeLabelLiveDataValue) == (null);
                if((dirtyFlags & 0x1810L) != 0) {
                    if(viewModelAcknowledgeLabelLiveDataValueIsNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.acknowledgeLabelLiveData.getValue() == null ? @string/request_acknowledge : viewModel.acknowledgeLabelLiveData.getValue()
                    viewModelAcknowledgeLabelIsNullJavaLangStringViewAndroidResourcesString = ((viewModelAcknowledgeLabelLiveDataValueIsNull) ? (this.switchCompat.getResources().getString(R.string.request_acknowledge)) : (viewModelAcknowledgeLabelLiveDataValue));
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    // read viewModel.directionLabelLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDirectionLabelLiveData = null;
                    if (viewModel != null) {
                        viewModelDirectionLabelLiveData = viewModel.getDirectionLabelLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelDirectionLabelLiveData);


                    // When the direction label is null, the hint of inputLayout1 falls back to the
                    // from string resource, read through that layout's resources.
                    if (viewModelDirectionLabelLiveData != null) {
                        // read viewModel.directionLabelLiveData.getValue()
                        viewModelDirectionLabelLiveDataValue = viewModelDirectionLabelLiveData.getValue();
                    }


                    // read viewModel.directionLabelLiveData.getValue() == null
                    viewModelDirectionLabelIsNull = (viewModelDirectionLabelLiveDataValue) == (null);
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelDirectionLabelIsNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.directionLabelLiveData.getValue() == null ? @string/from : viewModel.directionLabelLiveData.getValue()
                    viewModelDirectionLabelIsNullJavaLangStringViewAndroidResourcesString = ((viewModelDirectionLabelIsNull) ? (this.inputLayout1.getResources().getString(R.string.from)) : (viewModelDirectionLabelLiveDataValue));
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    // read viewModel.timeLabelLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelTimeLabelLiveData = null;
                    if (viewModel != null) {
                        viewModelTimeLabelLiveData = viewModel.getTimeLabelLiveData();
                    }
                    updateLiveDataRegistration(6, viewModelTimeLabelLiveData);


                    if (viewModelTimeLabelLiveData != null) {
                        // read viewModel.timeLabelLiveData.getValue()
                        viewModelTimeLabelLiveDataValue = viewModelTimeLabelLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    // read viewModel.deviceNameLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceNameLiveData = null;
                    if (viewModel != null) {
                        viewModelDeviceNameLiveData = viewModel.getDeviceNameLiveData();
                    }
                    updateLiveDataRegistration(7, viewModelDeviceNameLiveData);


                    if (viewModelDeviceNameLiveData != null) {
                        // read viewModel.deviceNameLiveData.getValue()
                        viewModelDeviceNameLiveDataValue = viewModelDeviceNameLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    // read viewModel.bodyLiveData.getValue()
                    androidx.lifecycle.LiveData<android.text.SpannableString> viewModelBodyLiveData = null;
                    if (viewModel != null) {
                        viewModelBodyLiveData = viewModel.getBodyLiveData();
                    }
                    updateLiveDataRegistration(8, viewModelBodyLiveData);


                    if (viewModelBodyLiveData != null) {
                        // read viewModel.bodyLiveData.getValue()
                        viewModelBodyLiveDataValue = viewModelBodyLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    // read viewModel.acknowledgeVisibilityLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelAcknowledgeVisibilityLiveData = null;
                    if (viewModel != null) {
                        viewModelAcknowledgeVisibilityLiveData = viewModel.getAcknowledgeVisibilityLiveData();
                    }
                    updateLiveDataRegistration(9, viewModelAcknowledgeVisibilityLiveData);


                    // A null acknowledge visibility unboxes to 0, which leaves relativeLayout
                    // visible.
                    if (viewModelAcknowledgeVisibilityLiveData != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.acknowledgeVisibilityLiveData.getValue())
                        viewModelAcknowledgeVisibilityLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAcknowledgeVisibilityLiveData.getValue());
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    // read viewModel.acknowledgedLiveData.getValue()
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAcknowledgedLiveData = null;
                    if (viewModel != null) {
                        viewModelAcknowledgedLiveData = viewModel.getAcknowledgedLiveData();
                    }
                    updateLiveDataRegistration(10, viewModelAcknowledgedLiveData);


                    // A null acknowledged value unboxes to false, so the switch shows as
                    // unchecked.
                    if (viewModelAcknowledgedLiveData != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.acknowledgedLiveData.getValue())
                        viewModelAcknowledgedLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAcknowledgedLiveData.getValue());
                    }
            }
        }
        // Each view is written only when its source's block ran above; values from skipped blocks
        // are still the defaults and would otherwise overwrite the views.
        if ((dirtyFlags & 0x1808L) != 0) {

            // The int goes straight to setVisibility, so the model supplies a View visibility
            // constant.
            this.rootLayout.setVisibility(viewModelProgressVisibilityLiveDataValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.relativeLayout.setVisibility(viewModelAcknowledgeVisibilityLiveDataValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            // The switch's checked state and its text come from separate sources under separate
            // bits, 10 and 4, so each can change without the other.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchCompat, viewModelAcknowledgedLiveDataValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchCompat, viewModelAcknowledgeLabelIsNullJavaLangStringViewAndroidResourcesString);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // The body is a SpannableString, so any spans the model attached are passed on to
            // inputField1 with the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField1, viewModelBodyLiveDataValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField2, viewModelDeviceNameLiveDataValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField3, viewModelPriorityLiveDataValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField4, viewModelTimeLiveDataValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField5, viewModelSubjectLiveDataValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The direction label becomes the floating hint of inputLayout1, not the field's text.
            this.inputLayout1.setHint(viewModelDirectionLabelIsNullJavaLangStringViewAndroidResourcesString);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // The time label has no fallback: a null value sets a null hint on inputLayout2.
            this.inputLayout2.setHint(viewModelTimeLabelLiveDataValue);
        }
    }

    /**
     * True while any bit, whether from a LiveData change, setViewModel or invalidateAll, is still
     * waiting for executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only 0x1000 rather than every bit; because every branch mask includes it, one pass
     * re-reads every source and rewrites every view.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Called when an observed LiveData under local field 0 to 10 changes. Only a fieldId of 0 sets
     * that field's bit and returns true; any other fieldId or local field returns false and leaves
     * the mask alone. For example, local field 9 sets 1L << 9 = 0x200, which only the 0x1a00 masks
     * match, so only relativeLayout's visibility is redone.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (fieldId == 0) {
                    synchronized (this) {
                        // each observed LiveData owns the dirty flag bit of its local field id
                        mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Only variable id 13 is handled: the object is cast (a wrong type throws ClassCastException)
     * and passed to setViewModel; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((ReadMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags;
}
