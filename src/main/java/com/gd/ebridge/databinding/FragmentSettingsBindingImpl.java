/*
 * Binds the settings screen to a SettingsViewModel: three Boolean state flows drive two switches
 * and the visibility of label1. mapBindings locates the views once, using binding tags and the id
 * table. After that, setViewModel and any flow change only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. A flow registered in executeBindings reports changes through onFieldChange,
 * using the slot numbers 0 to 2 that the registrations pass. Every access to mDirtyFlags happens
 * under the instance lock, so changes that arrive during a bind are kept for the next pass.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gd.ebridge.features.settings.settingsMenu.SettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

import kotlinx.coroutines.flow.MutableStateFlow;

@SuppressWarnings("unchecked")
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding
{
	/**
	 * Maps layout ids of views that carry no binding expression to their slot in the array
	 * mapBindings fills. Slots 0 to 3 belong to the root and the three bound views, so this table
	 * starts at 4 and the array needs 25 entries.
	 */
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.messengerSection, 4);
		sViewsWithIds.put(R.id.messengerSectionTitle, 5);
		sViewsWithIds.put(R.id.messengerAccounts, 6);
		sViewsWithIds.put(R.id.messengerSecurity, 7);
		sViewsWithIds.put(R.id.messengerMessages, 8);
		sViewsWithIds.put(R.id.messengerCreateMessageDefaults, 9);
		sViewsWithIds.put(R.id.messagesQuickText, 10);
		sViewsWithIds.put(R.id.caseSettings, 11);
		sViewsWithIds.put(R.id.messagesConnectionTest, 12);
		sViewsWithIds.put(R.id.telemetrySection, 13);
		sViewsWithIds.put(R.id.telemetrySectionTitle, 14);
		sViewsWithIds.put(R.id.lifenetDivider, 15);
		sViewsWithIds.put(R.id.integrationsSettings, 16);
		sViewsWithIds.put(R.id.integrationsDivider, 17);
		sViewsWithIds.put(R.id.liveStreamingSection, 18);
		sViewsWithIds.put(R.id.liveStreamingSectionTitle, 19);
		sViewsWithIds.put(R.id.liveStreamingConfiguration, 20);
		sViewsWithIds.put(R.id.generalSection, 21);
		sViewsWithIds.put(R.id.cameraSettings, 22);
		sViewsWithIds.put(R.id.factorySettings, 23);
		sViewsWithIds.put(R.id.sendLogs, 24);
	}

	/**
	 * Pending-change bits, one per input as in the flag mapping at the end: 0x1, 0x2 and 0x4 for
	 * the three flows, 0x8 for the view model itself and 0x10 for a full invalidation. Zero means
	 * the views are current.
	 */
	public long mDirtyFlags;

	/**
	 * Passes the located views to the parent constructor in this parameter order; the other two
	 * constructors reach the parent only through this one.
	 */
	public FragmentSettingsBindingImpl(Object bindingComponent, View view, TextView accountSettings,
			TextView accountSummary, SwitchCompat notificationSwitch, SwitchCompat soundSwitch,
			TextView alertTimeInterval, View generalDivider, TextView generalSectionTitle,
			View integrationsDivider, TextView label1, TextView label2, TextView label3,
			TextView label4, TextView label5, TextView liveStreamingDescription,
			TextView liveStreamingErrorMessage, TextView liveStreamingHeader,
			TextView liveStreamingStatus, SwipeRefreshLayout rootLayout)
	{
		super(bindingComponent, view, accountSettings, accountSummary, notificationSwitch, soundSwitch,
				alertTimeInterval, generalDivider, generalSectionTitle, integrationsDivider, label1, label2,
				label3, label4, label5, liveStreamingDescription, liveStreamingErrorMessage,
				liveStreamingHeader, liveStreamingStatus, rootLayout);
	}

    /**
     * Entry point for an inflated root: mapBindings walks the hierarchy and returns 25 slots,
     * indexed by binding tag for the bound views and by sViewsWithIds for the rest.
     */
    public FragmentSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by index, so this index order must match both the parameter order
        // of the public constructor and the slots in sViewsWithIds. A mismatch gives a
        // ClassCastException or the wrong view in a field.
        this(bindingComponent, root,
                (TextView) bindings[22],
                (TextView) bindings[11],
                (SwitchCompat) bindings[1],
                (SwitchCompat) bindings[2],
                (TextView) bindings[23],
                (View) bindings[17],
                (TextView) bindings[16],
                (View) bindings[15],
                (TextView) bindings[3],
                (TextView) bindings[20],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[24],
                (SwipeRefreshLayout) bindings[0]);
        // Starts with every bit set; invalidateAll below then narrows it to the full-invalidation
        // bit.
        mDirtyFlags = -1L;
        // The three bound views and the root were found through their binding tags, which are
        // cleared once the views are held in fields.
        this.notificationSwitch.setTag(null);
        this.soundSwitch.setTag(null);
        this.label1.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind so every bound view gets its initial value.
        invalidateAll();
    }

	@Override
	public final void invalidateAll()
	{
		synchronized (this) {
			// Assigns rather than ORs. 0x10 is part of every mask in executeBindings (0x1f, 0x19,
			// 0x1a, 0x1c), so this bit alone makes all three flows be read and all three views be
			// set.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings()
	{
		synchronized (this) {
			// Stays true from the moment a model change, a flow change or invalidateAll sets a bit
			// until executeBindings takes and zeroes the bits.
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
		// 13 is the same id setViewModel passes to notifyPropertyChanged. Any other id returns
		// false and leaves the binding unchanged.
		if (13 == variableId)
		{
			setViewModel((SettingsViewModel)variable);
		}
		else {
			variableSet = false;
			return variableSet;
		}
		return variableSet;
	}

	@Override
	public final void setViewModel(@Nullable SettingsViewModel ViewModel)
	{
		// The field is assigned before the bit so the next bind reads the new model. 0x8 is in all
		// three masks, so a new model, or null, makes the bind re-read every flow and re-register
		// its listeners.
		this.mViewModel = ViewModel;
		synchronized(this)
		{
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// localFieldId is the slot passed to updateStateFlowRegistration in executeBindings: 0 for
		// the on-call state, 1 for the lifenet account state, 2 for the alerts state. An unknown
		// slot returns false and marks nothing.
		switch (localFieldId)
		{
			case 0 :
				return onChangeViewModelOnCallState((MutableStateFlow<Boolean>)object, fieldId);
			case 1 :
				return onChangeViewModelLifenetAccountState((MutableStateFlow<Boolean>)object, fieldId);
			case 2 :
				return onChangeViewModelAlertsState((MutableStateFlow<Boolean>)object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 counts as a change. It sets 0x1, which lies only in mask 0x19, so the next
	 * bind updates soundSwitch and nothing else. Returning true asks the base class for a rebind.
	 */
	private boolean onChangeViewModelOnCallState(MutableStateFlow<Boolean> ViewModelOnCallState, int fieldId)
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
	 * Same rule as the on-call handler; 0x2 lies only in mask 0x1a, so only the visibility of
	 * label1 is recomputed.
	 */
	private boolean onChangeViewModelLifenetAccountState(MutableStateFlow<Boolean> ViewModelLifenetAccountState, int fieldId)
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
	 * Same rule again; 0x4 lies only in mask 0x1c, so only notificationSwitch is set.
	 */
	private boolean onChangeViewModelAlertsState(MutableStateFlow<Boolean> ViewModelAlertsState, int fieldId)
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

	@Override
	public final void executeBindings()
	{
		// The bits are copied and zeroed in one locked step. A change reported while views are
		// being set therefore lands in mDirtyFlags again and causes another pass instead of being
		// lost.
		long dirtyFlags = 0;
		synchronized(this)
		{
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean androidXDatabindingViewDataBindingSafeUnboxViewModelOnCallValue = false;
		boolean androidXDatabindingViewDataBindingSafeUnboxViewModelAlertsStateValue = false;
		boolean androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStateValue = false;
		int androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStatePeekLabel1GoneViewVISIBLE = 0;
		kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelOnCallState = null;
		SettingsViewModel viewModel = mViewModel;
		kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelLifenetAccountState = null;
		kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAlertsState = null;
		java.lang.Boolean viewModelLifenetAccountStateGetValue = null;
		java.lang.Boolean viewModelOnCallStateGetValue = null;
		java.lang.Boolean viewModelAlertsStateGetValue = null;

		// 0x1f is the union of all five input bits. If none is set, nothing is read, and the view
		// setters below also skip because each of their masks is a subset of it.
		if ((dirtyFlags & 0x1fL) != 0) {


			// Example: an alerts change sets only 0x4, and 0x4 & 0x19 is 0, so this branch is
			// skipped and the on-call flow is neither read nor re-registered.
			if ((dirtyFlags & 0x19L) != 0) {

				if (viewModel != null) {
					// read viewModel.onCallState
					viewModelOnCallState = viewModel.getOnCallState();
				}
				// Registration runs even when the flow is null, so switching to a null model, or
				// to one with a different flow, moves slot 0 off the old flow.
				ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelOnCallState);


				if (viewModelOnCallState != null) {
					// read viewModel.onCallState.getValue()
					viewModelOnCallStateGetValue = viewModelOnCallState.getValue();
				}

				// safeUnbox turns a null Boolean into false, so with no model or no value the
				// switch ends up unchecked.
				androidXDatabindingViewDataBindingSafeUnboxViewModelOnCallValue = ViewDataBinding.safeUnbox(viewModelOnCallStateGetValue);
			}
			if ((dirtyFlags & 0x1aL) != 0) {

				if (viewModel != null) {
					// read viewModel.lifenetAccountState
					viewModelLifenetAccountState = viewModel.getLifenetAccountState();
				}
				ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLifenetAccountState);


				if (viewModelLifenetAccountState != null) {
					// read viewModel.lifenetAccountState.getValue()
					viewModelLifenetAccountStateGetValue = viewModelLifenetAccountState.getValue();
				}

				// A null model or null value gives false here, which the ternary below turns into
				// VISIBLE. label1 is hidden only while the flow holds true.
				androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStateValue = ViewDataBinding.safeUnbox(viewModelLifenetAccountStateGetValue);
				if((dirtyFlags & 0x1aL) != 0) {
					if(androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStateValue) {
							dirtyFlags |= 0x40L;
					}
					else {
							dirtyFlags |= 0x20L;
					}
				}

				// hidden while the lifenet account state is set
				androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStatePeekLabel1GoneViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStateValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
			}
			// Example: after setViewModel the 0x8 bit matches this block and both blocks above, so
			// all three flows are read in one pass.
			if ((dirtyFlags & 0x1cL) != 0) {

				if (viewModel != null) {
					// read viewModel.alertsState
					viewModelAlertsState = viewModel.getAlertsState();
				}
				ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelAlertsState);


				if (viewModelAlertsState != null) {
					// read viewModel.alertsState.getValue()
					viewModelAlertsStateGetValue = viewModelAlertsState.getValue();
				}

				androidXDatabindingViewDataBindingSafeUnboxViewModelAlertsStateValue = ViewDataBinding.safeUnbox(viewModelAlertsStateGetValue);
			}
		}
		// Each view setter uses the same mask as the block that filled its value. A view is
		// therefore never set from a local that still holds its default.
		if ((dirtyFlags & 0x1cL) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, androidXDatabindingViewDataBindingSafeUnboxViewModelAlertsStateValue);
		}
		if ((dirtyFlags & 0x19L) != 0) {
			// The switch named soundSwitch follows onCallState, and notificationSwitch above
			// follows alertsState.
			CompoundButtonBindingAdapter.setChecked(this.soundSwitch, androidXDatabindingViewDataBindingSafeUnboxViewModelOnCallValue);
		}
		if((dirtyFlags & 0x1aL) != 0) {
			label1.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelLifenetAccountStatePeekLabel1GoneViewVISIBLE);
		}
	}
	/* flag mapping
        flag 0 (0x1L): viewModel.onCallState
        flag 1 (0x2L): viewModel.lifenetAccountState
        flag 2 (0x4L): viewModel.alertsState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.lifenetAccountState.getValue() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.lifenetAccountState.getValue() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
