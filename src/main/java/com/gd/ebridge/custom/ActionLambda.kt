/*
 * Routes one function-typed callback to many screen-specific actions. The integer id picks a
 * branch, and that branch casts the stored first and second, plus the invoked value, to the types
 * it expects. The value comes from whatever holds the callback: a date selection forwarded by
 * PositiveClickAdapter, an observed LiveData value, a barcode list, a Boolean, a view or an
 * ActivityResult. Branch 0 starts a chain: it builds a ClickActionListener with id 0 that shares
 * its Calendar, so the time picked later completes the chosen date. A wrong pairing of id and
 * arguments fails with a cast exception when invoked, not when constructed.
 */
package com.gd.ebridge.custom

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.calls.CallLogsFragment
import com.gd.ebridge.features.calls.DeferredAction
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settings.SettingsFragment
import com.gd.ebridge.features.messenger.settingscase.CaseSettingsFragment
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsFragment
import com.gd.ebridge.features.settings.accounts.AccountsSettingsFragment
import com.gd.ebridge.features.settings.camera.CameraSettingsFragment
import com.gd.ebridge.features.settings.factorySettings.FactorySettingsFragment
import com.gd.ebridge.features.settings.integrations.IntegrationsSettingsFragment
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsFragment
import com.gd.ebridge.features.settings.messageLog.MessageLogSettingsFragment
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsFragment
import com.gd.ebridge.features.workflow.caselog.CaseLogFragment
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.features.workflow.view.EventMenuView
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.ebridge.peripherals.barcodeScanner.toDriverLicense
import com.gd.ebridge.peripherals.camera.PhotoViewerActivity
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.entity.callhistory.CallLog
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.Epcr
import com.gd.utils.logInfo
import com.gd.zoom.customui.share.MeetingShareHelper
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.Calendar
import java.util.TimeZone

/**
 * Callback shared by several screens: [id] selects the action, [first] and [second] hold the values it works on.
 */
class ActionLambda(val id: Int, val first: Any?, val second: Any?) : (Any?) -> Unit {

