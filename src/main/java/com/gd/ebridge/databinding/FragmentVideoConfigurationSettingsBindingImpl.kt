/*
 * Data binding that keeps a video configuration settings screen in step with
 * VideoConfigurationSettingsViewModel. Six LiveData fields and two plain flags feed three titles,
 * one section's visibility and four switches. Two of the switches write their state back to the
 * view model and pass it to the SDK meeting settings. onFieldChange and setViewModel only set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * updates only the views whose bits are set. Bit 64 stands for the view model and bit 128 for a
 * full invalidation, the only time listeners are attached.
 */
package com.gd.ebridge.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsViewModel
import com.gd.ebridge.generated.callback.OnClickListener

/**
 * mapBindings fills slots 9–17 from viewIds and the lower slots by itself. The superclass takes
 * the slots shown here, and slots 4 and 5 are kept in this class instead.
 */
class FragmentVideoConfigurationSettingsBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentVideoConfigurationSettingsBinding(bindingComponent, root, bindings[16] as LinearLayout, bindings[8] as TextView, bindings[14] as LinearLayout, bindings[7] as TextView, bindings[11] as ConstraintLayout, bindings[6] as TextView, bindings[1] as LinearLayout, bindings[2] as SwitchCompat, bindings[0] as ScrollView, bindings[10] as LinearLayout, bindings[9] as LinearLayout, bindings[3] as SwitchCompat), OnClickListener.Listener {

    /**
     * Starts with every bit set. The init block's invalidateAll then narrows it to 128, and since
     * every mask includes 128, the first pass runs every branch.
     */
    var mDirtyFlags: Long = -1L
    val mboundView4: SwitchCompat
    val mboundView5: SwitchCompat
    /**
     * Each listener carries a source id that onPositionClick switches on: 2 for the video setting
     * and 1 for the microphone setting.
     */
    val videoClickListener: OnClickListener
    val micClickListener: OnClickListener

    /**
     * mapBindings fills an 18-slot array (indices 0–17) from the inflated root and puts each view
     * listed in viewIds at its given index.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds))

    init {
        this.pictureTitle.setTag(null)
        this.qualityTitle.setTag(null)
        this.focusTitle.setTag(null)
        this.qualitySection.setTag(null)
        this.mboundView4 = bindings[4] as SwitchCompat
        this.mboundView4.setTag(null)
        this.mboundView5 = bindings[5] as SwitchCompat
        this.mboundView5.setTag(null)
        this.enableSwitch.setTag(null)
        this.scrollView.setTag(null)
        this.audioSwitch.setTag(null)
        this.setRootTag(root)
        this.videoClickListener = OnClickListener(this, 2)
        this.micClickListener = OnClickListener(this, 1)
        // Runs after both listeners exist, because the first full bind under bit 128 attaches
        // them.
        this.invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing them. Nothing is lost, because every mask
            // tested in executeBindings contains 128.
            this.mDirtyFlags = 128L
        }

        this.requestRebind()
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and ids 0–5
     * map to bit 1 shl id. For example, muteMicOnJoin is registered as 4 and sets bit 16. Any
     * other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, changedObject: Any?, fieldId: Int): Boolean {
        var changed = false
        val flag: Long = when (localFieldId) {
            0 -> 1L
            1 -> 2L
            2 -> 4L
            3 -> 8L
            4 -> 16L
            5 -> 32L
            else -> return false
        }

        // Only fieldId 0 marks the field dirty. Any other fieldId leaves the flags unchanged and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or flag
                changed = true
            }
        }

        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        // 13 is the variable id for viewModel, the same id setViewModel passes to
        // notifyPropertyChanged. Other ids are reported as not handled.
        if (13 == variableId) {
            this.setViewModel(variable as VideoConfigurationSettingsViewModel?)
        } else {
            handled = false
        }

        return handled
    }

    /**
     * Bit 64 is in every per-field mask, so a new view model makes the next pass re-read every
     * field and re-register each LiveData against the new instance.
     */
    override fun setViewModel(viewModel: VideoConfigurationSettingsViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 64L
        }

        this.notifyPropertyChanged(13)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Copying and clearing the flags under the lock means a change during binding sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = this.mViewModel
        var allowSms = false
        var allowEmail = false
        var callLogIntervalLabel: String? = null
        var defaultCallTypeLabel: String? = null
        var retentionLabel: String? = null
        var turnOffVideoOnJoin = false
        var muteMicOnJoin = false
        var visibility = 0

