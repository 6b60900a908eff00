/*
 * Handles a dialog button press, with the action picked by caseIndex. With index 0 the data is a
 * CaseNotificationData. Chat controls open their chat through the first team control view, and
 * other controls are looked up and scrolled to. Afterwards the notification is cancelled and the
 * unopened-case reminder stopped. Any other index logs and then calls the data as an optional
 * function.
 */
package com.gd.ebridge.features.workflow.caseview

import android.content.DialogInterface
import android.view.View

import com.gd.model.workflow.CaseNotificationData
import com.gd.utils.logInfo

class CaseDialogClickListener(
    private val fragment: CaseFragment,
    private val data: Any?,
    private val caseIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val data = data as CaseNotificationData
                val controlName = data.controlName

                // "GroupChat" and names starting "PrivateChat|" give null, so no scroll follows. A
                // null controlName takes the lookup branch.
                val view: View? = when {
                    controlName != null &&
                        (controlName == "GroupChat" || controlName.startsWith("PrivateChat|")) -> {
                        fragment.caseViewBuilder
                            ?.apply {
                                val itemView = controlHelper.teamControlViews.firstOrNull()
                                itemView?.openChat(data.controlName)
                            }

                        null
                    }
                    else -> {
                        fragment.caseViewBuilder
                            ?.controlHelper
                            ?.findControlView(data.controlName)
                    }
                }

                view?.let {
                    fragment.scrollToView(it, false, false)
                }

                // This runs after either branch, even when the builder is null or no view was
                // found.
                CaseFragment.cancelNotification(fragment)
                fragment.viewModel.stopUnopenedCaseReminder(false)
            }
            else -> {
                val function = data as (() -> Unit)?
                logInfo(CaseFragment::class.java, "Discarding case.", null)
                function?.invoke()
            }
        }
    }
}
