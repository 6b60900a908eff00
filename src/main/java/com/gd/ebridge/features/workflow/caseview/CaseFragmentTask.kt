/*
 * Groups the fragment's deferred actions. Index 0 walks each control view list of the case view
 * builder and reports visible controls through a CaseEventHandler with index 4. That handler's
 * default branch stores the Opened status for the event numbers it receives, and event controls
 * are handled per menu entry. Index 3 starts the location permission flow or opens the app's
 * settings page. Index 5 requests location permission directly, and 4 reports false to the pending
 * callback.
 */
package com.gd.ebridge.features.workflow.caseview

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.utils.isViewVisibleInScrollView
import com.gd.utils.extension.backgroundLocationPermissions
import com.gd.utils.extension.hasBackgroundLocationPermission
import com.gd.utils.extension.hasLocationPermission
import com.gd.utils.extension.launchLocationPermissionRequest
import com.gd.utils.extension.shouldShowLocationRationale
import com.garvira.android.app.eNetMessenger.R

/**
 * Runs one of several actions chosen by caseIndex. Any other index falls to the last branch,
 * which reports false to the pending location callback, just as index 4 does.
 */
class CaseFragmentTask(
    private val fragment: CaseFragment,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Nothing happens until the view model has a case id and the builder exists.
                if (fragment.viewModel.hasCaseId()) {
                    fragment.caseViewBuilder?.let { builder ->
                        val eventHandler = CaseEventHandler(fragment, 4)
                        val helper = builder.controlHelper

                        // Each call gets the view, its control name and the shared handler. The
                        // lists are visited in this fixed order, with event controls handled
                        // separately below.
                        for (view in helper.editBoxControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.checkBoxControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.radioGroupControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.dropdownControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.destinationControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.attachmentControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.dateTimePickerControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.scoreControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.teamControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.metricsControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                        for (view in helper.eventControlViews) {
                            // A new ActionLambda is made for each event control, wrapping the
                            // helper and the shared handler, and is invoked for each qualifying
                            // menu entry.
                            val action = ActionLambda(8, helper, eventHandler)
                            val scrollView = helper.scrollView

                            // Highlighted menu entries that are visible on screen count as opened
                            for (menuView in view.children) {
                                // The as? cast gives null for a missing card or a background that
                                // is not a ColorDrawable, and such entries are skipped. The color
                                // must equal lightBlue_20 exactly.
                                val drawable = menuView.cardView?.background as? ColorDrawable
                                if (drawable != null &&
                                    drawable.color == ContextCompat.getColor(menuView.context, R.color.lightBlue_20) &&
                                    menuView.isViewVisibleInScrollView(scrollView)
                                ) {
                                    action.invoke(menuView)
                                }
                            }
                        }
                        for (view in helper.dateOfBirthControlViews) {
                            helper.notifyIfViewVisible(view, view.controlName, eventHandler)
                        }
                    }
                }
            }
            3 -> {
                val activity = fragment.requireActivity()
                // When no rationale is due, the system permission request is launched. Otherwise
                // the user is sent to this app's details screen in Settings.
                if (!activity.shouldShowLocationRationale()) {
                    // runCatching swallows any exception thrown while launching, and nothing else
                    // is done in that case.
                    runCatching {
                        val permissionResult = fragment.permissionsResult
                        // From Q on, the foreground permissions are requested first; background
                        // only once they are held. If it is already held, nothing is launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!fragment.requireContext().hasLocationPermission()) {
                                fragment.launchLocationPermissionRequest(permissionResult)
                            } else if (!fragment.requireContext().hasBackgroundLocationPermission()) {
                                permissionResult.launch(null, backgroundLocationPermissions)
                            }
                        } else {
                            fragment.launchLocationPermissionRequest(permissionResult)
                        }
                    }
                } else {
                    // The package: URI points the details screen at this app.
                    val uri = Uri.parse("package:${fragment.requireContext().packageName}")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = uri
                        // These flags start the settings screen in its own task, kept neither in
                        // the back stack once left nor in the recents list.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    }
                    // If no activity can handle the intent, the exception is caught and nothing
                    // opens.
                    runCatching {
                        fragment.requireContext().startActivity(intent)
                    }
                }
            }
            4 -> {
                fragment.pendingLocationCallback?.invoke(false)
            }
            5 -> {
                // Unlike index 3, this skips the rationale and API-level checks.
                fragment.launchLocationPermissionRequest(fragment.permissionsResult)
            }
            else -> {
                fragment.pendingLocationCallback?.invoke(false)
            }
        }
    }
}
