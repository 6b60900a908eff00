/*
 * Turns a CaseTemplate into live Android views and then keeps them current as case events arrive.
 * The constructor walks each non-null screen and creates one ExpendableGroupView per group and one
 * control view per screen control, all registered with a single shared CaseControlHelper. On a
 * case that has not yet started, it also fires the template's start event and metrics.
 * handleEvents routes each batch of events through that helper and the views it holds, then
 * refreshes group badges and metrics views. The read-only state lives on the helper and is
 * recomputed from the Close status and the admin role.
 */
package com.gd.ebridge.features.workflow.helpers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.gd.ebridge.features.workflow.view.ExpendableGroupView
import com.gd.ebridge.features.workflow.view.ICaseView
import com.gd.model.workflow.CaseTemplate
import com.gd.model.workflow.ConditionDo
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.ChatEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.utils.appScope
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseViewBuilder(val activity: Activity, val caseView: ViewGroup, scrollView: ScrollView, val floatingView: ViewGroup,
                      val caseViewInterface: ICaseView, val caseTemplate: CaseTemplate, val currentUserRoles: List<String>, caseEventGenerator: CaseEventGenerator) {
    /**
     * The one helper shared by every group and control view built here; handleEvents later reaches
     * the views only through its lists.
     */
    val controlHelper = CaseControlHelper(caseTemplate, scrollView, caseViewInterface, caseEventGenerator)
    /**
     * Overwritten for every non-null screen, so after init it holds the title of the last one.
     */
    var screenTitle: String? = null

    init {
        controlHelper.userRoles = currentUserRoles.toMutableList()
        // Read-only when the helper's Close status result lists a Close subtype and the user has
        // no admin role; admins can still edit closed cases.
        controlHelper.readOnly = controlHelper.createCaseStatusEvent("Close").subTypeNames.contains("Close") && !controlHelper.hasAdminRole()
        controlHelper.acknowledgeRequests = caseTemplate.acknowledgeRequests

        for(screen in caseTemplate.screens) {
            if (screen == null) continue
            // A title update is launched for each screen in turn, so the last screen's title is
            // the one that stays.
            screenTitle = screen.title
            updateScreenTitle()

            for(group in screen.groups) {
                val isVisible = controlHelper.isVisible(group.visibility)

                val view: ExpendableGroupView = ExpendableGroupView(activity)
                // Starts each new group with an empty pending list before handleEvents fills it.
                view.pendingEvents.clear()
                view.group = group
                view.caseViewInterface = caseViewInterface
                view.caseControlHelper = controlHelper
                view.initViews(activity)
                // Hidden groups are still registered and added to caseView, so later event batches
                // still update them.
                if (!isVisible) {
                    view.visibility = View.GONE
                }
                controlHelper.expandableGroupViews.add(view)
                caseView.addView(view)
            }

            for (control in screen.controls) {
                // Screen-level controls are placed in floatingView, not inside any group.
                controlHelper.addControlView(activity, control, floatingView)
            }
        }

        // Fire the template's start event only once, and only before the case has been started
        if (controlHelper.createCaseStatusEvent("Start").subTypeNames.isEmpty() && caseTemplate.onStarted?.eventCreated == false) {
            // If onStarted is null, the eventCreated == false check fails and this whole block is
            // skipped.
            if (caseTemplate.onStarted?.createEvent != null) {
                caseViewInterface.startSync(listOf(caseTemplate.onStarted?.createEvent!!), true)
            }
            // A missing conditions list becomes empty, so applyConditions gets no conditions to
            // apply.
            val conditions = caseTemplate.onStarted?.conditions ?: arrayListOf()
            controlHelper.applyConditions(conditions) { conditionDo ->
                appScope.launch(Dispatchers.IO) {
                    // Each ConditionDo handed back by applyConditions has its startMetrics turned
                    // into events and synced on the IO dispatcher.
                    caseViewInterface.startSync(controlHelper.getMetricsEvents((conditionDo as ConditionDo?)?.startMetrics), true)
                }
            }
            appScope.launch(Dispatchers.IO) {
                caseViewInterface.startSync(controlHelper.getMetricsEvents(caseTemplate.onStarted?.startMetrics), true)
            }

            // Marks the template so a later builder for the same template object does not fire the
            // start events again.
            caseTemplate.onStarted?.eventCreated = true
        }
    }

    /**
     * With screenTitle "Intake" and caseSequenceNumber 3 this gives "Intake - 3"; with 0 it gives
     * "Intake " and trim() leaves "Intake".
     */
    fun buildScreenTitle(): String {
        val caseCount = caseViewInterface.caseSequenceNumber
        var title = screenTitle + " " + if (caseCount > 0) "- " + caseCount else ""
        return title.trim()
    }

    fun handleEvents(events: List<Any>) {
        // Pending lists are emptied first, so after the batch they hold only unopened events from
        // these events.
        for(group in controlHelper.expandableGroupViews) {
            group.pendingEvents.clear()
        }

        for(event in events) {
            if (event is String) {
                // The plain string "UpdateTeamControl" forces team controls to reload their values
                // under the current read-only state.
                if (event == "UpdateTeamControl") {
                    for(control in controlHelper.teamControlViews) {
                        control.control.isReadOnly = controlHelper.readOnly
                        control.setValue()
                        control.applyReadOnlyState()
                    }
                }
            }

            // Every event, including plain strings, goes through the helper's field-value
            // handling.
            controlHelper.onFieldValueEvent(event, false, false)

            if (event is ChatEvent) {
                for(control in controlHelper.teamControlViews) {
                    // A ChatEvent for "GroupChat" refreshes all team controls; otherwise only the
                    // control whose name matches, with chatCount reset to -1 on each selected
                    // destination.
                    if (event.controlName == control.control.name || event.controlName == "GroupChat") {
                        for (destination in control.control.selectedDestinations) {
                            destination.chatCount = -1
                        }
                        control.control.isReadOnly = controlHelper.readOnly
                        control.setValue()
                        control.applyReadOnlyState()
                    }
                }
            }

            if (event is CaseStatusEvent) {
                if (event.subType == "Close") {
                    // Closing the case makes the helper read-only for non-admin users.
                    controlHelper.setReadOnly(!controlHelper.hasAdminRole())
                }
            }

            if (event is NotificationEvent) {
                // Notifications whose acknowledgeRequest matches no template request are ignored.
                val ack = controlHelper.acknowledgeRequests.find { it.name == event.acknowledgeRequest }
                if (ack != null) {
                    val notificationForCurrentUser = event.notificationForCurrentUser

                    if ("Send" == event.subType) {
                        val received = ack.onReceivedRequest
                        // Buttons are shown and blinking starts only for a remote notification
                        // aimed at the current user whose received-visibility rule passes.
                        if (!event.isLocalEvent && notificationForCurrentUser && controlHelper.isVisible(received?.visibility)) {
                            controlHelper.updateButtons(received?.showControls, true, true)
                            controlHelper.updateAcknowledgement(received?.startBlinkingControls, true)
                        }

                        // isEventOpened is set once the opened notifications are sent, so
                        // reprocessing the same event does not send them again.
                        if (!event.isEventOpened && notificationForCurrentUser) {
                            val opened = ack.onOpenedRequest
                            val createEvents = controlHelper.createNotificationEvents(null, null, opened?.sendNotifications?.filterNotNull(), true)
                            controlHelper.caseView.startSync(createEvents, true)
                            event.isEventOpened = true
                        }

                        // Earlier acknowledgements of the same request are dropped, so the new
                        // Send counts as outstanding again.
                        for(control in controlHelper.teamControlViews) {
                            control.control.acknowledgeRequests.add(event)
                            control.control.acknowledgedRequests.removeAll { it.acknowledgeRequest == event.acknowledgeRequest }
                        }
                    } else if ("Acknowledge" == event.subType) {
                        // checkAll stays true unless onNotReceivedAcknowledge sets it; when false,
                        // an acknowledgement from any user updates the buttons.
                        var checkAll = true
                        val notReceived = ack.onNotReceivedAcknowledge
                        if (notReceived != null) {
                            checkAll = notReceived.allNeedToAcknowledge
                        }
                        if (notificationForCurrentUser || !checkAll || event.isLocalEvent) {
                            val received = ack.onReceivedRequest
                            if (controlHelper.isVisible(received?.visibility)) {
                                controlHelper.updateButtons(received?.showControls, true)
                            }
                        }

                        for(control in controlHelper.teamControlViews) {
                            control.control.acknowledgedRequests.add(event)
                        }
                    }
                }
            }

            if (event is ButtonEvent) {
                // Locks the button list so it is not changed while each button handles the event.
                synchronized(controlHelper.buttonControlViews) {
                    for(control in controlHelper.buttonControlViews) {
                        control.handleButtonEvent(event, controlHelper.readOnly)
                    }
                }
            }
        }

        val customEvents = events.filterIsInstance<CustomEvent>()
        for(control in controlHelper.expandableGroupViews) {
            // Each group gets only the custom events still marked unopened.
            control.setUnopenedCustomEvents(customEvents.filter { it.isUnopenedEvent })
        }
        for(e in customEvents) {
            controlHelper.handlePodEvent(e)

            for(control in controlHelper.eventControlViews) {
                control.updateValue(e, controlHelper.readOnly)
            }
        }
        val attachmentEvents = events.filterIsInstance<AttachmentEvent>()
        // Example: three attachments on control "Photos" and one on "Docs" give two entries, and
        // each entry is handled once.
        val groupAttachments = attachmentEvents.groupBy { it.controlName }
        for((groupName, groupValue) in groupAttachments) {
            val unopened = groupValue.filter { it.isUnopenedEvent }

            for(control in controlHelper.attachmentControlViews) {
                // The last argument tells each attachment control whether this control name has
                // any unopened attachments in the batch.
                control.launchUpdateView(groupName, true, controlHelper.readOnly, unopened.isNotEmpty())
            }

            for(expandableGroup in controlHelper.expandableGroupViews) {
                // Each matching group's pending list is replaced with the unopened events of all
                // of its attachment controls in this batch.
                if (expandableGroup.group.controls.any { it.name == groupName }) {
                    // A group that owns several named controls is rebuilt from the whole batch, so
                    // its list covers all of its attachment controls.
                    expandableGroup.pendingEvents.clear()
                    expandableGroup.pendingEvents.addAll(attachmentEvents.filter { e -> e.isUnopenedEvent && expandableGroup.group.controls.any { it.name == e.controlName } })
                }
            }
        }

        // Acknowledgement state on team controls is refreshed only when the batch contains a
        // notification.
        if (events.any { it is NotificationEvent }) {
            for(control in controlHelper.teamControlViews) {
                control.updateRequestAcknowledge()
            }
        }

        // Badges are updated after all pending lists for the batch are final.
        for(group in controlHelper.expandableGroupViews) {
            group.updateBadge()
        }

        updateAllView()
    }

    @Synchronized
    fun updateAllView() {
        appScope.launch(Dispatchers.Main) {
            // Read-only is recomputed on the main thread because this batch may have changed the
            // case status.
            controlHelper.readOnly = controlHelper.createCaseStatusEvent("Close").subTypeNames.contains("Close") && !controlHelper.hasAdminRole()

            // Locks on the helper while the metrics views redraw with the new read-only flag.
            synchronized(controlHelper) {
                controlHelper.metricsControlViews.forEach { metricsControl ->
                    metricsControl.updateView(true, controlHelper.readOnly)
                }
            }
        }
    }

    fun updateCaseNameHeader() {
        // currentUserId is what the header shows; when it is null or empty, the header is hidden.
        val contactName = caseViewInterface.currentUserId ?: ""
        val headerLayout = activity.findViewById<LinearLayout>(R.id.caseNameHeaderLayout)
        val headerText = activity.findViewById<TextView>(R.id.caseNameHeaderTextView)

        if (contactName.isEmpty()) {
            headerLayout?.visibility = View.GONE
        } else {
            headerLayout?.visibility = View.VISIBLE
            headerText?.text = contactName
        }
    }

    fun updateScreenTitle() {
        // Runs on the case view's coroutine scope on the main thread, because it sets the activity
        // title and header views.
        caseViewInterface.coroutineScope.launch(Dispatchers.Main) {
            activity.title = buildScreenTitle()
            updateCaseNameHeader()
        }
    }
}
