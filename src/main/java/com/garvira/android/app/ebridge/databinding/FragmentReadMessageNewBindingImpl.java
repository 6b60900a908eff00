/*
 * Fills the read-message views from a ReadMessageViewModel and keeps them in step as its
 * observable fields change. Eleven model fields each have an observable slot (0 to 10) and a dirty
 * bit. setViewModel and invalidateAll set bits 11 and 12, while onFieldChange sets only the bit of
 * the field that changed. Each of these requests a rebind, and executeBindings later snapshots the
 * bits, re-reads and re-registers only the matching fields, then writes the values into the views.
 * mDirtyFlags is the shared state, and every method that reads or writes it does so inside
 * synchronized(this).
 */
package com.garvira.android.app.ebridge.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.q;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.fragments.readMessage.ReadMessageViewModel;

public class FragmentReadMessageNewBindingImpl extends FragmentReadMessageNewBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.b sIncludes = null;
    /**
     * These four ids map to bindings-array indexes 11 to 14, so those views are found by id.
     * Indexes 0 to 10 are the views whose tags the constructor clears after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewAttachments, 11);
        sViewsWithIds.put(R.id.linearLayoutRequestAcknowledge, 12);
        sViewsWithIds.put(R.id.viewRequestAcknowledgeLine, 13);
        sViewsWithIds.put(R.id.imageViewStatusIcon, 14);
    }

    public FragmentReadMessageNewBindingImpl(androidx.databinding.f bindingComponent, View root) {
        // mapBindings fills a 15-entry array, indexes 0 to 14, from the root hierarchy. The
        // private constructor then hands those entries to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentReadMessageNewBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // Passes 11 as the local field count, matching the eleven cases in onFieldChange. Each
        // array entry is cast to its view type, so the indexes must match the layout. For example,
        // index 0 is the ScrollView root and index 8 is the body field.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.view.View) bindings[13]
            );
        // Clears the tags of the eleven views at indexes 0 to 10 once they have been mapped, so
        // the views carry no leftover tag values.
        this.linearLayoutAttachments.setTag(null);
        this.relativeLayoutRequestAcknowledge.setTag(null);
        this.scrollView.setTag(null);
        this.switchCompatRequestAcknowledge.setTag(null);
        this.textInputEditTextBody.setTag(null);
        this.textInputEditTextFrom.setTag(null);
        this.textInputEditTextPriority.setTag(null);
        this.textInputEditTextStatus.setTag(null);
        this.textInputEditTextSubject.setTag(null);
        this.textInputLayoutFrom.setTag(null);
        this.textInputLayoutStatus.setTag(null);
        // Links the root view to this binding, which is what the static bind lookup relies on
        // later.
        setRootTag(root);
        // Runs last, once every field is assigned, so the first binding pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ReadMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ReadMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPriority((q<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubject((q<String>) object, fieldId);
            case 2 :
                return onChangeViewModelRequestAcknowledgeText((q<String>) object, fieldId);
            case 3 :
                return onChangeViewModelRequestAcknowledgeLayoutVisibility((q<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelStatusText((q<String>) object, fieldId);
            case 5 :
                return onChangeViewModelAttachmentLayoutVisibility((q<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelDestinationHint((q<String>) object, fieldId);
            case 7 :
                return onChangeViewModelStatusHint((q<String>) object, fieldId);
            case 8 :
                return onChangeViewModelFrom((q<String>) object, fieldId);
            case 9 :
                return onChangeViewModelBody((q<SpannableString>) object, fieldId);
            case 10 :
                return onChangeViewModelRequestAcknowledge((q<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets this field's dirty bit only when fieldId is 0, and reports true only in that case. The
     * ten methods below follow the same rule with bits 0x2 through 0x400, in slot order.
     */
    private boolean onChangeViewModelPriority(q<String> ViewModelPriority, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubject(q<String> ViewModelSubject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestAcknowledgeText(q<String> ViewModelRequestAcknowledgeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestAcknowledgeLayoutVisibility(q<Integer> ViewModelRequestAcknowledgeLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(q<String> ViewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttachmentLayoutVisibility(q<Integer> ViewModelAttachmentLayoutVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDestinationHint(q<String> ViewModelDestinationHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusHint(q<String> ViewModelStatusHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrom(q<String> ViewModelFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBody(q<SpannableString> ViewModelBody, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestAcknowledge(q<Boolean> ViewModelRequestAcknowledge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the same lock that the change handlers use. A change
        // arriving mid-pass therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values start as null, false or 0. A field whose block is skipped keeps its default, but
        // its view is not written either, because the reads and writes use the same masks.
        java.lang.String viewModelPriorityGet = null;
        android.text.SpannableString viewModelBodyGet = null;
        boolean viewModelRequestAcknowledgeGet = false;
        int viewModelRequestAcknowledgeLayoutVisibilityGet = 0;
        java.lang.String viewModelStatusTextGet = null;
        java.lang.String viewModelSubjectGet = null;
        java.lang.String viewModelStatusHintGet = null;
        java.lang.String viewModelDestinationHintGet = null;
        boolean viewModelDestinationHintViewModelDestinationHintGetAfromStringFromResStringFrom = false;
        androidx.lifecycle.q<java.lang.String> viewModelPriority = null;
        androidx.lifecycle.q<android.text.SpannableString> viewModelBody = null;
        androidx.lifecycle.q<java.lang.Boolean> viewModelRequestAcknowledge = null;
        java.lang.String viewModelRequestAcknowledgeTextGet = null;
        androidx.lifecycle.q<java.lang.Integer> viewModelRequestAcknowledgeLayoutVisibility = null;
        androidx.lifecycle.q<java.lang.String> viewModelStatusText = null;
        androidx.lifecycle.q<java.lang.String> viewModelSubject = null;
        boolean viewModelRequestAcknowledgeTextViewModelRequestAcknowledgeTextGetAstringFromResStringRequest_acknowledgeViewModelRequestAcknowledgeGetJavaLangStringViewModelRequestAcknowledgeText = false;
        androidx.lifecycle.q<java.lang.String> viewModelDestinationHint = null;
        androidx.lifecycle.q<java.lang.Integer> viewModelAttachmentLayoutVisibility = null;
        int viewModelAttachmentLayoutVisibilityGet = 0;
        androidx.lifecycle.q<java.lang.String> viewModelRequestAcknowledgeText = null;
        androidx.lifecycle.q<java.lang.String> viewModelStatusHint = null;
        java.lang.String viewModelFromGet = null;
        androidx.lifecycle.q<java.lang.String> viewModelFrom = null;

        // 0x1fff covers bits 0 to 12, so the read phase is skipped entirely when nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask is the field's own bit plus 0x800 (model replaced) and 0x1000 (invalidate
            // all). For example, a subject change sets only 0x2. Since 0x2 & 0x1801 is 0, priority
            // is skipped, while 0x2 & 0x1802 is non-zero, so subject is re-read.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.priority
                        viewModelPriority = mViewModel.getPriority();
                    }
                    // Registration happens even when the object is null, so slot 0 always follows
                    // the current model's priority object. Slot 0 is the same number that
                    // onFieldChange maps back to bit 0x1.
                    updateLiveDataRegistration(0, viewModelPriority);


                    if (viewModelPriority != null) {
                        // read mViewModel.priority.getValue()
                        viewModelPriorityGet = viewModelPriority.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.subject
                        viewModelSubject = mViewModel.getSubject();
                    }
                    updateLiveDataRegistration(1, viewModelSubject);


                    if (viewModelSubject != null) {
                        // read mViewModel.subject.getValue()
                        viewModelSubjectGet = viewModelSubject.getValue();
                    }
            }
            // Besides reading the text, this block records whether the value is null. The
            // substitution step after the read phase uses that to fall back to a string resource.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.requestAcknowledgeText
                        viewModelRequestAcknowledgeText = mViewModel.getRequestAcknowledgeText();
                    }
                    updateLiveDataRegistration(2, viewModelRequestAcknowledgeText);


                    if (viewModelRequestAcknowledgeText != null) {
                        // read mViewModel.requestAcknowledgeText.getValue()
                        viewModelRequestAcknowledgeTextGet = viewModelRequestAcknowledgeText.getValue();
                    }


                    // read (mViewModel.requestAcknowledgeText.getValue()) == (null)
                    viewModelRequestAcknowledgeTextViewModelRequestAcknowledgeTextGetAstringFromResStringRequest_acknowledgeViewModelRequestAcknowledgeGetJavaLangStringViewModelRequestAcknowledgeText = (viewModelRequestAcknowledgeTextGet) == (null);
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelRequestAcknowledgeTextViewModelRequestAcknowledgeTextGetAstringFromResStringRequest_acknowledgeViewModelRequestAcknowledgeGetJavaLangStringViewModelRequestAcknowledgeText) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // Both visibility fields go through safeUnbox, so a missing model, object or value
            // gives 0 (View.VISIBLE), and the section shows by default.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.requestAcknowledgeLayoutVisibility
                        viewModelRequestAcknowledgeLayoutVisibility = mViewModel.getRequestAcknowledgeLayoutVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelRequestAcknowledgeLayoutVisibility);


                    // read safeUnbox(mViewModel.requestAcknowledgeLayoutVisibility.getValue())
                    viewModelRequestAcknowledgeLayoutVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestAcknowledgeLayoutVisibility != null ? viewModelRequestAcknowledgeLayoutVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.statusText
                        viewModelStatusText = mViewModel.getStatusText();
                    }
                    updateLiveDataRegistration(4, viewModelStatusText);


                    if (viewModelStatusText != null) {
                        // read mViewModel.statusText.getValue()
                        viewModelStatusTextGet = viewModelStatusText.getValue();
                    }
            }
            // Unboxed the same way as the acknowledge-section visibility, so a null value leaves
            // the attachments section visible.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.attachmentLayoutVisibility
                        viewModelAttachmentLayoutVisibility = mViewModel.getAttachmentLayoutVisibility();
                    }
                    updateLiveDataRegistration(5, viewModelAttachmentLayoutVisibility);


                    // read safeUnbox(mViewModel.attachmentLayoutVisibility.getValue())
                    viewModelAttachmentLayoutVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAttachmentLayoutVisibility != null ? viewModelAttachmentLayoutVisibility.getValue() : null);
            }
            // Records whether the destination hint is null, so the substitution step can supply a
            // default hint.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.destinationHint
                        viewModelDestinationHint = mViewModel.getDestinationHint();
                    }
                    updateLiveDataRegistration(6, viewModelDestinationHint);


                    if (viewModelDestinationHint != null) {
                        // read mViewModel.destinationHint.getValue()
                        viewModelDestinationHintGet = viewModelDestinationHint.getValue();
                    }


                    // read (mViewModel.destinationHint.getValue()) == (null)
                    viewModelDestinationHintViewModelDestinationHintGetAfromStringFromResStringFrom = (viewModelDestinationHintGet) == (null);
                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelDestinationHintViewModelDestinationHintGetAfromStringFromResStringFrom) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.statusHint
                        viewModelStatusHint = mViewModel.getStatusHint();
                    }
                    updateLiveDataRegistration(7, viewModelStatusHint);


                    if (viewModelStatusHint != null) {
                        // read mViewModel.statusHint.getValue()
                        viewModelStatusHintGet = viewModelStatusHint.getValue();
                    }
            }
            // The from text is registered on slot 8, the slot that onFieldChange maps to bit
            // 0x100.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.from
                        viewModelFrom = mViewModel.getFrom();
                    }
                    updateLiveDataRegistration(8, viewModelFrom);


                    if (viewModelFrom != null) {
                        // read mViewModel.from.getValue()
                        viewModelFromGet = viewModelFrom.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.body
                        viewModelBody = mViewModel.getBody();
                    }
                    updateLiveDataRegistration(9, viewModelBody);


                    if (viewModelBody != null) {
                        // read mViewModel.body.getValue()
                        viewModelBodyGet = viewModelBody.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so the switch value passed on is false
            // when no value is set.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (mViewModel != null) {
                        // read mViewModel.requestAcknowledge
                        viewModelRequestAcknowledge = mViewModel.getRequestAcknowledge();
                    }
                    updateLiveDataRegistration(10, viewModelRequestAcknowledge);


                    // read safeUnbox(mViewModel.requestAcknowledge.getValue())
                    viewModelRequestAcknowledgeGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestAcknowledge != null ? viewModelRequestAcknowledge.getValue() : null);
            }
        }
        // Runs after all reads, so a null acknowledge text is replaced by
        // R.string.request_acknowledge. This also happens when mViewModel is null, because the
        // text then stays null.
        if ((dirtyFlags & 0x1804L) != 0) {

            if (viewModelRequestAcknowledgeTextViewModelRequestAcknowledgeTextGetAstringFromResStringRequest_acknowledgeViewModelRequestAcknowledgeGetJavaLangStringViewModelRequestAcknowledgeText) {
                viewModelRequestAcknowledgeTextGet = this.switchCompatRequestAcknowledge.getResources().getString(R.string.request_acknowledge);
            }
        }
        // A null destination hint, including one left null by a missing model, becomes
        // R.string.from before being set as the hint of textInputLayoutFrom.
        if ((dirtyFlags & 0x1840L) != 0) {

            if (viewModelDestinationHintViewModelDestinationHintGetAfromStringFromResStringFrom) {
                viewModelDestinationHintGet = this.textInputLayoutFrom.getResources().getString(R.string.from);
            }
        }

        // Each write uses the same mask as its read, so a view is touched only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0x1820L) != 0) {

            this.linearLayoutAttachments.setVisibility(viewModelAttachmentLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            this.relativeLayoutRequestAcknowledge.setVisibility(viewModelRequestAcknowledgeLayoutVisibilityGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            // Passes the switch and the unboxed acknowledge value to a.a_2.a, whenever bit 0x400,
            // 0x800 or 0x1000 was set.
            androidx.databinding.a.a_2.a(this.switchCompatRequestAcknowledge, viewModelRequestAcknowledgeGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // Hands the switch the acknowledge text after the resource fallback, so the value
            // given here is never null.
            androidx.databinding.a.c.b(this.switchCompatRequestAcknowledge, viewModelRequestAcknowledgeTextGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // The body is a SpannableString, passed to a.c.b along with the body edit text.
            androidx.databinding.a.c.b(this.textInputEditTextBody, viewModelBodyGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextFrom, viewModelFromGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextPriority, viewModelPriorityGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextStatus, viewModelStatusTextGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextSubject, viewModelSubjectGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // Receives the destination hint after the fallback step, so the hint is the model's
            // value or R.string.from.
            this.textInputLayoutFrom.setHint(viewModelDestinationHintGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // The status hint has no fallback, so a null value or missing model passes null to
            // setHint.
            this.textInputLayoutStatus.setHint(viewModelStatusHintGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.priority
        flag 1 (0x2L): viewModel.subject
        flag 2 (0x4L): viewModel.requestAcknowledgeText
        flag 3 (0x8L): viewModel.requestAcknowledgeLayoutVisibility
        flag 4 (0x10L): viewModel.statusText
        flag 5 (0x20L): viewModel.attachmentLayoutVisibility
        flag 6 (0x40L): viewModel.destinationHint
        flag 7 (0x80L): viewModel.statusHint
        flag 8 (0x100L): viewModel.from
        flag 9 (0x200L): viewModel.body
        flag 10 (0x400L): viewModel.requestAcknowledge
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): viewModel.requestAcknowledgeText.getValue()
        flag 14 (0x4000L): viewModel.requestAcknowledgeText.getValue()
        flag 15 (0x8000L): viewModel.destinationHint.getValue()
        flag 16 (0x10000L): viewModel.destinationHint.getValue()
    flag mapping end*/
}
