/*
 * Builds the Android views for a case workflow from its control models and keeps them in step with
 * case events. addControl is the single entry point. It applies role- and device-based visibility
 * and read-only rules, creates the matching view, wires its callbacks back into this helper and
 * records it in a per-type list. Those lists are then the shared state for lookups by control
 * name, button clicks, notifications, metrics and condition checks. Incoming case events are
 * fanned out to the lists through newEventUpdate, and closing a case switches the views to
 * read-only through setAllViews. currentUserRoles must be set before controls are added, because
 * every visibility and read-only decision reads it.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.ControlTypes
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.ButtonControl
import com.garvira.android.app.ebridge.features.workflow.models.CheckBoxControl
import com.garvira.android.app.ebridge.features.workflow.models.Condition
import com.garvira.android.app.ebridge.features.workflow.models.ConditionDo
import com.garvira.android.app.ebridge.features.workflow.models.Control
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.DateOfBirthControl
import com.garvira.android.app.ebridge.features.workflow.models.DateTimePickerControl
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.DestinationControl
import com.garvira.android.app.ebridge.features.workflow.models.Device
import com.garvira.android.app.ebridge.features.workflow.models.Edit
import com.garvira.android.app.ebridge.features.workflow.models.EditBoxControl
import com.garvira.android.app.ebridge.features.workflow.models.EventControl
import com.garvira.android.app.ebridge.features.workflow.models.EventMenu
import com.garvira.android.app.ebridge.features.workflow.models.FastEdScoreControl
import com.garvira.android.app.ebridge.features.workflow.models.Group
import com.garvira.android.app.ebridge.features.workflow.models.MetricsControl
import com.garvira.android.app.ebridge.features.workflow.models.NihsScoreControl
import com.garvira.android.app.ebridge.features.workflow.models.RadioButtonGroupControl
import com.garvira.android.app.ebridge.features.workflow.models.SelectTeam
import com.garvira.android.app.ebridge.features.workflow.models.SendNotification
import com.garvira.android.app.ebridge.features.workflow.models.StackPanelControl
import com.garvira.android.app.ebridge.features.workflow.models.TeamControl
import com.garvira.android.app.ebridge.features.workflow.models.Visibility
import com.garvira.android.app.ebridge.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ChatEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.NotificationEvent
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.utils.Ktx
import com.garvira.android.app.ebridge.utils.Ktx.Companion.async
import com.garvira.android.app.ebridge.utils.Ktx.Companion.launch

import java.util.Date

import kotlinx.coroutines.Deferred

/**
 * Holds every control view it creates for one case screen and routes data, clicks and
 * notifications between them and the ICaseView host, which sends and fetches case events.
 */
class CaseControlHelper(private val caseViewInterface: ICaseView) {
    /**
     * One list per view type. Views are only ever added here, except that edit box and radio group
     * views remove themselves through onDeleted. Name lookups such as getView, getControlValue and
     * getDeviceIdsFromControl search these lists in order and return the first match.
     */
    private val editBoxControls: MutableList<EditBoxControlView> = mutableListOf()
    private val checkBoxControls: MutableList<CheckBoxControlView> = mutableListOf()
    private val radioButtonGroupControls: MutableList<RadioGroupControlView> =
        mutableListOf()
    private val destinationControls: MutableList<DestinationControlView> = mutableListOf()
    private val attachmentControls: MutableList<AttachmentControlView> = mutableListOf()
    private val dateTimePickerControls: MutableList<DateTimePickerControlView> = mutableListOf()
    private val scoreControls: MutableList<ScoreControlView> = mutableListOf()
    private val teamControls: MutableList<TeamControlView> = mutableListOf()
    private val metricsControls: MutableList<MetricsControlView> = mutableListOf()
    private val eventControls: MutableList<EventControlView> = mutableListOf()
    private val buttonControls: MutableList<ButtonControlView> = mutableListOf()
    private val stackPanelControls: MutableList<StackPanelControlView> = mutableListOf()
    private val dateOfBirthControls: MutableList<DateOfBirthControlView> = mutableListOf()
    /**
     * Set by checkCaseCloseStatus and setAllViews, and true only for a closed case seen by a
     * non-admin user; while true, parseReadOnly forces every new control read-only.
     */
    private var isCaseReadOnly: Boolean = false

    /**
     * Role names of the current user. Visibility, read-only rules, caseCreatorHasRole conditions
     * and isAdmin all match against this list, so it must be filled before addControl runs.
     */
    var currentUserRoles: List<String> = mutableListOf()

    /**
     * Creates the view for one control, registers it and attaches it to container when one is
     * given. actionButton and group are used only by the score controls, which write their result
     * back into them.
     */
    fun addControl(
        context: Context,
        control: Control,
        container: ViewGroup?,
        actionButton: TextView? = null,
        group: Group? = null
    ) {

        // A hidden button is still created, with visible set to false, so that its checkVisibility
        // callback can show it later; every other hidden control type is not created at all.
        if (shouldSkipCreatingControl(control.visibility)) {
            if (control.type != ControlTypes.Button.name) {
                return
            }
            control.visible = false
        }

        // Must run before the view is built, because the view constructors receive the control
        // with isReadOnly already decided.
        parseReadOnly(control)

        // Both EditBox and WeightControl produce an edit box view. A type that matches no branch
        // is silently ignored, and each branch casts the control to the model class that its type
        // name implies.
        when (control.type) {
            ControlTypes.EditBox.name, ControlTypes.WeightControl.name -> addEditBoxControlView(
                context,
                control as EditBoxControl,
                container
            )
            ControlTypes.CheckBox.name -> addCheckBoxControlView(
                context,
                control as CheckBoxControl,
                container
            )
            ControlTypes.RadioButtonGroup.name -> addRadioGroupControlView(
                context,
                control as RadioButtonGroupControl,
                container
            )
            ControlTypes.Destinations.name -> addDestinationControlView(
                context,
                control as DestinationControl,
                container
            )
            ControlTypes.AttachmentControl.name -> addAttachmentButtonView(
                context,
                control as AttachmentControl,
                container
            )
            ControlTypes.DateTimePicker.name -> addDateTimePickerControlView(
                context,
                control as DateTimePickerControl,
                container
            )
            ControlTypes.FastEdScoreControl.name -> addFastEdScoreControlView(
                context,
                control as FastEdScoreControl,
                container,
                actionButton,
                group
            )
            ControlTypes.NihsScoreControl.name -> addNihsScoreControlView(
                context,
                control as NihsScoreControl,
                container,
                actionButton,
                group
            )
            ControlTypes.TeamControl.name -> addTeamControlView(
                context, control as TeamControl, container
            )
            ControlTypes.MetricsControl.name -> addMetricsControlView(
                context, control as MetricsControl, container
            )
            ControlTypes.EventControl.name -> addEventControlView(
                context, control as EventControl, container
            )
            ControlTypes.Button.name -> addButtonControlView(context, control as ButtonControl, container)

            ControlTypes.StackPanel.name -> addStackPanelView(context, control as StackPanelControl, container)

            ControlTypes.DateOfBirth.name -> addDateOfBirthControlView(context, control as DateOfBirthControl, container)
        }
    }

