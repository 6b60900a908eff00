/*
 * Shows one EventMenu as a card: it inflates a layout, fills in the icon, name, creator, date
 * button and delete icon, and asks the listener to build a view for each control. canEditEvent
 * works out editing rights asynchronously, and that result decides whether the delete icon shows
 * and whether the date button is enabled. Choosing a new date stores it as a UTC string, rewrites
 * the TimeStamp field, sends the menu through the listener and then calls the date callback.
 * Delete and stop-tracking callbacks are kept in lists that run once and are then cleared.
 * eventMenu must be set before initView runs, because every setup step reads it.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.annotation.SuppressLint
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

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.EventMenu
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment

import java.util.Date

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

@SuppressLint("ViewConstructor")
class EventMenuView : CardView {
    private var imageViewDeleteCustomEvent: ImageView? = null
    internal var dateTimeButton: Button? = null
    private var onDateChanged: (() -> Unit)? = null
    /**
     * Must be assigned before initView, because every setup step reads it.
     */
    lateinit var eventMenu: EventMenu
    internal var onEventListener: EventControlView.OnEventListener? = null
    /**
     * Each callback runs at most once: invokeDeleteListener runs the list and then clears it.
     */
    private val deleteListeners: MutableList<() -> Unit> = mutableListOf()
    private val stopTrackingListeners: MutableList<() -> Unit> = mutableListOf()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        if (::eventMenu.isInitialized) initView(context)
    }

    /**
     * eventMenu and the listener are stored before initView, because initView reads both of them.
     */
    constructor(context: Context, menu: EventMenu, onEventListener: EventControlView.OnEventListener? ) : super(context) {
        eventMenu = menu
        this.onEventListener = onEventListener
        initView(context)
    }

    /**
     * The layout attaches itself to this card. The delete icon and date button are looked up
     * before their setup jobs start, so those jobs see them. A null context makes the
     * LayoutInflater cast fail.
     */
    private fun initView(context: Context?) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_event_menu, this, true)
        setupImageView(view.findViewById(R.id.imageView))
        setupTextView(view.findViewById(R.id.textViewEventName))
        imageViewDeleteCustomEvent = view.findViewById(R.id.imageViewDeleteCustomEvent)
        dateTimeButton = view.findViewById(R.id.buttonDateTime)
        setupCaseDeleteButton()
        setupDateTimeView()
        val holder: ViewGroup? = view.findViewById(R.id.controlHolder)
        setupControls(holder)
        val creator: TextView = view.findViewById(R.id.textViewCreatorName)
        setupCreatorName(creator)
    }

    /**
     * If any step of the lookup is null, the text is cleared. A non-blank child name is then added
     * in parentheses, so "Name" with child "Unit" becomes "Name (Unit)".
     */
    private fun setupCreatorName(view: TextView): Job {
        return Ktx.launch(Ktx.mainDispatcher) {
            view.text = onEventListener?.caseViewInterface?.getDestination(eventMenu.lastModifiedByDeviceId)?.await()?.displayName
            val suffix = eventMenu.childDisplayName
            if (!suffix.isNullOrBlank()) view.text = "${view.text} ($suffix)"
        }
    }

    private fun setupImageView(view: ImageView?) {
        view?.setImageResource(R.drawable.user)
    }

    /**
     * The icon shows, raised 8dp, only when canEditEvent resolves to true; otherwise it is GONE.
     */
    private fun setupCaseDeleteButton(): Job {
        return Ktx.launch(Ktx.mainDispatcher) {
            imageViewDeleteCustomEvent ?: return@launch
            if (canEditEvent().await()) {
                ViewCompat.setElevation(imageViewDeleteCustomEvent!!, Utils.dpToPx(8, context).toFloat())
                imageViewDeleteCustomEvent?.visibility = View.VISIBLE
            } else
                imageViewDeleteCustomEvent?.visibility = View.GONE
        }
    }

    private fun setupTextView(view: TextView?) {
        view?.text = eventMenu.text
    }

    /**
     * A read-only menu gives false. Otherwise the result is true when the creator device id
     * matches the current user's, or when any role contains the lowercase text "admin":
     * "superadmin" matches, but "Admin" does not. With no listener, both the user id and the roles
     * are null, so the result is true only if createdByDeviceId is also null.
     */
    fun canEditEvent() : Deferred<Boolean> {
        return Ktx.async {
            if (eventMenu.isReadOnly)
                !eventMenu.isReadOnly
            else {
                val currentUserId = onEventListener?.caseViewInterface?.currentUserDeviceId
                val currentUserRoles = onEventListener?.caseViewInterface?.currentUserRoles?.await()
                val administer = currentUserRoles?.firstOrNull { role -> role.contains("admin") }
                (eventMenu.createdByDeviceId == currentUserId || administer != null)
            }
        }
    }

    /**
     * A disabled button ignores clicks, so the listener only matters when editing is allowed. With
     * a null dateTime the button text is left as it is.
     */
    private fun setupDateTimeView() = Ktx.launch(Ktx.mainDispatcher) {
        dateTimeButton?.isEnabled = canEditEvent().await()
        dateTimeButton?.setOnClickListener { newDateTimePicker(dateTimeButton) }
        val dateTime = eventMenu.dateTime ?: return@launch
        dateTimeButton ?: return@launch
        dateTimeButton?.text = Utils.getUtcToLocalDateTimeString(dateTime,"yyyy-MM-dd'T'HH:mm:ss'Z'", "MM/dd/yyyy\nHH:mm:ss")
    }

    /**
     * The picker opens on the stored date when that date parses as UTC. Cancel does nothing; OK
     * goes to handleDateChange.
     */
    internal fun newDateTimePicker(dateTimeButton: Button?)  : Job {
        return Ktx.launch (Ktx.mainDispatcher) {
            val dateTimeFragment = SwitchDateTimeDialogFragment.k(
                    "Date/Time",
                    "OK",
                    "Cancel"
            )
            dateTimeFragment.Bi()
            dateTimeFragment.a(object : SwitchDateTimeDialogFragment.b {
                override fun onPositiveButtonClick(date: Date) {
                    handleDateChange(date, dateTimeButton)
                }

                override fun onNegativeButtonClick(date: Date) { }
            })

            val date = Utils.getDateTime(eventMenu.dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
            date?.let { dateTimeFragment.a(it) }

        // Show
            dateTimeFragment.a(onEventListener?.caseViewInterface?.supportFragmentManager, "date_time_picker")
        }
    }

    /**
     * The button always shows the picked local time, but the menu changes only when the UTC string
     * differs. Picking the stored second again sends nothing. An existing event is marked as
     * having a changed timestamp; a new event is not.
     */
    internal fun handleDateChange(date: Date, dateTimeButton: Button?) : Job {
        return Ktx.launch(Ktx.mainDispatcher) {
            dateTimeButton?.text = Utils.getDateTimeString("MM/dd/yyyy\nHH:mm:ss", date, Utils.CURRENT_TIMEZONE)
            val updateDateTime = Utils.getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", date, Utils.UTC_TIMEZONE)
            if (updateDateTime != eventMenu.dateTime) {
                eventMenu.addMetricsLabel?.setLabelTime(date)
                eventMenu.dateTime = updateDateTime
                if (!eventMenu.newEvent)
                    eventMenu.setTimeStampChanged(true)
                sendEventData(true)
            }
        }
    }

    /**
     * A read-only menu is never sent. Exactly one TimeStamp field is kept, holding dateTime as its
     * only value; a null dateTime becomes the text "null". onDateChanged fires only after a send
     * caused by a date change.
     */
    fun sendEventData(dateChanged : Boolean = false) : Job {
        return Ktx.launch {
            if (eventMenu.isReadOnly) return@launch
            var timeStamp = eventMenu.fields.find { it.name == "TimeStamp" }
            if (timeStamp == null) {
                timeStamp = CustomEvent.Field().apply {
                    name = "TimeStamp"
                    values.add(eventMenu.dateTime.toString())
                }
                eventMenu.fields.add(timeStamp)
            } else {
                timeStamp.values.clear()
                timeStamp.values.add(eventMenu.dateTime.toString())
            }
            onEventListener?.sendEventData(eventMenu)
            if (dateChanged)
                onDateChanged?.invoke()
        }
    }

    /**
     * Search for each control or this control container and create respective view.
     */
    private fun setupControls(controlHolder: ViewGroup?) {
        // Update controls
        if (eventMenu.controls.isNotEmpty())
            // The holder is hidden when there are no controls to build.
            controlHolder?.visibility = View.VISIBLE
        else
            controlHolder?.visibility = View.GONE
        val firstControl = eventMenu.controls.firstOrNull()
        // Only the first control is flagged. Every control gets this view as its parent before the
        // listener builds it into the holder.
        firstControl?.setFirstControl(true)
        for (control in eventMenu.controls) {
            control.setParentView(this)
            onEventListener?.onCreateControl(control, controlHolder)
        }
    }

    /**
     * The read-only flag is applied before the refresh. makeViewReadOnly acts only when the flag
     * is true, so passing false leaves the icon and button as they were.
     */
    fun updateView(caseReadOnly: Boolean): Job {
        return Ktx.launch (Ktx.mainDispatcher) {
            eventMenu.isReadOnly = caseReadOnly
            makeViewReadOnly()
            val dateTime = eventMenu.dateTime ?: return@launch
            dateTimeButton?.text = Utils.getUtcToLocalDateTimeString(dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "MM/dd/yyyy\nHH:mm:ss")
        }
    }

    /**
     * Rerunning both setup jobs hides the delete icon and disables the date button, because
     * canEditEvent now returns false.
     */
    private fun makeViewReadOnly() {
        if (!eventMenu.isReadOnly)
            return
        setupCaseDeleteButton()
        setupDateTimeView()
    }

    fun getControlName(): String? {
        return eventMenu.name
    }

    fun setDateTime(dateTime: String?) {
        this.eventMenu.dateTime = dateTime
    }

    /**
     * This must be called after initView; before that the icon is null and nothing is registered.
     * On confirm, the delete and stop-tracking callbacks run, the controls are detached from this
     * view, and only then is onEventDeleted called.
     */
    fun setOnEventDeleteListener(onEventDeleted: () -> Unit) {
        imageViewDeleteCustomEvent?.setOnClickListener {
            f.a_2(context)
                .a (object : f.i {
                    override fun onClick(dialog: f, which: b_2) {
                        invokeDeleteListener()
                        invokeStopTrackingListener()
                        for (control in eventMenu.controls) {
                            eventMenu.fields.clear()
                            control.setParentView(null)
                        }
                        onEventDeleted()
                    }
                })
                .cM(R.string.delete)
                .cN(R.string.cancel)
                .t("Delete event?")
                .ml()
        }
    }

    val isNewEvent: Boolean
        get() = eventMenu.newEvent

    fun invokeDeleteListener() {
        deleteListeners.forEach { it() }
        deleteListeners.clear()
    }

    fun setOnDeleteListener(deleteListener: () -> Unit) {
        deleteListeners.add(deleteListener)
    }

    fun notifyEtaUpdate(s: String?) {
        onEventListener?.notifyEtaUpdate(s)
    }

    /**
     * This does the same as updateView, but it runs directly and does not refresh the date text.
     */
    fun setView(view: Boolean) {
        eventMenu.isReadOnly = view
        makeViewReadOnly()
    }

    fun setOnStopTrackingListener(stopTrackingListener: () -> Unit) {
        stopTrackingListeners.add(stopTrackingListener)
    }

    internal fun invokeStopTrackingListener() {
        stopTrackingListeners.forEach { it() }
        stopTrackingListeners.clear()
    }

    /**
     * A later call replaces the earlier callback.
     */
    fun setOnDataChanged(onDateChanged: () -> Unit) {
        this.onDateChanged = onDateChanged
    }
}