        // Each mask is 128 + 64 + the field's own bit, for example 193 = 128 + 64 + 1 for
        // defaultCallTypeLabel. A field is therefore re-read on full invalidation, on a new view
        // model or when its own LiveData changes. 255 covers all eight bits.
        if (dirtyFlags and 255L != 0L) {
            if (dirtyFlags and 193L != 0L) {
                val data = viewModel?.defaultCallTypeLabel
                // Registering under local id 0 makes this LiveData's changes return through
                // onFieldChange as bit 1. A null data drops the earlier registration.
                this.updateLiveDataRegistration(0, data)
                if (data != null) {
                    defaultCallTypeLabel = data.value
                }
            }

            if (dirtyFlags and 194L != 0L) {
                val data = viewModel?.turnOffVideoOnJoin
                this.updateLiveDataRegistration(1, data)
                // safeUnbox turns a null view model or null value into false, so the switch shows
                // unchecked.
                turnOffVideoOnJoin = ViewDataBinding.safeUnbox(data?.value)
            }

            // allowSms and allowEmail are plain properties with no observer. They are read only
            // under mask 192, so a change to them shows only after a new view model or a full
            // invalidation.
            if (dirtyFlags and 192L != 0L && viewModel != null) {
                allowSms = viewModel.allowSms
                allowEmail = viewModel.allowEmail
            }

            if (dirtyFlags and 196L != 0L) {
                val data = viewModel?.visibility
                this.updateLiveDataRegistration(2, data)
                // With no view model the value unboxes to 0, which is View.VISIBLE, so
                // qualitySection stays shown.
                visibility = ViewDataBinding.safeUnbox(data?.value)
            }

            if (dirtyFlags and 200L != 0L) {
                val data = viewModel?.callLogIntervalLabel
                this.updateLiveDataRegistration(3, data)
                if (data != null) {
                    callLogIntervalLabel = data.value
                }
            }

            if (dirtyFlags and 208L != 0L) {
                val data = viewModel?.muteMicOnJoin
                this.updateLiveDataRegistration(4, data)
                muteMicOnJoin = ViewDataBinding.safeUnbox(data?.value)
            }

            if (dirtyFlags and 224L != 0L) {
                val data = viewModel?.retentionLabel
                this.updateLiveDataRegistration(5, data)
                if (data != null) {
                    retentionLabel = data.value
                }
            }
        }

        if (dirtyFlags and 200L != 0L) {
            // Targets as bound: pictureTitle shows callLogIntervalLabel, qualityTitle shows
            // defaultCallTypeLabel and focusTitle shows retentionLabel.
            TextViewBindingAdapter.setText(this.pictureTitle, callLogIntervalLabel)
        }

        if (dirtyFlags and 193L != 0L) {
            TextViewBindingAdapter.setText(this.qualityTitle, defaultCallTypeLabel)
        }

        if (dirtyFlags and 224L != 0L) {
            TextViewBindingAdapter.setText(this.focusTitle, retentionLabel)
        }

        if (dirtyFlags and 196L != 0L) {
            this.qualitySection.setVisibility(visibility)
        }

        if (dirtyFlags and 192L != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, allowSms)
            CompoundButtonBindingAdapter.setChecked(this.mboundView5, allowEmail)
        }

        if (dirtyFlags and 208L != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.enableSwitch, muteMicOnJoin)
        }

        // Listeners are attached only under bit 128, not when the view model is swapped. The
        // lambdas read mViewModel when they fire, so they act on whichever view model is current.
        if (dirtyFlags and 128L != 0L) {
            this.enableSwitch.setOnClickListener(this.micClickListener)
            this.audioSwitch.setOnClickListener(this.videoClickListener)
            // Inverse listeners write each switch's state back: audioSwitch to turnOffVideoOnJoin
            // and enableSwitch to muteMicOnJoin. A CompoundButton toggles, which fires these,
            // before it calls its click listener, so onPositionClick sees the new value.
            CompoundButtonBindingAdapter.setListeners(this.audioSwitch, null, InverseBindingListener { this.mViewModel?.turnOffVideoOnJoin?.value = this.audioSwitch.isChecked })
            CompoundButtonBindingAdapter.setListeners(this.enableSwitch, null, InverseBindingListener { this.mViewModel?.muteMicOnJoin?.value = this.enableSwitch.isChecked })
        }

        if (dirtyFlags and 194L != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.audioSwitch, turnOffVideoOnJoin)
        }

    }

    /**
     * Reads the LiveData value that the inverse listener has already updated and passes it to the
     * meeting settings helper. A null view model or helper makes the click do nothing, and a null
     * value counts as false.
     */
    override fun onPositionClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    val muteMicOnJoin = viewModel.muteMicOnJoin.value == true
                    val meetingSettingsHelper = viewModel.zoomHelper.zoomSdk().meetingSettingsHelper
                    if (meetingSettingsHelper != null) {
                        meetingSettingsHelper.setMuteMyMicrophoneWhenJoinMeeting(muteMicOnJoin)
                    }
                }
            }
            2 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    val turnOffVideoOnJoin = viewModel.turnOffVideoOnJoin.value == true
                    val meetingSettingsHelper = viewModel.zoomHelper.zoomSdk().meetingSettingsHelper
                    if (meetingSettingsHelper != null) {
                        meetingSettingsHelper.setTurnOffMyVideoWhenJoinMeeting(turnOffVideoOnJoin)
                    }
                }
            }
            else -> {
            }
        }

    }

    companion object {
        @JvmField
        val viewIds = SparseIntArray()

        /**
         * Each id is placed at the given mapBindings slot, covering indices 9–17.
         */
        init {
            viewIds.put(R.id.showSmsLayout, 9)
            viewIds.put(R.id.showEmailLayout, 10)
            viewIds.put(R.id.idleZoomCallLayout, 11)
            viewIds.put(R.id.idleZoomCallTimeoutFirstText, 12)
            viewIds.put(R.id.imageView, 13)
            viewIds.put(R.id.default_call_type_layout, 14)
            viewIds.put(R.id.default_call_type_title, 15)
            viewIds.put(R.id.callLogDeleteInterval, 16)
            viewIds.put(R.id.callLogDeleteIntervalFirstText, 17)
        }
    }
}