    /**
     * Each branch casts with as, so a null value cast to a non-null type throws just as a wrong
     * type does.
     */
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val dialog = first as DateTimePickerDialog
                val fragmentManager = second as FragmentManager
                val selection = value as Long
                // The date picker reports midnight UTC of the chosen day, so the fields are read
                // in UTC; read in a local zone behind UTC, that same instant would fall on the
                // previous day.
                val selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    timeInMillis = selection
                }
                // The local calendar starts at the current time, so its hour and minute stand
                // until the picker overwrites them, and its seconds and milliseconds are never
                // reset.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, selectedDate[Calendar.YEAR])
                calendar.set(Calendar.MONTH, selectedDate[Calendar.MONTH])
                calendar.set(Calendar.DAY_OF_MONTH, selectedDate[Calendar.DAY_OF_MONTH])
                // Open Time picker
                val builder = MaterialTimePicker.Builder().apply {
                    setTimeFormat(TimeFormat.CLOCK_24H)
                    // With no earlier selection, the builder keeps the time format's default.
                    dialog.selectedDate?.let {
                        setHour(it.get(Calendar.HOUR_OF_DAY))
                        setMinute(it.get(Calendar.MINUTE))
                    }
                }
                val picker = builder.build()
                // ClickActionListener id 0 writes the chosen time into this same calendar
                // instance and passes it to the dialog's listener.
                picker.addOnPositiveButtonClickListener(ClickActionListener(calendar, picker, 0, dialog))
                picker.show(fragmentManager, "timePicker")
            }

            1 -> {
                val event = first as SingleLiveEvent<*>
                val observer = second as Observer<Any?>
                // The pending flag is consumed before the value is delivered, so one setValue
                // reaches the observer once; a repeat delivery with the flag already cleared is
                // dropped.
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }

            2 -> {
                val fragment = first as CallLogsFragment
                val callLog = second as CallLog
                // Only the confirmation dialog is shown here; the delete work is passed on as
                // DeferredAction id 0 with the same fragment and call log.
                fragment.showFragmentConfirmDialog("Delete call history?", null, DeferredAction(0, fragment, callLog))
            }

            3 -> {
                val fragment = first as SettingsFragment
                val status = second as ViewStatus
                when (status) {
                    // Only this status acts; a null fragment view, as after the view is destroyed,
                    // skips navigation silently.
                    ViewStatus.OpenFactorySettings -> {
                        //go to factory settings.
                        fragment.view?.let {
                            Navigation.findNavController(it)
                                .navigate(R.id.action_settingFragment_to_factorySettingFragment)
                        }
                    }

                    else -> Unit
                }
            }

            4 -> {
                val settingsFragment = first as com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
                val view = second as View
                var currentFragment: Fragment? = null
                // The when compares the clicked view with each binding view by equals, which for
                // View is identity; a view that matches none leaves currentFragment null.
                when (view) {
                    settingsFragment.binding.label1 -> currentFragment = LifenetSettingsFragment()
                    settingsFragment.binding.label2 -> currentFragment = VideoConfigurationSettingsFragment()
                    settingsFragment.binding.label5 -> currentFragment = AccountsSettingsFragment()
                    settingsFragment.binding.label6 -> currentFragment = MessageDefaultSettingsFragment()
                    settingsFragment.binding.label3 -> currentFragment = MessageLogSettingsFragment()
                    settingsFragment.binding.label8 -> currentFragment = MessengerSecuritySettingsFragment()
                    settingsFragment.binding.valueText -> currentFragment = IntegrationsSettingsFragment()
                    settingsFragment.binding.headerText -> currentFragment = CameraSettingsFragment()
                    settingsFragment.binding.summaryText -> currentFragment = FactorySettingsFragment()
                    settingsFragment.binding.subtitleText -> currentFragment = CaseSettingsFragment()
                }
                // Nothing is replaced when the clicked view was not one of the listed bindings.
                currentFragment?.let { settingsFragment.hostActivityInterface.replaceFragment(it, true) }
            }

            5 -> {
                val caseLogFragment = first as CaseLogFragment
                val workflowCase = second as WorkflowCase
                caseLogFragment.onCaseDelete(workflowCase)
            }

            6 -> {
                val caseControlHelper = first as CaseControlHelper
                val epcr = second as Epcr
                caseControlHelper.updateControlValues(epcr, value as EpcrFields)
            }

            7 -> {
                val buttonControl = first as ButtonControl
                val caseControlHelper = second as CaseControlHelper
                val result = value as Boolean
                // When onClick is null, applyToAll is not true, so only result decides, and the
                // helper calls then receive null lists.
                if (buttonControl.onClick?.applyToAll == true || result) {
                    caseControlHelper.apply {
                        disableButtons(buttonControl.onClick?.disableControls)
                        updateAcknowledgement(buttonControl.onClick?.stopBlinkingControls, false)
                        updateButtons(buttonControl.onClick?.hideControls, false)
                    }
                }
            }

            8 -> {
                val caseControlHelper = first as CaseControlHelper
                val block = second as (Any?) -> Unit
                val view = value as EventMenuView
                // Groups whose collapsed is null count as expanded and are searched too.
                caseControlHelper.expandableGroupViews.forEach {
                    if (it.group.collapsed != true) {
                        val list = it.removeEventsByName(view.controlName)
                        if (list.isNotEmpty()) {
                            // The card flashes from light blue back to the card background over
                            // 1000 ms, once for each group that held matching events.
                            view.cardView?.animateBackgroundColor(
                                R.color.lightBlue_20,
                                us.zoom.videomeetings.R.color.cardview_light_background,
                                1000
                            )
                            // The block can run several times per invocation, once with each
                            // group's removed events.
                            block.invoke(list)
                        }
                    }
                }
            }

            9 -> {
                // Only the first barcode in the result list is examined; an empty list does
                // nothing.
                val scanner = first as BarcodeScanner
                val activity = second as PhotoViewerActivity
                (value as List<*>).firstOrNull()?.let { result ->
                    val source = result as Barcode
                    if (!source.rawValue.isNullOrBlank()) {
                        // The scanner closes as soon as the raw value is non-blank, even if no
                        // driver license is then found and none is set.
                        scanner.close()
                        // Barcodes without driver-license data leave the activity untouched;
                        // otherwise the menu is invalidated so it is rebuilt with the new license.
                        source.driverLicense?.let { license ->
                            activity.driverLicense = toDriverLicense(license)
                            activity.invalidateMenu()
                        }
                    }
                }
            }

            10 -> {
                val event = first as com.gd.utils.SingleLiveEvent<*>
                val observer = second as Observer<Any?>
                // Same one-shot consumption as branch 1, but for the SingleLiveEvent in
                // com.gd.utils.
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }

            else -> {
                // Every id above 10, or below 0, lands here and is treated as a screen-share
                // result.
                val zmShareScreenShareHelper = first as MeetingShareHelper
                val data = second as Intent
                val result = value as ActivityResult
                // On any other result code nothing starts; the session uses the Intent supplied at
                // construction rather than the result's data.
                if (result.resultCode == Activity.RESULT_OK) {
                    logInfo(MeetingShareHelper::class.java, "Starting share screen session", null)
                    zmShareScreenShareHelper.inMeetingShareController.startShareScreenSession(data)
                }
            }
        }
    }
}
