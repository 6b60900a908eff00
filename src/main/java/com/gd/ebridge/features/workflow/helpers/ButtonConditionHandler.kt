/*
 * A function object with two modes, fixed by the secondary constructor used: one reacts to a
 * ConditionDo, the other to an index picked from a team list. In condition mode it starts the
 * metrics sync for the condition in the given scope and, when the condition carries a prompt, sets
 * the shared showingAlert flag and shows a confirm dialog on the main dispatcher. In team mode it
 * maps the index into optionsList, finds the team with that name and hands it to the helper, or
 * runs the plain button action when "None" was picked.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.ConditionDo
import com.gd.model.workflow.SelectTeam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Handles button conditions for ButtonControl in the workflow system,
 * or the team chosen for a button.
 */
class ButtonConditionHandler private constructor(
    private val helper: CaseControlHelper,
    private val context: Context,
    private val control: ButtonControl,
    private val view: View,
    private val scope: CoroutineScope?,
    private val showingAlert: Ref.BooleanRef?,
    private val optionsList: List<String>?,
    private val teamsList: List<SelectTeam>?
) : (Any?) -> Unit {
    
    // Constructor for condition handling
    constructor(
        scope: CoroutineScope,
        showingAlert: Ref.BooleanRef,
        helper: CaseControlHelper,
        context: Context,
        control: ButtonControl,
        view: View
    ) : this(
        helper = helper,
        context = context,
        control = control,
        view = view,
        scope = scope,
        showingAlert = showingAlert,
        optionsList = null,
        teamsList = null
    )
    
    // Constructor for team selection handling
    constructor(
        optionsList: List<String>,
        helper: CaseControlHelper,
        context: Context,
        control: ButtonControl,
        view: View,
        teamsList: List<SelectTeam>
    ) : this(
        helper = helper,
        context = context,
        control = control,
        view = view,
        scope = null,
        showingAlert = null,
        optionsList = optionsList,
        teamsList = teamsList
    )
    
    override fun invoke(p1: Any?) {
        when {
            // Condition-based handling
            scope != null && showingAlert != null -> {
                // A p1 that is not a ConditionDo becomes null, so the launched coroutine does
                // nothing and no prompt is shown.
                val conditionDo = p1 as? ConditionDo
                
                // Apply condition do action in coroutine scope
                scope.launch {
                    conditionDo?.let { startMetricsSync(helper, it) }
                }
                
                // Apply condition prompt UI action with helper's current view
                if (conditionDo?.showPrompt != null) {
                    // The flag is set before the dialog coroutine runs, so a caller reading
                    // showingAlert right after invoke sees true even though the dialog appears
                    // later.
                    showingAlert.element = true
                    scope.launch(Dispatchers.Main) {
                        showConfirmDialog(
                            context = context,
                            conditionDo = conditionDo,
                            control = control,
                            helper = helper,
                            view = view
                        )
                    }
                }
            }
            
            // Team selection handling
            optionsList != null && teamsList != null -> {
                // p1 must be an Int within optionsList; any other value throws here or on the next
                // line.
                val selectedIndex = p1 as Int
                val selectedOption = optionsList[selectedIndex]
                
                // "None" is matched by exact text, so options must use that spelling.
                if (selectedOption != "None") {
                    // find gives null when no team has that name, and the list then holds a single
                    // null.
                    val selectedTeam = teamsList.find { it.name == selectedOption }
                    helper.handleTeamButtonClick(context, view, control, listOf(selectedTeam))
                    // Returning keeps the plain button action below from also running.
                    return
                }
                
                helper.onButtonClick(context, view, control, null)
            }
        }
    }
}
