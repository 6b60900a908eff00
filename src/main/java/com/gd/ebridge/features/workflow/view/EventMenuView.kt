/*
 * Shows one workflow event as a card with its icon, name, creator, an editable date/time and a
 * delete button, and attaches the event's child controls through eventControlListener. bind (and
 * initViews) sets up every sub-view from eventMenu, which is lateinit, so it must be assigned
 * before initViews, canEdit or any view update runs. A date picked in the picker goes to setDate,
 * which stores a UTC timestamp on eventMenu and calls sendEventData. sendEventData writes a
 * "TimeStamp" entry into the shared fields list and hands eventMenu, objectId and fields to the
 * listener inside appScope. The listener's case view also supplies permission data, creator names
 * and the dialog host.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.custom.DateTimePickerDialog
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.event.CustomEvent
import com.gd.utils.appScope
import com.gd.utils.getDateTime
import com.gd.utils.getDateTimeString
import com.gd.utils.getUtcToLocalDateTimeString
import com.gd.utils.logInfo
import com.gd.utils.systemTimeZone
import com.gd.utils.utcTimeZone
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * [EventMenuView] represents a custom button responsible for creating a specific event type.
 *
 */
class EventMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    val controlName: String?
        get() = eventMenu.name

    /**
     * There is a single date-changed callback, and setting a new one replaces the old. It fires
     * when a non-blank date label changes and after sendEventData runs with reset = true.
     */
    private var onDateChanged: (() -> Unit)? = null

    fun setOnDateChanged(onDateChanged: () -> Unit) {
        this.onDateChanged = onDateChanged
    }

    lateinit var eventMenu: EventMenu
    val deleteListeners = arrayListOf<() -> Unit>()
    var stopTrackingListeners = arrayListOf<() -> Unit>()
    /**
     * These fields are sent with every update. bind replaces the list (null becomes a new empty
     * list), and sendEventData adds or rewrites the "TimeStamp" entry in place.
     */
    var fields: MutableList<CustomEvent.Field> = mutableListOf()

    var cardView: CardView? = null
    private var eventImageView: ImageView? = null
    private var eventNameView: TextView? = null
    private var dateTimeButton: Button? = null
    private var deleteButton: ImageView? = null
    var objectId: String? = null

    fun isNewEvent() = eventMenu.newEvent

    /**
     * Editing is allowed when this device created the event and the event is not read-only, or
     * when any case destination prints as "admin" in any letter case. The admin check ignores the
     * read-only flag. Without a listener or case view, isAdmin is null and only the creator
     * comparison decides.
     */
    fun canEdit(): Boolean {
        val caseView = eventControlListener?.getCaseViewInterface()
        val currentDeviceId = caseView?.currentUserDeviceId?.toLong()
        val isAdmin = caseView?.destinations?.firstOrNull { destination ->
            destination.toString().equals("admin", true)
        }
        val isEventCreator = eventMenu.originalCreatorDeviceId == currentDeviceId
        return (isEventCreator && !eventMenu.isReadOnly) || isAdmin != null
    }

    private var controlHolder: ViewGroup? = null
    var eventControlListener: EventControlView.EventControlListener? = null
    private var creatorNameView: TextView? = null

    /**
     * The label shows local time on two lines, while eventMenu keeps a UTC
     * "yyyy-MM-dd'T'HH:mm:ss'Z'" string. Comparing at whole-second precision means picking the
     * same second again only relabels and logs.
     */
    fun setDate(date: Date) {
        dateTimeButton?.text =
            getDateTimeString("MM/dd/yyyy\nHH:mm:ss", date, systemTimeZone)
        val newDateTime =
            getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", date, utcTimeZone)
        if (newDateTime != eventMenu.dateTime) {
            eventMenu.addMetricsLabel?.labelTime = date
            eventMenu.dateTime = newDateTime
            // New events never get timeStampChanged set, even when their date is edited.
            if (!eventMenu.newEvent) {
                // Only existing events are marked as having a changed timestamp.
                eventMenu.timeStampChanged = true
            }
            // reset = true makes sendEventData invoke onDateChanged once the listener has been
            // notified.
            sendEventData(true)
        }
        logInfo(EventMenuView::class.java, "New date set for event ${eventMenu.name}, date: $newDateTime.", null)
    }

    /**
     * Each call inflates another copy of the layout into this card, because attachToRoot is true.
     * The setup calls below read eventMenu, so it must already be assigned.
     */
    fun initViews(context: Context) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_case_event_menu, this, true)
        cardView = view.findViewById(R.id.card_view)
        eventImageView = view.findViewById(R.id.imageView)
        eventNameView = view.findViewById(R.id.textViewEventName)
        deleteButton = view.findViewById(R.id.imageViewDeleteCustomEvent)
        dateTimeButton = view.findViewById(R.id.buttonDateTime)
        controlHolder = view.findViewById(R.id.controlHolder)
        creatorNameView = view.findViewById(R.id.textViewCreatorName)

        setupImageView(eventImageView)
        setupTextView(eventNameView)
        updateDeleteButton()
        updateDateTimeButton()
        setupControls(controlHolder)
        setupCreatorName(creatorNameView)
    }

    private fun updateDeleteButton() {
        deleteButton?.apply {
            if (canEdit()) {
                // When the delete button is visible, it is raised 8dp so it sits above the card
                // content.
                ViewCompat.setElevation(this, Utils.dpToPx(8, this@EventMenuView.context).toFloat())
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
    }

    fun setOnDeleteListener(deleteListener: () -> Unit) {
        deleteListeners.add(deleteListener)
    }

    /**
     * This only takes effect after initViews, because deleteButton is null before that, and it
     * replaces any earlier click handler. The event data is sent with reset = false before the
     * callback runs.
     */
    fun setOnEventDeleteListener(onEventDeleted: () -> Unit) {
        deleteButton?.setOnClickListener {
            sendEventData(false)
            onEventDeleted()
        }
    }

    fun setOnStopTrackingListener(stopTrackingListener: () -> Unit) {
        stopTrackingListeners.add(stopTrackingListener)
    }

    /**
     * The buttons are refreshed only when the flag turns on. Clearing it leaves them as they are
     * until the next bind, and admins stay editable either way.
     */
    fun setView(disableView: Boolean) {
        eventMenu.isReadOnly = disableView

        if (eventMenu.isReadOnly) {
            updateDeleteButton()
            updateDateTimeButton()
        }
    }

    private fun updateDateTimeButton() {
        dateTimeButton?.apply {
            isEnabled = canEdit()
            // The stored UTC string is parsed back to preselect the picker, and selectedDate stays
            // null if dateTime is unset or unparsable. The chosen calendar goes through setDate.
            setOnClickListener {
                // Without a listener or case view, a click does nothing.
                val caseView = eventControlListener?.getCaseViewInterface() ?: return@setOnClickListener
                DateTimePickerDialog().apply {
                    selectedDate = getDateTime(eventMenu.dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", utcTimeZone)
                        ?.let { date -> Calendar.getInstance().apply { time = date } }
                    dateSelectedListener = { calendar -> setDate(calendar.time) }
                }.show(caseView.dialogHost)
            }
            eventMenu.dateTime?.let { dateTime ->
                val currentText = text
                val newText =
                    getUtcToLocalDateTimeString(dateTime, "MM/dd/yyyy\nHH:mm:ss")
                text = newText
                // A blank current label means this is the first fill from bind or initViews, so no
                // date-change callback fires for it.
                if (currentText.isNotBlank() && currentText != newText) {
                    onDateChanged?.invoke()
                }
            }
        }
    }

    fun bind(eventMenu: EventMenu, fields: MutableList<CustomEvent.Field>?) {
        this.eventMenu = eventMenu
        this.fields = fields ?: mutableListOf()
        setupImageView(eventImageView)
        setupTextView(eventNameView)
        updateDeleteButton()
        updateDateTimeButton()
        // Old control views are cleared before reattaching so that rebinding does not duplicate
        // them.
        controlHolder?.removeAllViews()
        setupControls(controlHolder)
        setupCreatorName(creatorNameView)
    }

    private fun setupControls(controlHolder: ViewGroup?) {
        if (eventMenu.controls.isNotEmpty()) {
            controlHolder?.visibility = View.VISIBLE
        } else {
            controlHolder?.visibility = View.GONE
        }
        // With a single control, that control is flagged as both first and last.
        eventMenu.controls.firstOrNull()?.apply {
            isFirstControl = true
        }
        eventMenu.controls.lastOrNull()?.apply {
            isLastControl = true
        }
        // Each control is handed to the listener together with the holder and this view. If there
        // is no listener, nothing is attached, even though the holder may be visible.
        eventMenu.controls.forEach { control ->
            eventControlListener?.onControlAttached(control, controlHolder, this)
        }
    }

    private fun setupCreatorName(creatorNameView: TextView?) {
        val caseView = eventControlListener?.getCaseViewInterface()
        creatorNameView?.text =
            caseView?.findDestinationById((eventMenu.lastModifiedByDeviceId
                ?: eventMenu.originalCreatorDeviceId))?.displayName
        eventMenu.childDisplayName?.let { name ->
            if (name.isNotBlank()) {
                // A non-blank child name is appended in parentheses, for example "Ann" and "Kid"
                // become "Ann (Kid)".
                creatorNameView?.text = "${creatorNameView?.text} ($name)"
            }
        }
    }

    private fun setupImageView(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.custom_workflow_event_icon)
    }

    private fun setupTextView(textView: TextView?) {
        textView?.text = eventMenu.text
    }

    fun sendEventData(reset: Boolean = false, forceSent: Boolean = false) {
        appScope.launch {
            // Read-only events are skipped unless forceSent is true.
            if (this@EventMenuView.eventMenu.isReadOnly && !forceSent) return@launch

            // The list keeps exactly one "TimeStamp" entry: it is created on first send, and on
            // later sends its values are cleared and replaced by the current dateTime.
            var timeStampField = this@EventMenuView.fields.find { field ->
                field.name == "TimeStamp"
            }
            if (timeStampField == null) {
                timeStampField = CustomEvent.Field().apply {
                    name = "TimeStamp"
                    values.add("${this@EventMenuView.eventMenu.dateTime}")
                }
                this@EventMenuView.fields.add(timeStampField)
            } else {
                timeStampField.values.clear()
                timeStampField.values.add("${this@EventMenuView.eventMenu.dateTime}")
            }
            this@EventMenuView.eventControlListener?.onEventMenuChanged(
                this@EventMenuView.eventMenu,
                this@EventMenuView.objectId,
                this@EventMenuView.fields
            )
            if (reset) {
                this@EventMenuView.onDateChanged?.invoke()
            }
        }
    }

}
