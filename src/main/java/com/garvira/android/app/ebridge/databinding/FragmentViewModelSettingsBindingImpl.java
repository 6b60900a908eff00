/*
 * Connects the settings layout to a SettingsViewModel through click handling only. The constructor
 * creates two OnClickListener instances with source ids 1 and 2, then calls invalidateAll. The
 * resulting full-rebind pass attaches them to the messenger-factory-settings and send-logs
 * TextViews. _internalCallbackOnClick overrides the OnClickListener.Listener method this class
 * implements. It maps source id 1 to factorySettings and 2 to sendLogs on whatever model
 * mViewModel holds at that moment.
 */
package com.garvira.android.app.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.settings.SettingsViewModel;
import com.garvira.android.app.ebridge.generated.callback.OnClickListener;

public class FragmentViewModelSettingsBindingImpl extends FragmentViewModelSettingsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.b sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only textViewGeneralSettings is placed by id, into slot 3. Slots 0–2 are the views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.textViewGeneralSettings, 3);
    }
    // bit 0: view model, bit 1: full rebind
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    public FragmentViewModelSettingsBindingImpl(@Nullable androidx.databinding.f bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentViewModelSettingsBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.sScrollView.setTag(null);
        this.textViewMessengerFactorySettings.setTag(null);
        this.textViewSendLogs.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 must match the cases in _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is set, but executeBindings ignores it, so changing the model rewires nothing.
            // The click handler reads mViewModel at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, which the constructor guarantees by
        // calling invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textViewMessengerFactorySettings.setOnClickListener(mCallback2);
            this.textViewSendLogs.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SettingsViewModel viewModel = mViewModel;


        switch(sourceId) {
            case 1: {

                    // A click that arrives before setViewModel, or after it is set to null, is
                    // ignored.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.factorySettings();
                    }
                break;
            }
            case 2: {

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.sendLogs();
                    }
                break;
            }
        }
    }
}
