/*
 * Takes a (counter, TimeUnit) pair from a duration picker and writes it into one of four settings
 * screens, chosen by action code. Each branch casts the BaseFragment to the screen type that its
 * code implies, logs the change, updates that screen's settings object, calls save(), and then
 * refreshes the value the screen displays. Codes 0 and the else branch store milliseconds from
 * toMillis. Codes 1 and 2 store the counter itself. A code paired with the wrong fragment type
 * fails at the cast with ClassCastException.
 */
package com.gd.ebridge.features.messenger.settingscase

import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.features.settings.messageLog.MessageLogSettingsFragment
import com.gd.ebridge.features.settings.messageLog.MessageLogSettingsViewModel
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsFragment
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsViewModel
import com.gd.ebridge.helpers.formatDurationText
import com.gd.ebridge.helpers.toMillis
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.logInfo
import kotlinx.coroutines.flow.update

/**
 * Implements the function type (Int, TimeUnit) -> Unit, so an instance can be passed directly
 * wherever a picker callback of that shape is expected.
 */
class CaseSettingsTimeUnitListener(fragment: BaseFragment, private val action: Int) :
    (Int, TimeUnit) -> Unit {
    private val fragment: BaseFragment

    override fun invoke(counter: Int, timeUnit: TimeUnit) {
        when (action) {
            0 -> {
                // This bare cast smart-casts the private val for the block below, which gives
                // access to the CaseSettingsFragment view model.
                fragment as CaseSettingsFragment
                fragment.apply {
                    viewModel.apply {
                        logInfo(
                            CaseSettingsViewModel::class.java,
                            "Tracking Location Stop Time changed: $counter ${timeUnit.name}."
                        )
                        // A result of -1L is treated as no value: nothing is saved and the
                        // tracking message is not refreshed.
                        toMillis(counter, timeUnit).let { time ->
                            if (time != -1L) {
                                settings.caseSettings.apply {
                                    stopTrackingAfterArrivedTime = time
                                    save()
                                }
                                // Runs only after the new time has been saved.
                                updateTrackingMessage()
                            }
                        }
                    }

                }
            }
            1 -> {
                fragment as MessageLogSettingsFragment
                fragment.apply {
                    viewModel.apply {
                        logInfo(
                            MessageLogSettingsViewModel::class.java,
                            "Messages refresh time changed: $counter ${timeUnit.name}"
                        )
                        settings.messagesSettings.apply {
                            // Hours are stored as minutes with a unit flag of 1. For example, 2
                            // Hour stores 120 and 1, while 15 of any other unit stores 15 and 0.
                            autoRefreshInterval = if (timeUnit == TimeUnit.Hour)
                                counter * 60
                            else
                                counter
                            autoRefreshIntervalUnits = if (timeUnit == TimeUnit.Hour) 1 else 0
                            // A counter of 0 turns automatic refresh off while still saving an
                            // interval of 0.
                            autoRefreshMsgLog = counter != 0
                            save()
                        }
                        // The flows receive the raw picker values, for example 2 and Hour rather
                        // than 120, so the screen shows what the user picked.
                        durationValue.update { counter }
                        durationUnit.update { timeUnit }
                    }
                }
            }
            2 -> {
                fragment as MessengerSecuritySettingsFragment
                fragment.apply {
                    viewModel.apply {
                        logInfo(
                            MessengerSecuritySettingsViewModel::class.java,
                            "Audit trail interval changed: $counter ${timeUnit.name}."
                        )
                        settings.securitySettings.apply {
                            // The counter is stored unchanged whatever the unit is.
                            // sendIntervalDays and the text below mirror that same number.
                            auditTrailInterval = counter
                            save()
                        }
                        sendIntervalDays = counter
                        updateSendIntervalText(sendIntervalDays)
                    }

                }
            }
            else -> {
                // The else branch catches every code other than 0, 1 and 2 and assumes a
                // VideoConfigurationSettingsFragment.
                fragment as VideoConfigurationSettingsFragment
                fragment.apply {
                    viewModel.apply {
                        logInfo(
                            VideoConfigurationSettingsViewModel::class.java,
                            "Call Log Delete Interval changed: $counter ${timeUnit.name}."
                        )
                        toMillis(counter, timeUnit).let { time ->
                            if (time != -1L) {
                                appSettings.liveStreaming.apply {
                                    callLogDeleteInterval = time
                                    save()
                                }
                                // The label is built from the value just saved, and it is posted
                                // only when it differs from the current text.
                                callLogIntervalLabel.postValueIfChanged(
                                    "Delete call log after ${
                                        formatDurationText(
                                            appSettings.liveStreaming.callLogDeleteInterval
                                        )
                                    }"
                                )
                            }
                        }
                    }

                }
            }
        }

    }

    init {
        this.fragment = fragment
    }
}
