/*
 * Builds the Android views for a case form's controls, keeps them in one list per control type,
 * and moves values, events and actions between those views and the case view. addControlView picks
 * a view class from each control's type string, applies visibility and read-only rules, wires
 * listeners and records the view. Lookups, field value events, read-only switching and value reads
 * then scan those lists. Current values live in valuesState, which expressions read. Button clicks
 * collect metrics, click, notification and created events into one list for caseView.startSync,
 * and the ePCR methods turn control values into fields for upload or fill controls from downloaded
 * fields.
 */
package com.gd.ebridge.features.workflow.helpers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.databinding.ViewDataFetcherDialogBinding
import com.gd.ebridge.features.workflow.caseview.CaseEventHandler
import com.gd.ebridge.features.workflow.view.AttachmentControlView
import com.gd.ebridge.features.workflow.view.ButtonControlView
import com.gd.ebridge.features.workflow.view.CheckBoxControlView
import com.gd.ebridge.features.workflow.view.DateOfBirthControlView
import com.gd.ebridge.features.workflow.view.DateTimePickerControlView
import com.gd.ebridge.features.workflow.view.DestinationControlView
import com.gd.ebridge.features.workflow.view.DropdownControlView
import com.gd.ebridge.features.workflow.view.EditBoxControlView
import com.gd.ebridge.features.workflow.view.EventControlView
import com.gd.ebridge.features.workflow.view.EventMenuView
import com.gd.ebridge.features.workflow.view.ExpendableGroupView
import com.gd.ebridge.features.workflow.view.ICaseView
import com.gd.ebridge.features.workflow.view.MetricsControlView
import com.gd.ebridge.features.workflow.view.RadioGroupControlView
import com.gd.ebridge.features.workflow.view.ScoreControlView
import com.gd.ebridge.features.workflow.view.StackPanelControlView
import com.gd.ebridge.features.workflow.view.TeamControlView
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.ebridge.utils.isViewVisibleInScrollView
import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.Hems
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.model.workflow.AcknowledgeRequest
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.CallInfo
import com.gd.model.workflow.CaseTemplate
import com.gd.model.workflow.CheckBoxControl
import com.gd.model.workflow.Condition
import com.gd.model.workflow.Control
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.CustomScoreControl
import com.gd.model.workflow.DateOfBirthControl
import com.gd.model.workflow.DateTimePickerControl
import com.gd.model.workflow.Destination
import com.gd.model.workflow.DestinationControl
import com.gd.model.workflow.DropdownControl
import com.gd.model.workflow.EditBoxControl
import com.gd.model.workflow.Epcr
import com.gd.model.workflow.EpcrField
import com.gd.model.workflow.EpcrMapping
import com.gd.model.workflow.EventControl
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.FastEdScoreControl
import com.gd.model.workflow.ForwardingMenu
import com.gd.model.workflow.Group
import com.gd.model.workflow.LumaMontefiore
import com.gd.model.workflow.MetricsControl
import com.gd.model.workflow.NihsScoreControl
import com.gd.model.workflow.RaceScoreControl
import com.gd.model.workflow.RadioButtonGroupControl
import com.gd.model.workflow.SelectTeam
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.StackPanelControl
import com.gd.model.workflow.StartCall
import com.gd.model.workflow.TeamControl
import com.gd.model.workflow.Visibility
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.MetricsEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.utils.appScope
import com.gd.utils.createDecryptDirectory
import com.gd.utils.decryptFile
import com.gd.utils.base64EncodeToStringNoWrap
import com.gd.utils.getDateTime
import com.gd.utils.getDateTimeString
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.utils.systemTimeZone
import com.gd.utils.utcTimeZone
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Every view the helper creates goes into one of the typed lists below. readOnly and userRoles are
 * read at the moment each control is added, so values set later only reach existing views through
 * setReadOnly, field value events or updateButtons.
 */
