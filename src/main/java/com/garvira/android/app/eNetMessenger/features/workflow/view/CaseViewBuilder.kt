/*
 * Builds a workflow case screen on an Activity from a CaseTemplate. Callers chain the setters and
 * then await build(). On the UI context, build() creates a CaseControlHelper, waits for the case
 * close-status check, adds each screen's groups and controls, and launches the start-event check.
 * The helper made in build() is used by every later call, so updateAllView, getView and openChat
 * must come after it.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.CaseTemplate
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control
import com.garvira.android.app.eNetMessenger.features.workflow.models.Group
import com.garvira.android.app.eNetMessenger.features.workflow.models.Screen

import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.android.UI

class CaseViewBuilder(private var activity: Activity)
{
    private lateinit var floatingView: ViewGroup
    private lateinit var caseView: ViewGroup
    internal lateinit var caseViewInterface: ICaseView
    internal lateinit var caseTemplate: CaseTemplate
    private var screenTitle: String? = null
    internal lateinit var caseControlHelper: CaseControlHelper
    /**
     * Starts as an empty list, so build() still works if setCurrentUserRoles is never called.
     */
    private var currentUserRoles: List<String> = ArrayList()

    fun setCaseView(caseView: ViewGroup): CaseViewBuilder
    {
        this.caseView = caseView
        return this
    }

    fun setFloatingView(floatingView: ViewGroup): CaseViewBuilder
    {
        this.floatingView = floatingView
        return this
    }

    fun setCaseViewInterface(caseViewInterface: ICaseView): CaseViewBuilder
    {
        this.caseViewInterface = caseViewInterface
        return this
    }

    fun setCaseTemplate(caseTemplate: CaseTemplate): CaseViewBuilder
    {
        this.caseTemplate = caseTemplate
        return this
    }

    fun setCurrentUserRoles(currentUserRoles: List<String>): CaseViewBuilder
    {
        this.currentUserRoles = currentUserRoles
        return this
    }

    /**
     * caseViewInterface and caseTemplate must be set first, or reading them throws
     * UninitializedPropertyAccessException. caseView is read only when a group is added, and
     * floatingView only when a control is added.
     */
    suspend fun build(): CaseViewBuilder
    {
        return withContext(UI) {
            caseControlHelper = CaseControlHelper(caseViewInterface)
            caseControlHelper.setCurrentUserRoles(this@CaseViewBuilder.currentUserRoles)
            // The close-status check finishes before any screen is created.
            caseControlHelper.checkCaseCloseStatus().await()

            caseTemplate.screens.forEach {
                screen -> this@CaseViewBuilder.createScreen(screen)
            }

            // This is launched and not awaited, so build() can return before the start event is
            // sent.
            createOnStartEvent()

            this@CaseViewBuilder
        }
    }

    private fun createOnStartEvent() = launch {
        val eventStatus = caseControlHelper.checkCaseStatus(CaseEventSubTypes.Start.name).await()
        // A null onStarted makes the comparison null rather than false, so nothing runs. Once
        // eventCreated is true, later checks skip this block too.
        if (eventStatus.subTypeNames.isEmpty() && caseTemplate.onStarted?.eventCreated == false)
        {
            caseTemplate.onStarted?.createEvent?.let { caseViewInterface.sendEventData(it) }
            // Each condition's metrics are started through the callback, then the template-level
            // metrics below.
            caseControlHelper.handleConditions(caseTemplate.onStarted?.conditions ?: ArrayList()){ cd -> caseControlHelper.startMetrics(cd?.startMetrics) }
            caseControlHelper.startMetrics(caseTemplate.onStarted?.startMetrics)
            caseTemplate.onStarted?.eventCreated = true
        }
    }

    private fun createScreen(screen: Screen?)
    {
        if (screen == null) return

        // Each screen overwrites screenTitle. The launched title update reads the field only when
        // it runs, so with several screens the last title set is likely shown.
        this.screenTitle = screen.title
        updateScreenTitle()
        createGroups(screen.groups)
        createControls(screen.controls)
    }

    fun updateScreenTitle()
    {
        launch (UI) {
            val title = caseViewInterface.getCaseSequence()
            // With title "Intake" and sequence 3 this gives "Intake (3)". With sequence 0 it gives
            // "Intake " and trim() leaves "Intake". A null screenTitle prints as "null".
            val formatted = "$screenTitle ${if(title > 0) "($title)" else ""}"
            activity.title = formatted.trim()
        }
    }

    private fun createControls(controls: List<Control>)
    {
        controls.forEach {
            // Controls are placed through floatingView, while groups go into caseView.
            control: Control -> caseControlHelper.addControl(activity, control, floatingView)
        }
    }

    private fun createGroups(groups: List<Group>)
    {
        groups.forEach { group -> createGroup(group) }
    }

    private fun createGroup(group: Group)
    {
        // Groups whose visibility the helper says to skip never get a view.
        if(caseControlHelper.shouldSkipCreatingControl(group.visibility)) return

        caseView.addView(ExpendableGroupView(activity, group, caseViewInterface, caseControlHelper))
    }

    @Synchronized
    fun updateAllView() = launch(UI) {
        caseControlHelper.checkCaseCloseStatus().await()
        caseControlHelper.updateAllView()
    }

    /**
     * This delegates to the helper and returns null when it has no view for controlId.
     */
    fun getView(controlId: String): View?
    {
        return caseControlHelper.getView(controlId)
    }

    fun openChat(chatId: String)
    {
        caseControlHelper.openChat(chatId)
    }
}
