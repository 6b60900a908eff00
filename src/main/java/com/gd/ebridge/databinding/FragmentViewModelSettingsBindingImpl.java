/*
 * Binds a settings screen to a LoginSettingsViewModel: clicks on the title and subtitle text views
 * each send a Status to the view model. mDirtyFlags, guarded by a lock on this object, records
 * pending work. setViewModel and invalidateAll set bits and request a rebind, and executeBindings
 * takes and clears them. Clicks arrive at onPositionClick with their callback's index, and the
 * view model is read only at that moment.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.models.Status;
import com.gd.ebridge.features.messenger.models.ViewStatus;
import com.gd.ebridge.features.messenger.settings.LoginSettingsViewModel;
import com.gd.ebridge.generated.callback.OnClickListener;
import com.garvira.android.app.eNetMessenger.R;

public class FragmentViewModelSettingsBindingImpl extends FragmentViewModelSettingsBinding implements OnClickListener.Listener {

    /**
     * Puts a view with no binding tag in slot 3 of the array mapBindings fills; the constructor
     * reads only slots 0 to 2.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewGeneralSettings, 3);
    }


    /**
     * Any nonzero value makes hasPendingBindings return true; the constructor's invalidateAll
     * overwrites this start value with 0x2.
     */
    public long mDirtyFlags = -1L;
    /**
     * These report index 1 and 2 to onPositionClick; executeBindings attaches the first to
     * titleText and the second to subtitleText.
     */
    public final OnClickListener mCallback1;
    public final OnClickListener mCallback2;

    public FragmentViewModelSettingsBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentViewModelSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]
                , (ScrollView) bindings[0]
                , (TextView) bindings[2]
                );
        // Clears the tags mapBindings used to find these views before the root itself is tagged.
        this.titleText.setTag(null);
        this.scrollView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets bit 0x2 so that the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel binding variable
        if (13 == variableId) {
            setViewModel((LoginSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LoginSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 schedules a pass that executeBindings clears without changing any view,
            // since clicks read mViewModel when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that lands during binding
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.subtitleText.setOnClickListener(mCallback2);
            this.titleText.setOnClickListener(mCallback1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int index) {
        // localize variables for thread safety
        LoginSettingsViewModel viewModel = mViewModel;

        // A title click (index 1) opens factory settings and a subtitle click (index 2) sends
        // logs; with a null view model, neither does anything.
        if (index == 1) {
            if (viewModel != null) {
                viewModel.sendViewStatus(new Status(ViewStatus.OpenFactorySettings, null));
            }
        } else if (index == 2) {
            if (viewModel != null) {
                viewModel.sendViewStatus(new Status(ViewStatus.SendLogs, null));
            }
        }
    }
}