@Suppress("UNCHECKED_CAST")
class CaseControlHelper(val caseTemplate: CaseTemplate,
                        val scrollView: ScrollView,
                        caseViewInterface: ICaseView,
                        @JvmField val caseEventGenerator: CaseEventGenerator) {

    /**
     * All host-side work goes through this interface: event data lookups, syncing events,
     * resolving destinations and roles, ePCR calls and the coroutine scope that background jobs
     * run on.
     */
    val caseView: ICaseView = caseViewInterface

    var controls: List<Control>? = null

    /**
     * Each list keeps creation order. findControlView and getControlValue return the first view
     * whose name matches, so when two controls share a name the one added first wins.
     */
    val editBoxControlViews = java.util.ArrayList<EditBoxControlView>()
    val checkBoxControlViews = java.util.ArrayList<CheckBoxControlView>()
    val radioGroupControlViews = java.util.ArrayList<RadioGroupControlView>()
    val dropdownControlViews = java.util.ArrayList<DropdownControlView>()
    val destinationControlViews = java.util.ArrayList<DestinationControlView>()
    val attachmentControlViews = java.util.ArrayList<AttachmentControlView>()
    val dateTimePickerControlViews = java.util.ArrayList<DateTimePickerControlView>()
    val scoreControlViews = java.util.ArrayList<ScoreControlView>()
    val teamControlViews = java.util.ArrayList<TeamControlView>()
    val metricsControlViews = java.util.ArrayList<MetricsControlView>()
    val eventControlViews = java.util.ArrayList<EventControlView>()
    val buttonControlViews = java.util.ArrayList<ButtonControlView>()
    val stackPanelControlViews = java.util.ArrayList<StackPanelControlView>()
    val dateOfBirthControlViews = java.util.ArrayList<DateOfBirthControlView>()
    /**
     * Read by onFieldValueEvent to queue unopened events per group, and by notifyIfViewVisible to
     * take them back out once the control has been seen.
     */
    val expandableGroupViews = java.util.ArrayList<ExpendableGroupView>()

    /**
     * Case-wide read-only flag. When true it overrides all role rules in addControlView, and every
     * handled field value event copies it back onto the matching control's model.
     */
    var readOnly = false

    /**
     * Latest value per control name. putValue and removeValue copy the map and assign a new one,
     * because StateFlow only emits when the new value is not equal to the current one. A write
     * that leaves the map equal to the current one therefore emits nothing.
     */
    val valuesState = MutableStateFlow<Map<String, String?>>(emptyMap())
    /**
     * podName and roomName are set and cleared only by handlePodEvent.
     */
    var podName: String? = null
    var roomName: String? = null
    /**
     * Role type names of the current user. Read-only rules, visibility rules, caseCreatorHasRole
     * and notification targeting compare against them with an exact, case-sensitive match. Only
     * hasAdminRole ignores case.
     */
    var userRoles = mutableListOf<String>()
    var acknowledgeRequests: MutableList<AcknowledgeRequest> = ArrayList()

    /**
     * The special values object gets this helper, and updateExpressions and resolveExpression both
     * expand patterns through this one handler.
     */
    val expressionsHandler = ExpressionsHandler(ExpressionsSpecialValues(this))

    interface OnDataChangeListener {
        fun onDataChanged(controlName: String?, value: String?, groupName: String?)
        fun onViewRemoved(view: View?, controlName: String?)
        fun onError(controlName: String?, errorMessage: String?)
        fun sendNotifications()
    }

    /**
     * Runs CaseValuesJob on the case view's scope as soon as the helper is constructed, before any
     * control view exists. The job ends when that scope is cancelled.
     */
    init {
        caseView.coroutineScope.launch {
            CaseValuesJob(this@CaseControlHelper).run()
        }
    }

    /**
     * TimeStamp is read from the event's own fields first. If the event has any fields at all but
     * none is named TimeStamp, the result is null and createdTime is not consulted. createdTime is
     * used only when the field list is empty. Both values are parsed as UTC in the
     * yyyy-MM-dd'T'HH:mm:ss'Z' form, and input that does not match that pattern is left to
     * getDateTime.
     */
    fun getEventTimestamp(event: CustomEvent): Date? {
        if (event.fields.isNotEmpty()) {
            val timeStamp = event.fields.firstOrNull { it.name == "TimeStamp" }?.values?.firstOrNull()
            return timeStamp?.let { getDateTime(it, "yyyy-MM-dd'T'HH:mm:ss'Z'", utcTimeZone) }
        }
        return event.createdTime?.let { getDateTime(it, "yyyy-MM-dd'T'HH:mm:ss'Z'", utcTimeZone) }
    }

    /**
     * Creates, configures and attaches one view for a control. Hidden controls still get a view,
     * set to GONE where the branch applies it, so that later events can find and update them.
     * Types not listed in the when block produce no view but are still logged.
     */
    fun addControlView(context: Context,
                       control: Control,
                       parentView: ViewGroup?,
                       groupTitle: TextView? = null,
                       expandableGroup: Group? = null,
                       eventMenuView: EventMenuView? = null) {

        // Visibility is only ever switched off here, never back on. Because isVisible returns true
        // while the case view has pending changes, controls added during that time keep whatever
        // visible flag their model already had.
        if (!isVisible(control.visibility)) control.visible = false
        // A case-wide read-only state wins outright. Otherwise the rule's default, or the
        // control's own flag if there is no rule, is the start value, and each role the user holds
        // overrides it in list order. Example: default false, roles [Nurse: true, Admin: false],
        // user holds both: the result is false, because the last matching role with a non-null
        // value decides.
        if (readOnly) {
            control.isReadOnly = true
        } else {
            // Role rules override the default read-only state
            val readOnlyRule = control.readOnly
            var isReadOnly = readOnlyRule?.default ?: control.isReadOnly
            readOnlyRule?.roles?.forEach { role ->
                if (userRoles.contains(role.type)) {
                    role.isReadOnly?.let { isReadOnly = it }
                }
            }
            control.isReadOnly = isReadOnly
        }

        // The casts in each branch rely on the type string matching the model subclass. A mismatch
        // throws ClassCastException.
        when (control.type) {
            "RadioButtonGroup" -> {
                val radioControl = control as RadioButtonGroupControl
                val changeListener = RadioGroupDataChangeListener(radioControl, this)
                val controlView = RadioGroupControlView(context, radioControl, caseView, eventMenuView, changeListener)
                if (!radioControl.visible) controlView.visibility = View.GONE
                controlView.eventMenuResolver = BarcodeScanResultHandler(this, 0)
                radioGroupControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "Dropdown" -> {
                val dropdown = control as DropdownControl
                val listener = DropdownDataChangeListener(this, dropdown)
                val controlView = DropdownControlView( context, dropdown, caseView, eventMenuView, listener)
                if (!dropdown.visible) controlView.visibility = View.GONE
                controlView.eventMenuProvider = BarcodeScanResultHandler(this, 1)
                dropdownControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "EditBox", "WeightControl" -> {
                val editBoxControl = control as EditBoxControl
                val listener = EditBoxDataChangeListener(this)
                val controlView = EditBoxControlView(context, editBoxControl, this, eventMenuView, listener)
                editBoxControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "AttachmentControl" -> {
                val attachControl = control as AttachmentControl
                val controlView = AttachmentControlView(context, attachControl, caseView)
                if (!attachControl.visible) controlView.visibility = View.GONE
                attachmentControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "Destinations" -> {
                val destinationControl = control as DestinationControl
                // control and caseViewInterface are assigned before setupView, so the view has its
                // model and host when it builds itself.
                val controlView = DestinationControlView(context).apply {
                    this.control = destinationControl
                    caseViewInterface = caseView
                    setupView()
                    if (!destinationControl.visible) visibility = View.GONE
                    visibilityFilter = BarcodeScanResultHandler(this@CaseControlHelper, 5)
                }
                destinationControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "TeamControl" -> {
                val teamControl = control as TeamControl
                // All callbacks are in place on the view before openChat and initView run below,
                // so both calls can reach them.
                val controlView = TeamControlView(context, teamControl, caseView).apply {
                    if (!teamControl.visible) visibility = View.GONE
                    memberListProvider = CaseControlCallback(this@CaseControlHelper, 0)
                    onFieldChanged = ButtonControlsRefresher(this@CaseControlHelper)
                    buttonVisibilityProvider = BarcodeScanResultHandler(this@CaseControlHelper, 2)
                    textTransformer = BarcodeScanResultHandler(this@CaseControlHelper, 3)
                    this.getFilledDestinations = TeamDestinationsFilter(this@CaseControlHelper)
                    this.setTotalChatCountBadge = BarcodeScanResultHandler(this@CaseControlHelper, 4)
                }

                controlView.openChat(caseView.caseTitle)
                controlView.initView()

                teamControlViews.add(controlView)
                parentView?.addView(controlView)
            }
            "MetricsControl" -> {
                val metricsControl = control as MetricsControl
                val controlView = MetricsControlView(context)
                controlView.control = metricsControl
                controlView.caseViewInterface = caseView
                controlView.inflateView(context)
                if (!metricsControl.visible) controlView.visibility = View.GONE
                metricsControlViews.add(controlView)
                parentView?.addView(controlView)
            }

            "StackPanel" -> {
                // Placeholder layout to hold nested controls
                val stackPanelControl = control as StackPanelControl
                // A horizontal, full-width row. The panel is attached to its parent before its
                // children are built. Each child control is then handed to the panel's listener
                // with the panel as its target, so nested controls end up inside the row.
                val controlView = StackPanelControlView(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (!stackPanelControl.visible) visibility = View.GONE
                    onEventListener = StackPanelEventListener( this@CaseControlHelper, context)
                }
                parentView?.addView(controlView)
                stackPanelControlViews.add(controlView)
                // Clears the panel before it is filled, so it holds only the children of this
                // stackPanelControl.
                controlView.removeAllViews()
                for (childControl in stackPanelControl.controls) {
                    controlView.onEventListener?.onEvent(childControl, controlView)
                }
            }

            "FastEdScoreControl", "NihsScoreControl", "RaceScoreControl", "CustomScoreControl" -> {
                // All four score model types share one view class, and addScoreControlView selects
                // the mode from the model's subclass.
                addScoreControlView(context, control, parentView, groupTitle, expandableGroup)
            }

            "DateTimePicker" -> {
                val dateTimePickerControl = control as DateTimePickerControl
                val changeListener = DateTimePickerDataChangeListener(this)
                // The model, host and listener are set before initView, so initialization sees
                // them. Visibility is applied last.
                val controlView = DateTimePickerControlView(context).apply {
                    this.control = dateTimePickerControl
                    caseViewInterface = caseView
                    onDataChangeListener = changeListener
                    initView()
                    if (!dateTimePickerControl.visible) visibility = View.GONE
                }
                dateTimePickerControlViews.add(controlView)
                parentView?.addView(controlView)
            }

            "DateOfBirth" -> {
                val birthControl = control as DateOfBirthControl
                val changeListener = DateOfBirthDataChangeListener(this)
                // unitItems starts as an empty list before inflateLayout runs, so the layout never
                // sees an unset list.
                val controlView = DateOfBirthControlView(context).apply {
                    unitItems = ArrayList()
                    this.control = birthControl
                    caseViewInterface = caseView
                    onDataChangeListener = changeListener
                    inflateLayout()
                    if (!birthControl.visible) visibility = View.GONE
                }
                dateOfBirthControlViews.add(controlView)
                parentView?.addView(controlView)
            }

            "CheckBox" -> {
                val checkBoxControl = control as CheckBoxControl
                val changeListener = CheckBoxDataChangeListener(this, checkBoxControl)
                val controlView = CheckBoxControlView(context).apply {
                    this.control = checkBoxControl
                    caseViewInterface = caseView
                    onDataChangeListener = changeListener
                    initView()
                    if (!checkBoxControl.visible) visibility = View.GONE
                }
                checkBoxControlViews.add(controlView)
                parentView?.addView(controlView)
            }

            "Button" -> {
                val buttonControl = control as ButtonControl
                val controlView = ButtonControlView(context).apply {
                    this.buttonControl = buttonControl
                    caseViewInterface = caseView
                    setOnClickListener(ButtonClickListener(this@CaseControlHelper, buttonControl, context))
                    setPerformOnClick(ActionLambda(7, buttonControl, this@CaseControlHelper))
                    refreshVisibility = ButtonVisibilityAction( buttonControl, this, this@CaseControlHelper)

                    // A weight of 1 with MATCH_PARENT makes buttons in the same horizontal row
                    // share the width equally, with a 1-pixel gap on each side.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        weight = 1.0f
                        setMargins(1, 1, 1, 1)
                    }

                    text = buttonControl.text
                    isAllCaps = false
                    setTextColor(Color.WHITE)
                    // backgroundColor must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". Anything else, including null, makes it throw while the form is
                    // being built.
                    setBackgroundColor(Color.parseColor(buttonControl.backgroundColor))

                    // Apply readonly and then refresh visibility (lambda will handle visibility)
                    buttonControl.isReadOnly = buttonControl.isReadOnly
                    // refreshVisibility decides the button's lastVisibility, which is applied on
                    // the next line. Disabling and read-only come last, so they hold whatever the
                    // visibility turns out to be.
                    refreshVisibility?.invoke()

                    // Ensure initial visibility state is applied
                    visibility = buttonControl.lastVisibility
                    if (buttonControl.disabled) {
                        disableControl()
                    }
                    disableIfReadOnly()
                }

                // Safe add with lock
                synchronized(buttonControlViews) {
                    buttonControlViews.add(controlView)
                }
                parentView?.addView(controlView)
            }

            "EventControl" -> {
                val eventControl = control as EventControl
                val eventControlListener = EventControlViewListener(this, context)
                val controlView = EventControlView(context).apply {
                    // Each event view gets a fresh child list and its own Mutex before initView.
                    // findControlView searches those children by name.
                    children = ArrayList()
                    mutex = Mutex()
                    this.eventControl = eventControl
                    caseViewInterface = caseView
                    listener = eventControlListener
                    initView(context)
                    if (!eventControl.visible) visibility = View.GONE
                }
                eventControlViews.add(controlView)
                parentView?.addView(controlView)
            }
        }

        // Logged for every control, including ones whose type created no view.
        logInfo(
            CaseControlHelper::class.java,
            "Control is added, type: ${control.type}, name: ${control.name}, visible: ${control.visible}."
        )
    }

    /**
     * The model field, scoreType, group and loadView are set only when the control is one of the
     * four score classes. For any other control the view is still created, hidden if needed, given
     * a listener and recorded, but never loaded.
     */
    fun addScoreControlView (context: Context,
                                     control: Control,
                                     parentView: ViewGroup?,
                                     groupTitle: TextView? = null,
                                     expandableGroup: Group? = null) {

        val controlView = ScoreControlView(context).apply {
            scoreViews = ArrayList()
            scoreBuffer = ArrayList()
            val isScoreControl = when (control) {
                is NihsScoreControl -> {
                    nihsScoreControl = control
                    scoreType = ScoreControlView.ScoreType.NihStroke
                    true
                }
                is FastEdScoreControl -> {
                    fastEdScoreControl = control
                    scoreType = ScoreControlView.ScoreType.FastEd
                    true
                }
                is RaceScoreControl -> {
                    raceScoreControl = control
                    scoreType = ScoreControlView.ScoreType.Race
                    true
                }
                is CustomScoreControl -> {
                    customScoreControl = control
                    scoreType = ScoreControlView.ScoreType.Custom
                    true
                }
                else -> false
            }
            if (isScoreControl) {
                caseViewInterface = caseView
                group = expandableGroup
                loadView()
                logInfo(ScoreControlView::class.java, "Score control type: ${scoreType.toString()}")
            }
            if (!control.visible) visibility = View.GONE
            // The listener receives the expandable group, its title view, this helper and the
            // score view itself.
            setOnScoreChangeListener(ScoreChangeListener (expandableGroup, groupTitle, this@CaseControlHelper, this))
        }
        scoreControlViews.add(controlView)
        parentView?.addView(controlView)

    }

    /**
     * A null name leaves the map's contents unchanged. The reassigned copy is then equal to the
     * old map, so StateFlow emits nothing.
     */
    fun removeValue(controlName: String?) {
        val currentMap = valuesState.value.toMutableMap()
        controlName?.let { currentMap.remove(it) }
        valuesState.value = currentMap
    }

    /**
     * Unlike removeValue, a null value keeps the key and stores null. Expressions therefore see a
     * key with no value, not a missing key.
     */
    fun putValue(controlName: String?, value: String?) {
        val currentMap = valuesState.value.toMutableMap()
        controlName?.let { currentMap[controlName] = value }
        valuesState.value = currentMap
    }

    /**
     * Picks which edit boxes with a non-blank expression get re-evaluated against the current
     * values. refreshAll=true, editFinished=false: every such box except those marked
     * evaluateOnDemandOnly. editFinished=true: the box named controlName, or all boxes if
     * refreshAll is also set, including on-demand ones.
     */
    fun updateExpressions(controlName: String? = null, editFinished: Boolean = false, refreshAll: Boolean = false) {
        editBoxControlViews.forEach { editBoxControlView ->
            if (refreshAll || (editFinished && editBoxControlView.controlName == controlName)) {
                if (editBoxControlView.getExpression()?.isNotBlank() == true) {
                    // Reduces to editFinished or not on-demand. On-demand expressions are only
                    // evaluated when editing has finished or a button asks for them.
                    if ((editFinished && editBoxControlView.control.evaluateOnDemandOnly) ||
                        !editBoxControlView.control.evaluateOnDemandOnly) {
                        val result = expressionsHandler.expandPattern(null,
                            editBoxControlView.getExpression()!!, valuesState.value)
                        editBoxControlView.setExpressionText(result)
                    }
                }
            }
        }
    }

    /**
     * Searches the typed lists in a fixed order and returns the first match. Children of event
     * controls are checked after the top-level event controls but before metrics, date of birth
     * and team views. Button, stack panel and group views are never returned.
     */
    fun findControlView(controlName: String?): View? {
        if (controlName == null) return null

        editBoxControlViews.find { it.controlName == controlName }?.let { return it }
        checkBoxControlViews.find { it.controlName == controlName }?.let { return it }
        radioGroupControlViews.find { it.controlName == controlName }?.let { return it }
        dropdownControlViews.find { it.controlName == controlName }?.let { return it }
        destinationControlViews.find { it.controlName == controlName }?.let { return it }
        attachmentControlViews.find { it.controlName == controlName }?.let { return it }
        dateTimePickerControlViews.find { it.controlName == controlName }?.let { return it }
        scoreControlViews.find { it.controlName == controlName }?.let { return it }
        eventControlViews.find { it.controlName == controlName }?.let { return it }

        // 🔍 Check eventControl children
        eventControlViews.forEach { evt ->
            evt.children.find { it.controlName == controlName }?.let { return it }
        }

        metricsControlViews.find { it.controlName == controlName }?.let { return it }
        dateOfBirthControlViews.find { it.controlName == controlName }?.let { return it }
        teamControlViews.find { it.controlName == controlName }?.let { return it }

        return null
    }

    /**
     * ifTrue takes precedence over ifFalse. A condition with neither is skipped without calling
     * the action. The action receives thenDo or elseDo as is, which may be null. Example:
     * ifFalse="timeIsLessThan(t,60)" with a value of 90 evaluates to false, so thenDo is passed.
     */
    fun applyConditions(conditions: List<Condition>, action: (Any?) -> Unit) {
        conditions.forEach { condition ->
            if (condition.ifTrue != null) {
                if (evaluateCondition(condition.ifTrue!!)) {
                    action(condition.thenDo)
                } else {
                    action(condition.elseDo)
                }
            } else if (condition.ifFalse != null) {
                if (!evaluateCondition(condition.ifFalse!!)) {
                    action(condition.thenDo)
                } else {
                    action(condition.elseDo)
                }
            }
        }
    }

    /**
     * Applies one field value to whichever views carry that field name. Anything that is not a
     * FieldValueEvent is ignored. save asks the matching views to persist the new value, and
     * barcode changes only how date of birth and date-time pickers read it. Each view records the
     * event's localId, so the same event handled twice only changes it once.
     */
    fun onFieldValueEvent(event: Any?, save: Boolean, barcode: Boolean) {
        if (event is FieldValueEvent) {

            // Handle unopened events (only for certain Event Group types)
            if (event.isUnopenedEvent) {
                // Queues the event in every group that holds a non-team control with this field
                // name, unless that group already has a pending event for the field. A later event
                // for the same field is dropped, and the earlier one is not replaced.
                expandableGroupViews.forEach { view ->
                    val existingEvents = view.pendingEvents
                    val alreadyExists = existingEvents.any {
                        it is FieldValueEvent && it.fieldName == event.fieldName
                    }
                    if (!alreadyExists) {
                        // Only proceed if the group contains the target control
                        if (view.group.controls.any {
                                it.name == event.fieldName && it !is TeamControl
                            }) {
                            // Add this event to pendingEvents
                            existingEvents.add(event)
                        }
                    }
                }
            }

            // Handle checkbox control
            checkBoxControlViews.forEach { view ->
                val readOnly = readOnly
                if (event.fieldName == view.control.name) {
                    // return@forEach skips only this view and keeps scanning the rest. A null
                    // lastEventId always lets the event through.
                    if (view.lastEventId != null && view.lastEventId == event.localId) return@forEach // Already handled by this event — ignore repeat
                    view.lastEventId = event.localId

                    // toBoolean gives true only for "true" in any letter case, and false for
                    // anything else. An empty value list stores null.
                    val checked = event.fieldValues.firstOrNull()?.toBoolean()

                    view.control.apply {
                        isReadOnly = readOnly
                        selectedValue = checked
                    }
                    view.loadValue()
                    view.applyReadOnly()
                    if (save) view.sendSaveEvent(true)
                    if (event.isUnopenedEvent) {
                        // Flashes the view from transparent to light blue with a duration argument
                        // of 10, so the user sees a value that arrived while unopened.
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                    }
                }
            }

            // Handle dateOfBirth control
            dateOfBirthControlViews.forEach { view ->
                val readOnly = readOnly
                if (event.fieldName == view.control.name) {
                    if (view.lastEventId != null && view.lastEventId == event.localId) return@forEach
                    view.lastEventId = event.localId
                    view.control.isReadOnly = readOnly

                    // From Barcode
                    if (barcode) {
                        val barcodeValue = event.fieldValues.firstOrNull()
                        val day = barcodeValue?.let { str ->
                            getDateTime(str, "MMddyyyy", systemTimeZone)
                        }?: return@forEach

                        val formattedDate = day.let {
                            getDateTimeString("MMM dd',' yyyy", it, systemTimeZone)
                        }
                        val formattedDOB = day.let {
                            getDateTimeString("yyyy-MM-dd", it, systemTimeZone)
                        }
                        view.dateButton?.text = formattedDate
                        view.control.dateOfBirth = formattedDOB
                        view.calculateAge(day, -1)
                        val ageText = view.control.age.toString()
                        view.ageEditText?.setText(ageText)
                        val units = view.control.units
                        view.unitSpinner?.setText(units)
                        logInfo(DateOfBirthControlView::class.java, "Date of birth is set from barcode.")
                    } else {
                        // From Case
                        event.fieldValues.firstOrNull()
                            ?.split("|")
                            ?.forEachIndexed { index, value ->
                            when (index) {
                                0 -> view.control.dateOfBirth =
                                    if (value.isNotBlank()) value else null
                                1 -> view.control.age = value.toIntOrNull() ?: -1
                                2 -> view.control.units = value
                            }
                        }
                        view.updateDateButton()
                        view.updateAgeText()
                        view.unitSpinner?.setText(view.control.units)
                    }

                    if (save) {
                        view.createSaveEvent(true)
                    }

                    // Both paths report the view's current value to its change listener, with no
                    // group name.
                    view.onDataChangeListener.onDataChanged(view.controlName, view.getValue(), null)
                    view.applyReadOnly()
                    if (event.isUnopenedEvent) {
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                    }
                }
            }

            // Handle dateTimePicker control
            dateTimePickerControlViews.forEach { view ->
                view.onFieldValueEvent(event, readOnly, save, barcode)
            }

            // Handle destination control
            destinationControlViews.forEach { view ->
                val readOnly = readOnly
                if (event.fieldName == view.control.name) {
                    // Avoid processing the same update twice
                    if (view.lastEventId == event.localId) return@forEach
                    view.lastEventId = event.localId

                    // Update control state
                    val control = view.control
                    control.isReadOnly = readOnly
                    control.wasDestinationUpdated = true

                    // Map field values to Integer list (device IDs or ints)
                    val updatedDestinationIds = event.fieldValues
                        .mapNotNull { it.toIntOrNull() }

                    @Suppress("UNCHECKED_CAST")
                    val updatedDestinations = view.caseViewInterface.getPopulatedDestinations(updatedDestinationIds) as ArrayList<Destination>

                    // Check if actual change occurred
                    val changed = Utils.destinationsChanged(updatedDestinations, view.control.selectedDestinations)
                    // The selection and the adapter are only replaced when the resolved
                    // destinations differ from the current ones. newDestinations additionally
                    // sends the value right away. A save forces a send on the next lines even when
                    // nothing changed.
                    if (changed) {
                        view.control.selectedDestinations.clear()
                        view.control.selectedDestinations.addAll(updatedDestinations)

                        if (event.newDestinations) view.sendFieldValue()

                        view.adapter?.apply {
                            this.destinations = view.control.selectedDestinations
                            notifyDataSetChanged()
                        }
                    }

                    // Optionally persist
                    if (save) {
                        view.sendFieldValue(force = true)
                    }

                    view.updateReadOnlyState()

                    if (event.isUnopenedEvent) {
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                    }
                }
            }

            // Handle editbox control
            editBoxControlViews.forEach { view ->
                view.onFieldValueEvent(event, readOnly, save)
            }

            // Handle radio button
            radioGroupControlViews.forEach { view ->
                val readOnly = readOnly
                if (event.fieldName == view.control.name) {
                    if (view.lastEventId != null && view.lastEventId == event.localId) return@forEach // Skip duplicate processing

                    view.lastEventId = event.localId
                    val control = view.control
                    control.isReadOnly = readOnly
                    val selectedName = event.fieldValues.firstOrNull()
                    // "-1" clears the selection. Otherwise the button whose text equals the value
                    // is selected, the last one if several match. An unknown text keeps the
                    // previous selection. When saving with no valid selection, return@forEach also
                    // skips the unopened highlight.
                    if (selectedName == "-1") {
                        control.selectedRadioButton = -1
                    } else {
                        control.radioButtons.forEachIndexed { index, radio ->
                            if (selectedName == radio.text.toString()) {
                                control.selectedRadioButton = index
                            }
                        }
                    }
                    view.syncSelectionState()
                    if (save) {
                        val button = control.radioButtons.getOrNull(control.selectedRadioButton) ?: return@forEach
                        view.sendSaveEvent(button, prepareTracking = true)
                    }
                    if (event.isUnopenedEvent) {
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                    }
                }
            }

            // Handle dropdown
            dropdownControlViews.forEach { view ->
                val readOnly = readOnly
                if (event.fieldName == view.dropdownControl.name) {
                    if (view.lastEventId != null && view.lastEventId == event.localId) return@forEach // Skip duplicate processing

                    view.lastEventId = event.localId
                    val control = view.dropdownControl
                    control.isReadOnly = readOnly
                    val selectedName = event.fieldValues.firstOrNull()
                    // Same selection rules as the radio group: "-1" clears, the last matching item
                    // text wins, and an unmatched value keeps the current item.
                    if (selectedName == "-1") {
                        control.selectedItem = -1
                    } else {
                        control.items.forEachIndexed { index, item ->
                            if (selectedName == item.text.toString()) {
                                control.selectedItem = index
                            }
                        }
                    }
                    view.updateText()
                    view.refreshReadOnlyState()
                    if (save) {
                        val item = control.items.getOrNull(control.selectedItem) ?: return@forEach
                        view.maybeStartTracking(item, calledFromSave = true)
                    }
                    if (event.isUnopenedEvent) {
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                    }
                }
            }

            // Handle score control
            scoreControlViews.forEach { view ->
                val readOnly = readOnly

                // Score controls match on the view's name, not on a model name.
                val controlName = event.fieldName

                if (controlName == view.controlName) {
                    if (view.lastEventId != null && view.lastEventId == event.localId) return@forEach // Skip if already processed by this event
                    view.lastEventId = event.localId

                    when (view.scoreType) {
                        ScoreControlView.ScoreType.Race -> {
                            view.raceScoreControl.apply {
                                isReadOnly = readOnly
                                // The total is set to 0 before the event values are applied and
                                // selectScore runs for each selected assessment in order. The
                                // listener and, for Custom scores, the text view then get the
                                // resulting total.
                                view.totalScore = 0
                                view.applyFieldValue(selectedAssessmentList, event)
                                for ((index, item) in selectedAssessmentList.withIndex()) {
                                    view.selectScore(item, index)
                                }
                            }
                        }
                        ScoreControlView.ScoreType.FastEd -> {
                            view.fastEdScoreControl.apply {
                                isReadOnly = readOnly
                                view.totalScore = 0
                                view.applyFieldValue(selectedAssessmentList, event)
                                for ((index, item) in selectedAssessmentList.withIndex()) {
                                    view.selectScore(item, index)
                                }
                            }
                        }
                        ScoreControlView.ScoreType.NihStroke -> {
                            view.nihsScoreControl.apply {
                                isReadOnly = readOnly
                                view.totalScore = 0
                                view.applyFieldValue(selectedAssessmentList, event)
                                for ((index, item) in selectedAssessmentList.withIndex()) {
                                    view.selectScore(item, index)
                                }
                            }
                        }
                        ScoreControlView.ScoreType.Custom -> {
                            view.customScoreControl.apply {
                                isReadOnly = readOnly
                                view.totalScore = 0
                                view.applyFieldValue(selectedAssessmentList, event)
                                for ((index, item) in selectedAssessmentList.withIndex()) {
                                    view.selectScore(item, index)
                                }
                            }
                        }
                    }

                    view.updateReadOnly()
                    view.scoreChangeListener?.onScoreChanged(view.totalScore)

                    if (view.scoreType == ScoreControlView.ScoreType.Custom) {
                        view.scoreTextView?.text = view.totalScore.toString()
                    }

                    if (event.isUnopenedEvent) {
                        view.animateBackgroundColor(
                            R.color.transparent,
                            R.color.lightBlue_20, 10
                        )
                        // Marks the score view, so notifyIfViewVisible waits until every score row
                        // has been on screen before the pending event is released.
                        view.unopenedEvent = true
                    }
                }
            }

            // Handle team control
            teamControlViews.forEach { view ->
                view.onFieldValueEvent(event, readOnly)
            }
        }
    }

    /**
     * "CaseCreator" gives the creator's device id narrowed from Long to Int, "Self" gives the
     * current user's id, and any other source, including null, gives null.
     */
    fun getDeviceIdForSource(source: String?) : Int? {
        var deviceId : Int? = null
        if (source == "CaseCreator") {
            deviceId = caseView.caseCreatorDeviceId.toInt()
        } else if (source == "Self") {
            deviceId = caseView.currentUserDeviceId
        }
        return deviceId
    }

    /**
     * Asks the case view to fill a probe Set event for this control. When the case is open, the
     * stored values are returned and non-numeric ones become 0, so ["12", "x"] gives [12, 0].
     * Otherwise the first team view, then the first destination view with that name supplies the
     * ids. If none matches, the list is empty.
     */
    fun getDeviceIds(controlName: String?) : List<Int> {
        val deviceIds = mutableListOf<Int>()

        val event = FieldValueEvent().apply control@ {
            type = "FieldValue"
            subType = "Set"
            this@control.controlNames.add(controlName.toString())
        }
        caseView.getFieldValues(event)
        // A null isCaseOpen counts as not open, and the live views are used.
        if (event.isCaseOpen == true) {
            // Build a list of device IDs
            event.fieldValues.forEach { value ->
                deviceIds.add(value.toIntOrNull() ?: 0)
            }
            return deviceIds
        }

        // Check team controls
        teamControlViews.forEach { view ->
            if (controlName == view.controlName) {
                return view.deviceIds
            }
        }

        // Check destination controls
        destinationControlViews.forEach { view ->
            if (controlName == view.controlName) {
                return view.getDeviceIds()
            }
        }

        return deviceIds
    }

    /**
     * Visible while the case view has pending changes, or when no rule is given. Otherwise the
     * first role the user holds decides: its own default, else its nested visibility or isVisible,
     * else the base default. Device rules are only checked when no role matched. Example: default
     * false, the user is in role Nurse with isVisible=true: visible.
     */
    fun isVisible(visibility: Visibility?): Boolean {
        if (caseView.hasPendingChanges()) return true
        if (visibility == null) return true

        // --- Role-based visibility ---
        var visible = visibility.default ?: true
        for (role in visibility.roles) {
            if (userRoles.contains(role.type.toString())) {
                val childVisible = if (role.visibility != null) {
                    // Nested visibility is evaluated with the same rules, including role and
                    // device checks, by recursion.
                    isVisible(role.visibility)
                } else {
                    role.isVisible
                }
                return role.default ?: childVisible ?: visible
            }
        }

        // --- Device-specific visibility ---
        val myDeviceId = caseView.currentUserDeviceId
        for (device in visibility.devices) {
            // A device entry without isVisible makes the whole result false as soon as it is
            // reached, before its source control is even checked.
            val deviceVisible = device.isVisible ?: return false

            // The first device entry whose source control resolves to ids that include this user
            // sets the result, and later entries are ignored.
            if (getDeviceIds(device.sourceControl).contains(myDeviceId)) {
                visible = deviceVisible
                break
            }
        }

        return visible
    }

    fun evaluateCondition(condition: String): Boolean {
        // Role-based condition
        if (condition.startsWith("caseCreatorHasRole")) {
            // The role is the text between "('" and "')", so "caseCreatorHasRole('admin')" checks
            // for "admin" among the creator's roles. Any unrecognised condition evaluates to false.
            val role = condition.substringAfter("('").substringBefore("')")
            // caseCreatorDeviceId is 0 while a new case is being created by this user.
            // The current user's own roles answer for a case that this user creates or created.
            val creatorId = caseView.caseCreatorDeviceId
            if (creatorId == 0L || creatorId == caseView.currentUserDeviceId.toLong()) return userRoles.contains(role)
            return caseView.findDestinationById(creatorId).roleName?.split(", ")?.contains(role) == true
        }

        // Time-based timeIsOlderThan condition
        if (condition.startsWith("timeIsOlderThan")) {
            // Parameters are split on commas without trimming. In "timeIsOlderThan(arrival,600)"
            // the source is "arrival" and the threshold is 600, and the threshold part must be
            // plain digits for toLong. The control value is compared as a number. For a
            // DateTimePicker it is getValueInSeconds, so 900 gives true.
            val params = condition.substringAfter("(").substringBefore(")").split(",")
            val thresholdStr = params.lastOrNull()
            val seconds = thresholdStr?.toLong() ?: -1L

            val sourceControl = params.firstOrNull()
            val checkDate = getControlValue(sourceControl)?.toLongOrNull()
            val timeValue = checkDate ?: -1L

            // A missing, "?" or non-numeric control value becomes -1 and always yields false.
            return timeValue != -1L && timeValue > seconds
        }

        // Time-based timeIsLessThan condition
        if (condition.startsWith("timeIsLessThan")) {
            val params = condition.substringAfter("(").substringBefore(")").split(",")
            val thresholdStr = params.lastOrNull()
            val seconds = thresholdStr?.toLong() ?: 0L

            val sourceControl = params.firstOrNull()
            val checkDate = getControlValue(sourceControl)?.toLongOrNull()
            val timeValue = checkDate ?: -1L

            // Same parsing as above. True only when a numeric value exists and is strictly below
            // the threshold.
            return timeValue != -1L && timeValue < seconds
        }

        return false
    }

    /**
     * Runs one button press. The button is greyed first when disableAfterClick is set. The events
     * are then collected in a fixed order: metrics starts, metrics stops, the click itself,
     * notifications with acknowledge requests, metrics labels, the single createEvent, team events
     * and onClick createEvents. All of them go out in one startSync call. After that the custom
     * action, barcode scan, expression evaluation and clipboard copy follow.
     */
    fun onButtonClick(context: Context, view: View, control: ButtonControl, selectedTeams: List<SelectTeam?>?) {
        if (control.disableAfterClick == true) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
            view.isEnabled = false
        }

        val events = mutableListOf<CreateEvent>()
        // Other buttons named in disableControls are disabled before any event is built.
        disableButtons(control.onClick?.disableControls)

        // Start metrics if necessary
        events += getMetricsEvents(control.onClick?.startMetrics)

        // Stop metrics if necessary
        control.onClick?.stopMetrics?.let { metricsName ->
            events += metricsControlViews
                .filter { it.controlName == metricsName }
                .mapNotNull { it.stopMetrics() }
        }

        // Add button event
        val buttonEvent = ButtonEvent().apply {
            type = "Button"
            subType = "Click"
            buttonName = control.name
            buttonText = control.text
        }
        events += buttonEvent

        // Notification events
        events += createNotificationEvents(
            notifications = control.onClick?.getNotifications(),
            isAcknowledge = true
        )
        // The label time is stamped here on the template object. updateMetricsLabels keeps it only
        // when the label already exists, and a new label gets a fresh Date there.
        control.onClick?.addMetricsLabel?.labelTime = Date()

        // Metrics labels
        events += updateMetricsLabels(control.onClick?.addMetricsLabel, false)

        // Create event from button
        control.onClick?.createEvent?.let { createEvent ->
            events += expandCreateEvents(listOf(createEvent))
        }

        // Team-based events
        selectedTeams?.forEach { team ->
            events += expandCreateEvents(team?.createEvents)
        }

        // Create event from onClick
        events += expandCreateEvents(control.onClick?.createEvents)

        caseView.startSync(events, true)

        // Runs on appScope on the IO dispatcher, so the action is not cancelled with the case
        // view's scope and runs after startSync has been called.
        appScope.launch(Dispatchers.IO) {
            performButtonOnClick(this@CaseControlHelper, context, control)
        }

        // Scan barcode if assigned
        control.onClick?.scanBarcode?.takeIf { it.isNotBlank() }?.let { barcodeName ->
            val barcode = caseTemplate.barcodes.firstOrNull { it.name == barcodeName }
            barcode?.let { bc ->
                caseView.onBarcodeScanned(bc, BarcodeScanResultHandler(this, 6))
            }
        }

        // Evaluate expression if assigned
        updateExpressions(
            controlName = control.onClick?.evaluateExpression,
            editFinished = true,
            refreshAll = false
        )

        // Copy to clipboard if assigned
        control.onClick?.copyToClipboard?.let { controlName ->
            editBoxControlViews.forEach { view ->
                if (view.controlName == controlName) {
                    // A null value is copied as an empty string with the label "Text" as fallback.
                    // If several edit boxes share the name, each is copied in turn.
                    val value = view.getValue() ?: ""
                    val label = view.getControlLabel() ?: "Text"
                    caseView.copyToClipboard(value, label)
                }
            }
        }
    }

    /**
     * Adds the members of the selected teams to each team view and then runs the click action
     * through SelectTeamsAction. Destinations are pooled from every team group whose name matches.
     * The add mode comes from the last team that sets one, lowercased. replace clears the
     * selection first, append keeps it, ask lets the user choose, and any other mode runs the
     * action without adding anyone.
     */
    fun handleTeamButtonClick(context: Context, view: View, control: ButtonControl  , selectedTeams: List<SelectTeam?>) {
        teamControlViews.forEach { teamControlView ->
            val finalAction = SelectTeamsAction (this, context, control, view, selectedTeams.filterNotNull())
            val remainingTeams = selectedTeams.filterNotNull()
            if (remainingTeams.isEmpty()) {
                // With no selected teams the action runs at once, with no destination changes.
                finalAction()
            } else {

                // Snapshot of the current selection holding device ids only, handed to
                // addDestinationAndInvoke alongside the new destinations.
                val originalDestinations = mutableListOf<Destination>().apply {
                    teamControlView.control.selectedDestinations.forEach {
                        val dest = Destination()
                        dest.deviceId = it.deviceId
                        add(dest)
                    }
                }
                val destinationsToAdd = mutableListOf<Destination>()
                var addMode: String? = null

                remainingTeams.forEach { team ->
                    val group =
                        teamControlView.control.teamGroups.firstOrNull { it.name == team.name }
                    val destinations = group?.destinations ?: mutableListOf()
                    destinationsToAdd.addAll(destinations)
                    team.addMode?.let { addMode = it.lowercase(Locale.ROOT) }
                }

                // Determine if there are multiple add modes involved (warning purpose)
                val uniqueModes = remainingTeams.mapNotNull { it.addMode }.distinct()
                // Modes are compared before lowercasing, so "Replace" and "replace" count as two.
                // The warning is shown, but the last mode is still used.
                if (uniqueModes.size > 1) {
                    Toast.makeText(
                        teamControlView.context,
                        "Teams improperly configured. Contact Example Corp for more info.",
                        Toast.LENGTH_LONG
                    ).show()
                }

                // Format team names
                val teamNames = remainingTeams.mapNotNull { it.name }.joinToString(", ")

                when (addMode) {
                    "replace" -> {
                        // Remove old selection
                        teamControlView.control.selectedDestinations = mutableListOf()
                        // Add new destinations
                        teamControlView.addDestinationAndInvoke(
                            destinationsToAdd,
                            finalAction,
                            originalDestinations
                        )
                    }
                    "append" -> {
                        // Just add new destinations
                        teamControlView.addDestinationAndInvoke(
                            destinationsToAdd,
                            finalAction,
                            originalDestinations
                        )
                    }
                    "ask" -> {
                        // Yes keeps the current members and adds the team's. No clears the
                        // selection before adding, the same as replace.
                        val builder = MaterialAlertDialogBuilder(teamControlView.context)
                            .setPositiveButton(R.string.yes) { _, _ ->
                                // Keep the existing members and add the team's.
                                teamControlView.addDestinationAndInvoke(destinationsToAdd, finalAction, originalDestinations)
                            }
                            .setNegativeButton(R.string.no) { _, _ ->
                                teamControlView.control.selectedDestinations = mutableListOf()
                                teamControlView.addDestinationAndInvoke(destinationsToAdd, finalAction, originalDestinations)
                            }
                            .setTitle("Team Member(s) $teamNames")
                        builder.setMessage("Keep existing team members?")
                        builder.show()
                    }
                    else -> {
                        finalAction.invoke()
                    }
                }
            }
        }
    }

    /**
     * Returns the value of the first view with that name. Edit box, radio and dropdown views
     * return "?" when they have no value, and a date-time picker returns its value in seconds.
     * Otherwise checked check boxes in the group with that name are joined. Example: "Headache"
     * (notification text) and "Nausea" (label, no notification text) give "Headache, Nausea". With
     * nothing checked the result is "?".
     */
    fun getControlValue(controlName: String?) : String? {
        editBoxControlViews.forEach { view ->
            if (view.controlName == controlName) {
                return view.getValue() ?: "?"
            }
        }
        radioGroupControlViews.forEach { view ->
            if (view.controlName == controlName) {
                return view.getValue() ?: "?"
            }
        }
        dropdownControlViews.forEach { view ->
            if (view.controlName == controlName) {
                return view.value ?: "?"
            }
        }
        dateTimePickerControlViews.forEach { view ->
            if (view.controlName == controlName) {
                return view.getValueInSeconds()
            }
        }
        var result = ""
        checkBoxControlViews.forEach { view ->
            if (view.controlGroupName == controlName) {
                if (view.isChecked) {
                    if (result.isNotBlank()) result += ", "
                    result += if (view.controlNotificationText != null) {
                        view.controlNotificationText
                    } else {
                        view.controlText
                    }
                }
            }
        }
        // "?" stands for no value. getEpcrFieldsForMapping filters it out, and the time conditions
        // fail on it because it is not numeric.
        return if (result.isNotBlank()) result else "?"
    }

    fun highlightView(view: View) {
        // The reverse of the unopened flash: from light blue back to transparent with a duration
        // argument of 1000.
        view.animateBackgroundColor(R.color.lightBlue_20, R.color.transparent, 1000)
    }

    fun getEventRemovedMessage(eventMenu: EventMenu): String {
        val text = eventMenu.text
        // A text of "Arrival" gives "'Arrival' event was removed.", and no text gives "Event was
        // removed.".
        val eventText = if (text != null) "'$text' event" else "Event"
        return "$eventText was removed."
    }

    fun getEventTimestampChangedMessage(eventMenu: EventMenu): String {
        val text = eventMenu.text
        // Unlike the removal message, the name is not quoted: "Arrival event timestamp was
        // changed.".
        val eventText = if (text != null) "$text event" else "Event"
        return "$eventText timestamp was changed."
    }

    /**
     * The first entry is always "This device". After it comes one entry per non-blank
     * PhoneNumber_X or EmailAddress_X field, labelled from PhoneType_X or EmailType_X. Example:
     * PhoneNumber_2="555" with PhoneType_2="Mobile" gives "555 (Mobile)". The dialog only opens
     * when context is an Activity, and otherwise nothing is shown or sent.
     */
    suspend fun showForwardingMenu(
        bluestream: Bluestream?,
        lumaMontefiore: LumaMontefiore?,
        forwardingMenu: ForwardingMenu,
        fields: List<EpcrField?>,
        context: Context
    ) {
        val entries: MutableList<String> = mutableListOf()
        entries.add("This device")

        val relevantFields = fields.filter { field ->
            field?.name?.let { Regex("^PhoneNumber_|^EmailAddress_").containsMatchIn(it) } == true
        }

        for (field in relevantFields) {
            val fieldName = field?.name
            val fieldValue = field?.value?.trim()

            if (fieldName.isNullOrBlank() || fieldValue.isNullOrBlank()) continue

            // "PhoneNumber" becomes "PhoneType" and "EmailAddress" becomes "EmailType". The part
            // after the first underscore is reused, or the whole name if there is no underscore.
            val nameSuffix = fieldName.substringBefore("_").replace(Regex("Number|Address"), "Type")
            val valueSuffix = fieldName.substringAfter("_", fieldName)
            val relatedField = fields.firstOrNull { it?.name == "${nameSuffix}_${valueSuffix}" }
            val label = relatedField?.value?.trim()

            val entryLabel = fieldValue + if (label?.isNotBlank() == true) " ($label)" else ""
            entries.add(entryLabel)
        }

        // Holds the chosen index and is passed by reference, so the dialog code works with the
        // same IntRef.
        val selectedIndex = Ref.IntRef()

        withContext(Dispatchers.Main) {
            if (context is Activity) {
                showForwardingMenuDialog(context, forwardingMenu, entries, selectedIndex, this@CaseControlHelper,
                    bluestream, lumaMontefiore, fields)
            }
        }
    }

    /**
     * Sends the fields through the case view. A non-empty forwarding list replaces forwardTo on
     * whichever target is present. An error with a message is shown on the main thread, as a
     * dialog for an Activity and a toast otherwise. An error without a message is only logged. No
     * error, including a null response, refreshes the view.
     */
    suspend fun sendEpcrToServer(
        context: Context,
        bluestream: Bluestream?,
        lumaMontefiore: LumaMontefiore?,
        newForwardTo: List<String>?,
        fields: List<EpcrField?>
    ) {
        if (!newForwardTo.isNullOrEmpty() && bluestream != null) {
            bluestream.forwardTo = newForwardTo
        }
        if (!newForwardTo.isNullOrEmpty() && lumaMontefiore != null) {
            lumaMontefiore.forwardTo = newForwardTo.toMutableList()
        }

        val setEpcrFields = caseView.setEpcrFields(bluestream, lumaMontefiore, fields) as SetEpcrFieldsResponse?

        if (setEpcrFields?.error != null) {
            logDebug(javaClass, setEpcrFields.error, null)
            if (setEpcrFields.errorMessage?.isNotEmpty() == true) {
                val errorMsg = StringBuilder().apply {
                    append("Error: ")
                    append(setEpcrFields.errorMessage)
                }
                withContext(Dispatchers.Main) {
                    if (context is Activity) {
                        MaterialAlertDialogBuilder(context).apply {
                            setTitle("Error")
                            setMessage(errorMsg.toString())
                            setPositiveButton("OK") { _, _ -> }
                            create()
                            show()
                        }
                    } else {
                        Toast.makeText(context, errorMsg.toString(), Toast.LENGTH_LONG).show()
                    }
                }
                logDebug(javaClass, setEpcrFields.errorMessage, null)
            }
        } else {
            caseView.refreshView()
        }

        // The call link is shown only when no forwarding list was chosen.
        if (setEpcrFields != null && setEpcrFields.callLink != null) {
            if (newForwardTo.isNullOrEmpty()) {
                caseView.showMessage(setEpcrFields.callLink)
            }
        }
    }

    /**
     * Shows a list dialog of ePCR records and refreshes it every epcrPollingInterval until
     * maxEpcrPollingDuration is used up. Example: 30000 and 10000 fetch at 0, 10 and 20 seconds
     * and then stop. A budget of exactly 0 is never decremented, so polling continues until the
     * scope is cancelled. A negative budget hides the content without any fetch.
     */
    @SuppressLint("InflateParams")
    suspend fun displayEpcrInfosDialog(hems: Hems?, context: Context, actionLambda: ActionLambda) {
        logInfo(CaseControlHelper::class.java, "ePCR Infos: display dialog")

        // Inflate custom view outside dispatcher
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_data_fetcher_dialog, null, false)

        val fetchingDataSection = view.findViewById<LinearLayout>(R.id.fetchingDataSection)
        val fetchingDataTitle = view.findViewById<TextView>(R.id.fetchingDataTitle)
        val listView = view.findViewById<ListView>(R.id.listView)
        val noDataAvailable = view.findViewById<TextView>(R.id.noDataAvailable)

        // Binds the inflated layout by hand. A missing view ID throws NullPointerException naming
        // that resource.
        val binding = if (fetchingDataSection == null || fetchingDataTitle == null || listView == null || noDataAvailable == null) {
            val missingId = when {
                fetchingDataSection == null -> R.id.fetchingDataSection
                fetchingDataTitle == null -> R.id.fetchingDataTitle
                listView == null -> R.id.listView
                else -> R.id.noDataAvailable
            }
            val name: String = view.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $name")
        } else {
            ViewDataFetcherDialogBinding(view as LinearLayout, fetchingDataSection, listView, noDataAvailable)
        }

        // Set default message
        noDataAvailable.setText(R.string.epcr_dialog_no_record)

        // Track timeout logic
        val time = Ref.LongRef().apply {
            // A LongRef, so the dialog builder and the item click listener get the same remaining
            // budget that the loop decrements.
            element = caseView.integrationsSettings.maxEpcrPollingDuration
        }

        // Build and show AlertDialog on the UI thread
        val dialog = withContext(Dispatchers.Main) {
            buildEpcrDialog(context, binding, "ePCR Infos:", time, caseView.coroutineScope)
        }

        logInfo(javaClass, "ePCR Infos: Display data dialog")
        withContext(Dispatchers.Main) {
            binding.listView.onItemClickListener =
                EpcrFieldSelectListener(time, caseView.coroutineScope, "ePCR Infos:", this@CaseControlHelper, actionLambda, dialog)
            dialog.show()
        }

        val interval = caseView.integrationsSettings.epcrPollingInterval
        // An interval of 0 leaves the dialog open with no polling and skips the closing hide.
        if (interval == 0L) return

        logInfo(CaseControlHelper::class.java, "ePCR Infos: Starting to poll for data")

        if (time.element >= 0L) {
            @Suppress("UNCHECKED_CAST")
            var epcrList = caseView.getEpcrFieldInfos(hems) as List<EpcrFieldInfo>
            while (true) {
                // Records are sorted with EpcrFieldModifiedTimeComparator before being shown, and
                // the no-data text appears only for an empty list.
                val sortedEpcr = epcrList.sortedWith(EpcrFieldModifiedTimeComparator())
                val adapter = ArrayAdapter(context, R.layout.view_simple_list_item_1, sortedEpcr)
                logDebug(javaClass, "ePCR Infos: Got new data: ${sortedEpcr.size}")

                val noDataVisibility = if (sortedEpcr.isEmpty()) View.VISIBLE else View.GONE
                withContext(Dispatchers.Main) {
                    showEpcrList(binding, noDataVisibility, adapter)
                }

                delay(interval)
                // The loop stops once the budget goes below 0. A budget that lands on exactly 0 is
                // moved to -1, so it stops too and is not read as unlimited.
                if (time.element != 0L) {
                    time.element = time.element - interval
                    if (time.element == 0L) time.element = -1L
                }

                if (time.element < 0L) break
                @Suppress("UNCHECKED_CAST")
                epcrList = caseView.getEpcrFieldInfos(hems) as List<EpcrFieldInfo>
            }
        }

        logInfo(javaClass, "ePCR Infos: Stopping to poll for data")
        withContext(Dispatchers.Main) {
            hideEpcrContent(binding)
        }
    }

    /**
     * Quietly does nothing for a blank name, an unknown ePCR or no fields from the case view.
     */
    suspend fun redownloadEpcr(epcrName: String?) {
        if (epcrName.isNullOrBlank()) return

        val epcr = caseTemplate.epcrs.firstOrNull { it.name == epcrName } ?: return
        val epcrFields = caseView.getEpcrFields(null) ?: return
        updateControlValues(epcr, epcrFields as EpcrFields)
    }

    /**
     * A lumaMontefiore upload and a bluestream upload are handled one after the other for the same
     * ePCR, so one call can send to both. Each side builds its own field list from the mappings.
     * The forwarding menu is skipped for lumaMontefiore when caseStatusId is 1.
     */
    suspend fun uploadEpcr(context: Context, epcrName: String?) {
        if (epcrName.isNullOrBlank()) return

        val epcr = caseTemplate.epcrs.firstOrNull { it.name == epcrName } ?: return
        if (epcr.upload?.lumaMontefiore != null) {
            val lumaMontefiore = epcr.upload?.lumaMontefiore ?: LumaMontefiore()
            val fields = mutableListOf<EpcrField>()

            epcr.mappings.forEach { mapping -> fields += getEpcrFieldsForMapping(mapping) }
            logDebug(CaseControlHelper::class.java, fields.toString(), null)

            val forwardingMenu = lumaMontefiore.forwardingMenu
            if (caseView.caseStatusId == 1 || forwardingMenu == null || !forwardingMenu.show) {
                sendEpcrToServer(context, null, lumaMontefiore, null, fields)
            } else {
                showForwardingMenu(null, lumaMontefiore, forwardingMenu, fields, context)
            }
        }

        // With no bluestream section, a default object is used. It only uploads if the integration
        // settings provide both a facility and an expertise id.
        val bluestream = epcr.upload?.bluestream ?: Bluestream()
        var facilityId = bluestream.facilityId
        var expertiseId = bluestream.expertiseId

        // Template ids are used only when both are present. Otherwise both come from settings, and
        // if either is still blank the bluestream upload stops.
        if (facilityId.isNullOrBlank() || expertiseId.isNullOrBlank()) {
            facilityId = caseView.integrationsSettings.bluestreamFacilityId
            expertiseId = caseView.integrationsSettings.bluestreamExpertiseId

            if (facilityId.isNullOrBlank() || expertiseId.isNullOrBlank()) {
                return
            } else {
                bluestream.facilityId = facilityId
                bluestream.expertiseId = expertiseId
            }
        }

        val fields = mutableListOf<EpcrField>()

        epcr.mappings.forEach { mapping -> fields += getEpcrFieldsForMapping(mapping) }

        val forwardingMenu = bluestream.forwardingMenu
        if (forwardingMenu == null || !forwardingMenu.show) {
            sendEpcrToServer(context, bluestream, null, null, fields)
        } else {
            showForwardingMenu(bluestream, null, forwardingMenu, fields, context)
        }
    }

    /**
     * Field names are matched to mappings ignoring case. Blank values are skipped. Each control
     * update is launched on the main dispatcher separately and is not awaited.
     */
    fun updateControlValues(epcr: Epcr, epcrFields: EpcrFields) {
        epcr.mappings.forEach { mapping ->
            val fieldValue = epcrFields.fields.firstOrNull { it?.name?.equals(mapping.field, ignoreCase = true) == true }?.value
            if (fieldValue?.isNotBlank() == true) {
                caseView.coroutineScope.launch(Dispatchers.Main) {
                    updateMappedControlValue(mapping, fieldValue)
                }
            }
        }
        val hems = epcrFields.hems
        logDebug(CaseControlHelper::class.java, "Got new data ${hems?.bookletNumber}")
    }

    fun startCall(info: CallInfo, startCall: StartCall) {
        // Runs on appScope on the IO dispatcher, not on the case view's scope.
        appScope.launch(Dispatchers.IO) {
            startCallBlock(info, startCall)
        }
    }

    /**
     * Starts every metrics view with that name and keeps only the events it actually returns.
     */
    fun getMetricsEvents(controlName: String?) : ArrayList<MetricsEvent> {
        val events = arrayListOf<MetricsEvent>()
        metricsControlViews.forEach { view ->
            if (controlName == view.controlName) {
                val event = view.startMetrics()
                event?.let { events.add(it) }
            }
        }
        return events
    }

    /**
     * Removes or adds a label on the metrics views named in addMetricsLabel. When adding, a probe
     * event filled by the case view supplies the stored labels. A label with the same control name
     * and text gets the new time and an UpdateLabel event. Otherwise the label is stamped now,
     * added to the control and its metrics, and produces an AddLabel event.
     */
    fun updateMetricsLabels(addMetricsLabel: AddMetricsLabel?, removeMetricsLabel: Boolean): ArrayList<MetricsEvent> {
        val events = arrayListOf<MetricsEvent>()
        if (addMetricsLabel == null) return events

        metricsControlViews.forEach {  view ->
            if (addMetricsLabel.controlName == view.controlName) {
                if (removeMetricsLabel) {
                    val event = view.removeMetricsLabel(addMetricsLabel)
                    event?.let { events.add(it) }
                } else {
                    // Step 1: Create a MetricsEvent and post it
                    val metricsEvent = view.buildMetricsEvent("AddLabel")
                    view.caseViewInterface.getEventData(metricsEvent)

                    // Step 2: Check if label already exists
                    val existingLabel = metricsEvent.metricsLabels.firstOrNull {
                        it.controlName == addMetricsLabel.controlName &&
                        it.labelText == addMetricsLabel.labelText
                    }

                    val updatedEvent: MetricsEvent? = if (existingLabel != null) {
                        // Step 3: Update existing label time
                        existingLabel.labelTime = addMetricsLabel.labelTime
                        existingLabel.isUpdating = true
                        view.metrics.addMetricsLabel(existingLabel)
                        view.buildLabelEvent("UpdateLabel", existingLabel)
                    } else {
                        // Step 4: Add new label with the current time
                        addMetricsLabel.labelTime = Date()
                        view.control.metricsLabels.add(addMetricsLabel)
                        view.metrics.addMetricsLabel(addMetricsLabel)
                        view.buildLabelEvent("AddLabel", addMetricsLabel)
                    }

                    updatedEvent?.let { events.add(it) }
                }
            }
        }
        return events
    }

    /**
     * Releases queued unopened events for a control once it is actually on screen in the scroll
     * view. A score view counts only after all its rows have been seen, gathered across scrolls.
     * Example: 5 rows with 3 visible now leaves 3 in the buffer, and 2 more later makes 5, so the
     * buffer is cleared and the flag reset. A score view is also skipped when it has no unopened
     * event or its group is collapsed.
     */
    fun notifyIfViewVisible (view: View, controlName: String?, eventHandler: CaseEventHandler) {
        val isVisible = if (view is ScoreControlView) {
            if (!view.unopenedEvent) return
            val expandableGroup = view.group
            if (expandableGroup?.collapsed == true) return

            val scoreViews = view.scoreViews
            val scoreBuffer = view.scoreBuffer

            for (scoreView in scoreViews) {
                if (!scoreBuffer.contains(scoreView.scoreAssessment.label)) {
                    if (scoreView.view?.isViewVisibleInScrollView(scrollView) == true) {
                        scoreBuffer.add(scoreView.scoreAssessment.label)
                    }
                }
            }

            val result = scoreBuffer.size == scoreViews.size
            if (result) {
                scoreBuffer.clear()
                view.unopenedEvent = false
            }
            result
        } else {
            view.isViewVisibleInScrollView(scrollView)
        }

        // Every expanded group gives up its pending events for this name. The view is highlighted
        // and the handler called once per group that had any.
        if (isVisible) {
            expandableGroupViews.forEach { groupView ->
                if (groupView.group.collapsed != true) {
                    val consumedEvent = groupView.removeEventsByName(controlName)
                    if (consumedEvent.isNotEmpty()) {
                        highlightView(view)
                        eventHandler.invoke(consumedEvent)
                    }
                }
            }
        }
    }

    /**
     * Holds the same lock as addControlView while walking the button list.
     */
    fun disableButtons(list: List<String>?) {
        list?.forEach { controlName ->
            // Use lock for thread safety
            synchronized(buttonControlViews) {
                for (controlView in buttonControlViews) {
                    if (controlView.controlName == controlName) {
                        controlView.disableControl()
                    }
                }
            }
        }
    }

    /**
     * Turns template events into events to sync. A CustomEvent is first offered to the event views
     * in order until one accepts it. Only if none does is a new CustomEvent with the same type,
     * subType and name returned. A SendNotification is expanded by createNotificationEvents with
     * its acknowledgeRequest as controlName. Any other event passes through unchanged.
     */
    fun expandCreateEvents(list: List<CreateEvent>?) : ArrayList<CreateEvent> {
        val returnEvents = arrayListOf<CreateEvent>()
        list?.forEach { createEvent ->
            if (createEvent is CustomEvent) {
                var isValueSet = false
                eventControlViews.forEach { control ->
                    if (!isValueSet) {
                        isValueSet = control.createEvent(createEvent.name.orEmpty())
                    }
                }
                if (!isValueSet) {
                    val event = when (createEvent) {
                        is CustomEvent -> CustomEvent()
                        is SendNotification -> SendNotification()
                        else -> CreateEvent()
                    }
                    event.type = createEvent.type
                    event.subType = createEvent.subType
                    (event as CustomEvent).eventTypeName = createEvent.name
                    returnEvents.add(event)
                }
            } else if (createEvent is SendNotification) {
                // Process notifications properly
                returnEvents.addAll(createNotificationEvents(createEvent.acknowledgeRequest,
                    null, listOf(createEvent), true))
            } else {
                // Add the other event types
                returnEvents.add(createEvent)
            }
        }
        return returnEvents
    }

    /**
     * An attachment control mapped to a field yields one field per attachment. Each file is
     * decrypted to a "dec_" copy, Base64 encoded, and the copy is deleted. Names use the 1-based
     * position in the attachment list, so [a, blank, c] for "Photo" gives Photo_1 and Photo_3. If
     * no attachment field results, the control's text value is used, and "?" or blank gives
     * nothing.
     */
    fun getEpcrFieldsForMapping(mapping: EpcrMapping): List<EpcrField> {
        val controlName = mapping.control
        val epcrFieldName = mapping.field

        // 1. Try to resolve attachment control
        val matchingAttachmentControl = if (!controlName.isNullOrBlank() && !epcrFieldName.isNullOrBlank()) {
            attachmentControlViews.firstOrNull {
                it.controlName == controlName
            }
        } else null

        val epcrFields: List<EpcrField> = when {
            matchingAttachmentControl != null -> {
                matchingAttachmentControl.control.attachments.mapIndexed { index, attachment ->
                    val filePath = attachment.filePath
                    if (filePath.isNullOrBlank()) null else {
                        val fileName = File(filePath).name.takeIf { it.isNotBlank() } ?: return@mapIndexed null
                        val decryptedPath = createDecryptDirectory(fileName) + "dec_" + fileName
                        if (!decryptFile(filePath, decryptedPath)) return@mapIndexed null

                        File(decryptedPath).takeIf { it.exists() }?.let { decFile ->
                            val encoded = decFile.readBytes().base64EncodeToStringNoWrap()
                            if (encoded != null) {
                                EpcrField().apply {
                                    this.name = "$epcrFieldName${"_${index + 1}"}"
                                    this.value = encoded
                                }.also { decFile.delete() }
                            } else null
                        }
                    }
                }.filterNotNull()
            }
            else -> emptyList()
        }

        // 2. If valid fields found, return early
        if (epcrFields.isNotEmpty()) return epcrFields

        // 3. Fallback to standard field value
        val epcrValue = getControlValue(mapping.control)
        return if (epcrValue != "?" && !epcrValue.isNullOrBlank() && !epcrFieldName.isNullOrBlank()) {
            listOf(EpcrField().apply { name = epcrFieldName; value = epcrValue })
        } else emptyList()
    }

    /**
     * Each button view receives the control name and decides itself whether it matches. Blinking
     * is only switched on when the case is not read-only.
     */
    fun updateAcknowledgement(notifyControls: List<String>?, setNotification: Boolean) {
        notifyControls?.forEach { controlName ->
            // Update button control views
            buttonControlViews.forEach { controlView ->
                controlView.setBlinking(controlName, setNotification && !readOnly)
            }
        }

    }

    /**
     * The case view fills in the remaining event data before it is returned.
     */
    fun createCaseStatusEvent(subType: String): CaseStatusEvent {
        val event = CaseStatusEvent()
        event.type = "CaseStatus"
        event.subType = subType
        caseView.getEventData(event)
        return event
    }

    /**
     * Asks for the TimeStamp field, which getEventTimestamp later prefers over createdTime.
     */
    fun createCustomEvent(eventTypeName: String): CustomEvent {
        val event = CustomEvent()
        event.type = "Custom"
        event.subType = "Add"
        event.eventTypeName = eventTypeName
        event.fieldNames.add("TimeStamp")
        caseView.getEventData(event)
        return event
    }

    /**
     * acknowledgement sets visibleForAcknowledgement on the matching buttons. visibility shows or
     * hides them, but a disabled button stays visible, so false with disabled=true still shows it
     * greyed. return@forEach only skips the visibility part for non-matching views, because
     * acknowledgement has already been applied above it.
     */
    fun updateButtons(controlNames: List<String>?, visibility: Boolean? = null, acknowledgement: Boolean? = null) {
        controlNames?.forEach { controlName ->
            buttonControlViews.forEach { controlView ->
                // Apply acknowledgement if provided
                acknowledgement?.let {
                    val btn = controlView.buttonControl
                    if (btn.name == controlName) {
                        btn.visibleForAcknowledgement = acknowledgement
                    }
                }

                // Apply visibility/readOnly if provided
                visibility?.let {
                    val btn = controlView.buttonControl
                    if (btn.name != controlName) return@forEach

                    val isVisible = visibility || btn.disabled
                    btn.visible = isVisible
                    controlView.visibility = if (isVisible) View.VISIBLE else View.GONE
                    btn.lastVisibility = controlView.visibility

                    if (btn.disabled) {
                        controlView.disableControl()
                    }

                    // Ensure read-only state is applied after visibility change
                    btn.isReadOnly = readOnly
                    controlView.disableIfReadOnly()
                }
            }
        }
    }

    /**
     * One event per notification whose visibility rule passes. The text is expandedText if given,
     * else the expanded notification text, else the raw text. The recipients come from each device
     * entry's source control, the acknowledge requester or CaseCreator/Self source, plus an
     * explicit deviceId. isAcknowledge decides whether the acknowledge request travels with the
     * event.
     */
    fun createNotificationEvents(
        controlName: String? = null,
        expandedText: String? = null,
        notifications: List<SendNotification>?,
        isAcknowledge: Boolean = false
    ): ArrayList<CreateEvent> {
        val list = ArrayList<CreateEvent>()
        notifications?.forEach { notification ->
            val evaluatedText = expandedText ?: resolveExpression(notification.text)
            val events = mutableListOf<CreateEvent>()


            if (isVisible(notification.visibility)) {
                val notificationEvent = NotificationEvent().apply {
                    type = "Notification"
                    subType = if (notification.subType?.isNotBlank() == true) {
                        notification.subType
                    } else {
                        "Send"
                    }
                    this.controlName = controlName
                    if (isAcknowledge) {
                        acknowledgeRequest = notification.acknowledgeRequest
                    }
                    text = evaluatedText ?: notification.text
                    val ids = mutableListOf<Int>()
                    notification.devices.forEach { destination ->
                        ids.addAll(getDeviceIds(destination.sourceControl))
                        if (destination.deviceIdSource == "AcknowledgeRequester") {
                            // A probe event filled by the case view supplies the device ids tied
                            // to the acknowledge request.
                            val sendNotification = SendNotification().apply {
                                type = "Notification"
                                acknowledgeRequest = notification.acknowledgeRequest
                            }
                            // Post the acknowledge request event to the case view.
                            caseView.getEventData(sendNotification)

                            // Add each device id from the event to the current list of ids.
                            ids.addAll(sendNotification.deviceIds)
                        } else {
                            val deviceId = getDeviceIdForSource(destination.deviceIdSource)
                            deviceId?.let {
                                ids.add(it)
                            }
                        }
                        val deviceId = destination.deviceId
                        deviceId?.let {
                            ids.add(it)
                        }
                    }
                    this.deviceIds = ids
                    // Duplicates are removed before role rules run and again after, because
                    // notify=true roles can add ids that are already present.
                    this.deviceIds = this.deviceIds.distinct().toMutableList()
                    applyNotificationRoles (deviceIds, notification)
                    this.deviceIds = this.deviceIds.distinct().toMutableList()

                    soundName = notification.soundName
                    isCriticalAlert = notification.isCriticalAlert
                }
                events.add(notificationEvent)
            }
            list.addAll(events)
        }
        return list
    }

    /**
     * Applies role filters to recipient ids in place. Roles are looked up for the original ids,
     * and default=false empties the list so that only notify=true roles put ids back. Example: ids
     * [1, 2, 3], 1 is Nurse, 2 is Doctor. Default false with Nurse notify=true gives [1]. Default
     * true with Doctor notify=false gives [1, 3].
     */
    fun applyNotificationRoles (deviceIds: MutableList<Int>?, notification: SendNotification?) {
        if (deviceIds == null || notification == null) return

        // Convert list of integers to list of Destination
        val deviceIdDestination = deviceIds.map { deviceId ->
            Destination().apply {
                this.deviceId = deviceId
            }
        }
        // fillDestinationRoles is expected to fill roleName on these destinations, and that value
        // is read below to match roles.
        caseView.fillDestinationRoles(ArrayList(deviceIdDestination))

        // If "Default" is false, clear existing IDs to start from a clean slate
        if (!notification.default) {
            deviceIds.clear()
        }

        // Apply role rules
        notification.roles.forEach { role ->
            val roleType = role.type
            // roleName holds comma-plus-space separated roles, and a destination matches when one
            // of them equals the role type exactly.
            val matchedDestinations = deviceIdDestination.filter { destination ->
                destination.roleName?.split(", ")?.contains(roleType.toString()) == true
            }

            if (matchedDestinations.isNotEmpty()) {
                if (role.notify == false) {
                    // Remove these matched device IDs from the list
                    deviceIds.removeAll { id ->
                        matchedDestinations.any { it.deviceId == id }
                    }
                } else if (role.notify == true) {
                    // Add matched device IDs
                    matchedDestinations.forEach { destination ->
                        destination.deviceId?.let { deviceIds.add(it) }
                    }
                }
            }
        }
    }

    /**
     * Returns null for null input. Otherwise the pattern is expanded against the value snapshot
     * taken at call time.
     */
    fun resolveExpression(expression: String?): String? {
        if (expression == null) return null

        // Use latest user-entered values from StateFlow
        val allValues = valuesState.value

        // Reuse handler with latest values
        return expressionsHandler.expandPattern(null, expression, allValues)
    }

    /**
     * Re-saves edit boxes whose active expression starts with the changed control or group name.
     * It is a prefix test, so "Temp" also matches an expression starting with "TempF". A box whose
     * field value equals its last saved value is skipped.
     */
    fun refreshExpressionFields(controlName: String?, controlGroupName: String?) {
        if (controlName == null && controlGroupName == null) return

        for (view in editBoxControlViews) {
            if (view.hasActiveExpression()) {
                val expression = view.getExpression()

                if (expression != null &&
                    ((controlName != null && expression.startsWith(controlName)) ||
                            (controlGroupName != null && expression.startsWith(controlGroupName)))) {

                    if (view.lastSavedValue == view.control.fieldValue) continue

                    // The save runs on appScope without waiting. lastSavedValue is recorded right
                    // after it is launched, so the same value is not sent twice.
                    appScope.launch { view.sendSaveEvent(false) }
                    view.sendOnChangedEvent()

                    view.lastSavedValue = view.control.fieldValue
                }
            }
        }
    }

    /**
     * A plain setReadOnly(Boolean) would clash on the JVM with the setter generated for the
     * readOnly property, so it is exported as applyReadOnly. It stores the flag and passes it to
     * every view list except metrics, stack panel and group views.
     */
    @JvmName("applyReadOnly")
    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        checkBoxControlViews.forEach { it.setView(readOnly) }
        dateOfBirthControlViews.forEach { it.setView(readOnly) }
        dateTimePickerControlViews.forEach { it.setView(readOnly) }
        destinationControlViews.forEach { it.setView(readOnly) }
        editBoxControlViews.forEach { it.setView(readOnly) }
        radioGroupControlViews.forEach { it.setView(readOnly) }
        dropdownControlViews.forEach { it.setView(readOnly) }
        scoreControlViews.forEach { it.setView(readOnly) }
        teamControlViews.forEach { it.setView(readOnly) }
        eventControlViews.forEach { it.setView(readOnly) }
        attachmentControlViews.forEach { it.setView(readOnly) }
        buttonControlViews.forEach { it.setView(readOnly) }
    }

    /**
     * The only role check that ignores case.
     */
    fun hasAdminRole() = userRoles.any { it.equals("admin", ignoreCase = true) }

    ///region TeamControlView

    suspend fun getFilledDestinations(destinations: List<Destination>): MutableList<Destination> {
        // Expands destination rules into concrete destinations. For a visible rule it adds the
        // destination for its own device id, those for its source control's ids and the one for a
        // CaseCreator/Self source. Roles whose default is true or whose visibility passes are
        // added whether or not the rule itself is visible. Duplicates are kept.
        val filledDestinations = mutableListOf<Destination>()
        destinations.forEach { destination ->
            val requireVisible = isVisible(destination.visibility)
            if (requireVisible) {
                destination.deviceId?.let { deviceId ->
                    filledDestinations.addAll(caseView.getPopulatedDestinations(listOf(deviceId)).filterIsInstance<Destination>())
                }
                filledDestinations.addAll(caseView.getPopulatedDestinations(getDeviceIds(destination.source)).filterIsInstance<Destination>())
                getDeviceIdForSource(destination.source)?.let { deviceId ->
                    filledDestinations.addAll(caseView.getPopulatedDestinations(listOf(deviceId)).filterIsInstance<Destination>())
                }
            }

            val roles = destination.roles.filter { role ->
                role.default == true || if (role.visibility != null) {
                    isVisible(role.visibility)
                } else { role.isVisible == true }
            }.mapNotNull { it.type }.filter { it.isNotBlank() }.distinct()

            val filled = (caseView.getDestinationsByRoles(roles) as List<*>).filterIsInstance<Destination>()
            filledDestinations.addAll(filled)
        }
        return filledDestinations
    }

    ///endregion

    fun handlePodEvent(event: CustomEvent) {
        // Events whose name contains "Pod" set the pod to the text after the first underscore, so
        // "Pod_B4" gives "B4", or the whole name if there is none. The room comes from the first
        // field whose name contains "Room". A Remove event clears both.
        val eventName = event.eventTypeName ?: return
        val isDelete = event.subType == "Remove"

        if (eventName.contains("Pod")) {
            podName = if (isDelete) null else eventName.substringAfter("_", eventName)
            roomName = if (isDelete) null else event.fields.find { it.name?.contains("Room") == true }?.values?.firstOrNull()
        }
    }

    enum class CaseState {
        Open, CodeStroke, CodeNeuroIr, Closed, Deleted
    }
}
