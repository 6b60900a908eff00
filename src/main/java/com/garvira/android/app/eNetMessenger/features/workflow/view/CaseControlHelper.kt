/*
 * Turns workflow Control models into Android views, keeps each created view in a per-type list,
 * and links user actions on those views to case events sent through ICaseView. addControl is the
 * entry point: it applies role- and device-based visibility, works out read-only state, then
 * builds the matching view and wires its listeners. Edits, event-menu actions and button clicks
 * become notification, custom, button and case-status events, and each notification's recipient
 * devices are filtered by role before it is sent. currentUserRoles must be filled before controls
 * are added, because both the visibility and read-only checks read it when each control is
 * created. The isCaseReadOnly flag is shared state that changes only in checkCaseCloseStatus, and
 * updateAllView pushes it to every registered view.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.ControlTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.ButtonControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.CheckBoxControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Condition
import com.garvira.android.app.eNetMessenger.features.workflow.models.ConditionDo
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateOfBirthControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateTimePickerControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination
import com.garvira.android.app.eNetMessenger.features.workflow.models.DestinationControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Device
import com.garvira.android.app.eNetMessenger.features.workflow.models.EditBoxControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventMenu
import com.garvira.android.app.eNetMessenger.features.workflow.models.FastEdScoreControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Group
import com.garvira.android.app.eNetMessenger.features.workflow.models.MetricsControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.NihsScoreControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.RadioButtonGroupControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.SendNotification
import com.garvira.android.app.eNetMessenger.features.workflow.models.StackPanelControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.TeamControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Visibility
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.NotificationEvent
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

/**
 * Every event sent and every lookup of field values, roles, device ids and case status goes
 * through caseViewInterface; the helper itself holds only views and flags.
 */
class CaseControlHelper(private val caseViewInterface: ICaseView) {
    /**
     * Views use onDataChanged to report an edit, which leads to notifications, and onDeleted to
     * report their own removal, which takes them out of the helper's list so later refreshes and
     * lookups skip them.
     */
    interface OnDataChangeListener {
        fun onDataChanged()
        fun onDeleted()
    }

    /**
     * When true, parseReadOnly makes every newly added control read-only whatever its own rules
     * say, and updateAllView passes the flag to every view on refresh.
     */
    private var isCaseReadOnly = false
    /**
     * The per-type lists below are searched by controlName in getView, disableControls,
     * stopMetrics, startMetrics, addMetricsLabel and getDeviceIdsFromControl, and each list is
     * walked in updateAllView.
     */
    private val editBoxControls = mutableListOf<EditBoxControlView>()
    private val checkBoxControls = mutableListOf<CheckBoxControlView>()
    private val radioButtonGroupControls = mutableListOf<RadioGroupControlView>()
    private val destinationControls = mutableListOf<DestinationControlView>()
    private val attachmentControls = mutableListOf<AttachmentControlView>()
    private val dateTimePickerControls = mutableListOf<DateTimePickerControlView>()
    private val scoreControls = mutableListOf<ScoreControlView>()
    private val teamControls = mutableListOf<TeamControlView>()
    private val metricsControls = mutableListOf<MetricsControlView>()
    private val eventControls = mutableListOf<EventControlView>()
    private val buttonControls = mutableListOf<ButtonControlView>()
    private val stackPanelControls = mutableListOf<StackPanelControlView>()
    private val dateOfBirthControls = mutableListOf<DateOfBirthControlView>()
    /**
     * These names are compared with role types in visibility and read-only rules. An empty list
     * matches no role rule, so each control falls back to its default visibility and read-only
     * values.
     */
    var currentUserRoles: MutableList<String> = mutableListOf()

    /**
     * label and scoreGroup are used only by the two score controls; nested controls created
     * through the event-control and stack-panel callbacks are added without them.
     */
    fun addControl(context: Context, control: Control, view: ViewGroup?, label: TextView? = null, scoreGroup: Group? = null) {
        if (shouldSkipCreatingControl(control.visibility)) {
            // A hidden button is still built, but with visible set to false, so it lands in
            // buttonControls, where disableControls and its own visibility callback can still
            // reach it; any other hidden control type is not created at all.
            if (control.type != ControlTypes.Button.name) {
                return
            } else {
                control.visible = false
            }
        }
        parseReadOnly(control)
        // The type string is matched against enum names, and each cast assumes the model subclass
        // agrees with its type; a type that matches no branch adds nothing and registers nothing.
        when (control.type) {
            ControlTypes.EditBox.name -> addEditBoxControlView(context, control as EditBoxControl, view)
            ControlTypes.CheckBox.name -> addCheckBoxControlView(context, control as CheckBoxControl, view)
            ControlTypes.RadioButtonGroup.name -> addRadioGroupControlView(context, control as RadioButtonGroupControl, view)
            ControlTypes.Destinations.name -> addDestinationControlView(context, control as DestinationControl, view)
            ControlTypes.AttachmentControl.name -> addAttachmentButtonView(context, control as AttachmentControl, view)
            ControlTypes.DateTimePicker.name -> addDateTimePickerControlView(context, control as DateTimePickerControl, view)
            ControlTypes.FastEdScoreControl.name -> addFastEdScoreControlView(context, control as FastEdScoreControl, view, label, scoreGroup)
            ControlTypes.NihsScoreControl.name -> addNihsScoreControlView(context, control as NihsScoreControl, view, label, scoreGroup)
            ControlTypes.TeamControl.name -> addTeamControlView(context, control as TeamControl, view)
            ControlTypes.MetricsControl.name -> addMetricsControlView(context, control as MetricsControl, view)
            ControlTypes.EventControl.name -> addEventControlView(context, control as EventControl, view)
            ControlTypes.Button.name -> addButtonControlView(context, control as ButtonControl, view)
            ControlTypes.StackPanel.name -> addStackPanelView(context, control as StackPanelControl, view)
            ControlTypes.DateOfBirth.name -> addDateOfBirthControlView(context, control as DateOfBirthControl, view)
            else -> {
            }
        }
    }

