/*
 * Shows one workflow event as a card: its name, an icon, who last modified it, a date/time button,
 * a delete icon and any child controls. The view is built from an EventMenu and an
 * EventControlView.OnEventListener, and its setup code asks the listener's caseViewInterface for
 * the current device id, roles and destination names. Edit rights come from canEditEvent, an async
 * check that UI coroutines await to enable the date button and show or hide the delete icon.
 * Picking a new date stores it as a UTC stamp in the event's TimeStamp field and hands the event
 * to the listener's sendEventData. updateView reapplies read-only state after the card is built.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v4.view.s
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventMenu
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment

import java.util.Date

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class EventMenuView : CardView {
    /**
     * Only the three-argument constructor sets this; initView checks isInitialized before touching
     * it.
     */
    lateinit var eventMenu: EventMenu
    private var imageViewDeleteCustomEvent: ImageView? = null
    private var dateTimeButton: Button? = null
    var deleteListener: (() -> Unit)? = null
    private var onEventListener: EventControlView.OnEventListener? = null

    /**
     * Leaves eventMenu unset, so initView only inflates the layout and wires nothing.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        this.initView(context)
    }

    constructor(context: Context, eventMenu1: EventMenu, onEventListener: EventControlView.OnEventListener?) : super(context) {
        // Both fields must be set before initView, because the setup calls read them.
        this.eventMenu = eventMenu1
        this.onEventListener = onEventListener
        this.initView(context)
    }

    private fun initView(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val linearLayout = layoutInflater.inflate(R.layout.view_case_event_menu, this, true)
        // Stops after inflation for the layout-only constructor, so the delete icon and date
        // button stay null and later calls on them do nothing.
        if (!this::eventMenu.isInitialized) return
        this.setupImageView(linearLayout.findViewById(R.id.imageView))
        this.setupTextView(linearLayout.findViewById(R.id.textViewEventName))
        this.imageViewDeleteCustomEvent = linearLayout.findViewById(R.id.imageViewDeleteCustomEvent)
        this.dateTimeButton = linearLayout.findViewById(R.id.buttonDateTime)
        this.setupCaseDeleteButton()
        this.setupDateTimeView()

        this.setupControls(linearLayout.findViewById(R.id.controlHolder))
        this.setupCreatorName(linearLayout.findViewById(R.id.textViewCreatorName))
    }

    /**
     * Shows the display name for the event's lastModifiedByDeviceId; with no listener or no
     * destination the text is set to null and shows as empty.
     */
    private fun setupCreatorName(creatorName: TextView) = launch(UI) {
        val destination = onEventListener?.caseViewInterface?.getDestination(eventMenu.lastModifiedByDeviceId)?.await()
        creatorName.text = destination?.displayName
    }

    private fun setupImageView(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.user)
    }

    private fun setupCaseDeleteButton() = launch(UI) {
        // When the layout has no delete icon there is nothing to show or hide.
        if (imageViewDeleteCustomEvent == null) return@launch
        if(canEditEvent().await()) {
            s.f(imageViewDeleteCustomEvent!!, Utils.dpToPx(8, context))
            imageViewDeleteCustomEvent?.visibility = VISIBLE
        }else imageViewDeleteCustomEvent?.visibility = GONE
    }

    private fun setupTextView(textViewEventName: TextView?) {
        textViewEventName?.text = eventMenu.text
    }

    // Editable unless read-only, by the creating device or by a user with the admin role
    internal fun canEditEvent() = async {
        return@async when {
            // A read-only event yields false here, so neither the device nor the role check runs.
            eventMenu.isReadOnly -> !eventMenu.isReadOnly
            else -> {
                val currentUserDeviceId = onEventListener?.caseViewInterface?.currentUserDeviceId
                val currentUserRoles = onEventListener?.caseViewInterface?.currentUserRoles

                val deviceIdFound = eventMenu.createdByDeviceId == currentUserDeviceId

                // The role match ignores case, so "Admin" also counts; null roles count as no
                // admin.
                val adminRoleIsAdmin = currentUserRoles?.await()?.firstOrNull{it.equals("admin",true)} != null

                deviceIdFound || adminRoleIsAdmin
            }
        }
    }

    private fun setupDateTimeView() = launch(UI) {
        // Editing rights are checked before the click listener is set; a disabled button ignores
        // clicks.
        dateTimeButton?.isEnabled = canEditEvent().await()
        dateTimeButton?.setOnClickListener { newDateTimePicker(dateTimeButton) }

        // With no stored time the button keeps the text from the layout.
        val dateTime = eventMenu.dateTime ?: return@launch
        dateTimeButton ?: return@launch

        // Turns the stored UTC stamp into local time in the layout "MM/dd/yyyy", a line break,
        // then "HH:mm".
        dateTimeButton?.text = Utils.getUtcToLocalDateTimeString(dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "MM/dd/yyyy\nHH:mm")

    }

    internal fun newDateTimePicker(buttonDateTime: Button?) = launch(UI) {
        val dateTimeFragment = SwitchDateTimeDialogFragment.l("Date/Time", "OK", "Cancel")
        dateTimeFragment.Lb()

        // Only the positive button leads anywhere; a cancelled pick leaves the event unchanged.
        dateTimeFragment.a(object : SwitchDateTimeDialogFragment.b {
            override fun onPositiveButtonClick(date: Date) {
                handleDateChange(date, buttonDateTime)
            }

            override fun onNegativeButtonClick(date: Date) {}
        })

        // When the stored stamp parses to null, no initial time is passed to the picker.
        val initTime = Utils.getDateTime(eventMenu.dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        initTime?.let { dateTimeFragment.a(initTime) }

        dateTimeFragment.a(onEventListener?.caseViewInterface?.supportFragmentManager, "date_time_picker")
    }

    internal fun handleDateChange(date: Date, buttonDateTime: Button?) = launch(UI) {
        // The button shows the picked time in the device's zone, while the event stores UTC.
        buttonDateTime?.text = Utils.getDateTimeString("MM/dd/yyyy\nHH:mm", date, Utils.CURRENT_TIMEZONE)

        val newDateTime = Utils.getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", date, Utils.UTC_TIMEZONE)
        // The stamp has second precision, so picking the same minute and second again sends
        // nothing.
        if(newDateTime != eventMenu.dateTime) {
            eventMenu.addMetricsLabel?.setLabelTime(date)
            eventMenu.dateTime = newDateTime
            // timeStampChanged is only set for events that were not new.
            if(!eventMenu.newEvent) eventMenu.timeStampChanged = true
            sendEventData()
        }
    }

    /**
     * Runs on the default coroutine dispatcher, not UI, so nothing here touches views.
     */
    fun sendEventData() = launch {
        if(eventMenu.isReadOnly) return@launch

        // Either adds a TimeStamp field or replaces its values, so the field keeps a single value,
        // the current dateTime.
        val timeStampField = eventMenu.fields.firstOrNull{it.name == "TimeStamp"}
        if(timeStampField == null) {
            eventMenu.fields.add(CustomEvent.Field().apply {
                this.name = "TimeStamp"
                this.values.add("${eventMenu.dateTime}")
            })
        } else {
            timeStampField.values.clear()
            timeStampField.values.add("${eventMenu.dateTime}")
        }
        onEventListener?.sendEventData(eventMenu)
    }


    private fun setupControls(controlHolder: ViewGroup?) {
        // The control area is hidden when the event has no controls.
        if(eventMenu.controls.isNotEmpty()) controlHolder?.visibility = VISIBLE
        else controlHolder?.visibility = GONE

        eventMenu.controls.forEach {
            // Each control gets this card as its parent; the delete callback later clears that
            // link.
            it.setParentView(this)
            onEventListener?.onCreateControl(it, controlHolder)
        }
    }

    fun updateView(caseReadOnly: Boolean) = launch(UI) {
        // Read-only is stored before setup runs again, because canEditEvent reads it.
        eventMenu.isReadOnly = caseReadOnly
        makeViewReadOnly()

        eventMenu.dateTime?.let { dateTime ->
            dateTimeButton?.text = Utils.getUtcToLocalDateTimeString(dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "MM/dd/yyyy\nHH:mm")
        }
    }

    private fun makeViewReadOnly() {
        // Only a read-only case reruns setup; that disables the date button and hides the delete
        // icon.
        if(!eventMenu.isReadOnly) return

        setupCaseDeleteButton()
        setupDateTimeView()
    }

    val controlName: String
        get() = this.eventMenu.name

    fun setDateTime(dateTimeStamp: String?) {
        eventMenu.dateTime = dateTimeStamp
    }

    fun setOnEventDeleteListener(onEventDeleted: () -> Unit){
        // A listener is attached only when initView found the delete icon.
        imageViewDeleteCustomEvent?.setOnClickListener {
            f.a(context)
                .a(f.j { _, _ ->
                    eventMenu.controls.forEach { control -> control.setParentView(null) }
                    // The stored deleteListener runs before the callback passed here.
                    deleteListener?.invoke()
                    onEventDeleted.invoke()
                })
                .fO(R.string.delete)
                .fP(R.string.cancel)
                .E("Delete event?")
                .uv()
        }
    }

    val isNewEvent: Boolean
        get() = eventMenu.newEvent

    /**
     * This replaces any earlier listener, the same as assigning deleteListener directly.
     */
    fun setOnDeleteListener(deleteListener: () -> Unit) {
        this.deleteListener = deleteListener
    }
}
