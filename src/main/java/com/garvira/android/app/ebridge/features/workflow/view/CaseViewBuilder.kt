/*
 * Builds a case screen from a CaseTemplate. The setters store the host views, the callback
 * interface, the template and the user roles, and each returns the builder so calls can be
 * chained. build() then creates a CaseControlHelper on the main dispatcher, waits for its
 * close-status check, and adds each screen's groups and controls. Every later call (refresh,
 * lookup, chat, status, destroy) goes to that helper, so build() must finish first.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.models.CaseTemplate
import com.garvira.android.app.ebridge.features.workflow.models.Control
import com.garvira.android.app.ebridge.features.workflow.models.Group
import com.garvira.android.app.ebridge.features.workflow.models.Screen
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.utils.Ktx

class CaseViewBuilder(private var activity: Activity) {
    /**
     * Each createScreen overwrites this, so with several screens the title shown is the one from
     * the last screen processed.
     */
    private var screenTitle: String? = null
    /**
     * Reading any lateinit field before its setter has run throws
     * UninitializedPropertyAccessException, so every setter must be called before build().
     */
    private lateinit var caseView: ViewGroup
    private lateinit var caseControlHelper: CaseControlHelper
    private lateinit var floatingView: ViewGroup
    private lateinit var caseViewInterface: ICaseView
    private lateinit var caseTemplate: CaseTemplate
    /**
     * Stays an empty list unless setCurrentUserRoles is called before build(), which hands it to
     * the helper.
     */
    private var currentUserRoles: List<String> = ArrayList()


    fun setCaseView(viewGroup: ViewGroup): CaseViewBuilder {
        this.caseView = viewGroup
        return this
    }

    fun setFloatingView(viewGroup: ViewGroup): CaseViewBuilder {
        this.floatingView = viewGroup
        return this
    }

    fun setCaseViewInterface(caseViewInterface: ICaseView): CaseViewBuilder {
        this.caseViewInterface = caseViewInterface
        return this
    }

    fun setCaseTemplate(caseTemplate: CaseTemplate): CaseViewBuilder {
        this.caseTemplate = caseTemplate
        return this
    }

    fun setCurrentUserRoles(currentUserRoles: List<String>): CaseViewBuilder {
        this.currentUserRoles = currentUserRoles
        return this
    }

    /**
     * The close-status check is awaited before any screen is created. The on-start event is only
     * launched and not awaited, so build() can return before that event is sent.
     */
    suspend fun build() = Ktx.withContext(Ktx.mainDispatcher) {
        caseControlHelper = CaseControlHelper(caseViewInterface)
        caseControlHelper.setCurrentUserRoles(currentUserRoles)
        caseControlHelper.checkCaseCloseStatus().await()
        caseTemplate.screens.forEach { item ->
            createScreen(item)
        }
        createOnStartEvent()
        return@withContext this@CaseViewBuilder
    }

    // Fires the template's on-start event once, only when the case has no Start event yet.
    private fun createOnStartEvent() = Ktx.launch {
        val caseStatus = caseControlHelper.checkCaseStatus(CaseEventSubTypes.Start.name).await()
        // No Start subtype name on the case means no start event has been recorded yet.
        if (caseStatus.subTypeNames.isEmpty()) {
            val onStarted = caseTemplate.onStarted
            // eventCreated lives on the template object, so reusing the same template will not
            // send the event again.
            if (null != onStarted && !onStarted.eventCreated) {
                val createEvent = caseTemplate.onStarted?.createEvent
                if (null != createEvent) {
                    caseViewInterface.sendEventData(createEvent)
                }
                val conditions = caseTemplate.onStarted?.conditions ?: ArrayList()
                // Conditions default to an empty list. The callback's value may be null, so its
                // startMetrics is read with a safe call.
                caseControlHelper.handleConditions(conditions) { cd ->
                    caseControlHelper.startMetrics(cd?.startMetrics)
                }
                caseControlHelper.startMetrics(caseTemplate.onStarted?.startMetrics)
                caseTemplate.onStarted?.eventCreated = true
            }
        }
    }

    private fun createScreen(screenControl: Screen?) {
        // Null entries in the template's screen list are skipped.
        if (null == screenControl) return
        screenTitle = screenControl.title
        // The title is read when the launched coroutine runs, so a later screen may already have
        // replaced screenTitle by then.
        updateScreenTitle()
        createGroups(screenControl.groups)
        createControls(screenControl.controls)
    }

    fun updateScreenTitle() {
        Ktx.launch(Ktx.mainDispatcher) {
            activity.title = getScreenTitle().await()
        }
    }

    /**
     * Example: title "Intake" with sequence 3 gives "Intake - 3", and with sequence 0 it gives
     * "Intake" because trim() removes the trailing space.
     */
    fun getScreenTitle() = Ktx.async {
        val sequence = caseViewInterface.getCaseSequence()
        "$screenTitle ${if (sequence > 0) "- $sequence" else ""}".trim()
    }

    private fun createControls(controls: List<Control>) {
        controls.forEach { control ->
            caseControlHelper.addControl(activity, control, floatingView)
        }
    }

    private fun createGroups(groups: List<Group>) {
        groups.forEach { group ->
            createGroup(group)
        }
    }

    private fun createGroup(group: Group) {
        // When the helper reports that a group's visibility means it should be skipped, no view is
        // built for it.
        if (caseControlHelper.shouldSkipCreatingControl(group.visibility)) return
        val groupView =
            ExpendableGroupView(activity, group, caseViewInterface, caseControlHelper)
        // Groups are appended to caseView in template order, while controls are placed through
        // floatingView.
        caseView.addView(groupView)
    }

    /**
     * The lock covers only launching the coroutine, and the body runs later on the main
     * dispatcher.
     */
    @Synchronized
    fun updateAllView() = Ktx.launch(Ktx.mainDispatcher) {
        caseControlHelper.checkCaseCloseStatus().await()
        caseControlHelper.updateAllView()
    }

    fun getView(controlKey: String): View {
        return caseControlHelper.getView(controlKey)
    }

    fun openChat(chatKey: String) {
        caseControlHelper.openChat(chatKey)
    }

    fun isCaseClosed() = caseControlHelper.isCaseClosed()

    fun onDestroyView() {
        caseControlHelper.onDestroyView()
    }

    fun getCaseStatus() = Ktx.async {
        caseControlHelper.getCaseStatus().await()
    }

    fun newEventUpdate(events: List<CaseStatusEvent>) {
        caseControlHelper.newEventUpdate(events)
        // The helper records the new events first, so the full refresh sees them.
        updateAllView()
    }
}