    /**
     * Works out the final isReadOnly. A read-only case wins outright. Otherwise the rule default,
     * or the control's own flag when there is no rule, is the starting value, and every role rule
     * the user holds can override it.
     */
    private fun parseReadOnly(control: Control) {
        if (isCaseReadOnly) {
            control.isReadOnly = isCaseReadOnly
            return
        }
        var isReadOnly: Boolean = control.readOnly?.default ?: control.isReadOnly
        // Every matching role is applied in turn, so the last match wins. For example, with
        // default false and roles [doctor: true, nurse: false], a user with both roles ends up
        // with false; a rule whose isReadOnly is null leaves the current value unchanged.
        control.readOnly?.roles?.forEach {
            if (currentUserRoles.contains(it.type)) {
                isReadOnly = it.isReadOnly ?: isReadOnly
            }
        }
        control.isReadOnly = isReadOnly
    }

    /**
     * Returns true when the control should be hidden. A null visibility means shown. Role rules
     * are checked first, then device rules, then the default.
     */
    fun shouldSkipCreatingControl(visibility: Visibility?): Boolean {
        visibility ?: return false
        val defaultVisibility = visibility.default ?: true
        // The first role rule the user holds decides, and returns at once. A matching rule with a
        // null isVisible falls back to the default, where a missing default counts as visible.
        visibility.roles.forEach {
            if (currentUserRoles.contains(it.type.toString())) {
                return !(it.isVisible ?: defaultVisibility)
            }
        }

        val deviceId = caseViewInterface.currentUserDeviceId

        // The first device entry decides, except that an entry with a non-null isVisible whose
        // device list lacks this device passes on to the next entry. An entry with a null
        // isVisible shows the control at once. For example, with default false and one entry
        // {isVisible: true}, device 7 in that entry's source list gives false (shown); if 7 is not
        // in the list the loop ends and the result is !false, so the control is hidden.
        for (device in visibility.devices) {
            return if (device.isVisible != null) {
                if (getDeviceIdsFromDatabase(device.sourceControl).contains(deviceId))
                    !device.isVisible!!
                else continue
            } else {
                false
            }
        }
        return !defaultVisibility
    }

    /**
     * Builds a FieldValue/Set query for a single control name; getFieldValues fills isCaseOpen and
     * fieldValues on the same object, which are read right after. A null controlName is sent as
     * the string "null".
     */
    private fun getDeviceIdsFromDatabase(controlName: String?): List<Int> {
        val deviceIds = mutableListOf<Int>()
        val eventData = FieldValueEvent()
        eventData.type = CaseEventTypes.FieldValue.name
        eventData.subType = CaseEventSubTypes.Set.name
        eventData.controlNames.add(controlName.toString())
        caseViewInterface.getFieldValues(eventData)
        // Stored field values are used only when the query reports the case as open; otherwise
        // device ids come from the team or destination view with that name that is already on
        // screen.
        if (eventData.isCaseOpen == true) {
            eventData.fieldValues.forEach {
                // A value that isn't a number becomes device id 0 rather than being dropped.
                deviceIds.add(it.toIntOrNull() ?: 0)
            }
        } else {
            return getDeviceIdsFromControl(controlName)
        }
        return deviceIds
    }

    /**
     * Edits trigger notifications, and a deleted edit box removes itself from editBoxControls so
     * that refreshes and focus clearing skip it.
     */
    private fun addEditBoxControlView(context: Context, editBoxControl: EditBoxControl, view: ViewGroup?) {
        val editBoxControlView = EditBoxControlView(context, editBoxControl, caseViewInterface)
        editBoxControlView.onDataChangeListener = object : OnDataChangeListener {
            override fun onDataChanged() {
                sendNotificationOnDataChanged(editBoxControl)
            }

            override fun onDeleted() {
                editBoxControls.remove(editBoxControlView)
            }
        }
        editBoxControls.add(editBoxControlView)
        view?.addView(editBoxControlView)
    }

