/*
 * Concrete binding for a layout with no binding expressions. It maps four views into slots and
 * keeps the three non-root ones through the superclass. Its binding pass only clears the dirty
 * flag. setVariable reports success for any id without storing anything, and onFieldChange reports
 * no change. Only invalidateAll sets a dirty bit after construction.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.zhanghai.android.materialprogressbar.R;

public class FragmentCaseBindingImpl extends FragmentCaseBinding {

    /**
     * All three child views are found by id rather than by binding tag; slot 0 is left for the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(com.garvira.android.app.eNetMessenger.R.id.linearLayoutCaseView, 2);
        sViewsWithIds.put(com.garvira.android.app.eNetMessenger.R.id.floatingViewHolder, 3);
    }

    public FragmentCaseBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Four slots: 0 is the root ConstraintLayout, and 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    /**
     * Superclass order differs from slot order: floatingViewHolder is slot 3, linearLayoutCaseView
     * slot 2 and scrollView slot 1.
     */
    private FragmentCaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.gd.ebridge.features.workflow.view.CaseScrollView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single all bit, so a first pass runs even though it has nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bit is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all (set by invalidateAll)
    flag mapping end*/
}