    /**
     * Decides isReadOnly for one control. A read-only case overrides everything. Otherwise the
     * starting value is readOnly.default, or the control's own flag when no default is given. Each
     * role entry matching one of the user's roles then replaces it in list order, so the last
     * match wins, and a null isReadOnly keeps the prior value. Example: default false, roles Nurse
     * true and Doctor false, user has both, result false.
     */
    private fun parseReadOnly(control: Control) {
        if (isCaseReadOnly) {
            control.isReadOnly = isCaseReadOnly
            return
        }

        var readOnly = control.readOnly?.default ?: control.isReadOnly

        for (role in control.readOnly?.roles ?: emptyList()) {
            if (currentUserRoles.contains(role.type)) {
                readOnly = role.isReadOnly ?: readOnly
            }
        }

        control.isReadOnly = readOnly
    }

    /**
     * Returns true when the control must be hidden. With no visibility rules the control is shown.
     * The first role entry matching a user role decides alone. The device list is checked next,
     * and only if no role matched. A device rule with isVisible null ends the check as shown; a
     * device rule whose source control lists the current device decides by its own flag. If
     * nothing matches, the control is hidden only when the default is false.
     */
    fun shouldSkipCreatingControl(visibility: Visibility?): Boolean {
        if (visibility == null) return false

        // A missing default counts as visible, so a rule list that matches nothing leaves the
        // control shown.
        val default = visibility.default ?: true

        for (role in visibility.roles) {
            return if (currentUserRoles.contains("${role.type}")) {
                !(role.isVisible ?: default)
            } else continue
        }

        // Device rules are read only after no role rule matched. Each rule with a flag looks up
        // the device ids held by its sourceControl, from the case data or from the views.
        val currentUserDeviceId = caseViewInterface.currentUserDeviceId
        for (device in visibility.devices) {
            return if (device.isVisible != null) {
                val isVisible = device.isVisible ?: true
                if (getDeviceIdsFromDatabase(device.sourceControl)
                        .contains(currentUserDeviceId)
                ) {
                    !isVisible
                } else continue
            } else false
        }

        return !default
    }

    /**
     * Collects the device ids stored for sourceControl. It builds a FieldValue/Set query naming
     * that control and hands it to getFieldValues, which fills the same object.
     */
    private fun getDeviceIdsFromDatabase(sourceControl: String?): List<Int> {
        val devices = mutableListOf<Int>()

        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.controlNames.add("$sourceControl")

        caseViewInterface.getFieldValues(fieldValueEvent)

        // The stored values are used only when the query reports an open case; in any other state,
        // null included, the ids come from the in-memory team and destination views instead.
        if (fieldValueEvent.isCaseOpen == true) {
            for (deviceId in fieldValueEvent.fieldValues) {
                // Values that are not integers are stored as 0, so "12", "abc" becomes [12, 0].
                devices.add(deviceId.toIntOrNull() ?: 0)
            }

            return devices
        }

        return getDeviceIdsFromControl(sourceControl)
    }

