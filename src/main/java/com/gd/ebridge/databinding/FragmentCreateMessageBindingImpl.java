/*
 * Keeps the create-message form in step with six StateFlows of CreateMessageViewModel. Every
 * trigger (a flow emitting, a new view model, the initial pass) sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings later takes and clears the bits under the instance lock,
 * re-reads and re-registers only the flows whose masks match, and pushes the values into the
 * matching views. Body and subject also run the other way: text watchers attached on the initial
 * pass copy typed text into bodyFlow and subjectFlow, which then emit and mark their bits. The
 * destination, tag and switch views are only written to here.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gd.ebridge.fragments.createMessage.CreateMessageViewModel;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import kotlinx.coroutines.flow.MutableStateFlow;

public class FragmentCreateMessageBindingImpl extends FragmentCreateMessageBinding  {

    /**
     * Views that have an id but no binding expression; mapBindings places them at the slots given
     * here, 7 to 12, after the seven tagged views at slots 0 to 6, so the constructor can hand
     * them to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutAttachments, 7);
        sViewsWithIds.put(R.id.recyclerViewAttachments, 8);
        sViewsWithIds.put(R.id.linearLayoutRequestAcknowledge, 9);
        sViewsWithIds.put(R.id.requestAcknowledgeLine, 10);
        sViewsWithIds.put(R.id.linearLayoutEnableTracking, 11);
        sViewsWithIds.put(R.id.enableTrackingLine, 12);
    }
    // Inverse Binding Event Handlers
    public final InverseBindingListener bodyTextAttrChanged = new InverseBindingListener() {
        // Called when editBody's text changes, through the watcher attached on the initial pass.
        // It copies the text into viewModel.bodyFlow; a changed value makes the flow emit, which
        // sets bit 0x1 and schedules a rebind, and that rebind writes the same text back into
        // editBody, where TextViewBindingAdapter.setText sees no change and returns, so the round
        // trip stops there.
        @Override
        public final void onChange() {
            // Inverse of viewModel.bodyFlow.getValue()
            //         is viewModel.bodyFlow.setValue((java.lang.String) newText)
            java.lang.String newText = TextViewBindingAdapter.getTextString(editBody);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.bodyFlow
            MutableStateFlow<java.lang.String> viewModelBodyFlow = null;
            // viewModel
            CreateMessageViewModel viewModel = mViewModel;
            // viewModel.bodyFlow != null
            boolean viewModelBodyFlowJavaLangObjectNull = false;



            // If no view model is set yet, or getBodyFlow returns null, the typed text is not
            // stored anywhere and the listener just returns.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBodyFlow = viewModel.getBodyFlow();
                viewModelBodyFlowJavaLangObjectNull = (viewModelBodyFlow) != (null);
                if (viewModelBodyFlowJavaLangObjectNull) {




                    viewModelBodyFlow.setValue(newText);
                }
            }
        }
    };
    /**
     * Same path as bodyTextAttrChanged, for editSubject and viewModel.subjectFlow; the flow's
     * emission sets bit 0x4.
     */
    public final InverseBindingListener subjectTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.subjectFlow.getValue()
            //         is viewModel.subjectFlow.setValue((java.lang.String) newText)
            java.lang.String newText = TextViewBindingAdapter.getTextString(editSubject);
            // localize variables for thread safety
            // viewModel
            CreateMessageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subjectFlow != null
            boolean viewModelSubjectFlowJavaLangObjectNull = false;
            // viewModel.subjectFlow
            MutableStateFlow<java.lang.String> viewModelSubjectFlow = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSubjectFlow = viewModel.getSubjectFlow();
                viewModelSubjectFlowJavaLangObjectNull = (viewModelSubjectFlow) != (null);
                if (viewModelSubjectFlowJavaLangObjectNull) {




                    viewModelSubjectFlow.setValue(newText);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree once and returns 13 slots: the 7 views found by their
     * binding tags plus the 6 ids listed in sViewsWithIds.
     */
    public FragmentCreateMessageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    /**
     * Each cast must match its slot. For example, bindings[3] is the tag cmSpinnerPriority and bindings[0]
     * is the root scroll view.
     */
    private FragmentCreateMessageBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialBetterSpinner) bindings[3]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[1]
            , (View) bindings[12]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[8]
            , (View) bindings[10]
            , (ScrollView) bindings[0]
            , (SwitchCompat) bindings[5]
            , (SwitchCompat) bindings[4]
            );
        // Clears the binding tags mapBindings used to find these views; setRootTag then ties the
        // root view to this binding.
        this.cmSpinnerPriority.setTag(null);
        this.editBody.setTag(null);
        this.editSubject.setTag(null);
        this.editTo.setTag(null);
        this.scrollView.setTag(null);
        this.switchCompatEnableTracking.setTag(null);
        this.switchRequestAcknowledge.setTag(null);
        setRootTag(root);
        // The field initializer leaves mDirtyFlags at -1L, and invalidateAll replaces it with 0x80
        // alone; since every mask in executeBindings contains 0x80, the first pass reads and
        // registers all six flows and attaches the two text watchers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x80 already selects every block of executeBindings, so
                // other pending bits would add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the initial 0x80 included, means a pass is still owed; the check takes
            // the same lock the methods here take when they write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((CreateMessageViewModel) variable);
        }
        else {
            // Any other variable id is refused with false, telling the caller this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable CreateMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of all six flow masks, so the next pass re-reads every flow from
            // the new model and moves each registration off the old model's flows; the watcher
            // setup (0x80 only) is skipped because the listeners read mViewModel each time they
            // run.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of the bindable viewModel property under id 13, then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot each flow was registered under in executeBindings, 0 for body
        // through 5 for acknowledge; returning true makes the base class request a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBodyFlow((MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableTrackingFlow((MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSubjectFlow((MutableStateFlow<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDestinationIdsFlow((MutableStateFlow<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTagFlow((MutableStateFlow<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRequestAcknowledgeFlow((MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change reported for a flow, sets the bit; the five handlers
     * after this one follow the same pattern with bits 0x2 to 0x20 in slot order.
     */
    private boolean onChangeViewModelBodyFlow(MutableStateFlow<java.lang.String> ViewModelBodyFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableTrackingFlow(MutableStateFlow<java.lang.Boolean> ViewModelEnableTrackingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubjectFlow(MutableStateFlow<java.lang.String> ViewModelSubjectFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDestinationIdsFlow(MutableStateFlow<java.lang.String> ViewModelDestinationIdsFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTagFlow(MutableStateFlow<java.lang.String> ViewModelTagFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestAcknowledgeFlow(MutableStateFlow<java.lang.Boolean> ViewModelRequestAcknowledgeFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a trigger arriving during this
        // pass sets a fresh bit and schedules another pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableStateFlow<java.lang.String> viewModelBodyFlow = null;
        java.lang.String viewModelBodyFlowGet = null;
        MutableStateFlow<java.lang.Boolean> viewModelEnableTrackingFlow = null;
        boolean viewModelEnableTrackingFlowGet = false;
        MutableStateFlow<java.lang.String> viewModelSubjectFlow = null;
        java.lang.String viewModelSubjectFlowGet = null;
        MutableStateFlow<java.lang.String> viewModelDestinationIdsFlow = null;
        java.lang.String viewModelDestinationIdsFlowGet = null;
        MutableStateFlow<java.lang.String> viewModelTagFlow = null;
        java.lang.String viewModelTagFlowGet = null;
        MutableStateFlow<java.lang.Boolean> viewModelRequestAcknowledgeFlow = null;
        boolean viewModelRequestAcknowledgeFlowGet = false;
        // One read of mViewModel, so every flow in this pass comes from the same view model even
        // if setViewModel runs meanwhile.
        CreateMessageViewModel viewModel = mViewModel;

        // 0xff is all eight bits; each inner mask is one flow bit plus 0xc0, the view-model and
        // initial bits. Example: only the subject flow emits, flags are 0x4, so only the 0xc4
        // block runs and only editSubject is set; after setViewModel, flags 0x40 match all six
        // blocks.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bodyFlow
                        viewModelBodyFlow = viewModel.getBodyFlow();
                    }
                    // Registers this binding's listener on the current body flow under slot 0,
                    // dropping any listener left on an earlier flow; with no view model the flow
                    // is null and slot 0 ends up unregistered.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelBodyFlow);


                    // A missing flow leaves the value null, and editBody is then set to empty
                    // text.
                    if (viewModelBodyFlow != null) {
                        // read viewModel.bodyFlow.getValue()
                        viewModelBodyFlowGet = viewModelBodyFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableTrackingFlow
                        viewModelEnableTrackingFlow = viewModel.getEnableTrackingFlow();
                    }
                    // Slot 1 for the tracking flow; afterwards safeUnbox turns a missing flow or a
                    // null value into false, so the tracking switch shows unchecked.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEnableTrackingFlow);


                    // read viewModel.enableTrackingFlow.getValue()
                    viewModelEnableTrackingFlowGet = ViewDataBinding.safeUnbox(viewModelEnableTrackingFlow != null ? viewModelEnableTrackingFlow.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subjectFlow
                        viewModelSubjectFlow = viewModel.getSubjectFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSubjectFlow);


                    if (viewModelSubjectFlow != null) {
                        // read viewModel.subjectFlow.getValue()
                        viewModelSubjectFlowGet = viewModelSubjectFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.destinationIdsFlow
                        viewModelDestinationIdsFlow = viewModel.getDestinationIdsFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelDestinationIdsFlow);


                    if (viewModelDestinationIdsFlow != null) {
                        // read viewModel.destinationIdsFlow.getValue()
                        viewModelDestinationIdsFlowGet = viewModelDestinationIdsFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tagFlow
                        viewModelTagFlow = viewModel.getTagFlow();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelTagFlow);


                    if (viewModelTagFlow != null) {
                        // read viewModel.tagFlow.getValue()
                        viewModelTagFlowGet = viewModelTagFlow.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.requestAcknowledgeFlow
                        viewModelRequestAcknowledgeFlow = viewModel.getRequestAcknowledgeFlow();
                    }
                    // Slot 5; as with tracking, a missing flow or null value leaves the
                    // acknowledge switch unchecked.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelRequestAcknowledgeFlow);


                    // read viewModel.requestAcknowledgeFlow.getValue()
                    viewModelRequestAcknowledgeFlowGet = ViewDataBinding.safeUnbox(viewModelRequestAcknowledgeFlow != null ? viewModelRequestAcknowledgeFlow.getValue() : null);
            }
        }
        // View updates use the same masks as the reads above, so each view is touched only when
        // its value was just recomputed; the tag flow's value becomes the priority spinner's text.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.cmSpinnerPriority, viewModelTagFlowGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.editBody, viewModelBodyFlowGet);
        }
        // Watchers are attached only on the initial pass; because each listener looks up
        // mViewModel when it fires, replacing the view model needs no new watcher.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editBody, null, null, null, bodyTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editSubject, null, null, null, subjectTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.editSubject, viewModelSubjectFlowGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.editTo, viewModelDestinationIdsFlowGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchCompatEnableTracking, viewModelEnableTrackingFlowGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchRequestAcknowledge, viewModelRequestAcknowledgeFlowGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.bodyFlow
        flag 1 (0x2L): viewModel.enableTrackingFlow
        flag 2 (0x4L): viewModel.subjectFlow
        flag 3 (0x8L): viewModel.destinationIdsFlow
        flag 4 (0x10L): viewModel.tagFlow
        flag 5 (0x20L): viewModel.requestAcknowledgeFlow
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial binding
    flag mapping end*/
}
