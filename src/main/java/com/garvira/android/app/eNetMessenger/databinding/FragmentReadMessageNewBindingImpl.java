/*
 * Keeps the read-message views in step with a ReadMessageViewModel by means of a bit set of
 * pending changes guarded by this. Each of eleven view-model holders has its own bit, 0x1 through
 * 0x400. A new view model sets 0x800 and invalidateAll sets 0x1000. onFieldChange and setViewModel
 * only raise bits and request a rebind. executeBindings later takes and clears the bits under the
 * lock, re-reads just the flagged holders, re-registers them and writes their values into the
 * views. Because 0x800 and 0x1000 appear in every section mask, a new view model or a full
 * invalidation refreshes every view.
 */
package com.garvira.android.app.eNetMessenger.databinding;

import android.arch.lifecycle.n;
import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.fragments.readMessage.ReadMessageViewModel;

public class FragmentReadMessageNewBindingImpl extends FragmentReadMessageNewBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.b sIncludes = null;
    /**
     * Maps view ids to slots 11–14 of the bindings array, for the four views found by id; slots
     * 0–10 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewAttachments, 11);
        sViewsWithIds.put(R.id.linearLayoutRequestAcknowledge, 12);
        sViewsWithIds.put(R.id.viewRequestAcknowledgeLine, 13);
        sViewsWithIds.put(R.id.imageViewStatusIcon, 14);
    }

    public FragmentReadMessageNewBindingImpl(@Nullable e bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 15-slot array (indices 0–14) filled from root; the slot numbers
        // cast in the private constructor must agree with sViewsWithIds and with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentReadMessageNewBindingImpl(e bindingComponent, View root, Object[] bindings) {
        // Passes 11 as the local field count, one per view-model holder that onFieldChange can
        // report (ids 0–10). Each slot is cast to the view type the base class expects; a slot
        // holding a different view type fails here with ClassCastException.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.support.v7.widget.SwitchCompat) bindings[7]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[5]
            , (android.support.design.widget.TextInputEditText) bindings[10]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[1]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.view.View) bindings[13]
            );
        // Clears the tags on the eleven views in slots 0–10; the four views in slots 11–14 were
        // located through sViewsWithIds and are left untouched.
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
        // setRootTag links root to this binding, then invalidateAll schedules the first full bind;
        // no view value is written until executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with the single full-refresh bit 0x1000, which every
                // section mask in executeBindings contains; the rebind request is made outside the
                // lock.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the all-ones starting value of mDirtyFlags
            // before the constructor's invalidateAll overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 1 so a caller can tell the variable was not taken;
        // an id of 1 with an object that is not a ReadMessageViewModel throws ClassCastException
        // on the cast.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((ReadMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReadMessageViewModel ViewModel) {
        // Stores the model before raising 0x800, so a rebind that runs right away reads the new
        // one. A null model is allowed: executeBindings then registers null holders and writes
        // nulls, false, 0 or the string fallbacks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Reports the change of variable 1 to this binding's own property listeners; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from local field ids 0–10 to its handler. Each cast matches the holder
        // type registered under the same id in executeBindings. Any other id returns false,
        // meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPriority((n<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubject((n<String>) object, fieldId);
            case 2 :
                return onChangeViewModelRequestAcknowledgeText((n<String>) object, fieldId);
            case 3 :
                return onChangeViewModelRequestAcknowledgeLayoutVisibility((n<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelStatusText((n<String>) object, fieldId);
            case 5 :
                return onChangeViewModelAttachmentLayoutVisibility((n<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelDestinationHint((n<String>) object, fieldId);
            case 7 :
                return onChangeViewModelStatusHint((n<String>) object, fieldId);
            case 8 :
                return onChangeViewModelFrom((n<String>) object, fieldId);
            case 9 :
                return onChangeViewModelBody((n<SpannableString>) object, fieldId);
            case 10 :
                return onChangeViewModelRequestAcknowledge((n<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPriority(n<String> ViewModelPriority, int fieldId) {
        // Only fieldId 0 counts as a change of the holder, and any other field id returns false.
        // On a change the handler raises bit 0x1, which executeBindings tests with mask 0x1801 to
        // refresh the priority field.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelSubject(n<String> ViewModelSubject, int fieldId) {
        // Bit 0x2 drives the 0x1802 section, which refreshes the subject field only.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelRequestAcknowledgeText(n<String> ViewModelRequestAcknowledgeText, int fieldId) {
        // Bit 0x4 drives the 0x1804 section, which recomputes the switch text with its string
        // fallback.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelRequestAcknowledgeLayoutVisibility(n<Integer> ViewModelRequestAcknowledgeLayoutVisibility, int fieldId) {
        // Bit 0x8 drives the 0x1808 section, which sets the visibility of
        // relativeLayoutRequestAcknowledge.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelStatusText(n<String> ViewModelStatusText, int fieldId) {
        // Bit 0x10 drives the 0x1810 section, which sets the status text field.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelAttachmentLayoutVisibility(n<Integer> ViewModelAttachmentLayoutVisibility, int fieldId) {
        // Bit 0x20 drives the 0x1820 section, which sets the visibility of
        // linearLayoutAttachments.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeViewModelDestinationHint(n<String> ViewModelDestinationHint, int fieldId) {
        // Bit 0x40 drives the 0x1840 section, which sets the From layout hint or its fallback.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeViewModelStatusHint(n<String> ViewModelStatusHint, int fieldId) {
        // Bit 0x80 drives the 0x1880 section, which sets the status layout hint.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeViewModelFrom(n<String> ViewModelFrom, int fieldId) {
        // Bit 0x100 drives the 0x1900 section, which sets the From text field.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeViewModelBody(n<SpannableString> ViewModelBody, int fieldId) {
        // Bit 0x200 drives the 0x1a00 section, which passes the SpannableString body to the body
        // field.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }
    private boolean onChangeViewModelRequestAcknowledge(n<Boolean> ViewModelRequestAcknowledge, int fieldId) {
        // Bit 0x400 drives the 0x1c00 section, which passes the unboxed boolean to the switch.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears mDirtyFlags inside one lock, so any change that arrives during binding
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or 0, and that is what a view receives when the view
        // model or its holder is missing.
        String viewModelPriorityGetValue = null;
        boolean viewModelRequestAcknowledgeGetValue = false;
        SpannableString viewModelBodyGetValue = null;
        String viewModelSubjectGetValue = null;
        String viewModelStatusTextGetValue = null;
        int viewModelRequestAcknowledgeLayoutVisibilityGetValue = 0;
        String viewModelRequestAcknowledgeTextGetValue = null;
        String viewModelRequestAcknowledgeTextOrDefault = null;
        ReadMessageViewModel viewModel = mViewModel;
        int viewModelAttachmentLayoutVisibilityGetValue = 0;
        String viewModelStatusHintGetValue = null;
        String viewModelDestinationHintGetValue = null;
        String viewModelDestinationHintOrDefault = null;
        boolean viewModelDestinationHintJavaLangObjectNull = false;
        n<SpannableString> viewModelBody = null;
        String viewModelFromGetValue = null;
        n<Integer> viewModelAttachmentLayoutVisibility = null;
        n<Boolean> viewModelRequestAcknowledge = null;
        n<Integer> viewModelRequestAcknowledgeLayoutVisibility = null;
        n<String> viewModelPriority = null;
        boolean viewModelRequestAcknowledgeTextJavaLangObjectNull = false;
        n<String> viewModelSubject = null;
        n<String> viewModelRequestAcknowledgeText = null;
        n<String> viewModelStatusText = null;
        n<String> viewModelDestinationHint = null;
        n<String> viewModelStatusHint = null;
        n<String> viewModelFrom = null;

        // 0x1fff covers all thirteen bits, and each block inside runs when its own bit, 0x800 or
        // 0x1000 is set. For example, if only the subject holder changed, dirtyFlags is 0x2. Then
        // 0x2 & 0x1801 is 0, so priority is skipped, while 0x2 & 0x1802 is 0x2, so only the
        // subject is re-read and later written.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPriority()
                    viewModelPriority = viewModel.getPriority();
                }
                // Registers the current priority holder under local id 0, and does so even when it
                // is null because there is no view model. Later changes from that holder then
                // arrive in onFieldChange as case 0.
                updateLiveDataRegistration(0, viewModelPriority);


                if (viewModelPriority != null) {
                    // read viewModel.getPriority().getValue()
                    viewModelPriorityGetValue = viewModelPriority.getValue();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSubject()
                    viewModelSubject = viewModel.getSubject();
                }
                updateLiveDataRegistration(1, viewModelSubject);


                if (viewModelSubject != null) {
                    // read viewModel.getSubject().getValue()
                    viewModelSubjectGetValue = viewModelSubject.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRequestAcknowledgeText()
                    viewModelRequestAcknowledgeText = viewModel.getRequestAcknowledgeText();
                }
                updateLiveDataRegistration(2, viewModelRequestAcknowledgeText);


                if (viewModelRequestAcknowledgeText != null) {
                    // read viewModel.getRequestAcknowledgeText().getValue()
                    viewModelRequestAcknowledgeTextGetValue = viewModelRequestAcknowledgeText.getValue();
                }

                    // read (viewModel.getRequestAcknowledgeText().getValue()) == (null)
                    viewModelRequestAcknowledgeTextJavaLangObjectNull = (viewModelRequestAcknowledgeTextGetValue) == (null);
                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelRequestAcknowledgeTextJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // When the holder or its value is null, the switch text falls back to the
                // request_acknowledge string read from the switch's resources; otherwise the held
                // text is used as is.
                if((dirtyFlags & 0x1804L) != 0) {
                        // read (viewModel.getRequestAcknowledgeText().getValue()) == (null) ? (switchCompatRequestAcknowledge.getResources().getString(R.string.request_acknowledge)) : (viewModel.getRequestAcknowledgeText().getValue())
                        viewModelRequestAcknowledgeTextOrDefault = ((viewModelRequestAcknowledgeTextJavaLangObjectNull) ? (switchCompatRequestAcknowledge.getResources().getString(R.string.request_acknowledge)) : (viewModelRequestAcknowledgeTextGetValue));
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRequestAcknowledgeLayoutVisibility()
                    viewModelRequestAcknowledgeLayoutVisibility = viewModel.getRequestAcknowledgeLayoutVisibility();
                }
                // Registered under id 3; safeUnbox then turns a missing holder or a null value
                // into 0, which setVisibility treats as View.VISIBLE.
                updateLiveDataRegistration(3, viewModelRequestAcknowledgeLayoutVisibility);


                // read safeUnbox(viewModel.getRequestAcknowledgeLayoutVisibility().getValue())
                viewModelRequestAcknowledgeLayoutVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelRequestAcknowledgeLayoutVisibility != null ? viewModelRequestAcknowledgeLayoutVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStatusText()
                    viewModelStatusText = viewModel.getStatusText();
                }
                updateLiveDataRegistration(4, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.getStatusText().getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAttachmentLayoutVisibility()
                    viewModelAttachmentLayoutVisibility = viewModel.getAttachmentLayoutVisibility();
                }
                // Registered under id 5, with the same null-to-0 unboxing as the acknowledge
                // visibility, so a missing value leaves the attachments layout visible.
                updateLiveDataRegistration(5, viewModelAttachmentLayoutVisibility);


                // read safeUnbox(viewModel.getAttachmentLayoutVisibility().getValue())
                viewModelAttachmentLayoutVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelAttachmentLayoutVisibility != null ? viewModelAttachmentLayoutVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getDestinationHint()
                    viewModelDestinationHint = viewModel.getDestinationHint();
                }
                updateLiveDataRegistration(6, viewModelDestinationHint);


                if (viewModelDestinationHint != null) {
                    // read viewModel.getDestinationHint().getValue()
                    viewModelDestinationHintGetValue = viewModelDestinationHint.getValue();
                }

                    // read (viewModel.getDestinationHint().getValue()) == (null)
                    viewModelDestinationHintJavaLangObjectNull = (viewModelDestinationHintGetValue) == (null);
                if((dirtyFlags & 0x1840L) != 0) {
                    if(viewModelDestinationHintJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // A null destination hint falls back to the from string read through
                // textInputLayoutFrom's resources, so the From layout still shows a hint.
                if((dirtyFlags & 0x1840L) != 0) {
                        // read (viewModel.getDestinationHint().getValue()) == (null) ? (textInputLayoutFrom.getResources().getString(R.string.from)) : (viewModel.getDestinationHint().getValue())
                        viewModelDestinationHintOrDefault = ((viewModelDestinationHintJavaLangObjectNull) ? (textInputLayoutFrom.getResources().getString(R.string.from)) : (viewModelDestinationHintGetValue));
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getStatusHint()
                    viewModelStatusHint = viewModel.getStatusHint();
                }
                // Registered under id 7; unlike the destination hint, a null status hint has no
                // fallback and stays null.
                updateLiveDataRegistration(7, viewModelStatusHint);


                if (viewModelStatusHint != null) {
                    // read viewModel.getStatusHint().getValue()
                    viewModelStatusHintGetValue = viewModelStatusHint.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFrom()
                    viewModelFrom = viewModel.getFrom();
                }
                updateLiveDataRegistration(8, viewModelFrom);


                if (viewModelFrom != null) {
                    // read viewModel.getFrom().getValue()
                    viewModelFromGetValue = viewModelFrom.getValue();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBody()
                    viewModelBody = viewModel.getBody();
                }
                updateLiveDataRegistration(9, viewModelBody);


                if (viewModelBody != null) {
                    // read viewModel.getBody().getValue()
                    viewModelBodyGetValue = viewModelBody.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getRequestAcknowledge()
                    viewModelRequestAcknowledge = viewModel.getRequestAcknowledge();
                }
                // Registered under id 10; safeUnbox maps a missing holder or a null value to
                // false.
                updateLiveDataRegistration(10, viewModelRequestAcknowledge);


                // read safeUnbox(viewModel.getRequestAcknowledge().getValue())
                viewModelRequestAcknowledgeGetValue = ViewDataBinding.safeUnbox(viewModelRequestAcknowledge != null ? viewModelRequestAcknowledge.getValue() : null);
            }
        }
        // The apply phase writes each view only when its section mask matched, using the values
        // computed above; views in skipped sections keep what they already show.
        if((dirtyFlags & 0x1804L) != 0) {
            // The switch receives two writes under different masks: the text value here under
            // 0x1804, and the boolean below under 0x1c00.
            android.databinding.a.b.a(this.switchCompatRequestAcknowledge, viewModelRequestAcknowledgeTextOrDefault);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // A value of 0 from a null holder or a null model makes this layout visible.
            this.relativeLayoutRequestAcknowledge.setVisibility(viewModelRequestAcknowledgeLayoutVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            android.databinding.a.a.a(this.switchCompatRequestAcknowledge, viewModelRequestAcknowledgeGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            android.databinding.a.b.a(this.textInputEditTextBody, viewModelBodyGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.linearLayoutAttachments.setVisibility(viewModelAttachmentLayoutVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            android.databinding.a.b.a(this.textInputEditTextFrom, viewModelFromGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Receives either the held destination hint or the from-string fallback chosen above.
            this.textInputLayoutFrom.setHint(viewModelDestinationHintOrDefault);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // No fallback here, so a null status hint is passed straight to setHint.
            this.textInputLayoutStatus.setHint(viewModelStatusHintGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Each text field is written from its own section, so one changed holder rewrites only
            // that one field.
            android.databinding.a.b.a(this.textInputEditTextPriority, viewModelPriorityGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            android.databinding.a.b.a(this.textInputEditTextStatus, viewModelStatusTextGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            android.databinding.a.b.a(this.textInputEditTextSubject, viewModelSubjectGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