    /**
     * Edit box views report edits back here so the control's onChanged notification can be sent,
     * and they remove themselves from the registry when deleted.
     */
    private fun addEditBoxControlView(
        context: Context, control: EditBoxControl, container: ViewGroup?
    ) {
        val view = EditBoxControlView(context, control, caseViewInterface)

        view.setOnDataChangeListener(object : OnDataChangeListener {
            override fun onDataChanged() {
                sendNotificationOnDataChanged(control)
            }

            override fun onDeleted() {
                // Once removed, the view is no longer found by name lookups, condition checks or
                // ETA updates.
                editBoxControls.remove(view)
            }
        })
        editBoxControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Sends the notifications tied to a value change: the control's onChanged notification and,
     * for a radio group, the onChecked notification of the selected button. Both use the same
     * text, in which {Name} placeholders are filled from current control values.
     */
    private fun sendNotificationOnDataChanged(control: Control) {
        val controlName = control.name
        val controlNotification: SendNotification? =
            control.onChanged?.sendNotification
        val controlText = getNotificationText(controlNotification?.text)
        // The selected index is range-checked first, so a selection of -1, or one past the end,
        // yields no radio notification instead of an index error.
        val radioButtonNotification: SendNotification? =
            if (control is RadioButtonGroupControl && control.selectedRadioButton in 0 until control.radioButtons.size) {
                control.radioButtons[control.selectedRadioButton].onChecked?.sendNotification
            } else null

        val notification: SendNotification? = control.onChanged?.sendNotification

        // Either call returns at once when its notification is null, so a control can send none,
        // one or both.
        createSendNotificationEvent(notification, controlName, controlText)
        createSendNotificationEvent(radioButtonNotification, controlName, controlText)
    }

    /**
     * Check box views take no callbacks; they change only through newEventUpdate and setAllViews.
     */
    private fun addCheckBoxControlView(
        context: Context, control: CheckBoxControl, container: ViewGroup?
    ) {
        val view = CheckBoxControlView(context, control, caseViewInterface)

        checkBoxControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Radio groups report changes like edit boxes and can also look up an event menu by name among
     * the registered event controls.
     */
    private fun addRadioGroupControlView(
        context: Context, control: RadioButtonGroupControl, container: ViewGroup?
    ) {
        val view = RadioGroupControlView(context, control, caseViewInterface)
        view.setOnDataChangeListener(object : OnDataChangeListener {
            override fun onDataChanged() {
                sendNotificationOnDataChanged(control)
            }

            override fun onDeleted() {
                radioButtonGroupControls.remove(view)
            }
        })
        // The search runs when the view asks, not now, so event controls added after this radio
        // group are found as well. If several menus share the name, the last one found across all
        // event controls is returned; if none does, the result is null.
        view.getEventMenu { eventName ->
            var eventMenu: EventMenu? = null
            for (eventControl in eventControls) {
                for (menu in eventControl.eventMenu) {
                    if (menu.name == eventName)
                        eventMenu = menu
                }
            }
            eventMenu
        }

        radioButtonGroupControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * The destination view gets a callback that answers its own visibility questions with the same
     * role and device rules used for whole controls.
     */
    private fun addDestinationControlView(
        context: Context, control: DestinationControl, container: ViewGroup?
    ) {
        val view = DestinationControlView(context, control, caseViewInterface)
        view.checkVisibility { visibility ->
            !shouldSkipCreatingControl(visibility)
        }
        destinationControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    private fun addAttachmentButtonView(
        context: Context, control: AttachmentControl, container: ViewGroup?
    ) {
        val view = AttachmentControlView(context, control, caseViewInterface)

        attachmentControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * A date-time picker is preceded by a plain text label when the control has one.
     */
    private fun addDateTimePickerControlView(
        context: Context, control: DateTimePickerControl, container: ViewGroup?
    ) {
        addLabel(context, control.label, container)
        val view = DateTimePickerControlView(context, control, caseViewInterface)

        dateTimePickerControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Adds a grey label text view. A null text adds nothing, and a null container leaves the label
     * created but unattached.
     */
    private fun addLabel(
        context: Context, text: String?, container: ViewGroup?
    ) {
        if (text == null) return
        val view = TextView(context)
        view.text = text

        view.setTextColor(ContextCompat.getColor(context, R.color.label_text_color))

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Each FAST-ED score change rewrites the first text entry of the parent group and recolours
     * the group's action button. Example: score 2.0 with no result gives "2" and green; score 4.0
     * with result "LVO" gives "4.0 - LVO" and red.
     */
    private fun addFastEdScoreControlView(
        context: Context,
        control: FastEdScoreControl,
        container: ViewGroup?,
        actionButton: TextView?,
        parentControlGroup: Group?
    ) {
        val view = ScoreControlView(context, control, caseViewInterface)
        view.setOnScoreChangeListener(object : ScoreControlView.OnScoreChangeListener {
            override fun onScoreChange(score: Double, result: String?) {
                // An empty result shows the score truncated to an integer, while a non-empty
                // result keeps the Double form, so 3.0 appears as "3" or as "3.0 - x".
                if (result.isNullOrEmpty()) {
                    parentControlGroup?.text?.set(0, Edit("Result", "${score.toInt()}"))
                } else {
                    parentControlGroup?.text?.set(
                        0, Edit("Result", "$score - $result")
                    )
                }

                // Scores above 3 turn the button red; 3 or less turn it green.
                if (score > 3) actionButton?.setBackgroundResource(R.drawable.rectangle_shape_red)
                else actionButton?.setBackgroundResource(R.drawable.rectangle_shape_green)
            }
        })

        scoreControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Same flow as the FAST-ED score, but with a "Score " prefix, for example "Score 7" or "Score
     * 7.0 - Severe", and the same red threshold above 3.
     */
    private fun addNihsScoreControlView(
        context: Context,
        control: NihsScoreControl,
        container: ViewGroup?,
        actionButton: TextView?,
        parentControlGroup: Group?
    ) {
        val view = ScoreControlView(context, control, caseViewInterface)
        view.setOnScoreChangeListener(object : ScoreControlView.OnScoreChangeListener {
            override fun onScoreChange(score: Double, result: String?) {
                if (result.isNullOrEmpty()) {
                    parentControlGroup?.text?.set(
                        0, Edit("Result", "Score ${score.toInt()}")
                    )
                } else {
                    parentControlGroup?.text?.set(
                        0, Edit("Result", "Score $score - $result")
                    )
                }

                if (score > 3) actionButton?.setBackgroundResource(R.drawable.rectangle_shape_red)
                else actionButton?.setBackgroundResource(R.drawable.rectangle_shape_green)
            }
        })

        scoreControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * The team view borrows this helper's role filtering, button refreshing, visibility rules and
     * notification placeholder filling through callbacks, and it opens the chat for the host's
     * controlName right away.
     */
    private fun addTeamControlView(
        context: Context, control: TeamControl, container: ViewGroup?
    ) {
        val view = TeamControlView(context, control, caseViewInterface)
        view.filterDeviceIdsByRole { devices, notification ->
            filterDeviceIdsByRole(devices, notification)
        }
        view.openChat(caseViewInterface.controlName)

        teamControls.add(view)

        // When the team view changes, every button view is refreshed with the current read-only
        // state.
        view.updateButtonsVisibility {
            updateButtonViews()
        }


        view.checkVisibility { visibility ->
            !shouldSkipCreatingControl(visibility)
        }

        view.notificationText { text ->
            getNotificationText(text)
        }

        if (container != null) {
            container.addView(view)
        }
    }

    private fun addMetricsControlView(
        context: Context, control: MetricsControl, container: ViewGroup?
    ) {
        val view = MetricsControlView(context, control, caseViewInterface)

        metricsControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Event controls create their nested controls through addControl, so those children get the
     * same visibility and read-only rules and land in the same registries.
     */
    private fun addEventControlView(
        context: Context, control: EventControl, container: ViewGroup?
    ) {
        val view =
            EventControlView(context, control, caseViewInterface, object : EventControlView.OnEventListener {
                override fun sendEventData(eventMenu: EventMenu) {
                    createEventMenuEvent(eventMenu)
                }

                // The nested call passes no actionButton or group, so score controls inside an
                // event control do not update any result text or button colour.
                override fun onCreateControl(control: Control, container: ViewGroup?) {
                    addControl(context, control, container)
                }

                override fun getMenuIcon(type: Int?): Drawable =
                    GdUtils.generateVectorIcon(
                        R.drawable.vector_ic_incoming_video_call_person, context.resources
                    )

                override fun getCaseViewInterface(): ICaseView {
                    return caseViewInterface
                }

                override fun checkVisibility(visibility: Visibility?): Boolean {
                    return !shouldSkipCreatingControl(visibility)
                }

                // ETA text from an event control is passed to every registered edit box view.
                override fun notifyEtaUpdate(text: String?) {
                    editBoxControls.forEach { it.notifyEtaUpdate(text) }
                }
            })

        eventControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Turns an event menu action into a Custom case event and its follow-up notifications. The
     * one-shot flags newEvent, removeEvent and timeStampChanged are checked in that order and
     * reset once used, so the next call on the same menu is a plain Set.
     */
    private fun createEventMenuEvent(menu: EventMenu) {
        // Metrics named by the menu start before the event is sent, even when startMetrics is
        // null, in which case only a metrics control whose name is null would match.
        startMetrics(menu.startMetrics)

        val customEvent = CustomEvent()
        customEvent.type = CaseEventTypes.Custom.name

        var removeEvent = false
        var timeStampChanged = false

        // Add takes precedence over Remove, and Remove over a timestamp change, when more than one
        // flag is set.
        if (menu.newEvent) {
            customEvent.subType = CaseEventSubTypes.Add.name
            menu.newEvent = false
        } else if (menu.removeEvent) {
            customEvent.subType =
                CaseEventSubTypes.Remove.name
            menu.parentControlName?.let { parentControlName ->
                customEvent.controlNames.add(parentControlName)
            }

            // A removal lists the parent control and every named child control, so all of them are
            // removed from the case together.
            for (control in menu.controls) {
                control.name?.let { name ->
                    customEvent.controlNames.add(name)
                }
            }

            menu.removeEvent = false
            removeEvent = true
        } else if (menu.timeStampChanged) {
            customEvent.subType =
                CaseEventSubTypes.Set.name
            menu.timeStampChanged = false
            timeStampChanged = true
        } else {
            customEvent.subType =
                CaseEventSubTypes.Set.name
        }

        customEvent.eventTypeName = menu.name
        customEvent.fields.addAll(menu.fields)

        caseViewInterface.sendEventData(customEvent)

        // On removal the menu's metrics label is taken off its metrics view instead of added.
        addMetricsLabel(menu.addMetricsLabel, removeEvent)

        var notificationText: String? = getNotificationText(menu.sendNotification?.text)
        var notificationName: String? = menu.name

        // The loop leaves the last control's outcome in place. For removal the text becomes "'X'
        // event was removed." with the parent as name; for a timestamp change the text is replaced
        // but the name stays the menu name; otherwise the name becomes the last named control.
        for (control in menu.controls) {
            when {
                removeEvent -> {
                    notificationText = getNotificationTextForRemovedEvent(menu)
                    notificationName = menu.parentControlName
                }
                timeStampChanged -> {
                    notificationText = getNotificationTextForTimeStampChange(menu)
                }
                control.name != null -> {
                    notificationName = control.name
                }
            }
        }

        // A menu with no controls still gets removal or timestamp text, which the loop above would
        // never set.
        if (menu.controls.isEmpty()) {
            when {
                removeEvent -> {
                    notificationText = getNotificationTextForRemovedEvent(menu)
                    notificationName = menu.parentControlName
                }
                timeStampChanged -> notificationText = getNotificationTextForTimeStampChange(menu)
            }
        }

        // A menu-level notification replaces every per-control one below.
        if (menu.sendNotification != null) {
            createSendNotificationEvent(menu.sendNotification, notificationName, notificationText)
            return
        }

        // Without a menu notification, only removal and timestamp changes notify, once per control
        // that has a notification, and with no control name.
        if (removeEvent || timeStampChanged) {
            for (control in menu.controls) {
                // A radio group prefers its onChanged notification and falls back to the onChecked
                // notification of the selected button when that index is valid.
                val notification = when (control) {
                    is RadioButtonGroupControl -> {
                        if (control.onChanged?.sendNotification != null) {
                            control.onChanged?.sendNotification
                        } else if (control.selectedRadioButton in 0 until control.radioButtons.size) {
                            control.radioButtons[control.selectedRadioButton].onChecked?.sendNotification
                        } else null
                    }
                    else -> {
                        control.onChanged?.sendNotification
                    }
                }
                if (notification != null) {
                    createSendNotificationEvent(notification, null, notificationText)
                }
            }
        }
    }

    /**
     * Example: text "CT" gives "CT event timestamp was changed."; null text gives "Event timestamp
     * was changed."
     */
    private fun getNotificationTextForTimeStampChange(menu: EventMenu): String {
        return if (menu.text == null) {
            "Event"
        } else {
            "${menu.text} event"
        } + " timestamp was changed."
    }

    /**
     * Example: text "CT" gives "'CT' event was removed." The name is quoted here but not in the
     * timestamp message.
     */
    private fun getNotificationTextForRemovedEvent(menu: EventMenu): String {
        return if (menu.text == null) {
            "Event"
        } else {
            "\'${menu.text}\' event"
        } + " was removed."
    }

    // Replaces {ControlName} placeholders with the current values of those controls.
    private fun getNotificationText(controlText: String?): String? {
        var text = controlText ?: return null

        // Matches names made of letters, digits and underscores only. Example: "Arrived {Name}
        // now" with Name = "Ann" becomes "Arrived Ann now"; with no value it becomes "Arrived
        // now", because the double space left behind is collapsed to one.
        val regex = Regex("(\\{\\w+\\})")
        regex.findAll(text).forEach {
            val name = it.value.replace("{", "").replace("}", "")
            val value = getControlValue(name) ?: ""

            text = text.replace("{$name}", value).replace("  ", " ")
        }

        return text
    }

    /**
     * A click passes through several stages: read-only check, focus clearing, an optional
     * confirmation dialog, then either team selection or the onClick conditions, and finally
     * performButtonOnClick.
     */
    private fun addButtonControlView(
        context: Context, control: ButtonControl, container: ViewGroup?
    ) {
        val view =
            ButtonControlView(context, control, caseViewInterface)

        view.setOnClickListener {
            // Read-only buttons ignore clicks entirely, so no event, dialog or metrics change
            // happens.
            if (control.isReadOnly) {
                return@setOnClickListener
            }

            clearFocusFromAllViews()

            // The confirmation path skips onClick conditions and goes straight to team selection
            // or the click action.
            if (control.askForConfirmation == true) {
                viewButtonConfirmation(context, control, it)
                return@setOnClickListener
            }

            handleButtonConditions(context, control, it)
        }

        // A click performed from the view itself only disables the listed buttons; it sends no
        // event.
        view.setPerformOnClick {
            disableControls(control.onClick?.disableControls)
        }

        // Re-evaluates the button's visibility rules each time the view asks, switching between
        // GONE and VISIBLE, which is what lets hidden buttons created by addControl appear later.
        view.checkVisibility {
            val isHidden = shouldSkipCreatingControl(control.visibility)
            if (isHidden) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }

        buttonControls.add(view)

        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Only button views are searched, and every button whose name is in the list is disabled, so
     * duplicates of a name are all affected.
     */
    private fun disableControls(list: List<String>?) {
        if (list == null) return
        for (controlToDisable in list) {
            buttonControls.forEach {
                if (it.controlName == controlToDisable) it.disableControl()
            }
        }
    }

    /**
     * Runs on the main dispatcher because clearing focus touches views while callers may be on a
     * background coroutine.
     */
    private fun clearFocusFromAllViews() = launch(Ktx.mainDispatcher) {
        caseViewInterface.clearFocus()
    }

    /**
     * Only the positive choice does anything. Cancel leaves the case unchanged.
     */
    private fun viewButtonConfirmation(
        context: Context,
        control: ButtonControl,
        v: View
    ) {
        MaterialDialog.Builder(context).onPositive { _, _ ->
            val isHandled = handleTeamSelection(context, control, v)
            if (!isHandled) {
                performButtonOnClick(context, control, v)
            }
        }.positiveText(R.string.confirm).negativeText(R.string.cancel).title("Confirm ${control.text}?").show()
    }

    /**
     * Returns false when the button has no teams to select, so the caller performs the click
     * itself. Otherwise it returns true and the click runs later, from the team dialog or from
     * selectGroup on the team views.
     */
    private fun handleTeamSelection(context: Context, control: ButtonControl, v: View): Boolean {
        val selectTeams = control.onClick?.selectTeams ?: return false
        if (selectTeams.isEmpty()) return false

        var i = 0

        val teams: MutableList<String> = arrayListOf()
        selectTeams.forEach {
            if (it.isSelectable == true) {
                i++
                it.name?.let { name -> teams.add(name) }
            }
        }

        // "None" is always the last list entry and performs the click with no team selected.
        teams.add("None")

        // The chooser appears only when more than one team is selectable. Example: two selectable
        // teams A and B give the list [A, B, None].
        if (i > 1) {
            MaterialDialog.Builder(context).items(teams).itemsGravity(GravityEnum.CENTER)
                .itemsCallback { _, _, position, _ ->
                    val item = teams[position]
                    if (item == "None") performButtonOnClick(context, control, v)
                    else {
                        val selectTeam = selectTeams.find {
                            it.name == item
                        }
                        performTeamSelection(selectTeam, context, control, v)
                    }
                }.show()
        } else if (selectTeams.isNotEmpty()) {
            // With one or zero selectable teams, no dialog is shown and every team with
            // isSelectable explicitly false is selected automatically. Teams whose flag is null
            // are neither listed nor auto-selected.
            selectTeams.forEach { team ->
                if (team.isSelectable == false) {
                    performTeamSelection(team, context, control, v)
                }
            }
        }

        return true
    }

    /**
     * Hands the team to each team view; each view's completion callback performs the click, so the
     * click action runs once per team view that calls it back.
     */
    private fun performTeamSelection(
        selectTeam: SelectTeam?,
        context: Context,
        control: ButtonControl,
        v: View
    ) {
        teamControls.forEach { view ->
            view.selectGroup(selectTeam) {
                performButtonOnClick(context, control, v)
            }
        }
    }

    /**
     * With no conditions the click runs directly. Otherwise each condition's chosen outcome
     * decides: none means click, a popup asks for confirmation first, and any other outcome clicks
     * at once.
     */
    private fun handleButtonConditions(
        context: Context,
        control: ButtonControl,
        v: View
    ) = launch {
        val conditions = control.onClick?.conditions
        if (conditions == null) {
            performButtonOnClick(context, control, v)
        } else {
            // The callback runs once for each condition that has ifTrue or ifFalse, so the
            // branches below can be reached several times for one click.
            handleConditions(conditions) { conditionDo ->
                when {
                    conditionDo == null -> performButtonOnClick(context, control, v)
                    (conditionDo.popup) == true -> {
                        val message = conditionDo.text ?: ""

                        MaterialDialog.Builder(context).content(message).onPositive { _, _ ->
                            if (!handleTeamSelection(context, control, v)) {
                                performButtonOnClick(context, control, v)
                            }
                        }.positiveText(R.string.confirm).negativeText(R.string.cancel).show()
                    }
                    else -> {
                        performButtonOnClick(context, control, v)
                    }
                }
            }
        }
    }

    /**
     * Sends the click's case event, then applies its side effects in order: disable buttons, stop
     * metrics, add a metrics label, add a label under the button, refresh buttons, and hide the
     * button when removeControl is set.
     */
    private fun performButtonOnClick(
        context: Context,
        control: ButtonControl,
        v: View
    ) = launch {
        // A button without createEvent reports a generic Button/Click event carrying its name and
        // text.
        if (control.onClick?.createEvent == null) {
            createButtonClickEvent(control)
        } else {
            createButtonEvent(control.onClick?.createEvent)
        }

        disableControls(control.onClick?.disableControls)

        stopMetrics(control.onClick?.stopMetrics)

        addMetricsLabel(control.onClick?.addMetricsLabel)

        // The button text is added as a label to the button's parent layout each time it is
        // clicked.
        control.text?.let { text ->
            addLabel(context, text, v.parent as ViewGroup?)
        }

        updateButtonViews()

        if (control.onClick?.removeControl != null) {
            v.visibility = View.GONE
        }
    }

    /**
     * Stops every metrics view with the given name. A null name stops nothing.
     */
    private fun stopMetrics(metricsName: String?) {
        if (metricsName == null) return
        metricsControls.forEach {
            if (it.controlName == metricsName) {
                it.stopMetrics()
            }
        }
    }

    private fun createButtonClickEvent(control: ButtonControl) {
        val buttonEvent = ButtonEvent()
        buttonEvent.type = CaseEventTypes.Button.name
        buttonEvent.subType = CaseEventSubTypes.Click.name
        buttonEvent.buttonName = control.name
        buttonEvent.buttonText = control.text

        caseViewInterface.sendEventData(buttonEvent)
    }

    /**
     * Builds a Notification/Send event. The recipient devices are resolved from the notification's
     * device list and then filtered by role; the text falls back to the notification's own text
     * when no filled-in text is given.
     */
    private fun createSendNotificationEvent(
        sendNotification: SendNotification?,
        controlName: String? = null,
        controlText: String? = null
    ) {
        if (sendNotification == null) return

        val notificationEvent = NotificationEvent()
        notificationEvent.type = CaseEventTypes.Notification.name
        notificationEvent.subType =
            CaseEventSubTypes.Send.name
        notificationEvent.controlName = controlName
        notificationEvent.text = controlText ?: sendNotification.text
        notificationEvent.deviceIds = getDeviceIds(sendNotification.devices)
        // Duplicates are removed both before and after the role filter, because the filter can add
        // ids that are already present.
        notificationEvent.deviceIds = notificationEvent.deviceIds.asSequence().distinct().toMutableList()
        filterDeviceIdsByRole(notificationEvent.deviceIds, sendNotification)
        notificationEvent.deviceIds = notificationEvent.deviceIds.asSequence().distinct().toMutableList()
        notificationEvent.soundName = sendNotification.soundName

        caseViewInterface.sendEventData(notificationEvent)
    }

    // Adds or removes device ids in place, depending on the notify flag of each matching role.
    private fun filterDeviceIdsByRole(
        deviceIds: MutableList<Int>?,
        sendNotification: SendNotification?
    ) {
        if (deviceIds == null || sendNotification == null) return

        // Role names come from the host: each id is wrapped in a Destination, and
        // getDestinationsRole supplies the roleName that the loop matches. Example: ids [1, 2],
        // default false, role "nurse" with notify true, device 2 has role "Nurse" gives [2].
        val destinations: MutableList<Destination> = mutableListOf()
        deviceIds.forEach {
            val destination = Destination()
            destination.deviceId = it
            destinations.add(destination)
        }
        caseViewInterface.getDestinationsRole(destinations)
        // When default is false, only devices added back by a notify=true role receive the
        // notification.
        if (!sendNotification.default) deviceIds.clear()

        for (role in sendNotification.roles) {
            val roleType = role.type

            // Role match is a case-insensitive substring test, so role type "nurse" also matches
            // "Charge Nurse".
            val groupRoleDestination = destinations.filter {
                it.roleName?.contains("$roleType", true) == true
            }
            if (groupRoleDestination.isEmpty()) continue

            // Roles apply in list order, so a later notify=true role can add back ids an earlier
            // notify=false role removed. A null notify leaves the list unchanged.
            if (role.notify == false) {
                deviceIds.removeAll {
                    groupRoleDestination.any { roleDestination -> roleDestination.deviceId == it }
                }
            } else if (role.notify == true) {
                groupRoleDestination.forEach { roleDestination ->
                    roleDestination.deviceId?.let { deviceIds.add(it) }
                }
            }
        }
    }

    /**
     * For each device rule, adds the ids held by its source control, the case creator's device
     * when deviceIdSource is "CaseCreator", and any fixed deviceId. All three can apply to one
     * rule.
     */
    private fun getDeviceIds(list: List<Device>?): MutableList<Int> {
        val devices = mutableListOf<Int>()
        list?.forEach {
            devices.addAll(getDeviceIdsFromDatabase(it.sourceControl))
            // Converts caseCreatorDeviceId with toInt, so a value that cannot be converted throws
            // rather than being skipped.
            if (it.deviceIdSource == "CaseCreator") {
                val caseCreatorDeviceId = caseViewInterface.caseCreatorDeviceId
                devices.add(caseCreatorDeviceId.toInt())
            }
            it.deviceId?.let { device ->
                devices.add(device)
            }
        }

        return devices
    }

    /**
     * Team views are searched before destination views, and the first view with a matching name
     * supplies the ids; no match gives an empty list.
     */
    private fun getDeviceIdsFromControl(sourceControl: String?): List<Int> {
        teamControls.forEach { teamControl ->
            if (sourceControl == teamControl.controlName) {
                return teamControl.getDeviceIds()
            }
        }

        destinationControls.forEach { destinationControl ->
            if (sourceControl == destinationControl.controlName) {
                return destinationControl.getDeviceIds()
            }
        }

        return mutableListOf()

    }

    /**
     * Sends the configured event. It runs async so that callers can await a case-open event.
     */
    private fun createButtonEvent(createEvent: CreateEvent?): Deferred<Unit> = async {
        if (createEvent == null) return@async

        if (createEvent.type == CaseEventTypes.Custom.name) {
            var eventCreated = false

            // For Custom events, the first event control that reports it created the named event
            // stops the search; later controls are not asked.
            eventControls.forEach { eventControl ->
                if (!eventCreated) {
                    eventCreated = eventControl.createEvent(createEvent.name)
                }
            }

            // When no event control handles the name, a bare Custom event with the configured
            // type, subType and name is sent instead.
            if (!eventCreated) {
                val customEvent = CustomEvent()
                customEvent.type = createEvent.type
                customEvent.subType = createEvent.subType
                customEvent.eventTypeName = createEvent.name

                caseViewInterface.sendEventData(customEvent)
            }
        } else if (createEvent.type == CaseEventTypes.CaseStatus.name &&
            createEvent.subType == CaseEventSubTypes.Open.name){
            // Only CaseStatus/Open waits for the send to complete; every other type is sent
            // without waiting.
            caseViewInterface.sendEventData(createEvent).await()
        } else caseViewInterface.sendEventData(createEvent)
    }

    /**
     * Adds the label to, or with remove set takes it off, the first metrics view whose name
     * matches the label's controlName; other views with the same name are left alone.
     */
    private fun addMetricsLabel(addMetricsLabel: AddMetricsLabel?, remove: Boolean = false) {
        if (addMetricsLabel == null) return

        metricsControls.forEach { metricsControlView ->
            if (addMetricsLabel.controlName == metricsControlView.controlName) {
                if (remove) metricsControlView.removeMetricsLabel(addMetricsLabel)
                else metricsControlView.addMetricsLabel(addMetricsLabel)
                return
            }
        }
    }

    /**
     * A stack panel creates its child controls through addControl by way of its listener, so
     * children get the same rules and registries as top-level controls.
     */
    private fun addStackPanelView(context: Context, control: StackPanelControl, container: ViewGroup?) {
        val view = StackPanelControlView(context, control) 
        view.setOnEventListener(object : StackPanelControlView.OnEventListener {
            override fun onCreateControl(control: Control, container: ViewGroup?) {
                addControl(context, control, container)
            }
        })

        stackPanelControls.add(view)

        if (container != null) {
            container.addView(view)
        }

        // Children are created only after the panel is registered and attached to its container.
        view.addControls()
    }

    private fun addDateOfBirthControlView(context: Context, control: DateOfBirthControl, container: ViewGroup?) {
        val view = DateOfBirthControlView(context, control, caseViewInterface)
        
        dateOfBirthControls.add(view)
        
        if (container != null) {
            container.addView(view)
        }
    }

    /**
     * Callback from edit box and radio group views: onDataChanged triggers change notifications,
     * and onDeleted drops the view from its registry.
     */
    interface OnDataChangeListener {
        fun onDataChanged()
        fun onDeleted()
    }

    /**
     * Starts only the first metrics view whose name equals name. A null name matches a metrics
     * view whose controlName is null.
     */
    fun startMetrics(name: String?) {
        metricsControls.forEach { metricsControlView ->
            if (name == metricsControlView.controlName) {
                metricsControlView.startMetrics()
                return
            }
        }
    }

    /**
     * Re-renders every button with the current case read-only state.
     */
    private fun updateButtonViews() {
        buttonControls.forEach { view ->
            view.updateView(isCaseReadOnly)
        }
    }

    /**
     * Finds a registered view by control name, searching the type lists in a fixed order and
     * returning the first match. Team, button and stack panel views are not searched, and a null
     * name returns null.
     */
    fun getView(controlName: String?): View? {
        if (controlName == null) return null

        editBoxControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        checkBoxControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        radioButtonGroupControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        destinationControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        attachmentControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        dateTimePickerControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        scoreControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        eventControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        // Children inside event controls are searched only after no event control itself matched.
        eventControls.forEach { eventControlView ->
            eventControlView.children.forEach { view ->
                if (view.controlName == controlName) return view
            }
        }

        metricsControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        dateOfBirthControls.forEach { view ->
            if (view.controlName == controlName) return view
        }

        return null
    }

    /**
     * Evaluates each condition in order and calls callback once per condition with its chosen
     * outcome, which may be null.
     */
    fun handleConditions(
        conditions: List<Condition>,
        callback: (ConditionDo?) -> Unit
    ) {
        for (condition in conditions) {
            handleCondition(condition, callback)
        }
    }

    private fun handleCondition(
        condition: Condition,
        conditionDo: (ConditionDo?) -> Unit
    ) {
        // ifTrue is used when both are set. A condition with neither never calls back. ifFalse
        // inverts the test: when it is false, thenDo is passed.
        when {
            condition.ifTrue != null -> {
                if (parseCondition(condition.ifTrue!!)) {
                    conditionDo(condition.thenDo)
                } else {
                    conditionDo(condition.elseDo)
                }
            }
            condition.ifFalse != null -> {
                if (!parseCondition(condition.ifFalse!!)) {
                    conditionDo(condition.thenDo)
                } else {
                    conditionDo(condition.elseDo)
                }
            }
        }
    }

    /**
     * Supports three condition forms, chosen by substring; any other text evaluates to false.
     * Example: "caseCreatorHasRole('Neuro')" checks whether "Neuro" is among the current user's
     * roles.
     */
    private fun parseCondition(condition: String): Boolean {

        return when {
            condition.contains("caseCreatorHasRole") -> {
                // Takes the text between the first (' and the last ').
                val role = condition.substringAfter("('").substringBeforeLast("')")
                currentUserRoles.contains(role)
            }
            condition.contains("timeIsOlderThan") -> {
                parseTimeIsOlderThan(condition)
            }
            condition.contains("timeIsLessThan") -> {
                parseTimeIsLessThan(condition)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Example: "timeIsLessThan(Arrival,600)" is true when the control Arrival holds a value below
     * 600. A missing value, or an exact value of -1, gives false. Parameters are used as written,
     * without trimming, and toLong throws on text that is not a whole number.
     */
    private fun parseTimeIsLessThan(condition: String): Boolean {
        val split = conditionStringParams(condition)
        val min = split.lastOrNull()?.toLong() ?: 0L

        val value = getControlValue(split.firstOrNull())?.toLong() ?: -1

        return value != -1L && value < min
    }

    /**
     * Example: "timeIsOlderThan(Arrival,600)" is true when Arrival is above 600. A missing limit
     * becomes -1, so any value of 0 or more passes.
     */
    private fun parseTimeIsOlderThan(condition: String): Boolean {
        val split = conditionStringParams(condition)
        val min = split.lastOrNull()?.toLong() ?: -1L

        val value = getControlValue(split.firstOrNull())?.toLong() ?: -1

        return value != -1L && value > min
    }

    /**
     * Returns the text between the first "(" and the last ")", split on commas.
     */
    private fun conditionStringParams(condition: String): List<String> {
        return condition.substringAfter("(").substringBeforeLast(")").split(",")
    }

    /**
     * Only edit boxes, radio groups and date-time pickers supply values; a date-time value is its
     * time in seconds as text. Other types and unknown names give null.
     */
    private fun getControlValue(name: String?): String? {
        editBoxControls.forEach { view ->
            if (view.controlName == name) return view.value
        }

        radioButtonGroupControls.forEach { view ->
            if (view.controlName == name) return view.value
        }

        dateTimePickerControls.forEach { view ->
            if (view.controlName == name) return "${view.valueInSeconds}"
        }

        return null
    }

    /**
     * Only the first registered team view opens the chat.
     */
    fun openChat(controlName: String?) {
        teamControls.firstOrNull()?.openChat(controlName)
    }

    /**
     * Asks the host to fill a CaseStatus query of the given subType and returns the same object
     * once getEventData completes.
     */
    fun checkCaseStatus(subType: String) = async {
        val caseStatusEvent = CaseStatusEvent()
        caseStatusEvent.type = CaseEventTypes.CaseStatus.name
        caseStatusEvent.subType = subType

        caseViewInterface.getEventData(caseStatusEvent).await()

        caseStatusEvent
    }

    /**
     * Sets isCaseReadOnly: a case that is not closed is editable, and a closed case is read-only
     * only for users without an admin role.
     */
    fun checkCaseCloseStatus() = async {
        val caseStatusEvent = checkCaseStatus(CaseEventSubTypes.Close.name).await()

        isCaseReadOnly = if (!caseStatusEvent.subTypeNames.contains(CaseEventSubTypes.Close.name)) {
            false
        } else if (isAdmin()) {
            false
        } else isAdmin().not()
    }

    // The most recent stroke or neuro event decides the state of an open case.
    fun getCaseStatus() = async {
        // Open is the result when no stroke or neuro event carries a date.
        var caseState: CaseState = CaseState.Open
        var lastOutcome = 0L

        // A closed case returns Closed before any stroke or neuro events are queried.
        val caseStatusEvent = checkCaseStatus(CaseEventSubTypes.Close.name).await()
        if (caseStatusEvent.subTypeNames.contains(CaseEventSubTypes.Close.name)) {
            return@async CaseState.Closed
        }

        val strokeOutcomeEvent =
            checkCaseStatusOnDatabase("CodeStroke", CaseEventSubTypes.Add.name).await()
        val strokeOutcome: Date? = getTimeFromEventData(strokeOutcomeEvent).await()

        val strokeEventOutcomeEvent =
            checkCaseStatusOnDatabase("CodeStrokeEvent", CaseEventSubTypes.Add.name).await()
        val strokeEventOutcome: Date? = getTimeFromEventData(strokeEventOutcomeEvent).await()

        val ivrOutcomeEvent =
            checkCaseStatusOnDatabase("CodeNeuroIr", CaseEventSubTypes.Add.name).await()
        val ivrOutcome: Date? = getTimeFromEventData(ivrOutcomeEvent).await()

        val mtOutcomeEvent =
            checkCaseStatusOnDatabase("CodeNeuroIrEvent", CaseEventSubTypes.Add.name).await()
        val mtOutcome: Date? = getTimeFromEventData(mtOutcomeEvent).await()

        // The four timestamps are compared in a fixed order, and a later or equal time replaces
        // the state. Example: CodeStroke at 100 and CodeNeuroIr at 100 give CodeNeuroIr, because
        // ties go to the event checked later.
        if (strokeOutcome != null) {
            lastOutcome = strokeOutcome.time
            caseState = CaseState.CodeStroke
        }

        if (strokeEventOutcome != null) {
            if (strokeEventOutcome.time >= lastOutcome) {
                lastOutcome = strokeEventOutcome.time
                caseState = CaseState.CodeStroke
            }
        }

        if (ivrOutcome != null) {
            if (ivrOutcome.time >= lastOutcome) {
                lastOutcome = ivrOutcome.time
                caseState = CaseState.CodeNeuroIr
            }
        }

        // The last check only compares against lastOutcome and never updates it, as nothing after
        // it reads the value.
        if (mtOutcome != null) {
            if (mtOutcome.time >= lastOutcome) {
                caseState = CaseState.CodeNeuroIr
            }
        }

        caseState
    }

    /**
     * Wraps the event's date, filled by getEventData, in a Deferred; it is null when no such event
     * exists.
     */
    private fun getTimeFromEventData(event: CustomEvent) = async {
        event.date
    }

    /**
     * Asks for the TimeStamp field of the named Custom event and returns the event after the host
     * has filled it.
     */
    private fun checkCaseStatusOnDatabase(event: String, subType: String) = async {
        val customEvent = CustomEvent()
        customEvent.type = CaseEventTypes.Custom.name
        customEvent.subType = subType
        customEvent.eventTypeName = event
        customEvent.fieldNames.add("TimeStamp")

        caseViewInterface.getEventData(customEvent).await()

        customEvent
    }

    /**
     * Any role containing the lowercase text "admin" counts, so "sysadmin" does as well, while
     * "Admin" does not.
     */
    private fun isAdmin(): Boolean = currentUserRoles.any { it.contains("admin") }

    /**
     * Reports the read-only flag, which is true only for a closed case viewed by a non-admin.
     */
    fun isCaseClosed() = isCaseReadOnly

    /**
     * Only metrics views need teardown when the host's view is destroyed.
     */
    fun onDestroyView() {
        metricsControls.forEach { metricsControl ->
            metricsControl.onDestroyView()
        }
    }

    /**
     * Synchronized so that two refreshes cannot interleave when called from different threads; the
     * focus clearing is still posted to the main dispatcher.
     */
    @Synchronized
    fun updateAllView() {
        clearFocusFromAllViews()

        attachmentControls.forEach { attachmentControlView ->
            attachmentControlView.updateView(true, isCaseReadOnly)
        }
        metricsControls.forEach { metricsControlView ->
            metricsControlView.updateView(true, isCaseReadOnly)
        }
        teamControls.forEach { teamControlView ->
            teamControlView.updateValue(isCaseReadOnly)
        }
        updateButtonViews()
    }

    /**
     * Routes each incoming case event to the view lists that understand its type. Field values go
     * to every data view, chat events to team views, and custom events to event controls. Items of
     * other types are ignored.
     */
    fun newEventUpdate(events: List<*>) {
        for (event in events) {
            if (event is FieldValueEvent) {
                checkBoxControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                dateOfBirthControls.forEach {
                    it.updateValue(event, isCaseReadOnly)
                }

                dateTimePickerControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                destinationControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                editBoxControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                radioButtonGroupControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                scoreControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }

                teamControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }
            }

            if (event is ChatEvent) {
                teamControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }
            }

            if (event is CustomEvent) {
                eventControls.forEach { view ->
                    view.updateValue(event, isCaseReadOnly)
                }
            }

            // Only Close does anything: non-admins get every view switched to read-only. Open
            // events are accepted but change nothing.
            if (event is CaseStatusEvent) {
                event.subType?.let { subType ->
                    when (subType) {
                        CaseEventSubTypes.Open.name -> {
                        }
                        CaseEventSubTypes.Close.name -> {
                            setAllViews(!isAdmin())
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the new read-only state and pushes it to every data, team, event and attachment view;
     * metrics and button views are refreshed by updateAllView instead.
     */
    private fun setAllViews(caseReadOnly: Boolean) {
        isCaseReadOnly = caseReadOnly

        checkBoxControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        dateOfBirthControls.forEach {
            it.setView(isCaseReadOnly)
        }

        dateTimePickerControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        destinationControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        editBoxControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        radioButtonGroupControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        scoreControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        teamControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        eventControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }

        attachmentControls.forEach { view ->
            view.setView(isCaseReadOnly)
        }
    }

    /**
     * Result of getCaseStatus: Closed when a close event exists, otherwise whichever stroke or
     * neuro event is latest, or Open when there is none.
     */
    enum class CaseState {
        Open,
        CodeStroke,
        CodeNeuroIr,
        Closed
    }
}