    /**
     * The notification template comes from the control's onChanged rule, and the {controlName}
     * placeholder in it is filled with the current value. For example, template "Triage {Level}
     * set", name Level and value "Red" give "Triage Red set". A radio group can also send the
     * selected button's onChecked notification.
     */
    private fun sendNotificationOnDataChanged(control: Control) {
        val controlName = control.name
        var text = control.onChanged?.sendNotification?.text
        var sendNotification: SendNotification? = null
        when (control) {
            is EditBoxControl -> text = getNotificationText(text, controlName, control.fieldValue)
            is RadioButtonGroupControl -> {
                // The index check skips a negative or out-of-range selection; in that case the
                // template is left unfilled and no onChecked notification is picked.
                if (control.selectedRadioButton in 0..(control.radioButtons.size - 1)) {
                    text = getNotificationText(text, controlName, control.radioButtons[control.selectedRadioButton].text)
                    sendNotification = control.radioButtons[control.selectedRadioButton].onChecked?.sendNotification
                }
            }
        }
        // Both sends use the same text, and each one is skipped when its notification is null. If
        // the onChanged template is null, text stays null and the onChecked notification uses its
        // own text.
        createSendNotificationEvent(control.onChanged?.sendNotification, controlName, text)
        createSendNotificationEvent(sendNotification, controlName, text)
    }

    /**
     * Check boxes get no change listener, so toggling one sends no notification from here.
     */
    private fun addCheckBoxControlView(context: Context, checkBoxControl: CheckBoxControl, view: ViewGroup?) {
        val checkBoxControlView = CheckBoxControlView(context, checkBoxControl, caseViewInterface)
        checkBoxControls.add(checkBoxControlView)
        view?.addView(checkBoxControlView)
    }

    /**
     * Wired like the edit box: a selection change sends notifications, and deletion removes the
     * view from radioButtonGroupControls.
     */
    private fun addRadioGroupControlView(context: Context, radioButtonGroupControl: RadioButtonGroupControl, view: ViewGroup?) {
        val radioGroupControlView = RadioGroupControlView(context, radioButtonGroupControl, caseViewInterface)
        radioGroupControlView.onDataChangeListener = object : OnDataChangeListener {
            override fun onDataChanged() {
                sendNotificationOnDataChanged(radioButtonGroupControl)
            }

            override fun onDeleted() {
                radioButtonGroupControls.remove(radioGroupControlView)
            }
        }
        radioButtonGroupControls.add(radioGroupControlView)
        view?.addView(radioGroupControlView)
    }

    private fun addDestinationControlView(context: Context, destinationControl: DestinationControl, view: ViewGroup?) {
        val destinationControlView = DestinationControlView(context, destinationControl, caseViewInterface)
        // The view passes its own Visibility rules back in, and they are judged by the same role
        // and device logic as creation-time skipping.
        destinationControlView.checkVisibility { !shouldSkipCreatingControl(it) }
        destinationControls.add(destinationControlView)
        view?.addView(destinationControlView)
    }

    private fun addAttachmentButtonView(context: Context, attachmentControl: AttachmentControl, view: ViewGroup?) {
        val attachmentControlView = AttachmentControlView(context, attachmentControl, caseViewInterface)
        attachmentControls.add(attachmentControlView)
        view?.addView(attachmentControlView)
    }

    private fun addDateTimePickerControlView(context: Context, dateTimePickerControl: DateTimePickerControl, view: ViewGroup?) {
        // The label is added to the same parent before the picker and is not itself registered in
        // any list.
        addLabel(context, dateTimePickerControl.label, view)
        val dateTimePickerControlView = DateTimePickerControlView(context, dateTimePickerControl, caseViewInterface)
        dateTimePickerControls.add(dateTimePickerControlView)
        view?.addView(dateTimePickerControlView)
    }

    /**
     * A null label adds nothing.
     */
    private fun addLabel(context: Context, label: String?, view: ViewGroup?) {
        label?: return
        val newLabel = TextView(context)
        newLabel.text = label
        newLabel.setTextColor(ContextCompat.getColor(context, R.color.label_text_color))
        view?.addView(newLabel)
    }

