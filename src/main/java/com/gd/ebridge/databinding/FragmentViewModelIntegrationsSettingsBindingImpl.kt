/*
 * Data binding that shows the text settings of an observable IntegrationsSettingsViewModel in
 * eleven sections. All eleven share one click handler that posts a toast status. The view model is
 * registered as local field 0, so its property notifications reach onFieldChange, and
 * fieldChangeViewModel turns each property id into one bit of mDirtyFlags. executeBindings takes
 * and clears those bits under the lock and re-reads only the properties whose mask matches. Bit
 * 4096 means full invalidation and bit 1 means a new view model. Construction runs from the public
 * constructor through mapBindings and the private constructor's slot casts to the primary
 * constructor.
 */
package com.gd.ebridge.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.settings.integrations.IntegrationsSettingsViewModel
import com.gd.utils.extension.postValueIfChanged

/**
 * Receives views that are already cast and only forwards them to the superclass.
 */
class FragmentViewModelIntegrationsSettingsBindingImpl(bindingComponent: Any?, root: View, firstSectionLayout: ConstraintLayout?, firstSectionText: TextView, secondSectionLayout: ConstraintLayout?, secondSectionText: TextView, thirdSectionLayout: ConstraintLayout?, thirdSectionText: TextView?, fourthSectionLayout: ConstraintLayout?, fourthSectionText: TextView?, fifthSectionLayout: ConstraintLayout?, fifthSectionText: TextView?, sixthSectionLayout: ConstraintLayout?, sixthSectionText: TextView?, seventhSectionLayout: ConstraintLayout?, seventhSectionText: TextView?, eighthSectionLayout: ConstraintLayout?, eighthSectionText: TextView?, ninthSectionLayout: ConstraintLayout?, ninthSectionText: TextView?, tenthSectionLayout: ConstraintLayout?, tenthSectionText: TextView?, scrollView: ScrollView, eleventhSectionLayout: ConstraintLayout?, twelfthSectionText: TextView?) : FragmentViewModelIntegrationsSettingsBinding(bindingComponent, root, firstSectionLayout, firstSectionText, secondSectionLayout, secondSectionText, thirdSectionLayout, thirdSectionText, fourthSectionLayout, fourthSectionText, fifthSectionLayout, fifthSectionText, sixthSectionLayout, sixthSectionText, seventhSectionLayout, seventhSectionText, eighthSectionLayout, eighthSectionText, ninthSectionLayout, ninthSectionText, tenthSectionLayout, tenthSectionText, scrollView, eleventhSectionLayout, twelfthSectionText) {


    /**
     * Kept between passes so all eleven sections share one instance, whose value is re-pointed at
     * the current view model.
     */
    var clickListener: OnClickListenerImpl? = null

    /**
     * mapBindings fills 34 slots (0–33): the views passed on below plus the label views that
     * viewIds places at 23–33.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIds))

    /**
     * Slot 0 is the root ScrollView. Each section's layout and text sit in adjacent slots, for
     * example slots 5 and 6 for the first section and 1 and 2 for the sixth.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        bindingComponent, root,
        bindings[5] as ConstraintLayout?,
        bindings[6] as TextView,
        bindings[3] as ConstraintLayout?,
        bindings[4] as TextView,
        bindings[19] as ConstraintLayout?,
        bindings[20] as TextView?,
        bindings[11] as ConstraintLayout?,
        bindings[12] as TextView?,
        bindings[15] as ConstraintLayout?,
        bindings[16] as TextView?,
        bindings[1] as ConstraintLayout?,
        bindings[2] as TextView?,
        bindings[21] as ConstraintLayout?,
        bindings[22] as TextView?,
        bindings[13] as ConstraintLayout?,
        bindings[14] as TextView?,
        bindings[7] as ConstraintLayout?,
        bindings[8] as TextView?,
        bindings[9] as ConstraintLayout?,
        bindings[10] as TextView?,
        bindings[0] as ScrollView,
        bindings[17] as ConstraintLayout?,
        bindings[18] as TextView?,
    ) {
        // A secondary constructor's body runs after property initializers, so the 0L initializer
        // of mDirtyFlags cannot undo this. invalidateAll below then narrows the flags to 4096.
        mDirtyFlags = -1L
        this.firstSectionLayout?.setTag(null)
        this.firstSectionText?.setTag(null)
        this.secondSectionLayout?.setTag(null)
        this.secondSectionText?.setTag(null)
        this.thirdSectionLayout?.setTag(null)
        this.thirdSectionText?.setTag(null)
        this.fourthSectionLayout?.setTag(null)
        this.fourthSectionText?.setTag(null)
        this.fifthSectionLayout?.setTag(null)
        this.fifthSectionText?.setTag(null)
        this.sixthSectionLayout?.setTag(null)
        this.sixthSectionText?.setTag(null)
        this.seventhSectionLayout?.setTag(null)
        this.seventhSectionText?.setTag(null)
        this.eighthSectionLayout?.setTag(null)
        this.eighthSectionText?.setTag(null)
        this.ninthSectionLayout?.setTag(null)
        this.ninthSectionText?.setTag(null)
        this.tenthSectionLayout?.setTag(null)
        this.tenthSectionText?.setTag(null)
        this.scrollView?.setTag(null)
        this.eleventhSectionLayout?.setTag(null)
        this.eleventhSectionText?.setTag(null)
        setRootTag(root)
        // Schedules the first full pass, which reads every property and attaches the listener.
        invalidateAll()
    }
    /**
     * Bit 1 is the view model, bits 2 to 2048 are one per property, and 4096 is full invalidation.
     * All thirteen together make 8191.
     */
    var mDirtyFlags: Long = 0L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        // Replaces the flags with 4096. Every mask in executeBindings contains 4096, so the next
        // pass re-reads every property and re-attaches the listener.
        synchronized(this) { this.mDirtyFlags = 4096L }

