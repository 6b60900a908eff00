/*
 * Single-argument callback that routes its input by caseIndex to work on a CaseFragment and its
 * view model, and returns Unit in every branch. Index 0 hands new case events to the view model on
 * an IO coroutine, and 1 forwards a notification to the fragment. Index 2 reacts to a CaseStatus,
 * and 3 answers the pending location callback after a permission result. Any other index marks the
 * listed event numbers as opened in the database. CaseFragmentTask builds one with index 4 for its
 * visibility checks.
 */
package com.gd.ebridge.features.workflow.caseview

import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import com.gd.model.DataStatus
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.ebridge.ToastMessage
import com.gd.model.workflow.CaseNotificationData
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import com.gd.utils.logInfo
import com.gd.utils.extension.hasBackgroundLocationPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseEventHandler(
    private val fragment: CaseFragment,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                val events = p1 as List<CaseEvent>?

                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.viewModel.handleNewCaseEvents(this, events)
                }
            }
            1 -> {
                val notificationData = p1 as CaseNotificationData
                fragment.onCaseNotification(notificationData)
            }
            2 -> {
                val status = p1 as CaseStatus?

                status?.apply {
                    logInfo(CaseFragment::class.java, "New event: $caseViewStatus", null)

                    when (caseViewStatus) {
                        CaseViewStatus.NewEvent -> {
                            fragment.handleNewEvents(message)
                            // After the new events are handled, the case name header is refreshed
                            // if a builder exists.
                            fragment.caseViewBuilder?.updateCaseNameHeader()
                        }
                        CaseViewStatus.UpdateTeamControl -> {
                            fragment.handleNewEvents(listOf("UpdateTeamControl"))
                        }
                        CaseViewStatus.CaseCreated -> {
                            fragment.updateCaseStatusIfOpen()
                        }
                        CaseViewStatus.ToastMessage -> {
                            val toastMessage = message as? ToastMessage
                            toastMessage?.let {
                                // A duration of 0 maps to a short toast, and any other value, such
                                // as 1 or 5, gives a long one.
                                val duration = if (it.duration == 0) {
                                    Toast.LENGTH_SHORT
                                } else {
                                    Toast.LENGTH_LONG
                                }

                                Toast.makeText(fragment.context, it.text, duration).show()
                            }
                        }
                        CaseViewStatus.LegacyUpdateCaseView -> {
                            // Builds a notification carrying only the current caseId and sends it
                            // through the same onCaseNotification path as index 1.
                            fragment.onCaseNotification(
                                CaseNotificationData().apply {
                                    caseId = fragment.viewModel.caseId
                                }
                            )
                        }
                    }
                }
            }
            3 -> {
                // The cast checks only that the result is a Map, and its entries are not read
                // below.
                val locationPermissionGranted = p1 as Map<*, *>

                with(fragment) {
                    // The outcome depends on whether background permission is held now. Only a held
                    // permission can pass true to the callback, through the GPS check's result.
                    when {
                        requireActivity().hasBackgroundLocationPermission() -> {
                            pendingLocationCallback?.invoke(
                                mainActivityInterface.isGpsEnabled(true)
                            )
                        }
                        else -> {
                            pendingLocationCallback?.invoke(false)
                        }
                    }
                }
            }
            else -> {
                val eventNumbers = p1 as List<Int>

                val caseViewModel = fragment.viewModel

                // An empty list skips both the log and the database write.
                if (eventNumbers.isNotEmpty()) {
                    logInfo(
                        CaseFragmentViewModel::class.java,
                        "Events are opened, updating status, localIds $eventNumbers",
                        null
                    )

                    val dbHelper = caseViewModel.dataManager.database

                    with(dbHelper.getCaseEventDao()) {
                        // Each event number is widened to Long, and those rows of this case get
                        // the Opened status mask, so [3, 7] becomes [3L, 7L].
                        updateStatus(
                            caseViewModel.caseId,
                            eventNumbers.map { it.toLong() },
                            DataStatus.Opened.mask
                        )
                    }
                }
            }
        }

        return Unit
    }
}
