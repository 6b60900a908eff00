/*
 * Reacts to the create-message screen's two switches, choosing behaviour by the id given at
 * construction: id 0 handles the tracking switch and any other id handles the request-acknowledge
 * switch. Turning tracking off, or toggling acknowledge, writes straight into the view model's
 * flows. Turning tracking on is first checked against the security settings and then handed to a
 * GPS location request, whose two outcomes are CreateMessageFragmentAction callbacks.
 */
package com.gd.ebridge.fragments.createMessage

import android.widget.CompoundButton
import android.widget.Toast
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.flow.update

class CreateMessageCheckedChangeListener(val fragment: CreateMessageFragment,
                                         val id: Int): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, enable: Boolean) {
        when (id) {
            0 -> {
                fragment.logInfo("Enable tracking switch checked change: isChecked $enable")

                // runCatching swallows any exception from the tracking branch, so a failure here
                // is neither logged nor rethrown.
                runCatching {
                    if (!enable) {
                        fragment.viewModel.setTrackingEnabled(false)
                    }
                    else {
                        // The security setting takes precedence over the user's choice, so no
                        // location request is made while it is off.
                        if (!fragment.viewModel.appSettings.securitySettings.trackingEnabled) {
                            fragment.logInfo("Tracking feature is disabled in Security settings.")
                            fragment.requireActivity().showMessageOnActivity(
                                    Toast.LENGTH_LONG,
                                    fragment.getString(R.string.location_tracking_is_disabled))

                            // Puts the switch back to off, so the screen does not show tracking as
                            // on while the security setting forbids it.
                            fragment.binding.switchCompatEnableTracking.isChecked = false
                        }
                        else {
                            // Action 1 calls refreshTrackingState and action 2 unchecks the
                            // tracking switch.
                            fragment.mainActivityInterface.requestGpsLocation(true, false,
                                    CreateMessageFragmentAction(fragment, 1),
                                    CreateMessageFragmentAction(fragment, 2))
                        }
                    }
                }
            }
            else -> {
                // Every id other than 0 lands here, and the switch state is copied as is into
                // requestAcknowledgeFlow.
                fragment.logInfo("Request acknowledge switch checked change: isChecked $enable")
                fragment.viewModel.requestAcknowledgeFlow.update { enable }
            }
        }
    }
}