    /**
     * Score thresholds for this control: 0–3 red, 4–34 orange, 35–50 yellow, and any other value
     * (or no label) hides scoreGroup and resets the text to black. For example, 2 shows red and 40
     * shows yellow.
     */
    private fun addFastEdScoreControlView(context: Context, scoreControl: FastEdScoreControl, view: ViewGroup?, label1: TextView?, scoreGroup: Group?) {
        val scoreControlView = ScoreControlView(context, scoreControl, caseViewInterface)
        // Only the listener's second value is used here; the UI changes are posted to the UI
        // dispatcher.
        scoreControlView.setOnScoreChangeListener { _, points ->
            launch(UI) {
                label1?.text = points.toString()
                // The score is read back from the label text, so a null label makes the when see
                // null and fall into the else branch, which then only hides scoreGroup.
                when (label1?.text?.toString()?.toIntOrNull()) {
                    in 0..3 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label1?.setTextColor(ContextCompat.getColor(label1.context, R.color.red))
                    }
                    in 4..34 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label1?.setTextColor(ContextCompat.getColor(label1.context, R.color.orange))
                    }
                    in 35..50 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label1?.setTextColor(ContextCompat.getColor(label1.context, R.color.yellow))
                    }
                    else -> {
                        scoreGroup?.visibility = View.GONE
                        label1?.setTextColor(Color.BLACK)
                    }
                }
            }
        }
        scoreControls.add(scoreControlView)
        view?.addView(scoreControlView)
    }

    /**
     * This control uses the listener's first value and reversed colours: 1–5 yellow, 6–13 orange,
     * 14–42 red; 0 or anything outside 1–42 hides scoreGroup and turns the label black.
     */
    private fun addNihsScoreControlView(context: Context, scoreControl: NihsScoreControl, view: ViewGroup?, label: TextView?, scoreGroup: Group?) {
        val scoreControlView = ScoreControlView(context, scoreControl, caseViewInterface)
        scoreControlView.setOnScoreChangeListener { points, _ ->
            launch(UI) {
                label?.text = points.toString()
                when (label?.text?.toString()?.toIntOrNull()) {
                    in 1..5 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label?.setTextColor(ContextCompat.getColor(label.context, R.color.yellow))
                    }
                    in 6..13 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label?.setTextColor(ContextCompat.getColor(label.context, R.color.orange))
                    }
                    in 14..42 -> {
                        scoreGroup?.visibility = View.VISIBLE
                        label?.setTextColor(ContextCompat.getColor(label.context, R.color.red))
                    }
                    else -> {
                        scoreGroup?.visibility = View.GONE
                        label?.setTextColor(Color.BLACK)
                    }
                }
            }
        }
        scoreControls.add(scoreControlView)
        view?.addView(scoreControlView)
    }

    private fun addTeamControlView(context: Context, teamControl: TeamControl, view: ViewGroup?) {
        val teamControlView = TeamControlView(context, teamControl, caseViewInterface)
        // The team view calls back into the same role-based device filter that notifications use,
        // so its device lists follow the same notify and default rules.
        teamControlView.filterDeviceIdsByRole { deviceIds, sendNotification ->
            filterDeviceIdsByRole(deviceIds, sendNotification)
        }
        teamControls.add(teamControlView)
        view?.addView(teamControlView)
    }

    private fun addMetricsControlView(context: Context, metricsControl: MetricsControl, view: ViewGroup?) {
        val metricsControlView = MetricsControlView(context, metricsControl, caseViewInterface)
        metricsControls.add(metricsControlView)
        view?.addView(metricsControlView)
    }

    /**
     * The event view sends its menu actions through createEventMenuEvent and builds its nested
     * controls through addControl, so those controls follow the same visibility and read-only
     * rules and join the per-type lists.
     */
    private fun addEventControlView(context: Context, eventControl: EventControl, view: ViewGroup?) {
        val eventControlView = EventControlView(context, eventControl, caseViewInterface)
        eventControlView.onEventListener = object : EventControlView.OnEventListener {
            override fun sendEventData(eventMenu: EventMenu) {
                createEventMenuEvent(eventMenu)
            }

            override fun onCreateControl(control: Control, view: ViewGroup?) {
                addControl(context, control, view)
            }

            // iconId is ignored; every menu gets the same generated vector icon.
            override fun getMenuIcon(iconId: Int?): Drawable {
                return GdUtils.generateVectorIcon(R.drawable.vector_ic_incoming_video_call_person, context.resources)
            }

            override fun getCaseViewInterface(): ICaseView {
                return caseViewInterface
            }

            override fun checkVisibility(visibility: Visibility): Boolean {
                return !shouldSkipCreatingControl(visibility)
            }
        }
        eventControls.add(eventControlView)
        view?.addView(eventControlView)
    }

    /**
     * The subtype is chosen by precedence: newEvent gives Add, then removeEvent gives Remove, then
     * timeStampChanged gives Set with a timestamp message, and otherwise a plain Set. Only the
     * flag that was chosen is cleared on the menu, so if newEvent and removeEvent were both true,
     * removeEvent stays set for the next call.
     */
    private fun createEventMenuEvent(menu: EventMenu) {
        var timeStampChanged = true
        var removeEvent = false
        val customEvent = CustomEvent()
        customEvent.type = CaseEventTypes.Custom.name
        if (menu.newEvent) {
            customEvent.subType = CaseEventSubTypes.Add.name
            menu.newEvent = false
            timeStampChanged = false
        } else if (menu.removeEvent) {
            customEvent.subType = CaseEventSubTypes.Remove.name
            menu.removeEvent = false
            timeStampChanged = false
            removeEvent = true
        } else if (menu.timeStampChanged) {
            customEvent.subType = CaseEventSubTypes.Set.name
            menu.timeStampChanged = false
        } else {
            customEvent.subType = CaseEventSubTypes.Set.name
            timeStampChanged = false
        }
        // The custom event is sent before any notification is built, and a removed event removes
        // its metrics label instead of adding it.
        customEvent.eventTypeName = menu.name
        customEvent.fields.addAll(menu.fields)
        caseViewInterface.sendEventData(customEvent)
        addMetricsLabel(menu.addMetricsLabel, removeEvent)

        // Defaults are the menu's own template, its notificationValue and its name; the control
        // loop and the empty-controls case below may replace them.
        var text = menu.sendNotification?.text
        var value = menu.notificationValue
        var controlName = menu.name
        // The text is rewritten on every pass, so the last control decides the control name. Named
        // controls fill their placeholders one after another from the already-filled text, each
        // with the same notificationValue.
        menu.controls.forEach { control ->
            when {
                removeEvent -> {
                    text = getNotificationTextForRemovedEvent(menu)
                    controlName = menu.parentControlName
                }
                timeStampChanged -> {
                    text = getNotificationTextForTimeStampChange(menu)
                }
                control.name != null -> {
                    text = getNotificationText(text, control.name, value)
                    controlName = control.name
                }
            }
        }
        // With no child controls the loop above never runs, so the remove and timestamp messages
        // are set here instead.
        if (menu.controls.isEmpty()) {
            when {
                removeEvent -> {
                    text = getNotificationTextForRemovedEvent(menu)
                    controlName = menu.parentControlName
                }
                timeStampChanged -> {
                    text = getNotificationTextForTimeStampChange(menu)
                }
            }
        }

        // The menu's own notification wins. Without one, only removal or timestamp changes notify,
        // and they do so through each child control's notification, with no control name.
        if (menu.sendNotification != null) {
            createSendNotificationEvent(menu.sendNotification, controlName, text)
        } else if (removeEvent || timeStampChanged) {
            // For a radio group, the onChanged notification is preferred and the selected button's
            // onChecked notification is the fallback; other control types use onChanged only.
            menu.controls.forEach { control ->
                val sendNotification = when (control) {
                    is RadioButtonGroupControl -> {
                        when {
                            control.onChanged?.sendNotification != null -> control.onChanged?.sendNotification
                            control.selectedRadioButton in 0..(control.radioButtons.size - 1) ->
                                control.radioButtons[control.selectedRadioButton].onChecked?.sendNotification
                            else -> null
                        }
                    }
                    else -> control.onChanged?.sendNotification
                }
                if (sendNotification != null) {
                    createSendNotificationEvent(sendNotification, null, text)
                }
            }
        }
        // Runs after every menu action, whatever its subtype.
        startMetrics(menu.startMetrics)
    }

    /**
     * For example, menu text "Stroke" gives "Stroke event timestamp was changed.", and a null text
     * gives "Event timestamp was changed."
     */
    private fun getNotificationTextForTimeStampChange(menu: EventMenu): String {
        var text: String = if (menu.text == null) "Event" else menu.text.toString() + " event"
        text += " timestamp was changed."
        return text
    }

    private fun getNotificationTextForRemovedEvent(menu: EventMenu): String {
        var text: String = if (menu.text == null) "Event" else menu.text.toString() + " event"
        text += " was removed."
        return text
    }

    /**
     * "{$controlName}" is a Kotlin template that yields a literal brace pair around the name, so
     * name Level finds "{Level}". A null value becomes empty, and one pass of double-space
     * collapsing tidies the gap: "Patient {Name} arrived" with a null value gives "Patient
     * arrived". A null template returns null.
     */
    private fun getNotificationText(text: String?, controlName: String?, value: String?) : String?{
        return text?.replace("{$controlName}", value ?: "")?.replace("  ", " ")
    }

    /**
     * A click does nothing on a read-only button. Otherwise focus is cleared from edit boxes and
     * date-of-birth views, then either a confirmation dialog is shown or the button's conditions
     * run; a null askForConfirmation counts as no.
     */
    private fun addButtonControlView(context: Context, buttonControl: ButtonControl, view: ViewGroup?) {
        val buttonControlView = ButtonControlView(context, buttonControl, caseViewInterface)
        buttonControlView.setOnClickListener {
            if (buttonControl.isReadOnly)
                return@setOnClickListener
            clearFocusFromAllViews()
            if (buttonControl.askForConfirmation == true)
                viewButtonConfirmation(context, buttonControl, it)
            else
                handleButtonConditions(context, buttonControl, it)
        }
        // When the view performs its click, every button listed in onClick.disableControls is
        // disabled.
        buttonControlView.setPerformOnClick {
            disableControls(buttonControl.onClick?.disableControls)
        }
        // The view can re-ask for its visibility at any time, and it is re-judged by the same
        // rules used when controls are created.
        buttonControlView.checkVisibility {
            if (shouldSkipCreatingControl(buttonControl.visibility))
                buttonControlView.visibility = View.GONE
            else
                buttonControlView.visibility = View.VISIBLE
        }
        buttonControls.add(buttonControlView)
        view?.addView(buttonControlView)
    }

    /**
     * Only button views are matched, so listed names that belong to other control types have no
     * effect.
     */
    internal fun disableControls(controlNames: List<String>?) {
        controlNames?.forEach { controlName ->
            buttonControls.forEach {
                if (it.controlName == controlName)
                    it.disableControl()
            }
        }
    }

    /**
     * Launched on the UI dispatcher and not awaited, so the focus change can land after the caller
     * has moved on.
     */
    private fun clearFocusFromAllViews() = launch(UI) {
        editBoxControls.forEach {
            if (it.hasFocus())
                it.clearFocus()
        }
        dateOfBirthControls.forEach {
            it.findFocus()?.clearFocus()
        }
    }

    /**
     * Only the positive choice goes on to handleButtonConditions.
     */
    private fun viewButtonConfirmation(context: Context, buttonControl: ButtonControl, it: View) {
        MaterialDialog.Builder(context)
                .onPositive { _, _ ->
                    handleButtonConditions(context, buttonControl, it)
                }
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .content("Confirm ${buttonControl.text}?")
                .show()
    }

    /**
     * Runs in a coroutine launched with no dispatcher given. The callback ignores which branch was
     * chosen, so performButtonOnClick runs once for each condition that has ifTrue or ifFalse,
     * whatever the outcome, and not at all for an empty list.
     */
    private fun handleButtonConditions(context: Context, buttonControl: ButtonControl, view: View) = launch {
        if (buttonControl.conditions != null) {
            handleConditions(buttonControl.conditions!!) {
                performButtonOnClick(context, buttonControl, view)
            }
        }
        else {
            performButtonOnClick(context, buttonControl, view)
        }
    }

    /**
     * The order matters: metrics are stopped, then started, then labelled; the click and
     * notification events are sent; the configured event is awaited; then the case-close check is
     * awaited. Only after that are the views refreshed, so they see an up-to-date isCaseReadOnly.
     */
    internal fun performButtonOnClick(context: Context, buttonControl: ButtonControl, view: View) = launch {
        stopMetrics(buttonControl.onClick?.stopMetrics)
        startMetrics(buttonControl.onClick?.startMetrics)
        addMetricsLabel(buttonControl.onClick?.addMetricsLabel)

        createButtonClickEvent(buttonControl)
        createSendNotificationEvent(buttonControl.onClick?.sendNotification, buttonControl.name, buttonControl.onClick?.sendNotification?.text)

        // The await only holds back the next step for a CaseStatus/Open event, because that is the
        // one case in which createButtonEvent itself waits on sendEventData.
        createButtonEvent(buttonControl.onClick?.createEvent).await()
        checkCaseCloseStatus().await()
        // View updates must happen on the UI dispatcher because this coroutine does not run on it.
        launch(UI) {
            updateAllView()
        }
    }

    /**
     * Every metrics control with this name is stopped; startMetrics, by contrast, stops at the
     * first match.
     */
    internal fun stopMetrics(metricsLabel: String?) {
        metricsLabel ?: return
        metricsControls.forEach {
            if (it.controlName == metricsLabel) {
                it.stopMetrics()
            }
        }
    }

    internal fun createButtonClickEvent(buttonControl: ButtonControl) {
        val menu = ButtonEvent()
        menu.type = CaseEventTypes.Button.name
        menu.subType = CaseEventSubTypes.Click.name
        menu.buttonName = buttonControl.name
        menu.buttonText = buttonControl.text
        caseViewInterface.sendEventData(menu)
    }

    /**
     * A given text overrides the notification's own text. Recipients are collected from the device
     * rules, de-duplicated, filtered by role in place, then de-duplicated again, because the role
     * filter can add ids that are already present.
     */
    private fun createSendNotificationEvent(notification: SendNotification?, controlName: String? = null, text: String? = null) {
        notification ?: return
        val event = NotificationEvent()
        event.type = CaseEventTypes.Notification.name
        event.subType = CaseEventSubTypes.Send.name
        event.controlName = controlName
        if (text != null) {
            event.text = text
        } else {
            event.text = notification.text
        }
        event.deviceIds = getDeviceIds(notification.devices)
        event.deviceIds = event.deviceIds.distinct().toMutableList()
        val deviceIds = event.deviceIds
        filterDeviceIdsByRole(deviceIds, notification)
        event.deviceIds = deviceIds.distinct().toMutableList()
        event.soundName = notification.soundName
        caseViewInterface.sendEventData(event)
    }

    /**
     * Mutates deviceIds in place. getDestinationsRole fills roleName on the Destination objects
     * built from the incoming ids, which happens before any clearing, so the lookups still see the
     * original ids.
     */
    private fun filterDeviceIdsByRole(deviceIds: MutableList<Int>?, notification: SendNotification?) {
        val destinations : MutableList<Destination> = mutableListOf()
        deviceIds?: return
        notification?: return
        deviceIds.forEach {
            val destination = Destination()
            destination.deviceId = it
            destinations.add(destination)
        }
        caseViewInterface.getDestinationsRole(destinations)
        // With default false the list starts empty, and only roles with notify true put devices
        // back.
        if (!notification.default) {
            deviceIds.clear()
        }
        notification.roles.forEach {
            val roleName = it.type
            // A role matches by a case-insensitive substring, so a "Doctor" rule also matches the
            // role name "Nurse, Doctor". For example, ids [3, 5] where 3 is "Nurse, Doctor" and 5
            // is "Admin": with default true and Doctor notify false the result is [5]; with
            // default false and Admin notify true it is also [5].
            val destinationId = destinations.filter {
                it.roleName?.contains(roleName.toString(), true) == true
            }
            if (destinationId.isNotEmpty()) {
                // When notify is null the rule neither adds nor removes anything.
                if (it.notify == false) {
                    deviceIds.removeAll {
                        destinationId.any { dest -> dest.deviceId == it }
                    }
                } else if (it.notify == true) {
                    destinationId.forEach {
                        it.deviceId?.let { it1 -> deviceIds.add(it1) }
                    }
                }
            }
        }
    }

    /**
     * Each device entry can add ids from three sources: its sourceControl (even when that name is
     * null), the case creator when deviceIdSource is "CaseCreator", and its explicit deviceId. The
     * result may contain duplicates.
     */
    private fun getDeviceIds(devices: MutableList<Device>?): MutableList<Int> {
        val deviceIds = mutableListOf<Int>()
        devices?.forEach { device ->
            deviceIds.addAll(getDeviceIdsFromDatabase(device.sourceControl))

            if (device.deviceIdSource == "CaseCreator")
                deviceIds.add(caseViewInterface.caseCreatorDeviceId.toInt())

            device.deviceId?.let { deviceIds.add(it) }
        }
        return deviceIds
    }

    /**
     * Team views are searched before destination views, and the first name match returns that
     * view's deviceIds list; no match gives an empty list.
     */
    private fun getDeviceIdsFromControl(controlName: String?): List<Int> {
        teamControls.forEach {
            if (controlName == it.controlName) {
                return it.deviceIds
            }
        }
        destinationControls.forEach {
            if (controlName == it.controlName) {
                return it.deviceIds
            }
        }
        return mutableListOf()
    }

    /**
     * A null event does nothing. A Custom event is offered to each event view in turn until one
     * reports it created it; if none does, a bare custom event with just the type, subtype and
     * name is sent.
     */
    internal fun createButtonEvent(event: CreateEvent?) = async {
        event ?: return@async
        if (event.type == CaseEventTypes.Custom.name) {
            var eventCreated = false
            eventControls.forEach {
                if (!eventCreated)
                    eventCreated = it.createEvent(event.name)
            }
            if (!eventCreated) {
                val menu = CustomEvent()
                menu.type = event.type
                menu.subType = event.subType
                menu.eventTypeName = event.name
                caseViewInterface.sendEventData(menu)
            }
        } else if (event.type == CaseEventTypes.CaseStatus.name && event.subType == CaseEventSubTypes.Open.name) {
            // Only opening the case is awaited, so a status check that follows sees the open event
            // take effect; every other event is sent without waiting.
            caseViewInterface.sendEventData(event).await()
        } else {
            caseViewInterface.sendEventData(event)
        }
    }

    /**
     * Only the first metrics control with a matching name is changed.
     */
    private fun addMetricsLabel(addMetricsLabel: AddMetricsLabel?, remove: Boolean = false) {
        addMetricsLabel ?: return
        metricsControls.forEach {
            if (addMetricsLabel.controlName == it.controlName) {
                if (remove)
                    it.removeMetricsLabel(addMetricsLabel = addMetricsLabel)
                else
                    it.addMetricsLabel(addMetricsLabel = addMetricsLabel)
                return
            }
        }
    }

    /**
     * The stack panel's child controls go back through addControl, so they get visibility
     * skipping, read-only rules and list registration like top-level controls; the panel itself is
     * added to the parent before its children are built.
     */
    private fun addStackPanelView(context: Context, stackPanelControl: StackPanelControl, view: ViewGroup?) {
        val stackPanelControlView = StackPanelControlView(context, stackPanelControl)
        stackPanelControlView.onEventListener = object : StackPanelControlView.OnEventListener {
            override fun onCreateControl(controlView: Control, rootView: ViewGroup?) {
                addControl(context, controlView, rootView)
            }
        }
        stackPanelControls.add(stackPanelControlView)
        view?.addView(stackPanelControlView)
        stackPanelControlView.addControls()
    }

    private fun addDateOfBirthControlView(context: Context, dateOfBirthControl: DateOfBirthControl, view: ViewGroup?) {
        val dateOfBirthControlView = DateOfBirthControlView(context, dateOfBirthControl, caseViewInterface)
        dateOfBirthControls.add(dateOfBirthControlView)
        view?.addView(dateOfBirthControlView)
    }

    /**
     * Starts only the first metrics control whose name matches.
     */
    fun startMetrics(metricsLabel: String?) {
        metricsControls.forEach {
            if (metricsLabel == it.controlName) {
                it.startMetrics()
                return
            }
        }
    }

    @Synchronized
    fun updateAllView() {
        clearFocusFromAllViews()
        eventControls.forEach {
            it.updateView(caseReadOnly = isCaseReadOnly)
        }
        editBoxControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        checkBoxControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        radioButtonGroupControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        destinationControls.forEach {
            it.updateView(caseReadOnly = isCaseReadOnly)
        }
        attachmentControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        dateTimePickerControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        scoreControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        teamControls.forEach {
            it.updateView(caseReadOnly = isCaseReadOnly)
        }
        metricsControls.forEach {
            it.updateView(true, caseReadOnly = isCaseReadOnly)
        }
        buttonControls.forEach {
            it.updateView(enabled = true, caseReadOnly = isCaseReadOnly)
        }
        dateOfBirthControls.forEach {
            it.updateView(caseReadOnly = isCaseReadOnly)
        }
    }

    /**
     * The lists are searched in the order shown and the first matching controlName wins, so a name
     * used twice resolves to the earlier list. Children of event views are checked only after
     * every top-level event view; a null name or no match returns null.
     */
    fun getView(controlName: String?): View? {
        controlName ?: return null
        editBoxControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        checkBoxControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        radioButtonGroupControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        destinationControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        attachmentControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        dateTimePickerControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        scoreControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        eventControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        eventControls.forEach {
            it.children.forEach {
                if (it.controlName == controlName)
                    return it
            }
        }
        metricsControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        dateOfBirthControls.forEach {
            if (it.controlName == controlName)
                return it
        }
        return null
    }

    /**
     * Conditions are handled one after another in list order, and the callback can run once per
     * condition.
     */
    fun handleConditions(conditions: List<Condition>, callback: (ConditionDo) -> Unit) {
        conditions.forEach {
            handleCondition(it, callback)
        }
    }

    /**
     * ifTrue takes precedence over ifFalse, and ifFalse inverts the test. A condition with neither
     * set never calls the callback.
     */
    private fun handleCondition(it: Condition, b: (ConditionDo) -> Unit) {
        if (it.ifTrue != null) {
            if (parseCondition(it.ifTrue!!)) {
                b(it.thenDo)
            } else {
                b(it.elseDo)
            }
        } else if (it.ifFalse != null) {
            if (!parseCondition(it.ifFalse!!)) {
                b(it.thenDo)
            } else {
                b(it.elseDo)
            }
        }
    }

    // Supports caseCreatorHasRole('role') and timeIsOlderThan(controlName,value)
    private fun parseCondition(conditionStr: String) : Boolean {
        // Only two forms are recognised; any other string evaluates to false.
        if (conditionStr.contains("caseCreatorHasRole")) {
            // With "caseCreatorHasRole('admin')" the role is "admin". It is checked against
            // the role of the case creator's device.
            val role = conditionStr.substringAfter("('").substringBefore("')")
            val creator = Destination()
            creator.deviceId = caseViewInterface.caseCreatorDeviceId.toInt()
            caseViewInterface.getDestinationsRole(mutableListOf(creator))
            // getDestinationsRole fills roleName, which is split on ", " and matched exactly and
            // case-sensitively, unlike the substring match in filterDeviceIdsByRole; a null
            // roleName gives false.
            return creator.roleName?.split(", ")?.contains(role) == true
        } else if (conditionStr.contains("timeIsOlderThan")) {
            // For example, "timeIsOlderThan(Onset,30)" gives controlName "Onset" and the limit 30.
            // The split does no trimming, so the arguments must be written without spaces.
            val controlNameMinutes = conditionStr.substringAfter("(").substringBefore(")").split(",")
            val controlName = controlNameMinutes.firstOrNull()
            val minutes = controlNameMinutes.lastOrNull()?.toLong() ?: -1
            // A missing date-time picker gives 0, and the result is true only when the picker
            // value is greater than the limit.
            val value = getControlValue(controlName)?.toLong() ?: 0
            if (value > minutes)
                return true
        }
        return false
    }

    /**
     * Only date-time pickers are searched; their value is read through its string form.
     */
    private fun getControlValue(controlName: String?): String? {
        dateTimePickerControls.forEach {
            if (it.controlName == controlName) {
                return it.value.toString()
            }
        }
        return null
    }

    /**
     * Only the first team control is used; with none, nothing happens.
     */
    fun openChat(actionId: String?) {
        teamControls.firstOrNull()?.openChat(actionId)
    }

    /**
     * getEventData is awaited, and it fills this same event object, whose subTypeNames the caller
     * then reads.
     */
    fun checkCaseStatus(subType: String) = async {
        val event = CaseStatusEvent()
        event.type = CaseEventTypes.CaseStatus.name
        event.subType = subType
        caseViewInterface.getEventData(event).await()
        event
    }

    /**
     * This is the only place isCaseReadOnly changes. A closed case becomes read-only unless the
     * user is an admin, and any other status clears the flag; views pick up the change only at the
     * next updateAllView.
     */
    fun checkCaseCloseStatus() = async {
        val event = checkCaseStatus(CaseEventSubTypes.Close.name).await()
        if (event.subTypeNames.contains(CaseEventSubTypes.Close.name)) {
            isCaseReadOnly = !isAdmin().await()
        } else {
            isCaseReadOnly = false
        }
    }

    /**
     * Reads the roles from caseViewInterface rather than the currentUserRoles field, and matches
     * "admin" ignoring case.
     */
    private fun isAdmin() = async {
        caseViewInterface.currentUserRoles.await().any {
            it.equals("admin", true)
        }
    }

}