        this.requestRebind()
    }

    /**
     * Only local field 0, the view model registered in setViewModel, is observed. Any other id
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, changedObject: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        } else {
            return this.fieldChangeViewModel(changedObject as IntegrationsSettingsViewModel?, fieldId)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (13 == variableId) {
            this.setViewModel(variable as IntegrationsSettingsViewModel?)
        } else {
            handled = false
        }

        return handled
    }

    override fun setViewModel(viewModel: IntegrationsSettingsViewModel?) {
        // Moves the property observer to the new view model, so notifications from the previous
        // one stop reaching this binding. Bit 1, set next, is in every mask.
        this.updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 1L
        }

        this.notifyPropertyChanged(13)
        super.requestRebind()
    }

    /**
     * Maps the property id to a dirty bit. 0→1, 6→2 hemsAgencyName, 2→4 bluestreamFacilityId, 1→8
     * bluestreamExpertiseId, 9→16 maxEpcrRecordAge, 10→32 maxEpcrRecordCount, 4→64
     * epcrPollingInterval, 8→128 maxEpcrPollingDuration, 5→256 filterByUnitId, 12→512 unitIds,
     * 3→1024 enableInterpreter and 7→2048 interpreterProvider. Unknown ids return false.
     */
    private fun fieldChangeViewModel(viewModel: IntegrationsSettingsViewModel?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 1L }
                return true
            }
            6 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 2L }
                return true
            }
            2 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 4L }
                return true
            }
            1 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 8L }
                return true
            }
            9 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 16L }
                return true
            }
            10 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 32L }
                return true
            }
            4 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 64L }
                return true
            }
            8 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 128L }
                return true
            }
            5 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 256L }
                return true
            }
            12 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 512L }
                return true
            }
            3 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 1024L }
                return true
            }
            7 -> {
                synchronized(this) { this.mDirtyFlags = this.mDirtyFlags or 2048L }
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        var listener: OnClickListenerImpl? = null
        var bluestreamFacilityId: String? = null
        var filterByUnitId: String? = null
        var unitIds: String? = null
        var maxEpcrRecordCount: String? = null
        var bluestreamExpertiseId: String? = null
        var maxEpcrPollingDuration: String? = null
        var maxEpcrRecordAge: String? = null
        var hemsAgencyName: String? = null
        var epcrPollingInterval: String? = null
        var enableInterpreter: String? = null
        var interpreterProvider: String? = null
        // Copying and clearing under the lock lets a notification that arrives during this pass
        // set bits for the next pass.
        synchronized(this) { dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L }
        val viewModel = this.mViewModel

        // Each mask is 4096 + 1 + one property's bit, for example 4099 = 4096 + 1 + 2 for
        // hemsAgencyName. A property is re-read on full invalidation, on a new view model or on
        // its own notification. With a null view model every value stays null.
        if (dirtyFlags and 8191L != 0L) {
            if (dirtyFlags and 4097L != 0L && viewModel != null) {
                // The listener is created once and only re-pointed afterwards. With no view model,
                // listener stays null, and the sections lose their click handler below.
                var impl = this.clickListener
                if (impl == null) {
                    impl = OnClickListenerImpl()
                    this.clickListener = impl
                }

                impl.value = viewModel
                listener = impl
            }

            if (dirtyFlags and 4101L != 0L && viewModel != null) {
                bluestreamFacilityId = viewModel.bluestreamFacilityId
            }

            if (dirtyFlags and 4353L != 0L && viewModel != null) {
                filterByUnitId = viewModel.filterByUnitId
            }

            if (dirtyFlags and 4609L != 0L && viewModel != null) {
                unitIds = viewModel.unitIds
            }

            if (dirtyFlags and 4129L != 0L && viewModel != null) {
                maxEpcrRecordCount = viewModel.maxEpcrRecordCount
            }

            if (dirtyFlags and 4105L != 0L && viewModel != null) {
                bluestreamExpertiseId = viewModel.bluestreamExpertiseId
            }

            if (dirtyFlags and 4225L != 0L && viewModel != null) {
                maxEpcrPollingDuration = viewModel.maxEpcrPollingDuration
            }

            if (dirtyFlags and 4113L != 0L && viewModel != null) {
                maxEpcrRecordAge = viewModel.maxEpcrRecordAge
            }

            if (dirtyFlags and 4099L != 0L && viewModel != null) {
                hemsAgencyName = viewModel.hemsAgencyName
            }

            if (dirtyFlags and 4161L != 0L && viewModel != null) {
                epcrPollingInterval = viewModel.epcrPollingInterval
            }

            if (dirtyFlags and 5121L != 0L && viewModel != null) {
                enableInterpreter = viewModel.enableInterpreter
            }

            if (dirtyFlags and 6145L != 0L && viewModel != null) {
                interpreterProvider = viewModel.interpreterProvider
            }
        }

        if (dirtyFlags and 4097L != 0L) {
            // All eleven layouts get the same listener, so every section reacts to a click in the
            // same way.
            this.firstSectionLayout.setOnClickListener(listener)
            this.secondSectionLayout.setOnClickListener(listener)
            this.thirdSectionLayout.setOnClickListener(listener)
            this.fourthSectionLayout.setOnClickListener(listener)
            this.fifthSectionLayout.setOnClickListener(listener)
            this.sixthSectionLayout.setOnClickListener(listener)
            this.seventhSectionLayout.setOnClickListener(listener)
            this.eighthSectionLayout.setOnClickListener(listener)
            this.ninthSectionLayout.setOnClickListener(listener)
            this.tenthSectionLayout.setOnClickListener(listener)
            this.eleventhSectionLayout.setOnClickListener(listener)
        }

        if (dirtyFlags and 4105L != 0L) {
            // Sections receive the properties in alphabetical order of property name. First gets
            // bluestreamExpertiseId, second bluestreamFacilityId, third enableInterpreter, and so
            // on up to eleventh with unitIds. A null value clears the section's text.
            TextViewBindingAdapter.setText(this.firstSectionText, bluestreamExpertiseId)
        }

        if (dirtyFlags and 4101L != 0L) {
            TextViewBindingAdapter.setText(this.secondSectionText, bluestreamFacilityId)
        }

        if (dirtyFlags and 5121L != 0L) {
            TextViewBindingAdapter.setText(this.thirdSectionText, enableInterpreter)
        }

        if (dirtyFlags and 4161L != 0L) {
            TextViewBindingAdapter.setText(this.fourthSectionText, epcrPollingInterval)
        }

        if (dirtyFlags and 4353L != 0L) {
            TextViewBindingAdapter.setText(this.fifthSectionText, filterByUnitId)
        }

        if (dirtyFlags and 4099L != 0L) {
            TextViewBindingAdapter.setText(this.sixthSectionText, hemsAgencyName)
        }

        if (dirtyFlags and 6145L != 0L) {
            TextViewBindingAdapter.setText(this.seventhSectionText, interpreterProvider)
        }

        if (dirtyFlags and 4225L != 0L) {
            TextViewBindingAdapter.setText(this.eighthSectionText, maxEpcrPollingDuration)
        }

        if (dirtyFlags and 4113L != 0L) {
            TextViewBindingAdapter.setText(this.ninthSectionText, maxEpcrRecordAge)
        }

        if (dirtyFlags and 4129L != 0L) {
            TextViewBindingAdapter.setText(this.tenthSectionText, maxEpcrRecordCount)
        }

        if (dirtyFlags and 4609L != 0L) {
            TextViewBindingAdapter.setText(this.eleventhSectionText, unitIds)
        }

    }

    /**
     * The one handler shared by every section. It ignores which view was clicked and always builds
     * the same ToastMessage status for statusEvent.
     */
    class OnClickListenerImpl : View.OnClickListener {
        var value: IntegrationsSettingsViewModel? = null

        override fun onClick(view: View) {
            // value is always set before this listener is first attached, because executeBindings
            // hands the listener out only with a non-null view model.
            val viewModel = this.value!!
            val status = Status(ViewStatus.ToastMessage, R.string.server_side_contact_admin_message)
            viewModel.statusEvent.postValueIfChanged(status)
        }
    }

    companion object {
        @JvmField
        val viewIds = SparseIntArray()

        /**
         * Label views are found by id and placed at slots 23–33. They are not passed to the
         * superclass and have no bound values.
         */
        init {
            viewIds.put(R.id.hemsAgencyNameFirstText, 23)
            viewIds.put(R.id.bluestreamFacilityIdFirstText, 24)
            viewIds.put(R.id.bluestreamExpertiseIdFirstText, 25)
            viewIds.put(R.id.maxEpcrRecordAgeFirstText, 26)
            viewIds.put(R.id.maxEpcrRecordCountFirstText, 27)
            viewIds.put(R.id.epcrPollingIntervalFirstText, 28)
            viewIds.put(R.id.maxEpcrPollingDurationFirstText, 29)
            viewIds.put(R.id.filterByUnitIdFirstText, 30)
            viewIds.put(R.id.unitIdsFirstText, 31)
            viewIds.put(R.id.enableInterpreterFirstText, 32)
            viewIds.put(R.id.interpreterProviderFirstText, 33)
        }
    }

}
