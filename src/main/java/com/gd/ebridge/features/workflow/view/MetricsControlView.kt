/*
 * Runs a CircularProgressView timer for one MetricsControl and turns the user's start, stop and
 * label-removal actions into MetricsEvent objects. Those actions update the control and the
 * progress view on the main thread through extensionScope. Each returns its event at once, or null
 * when the action was already taken or the control is read-only. updateView runs in the case
 * view's coroutine context. On IO it reloads start and stop times, labels and goal visibility from
 * stored events, then either freezes the timer or runs it. Set control and caseViewInterface
 * before calling these methods, or the lateinit access throws.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.MetricsControl
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.MetricsEvent
import com.gd.utils.extensionScope
import com.gd.utils.getDateTime
import com.gd.utils.getDateTimeString
import com.gd.utils.utcTimeZone
import com.garvira.android.app.eNetMessenger.R
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MetricsControlView : RelativeLayout, CoroutineScope {
    lateinit var metrics: CircularProgressView
    lateinit var caseViewInterface: ICaseView
    lateinit var control: MetricsControl

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        inflateView(context)
    }

    constructor(context: Context) : super(context)

    fun buildLabelEvent(
        type: String,
        label: AddMetricsLabel?
    ): MetricsEvent? {
        // Read-only controls emit nothing. Because also is inline, the return null below exits
        // buildLabelEvent itself when controlName is null.
        if (control.isReadOnly) return null
        return MetricsEvent().also {
            it.type = "Metrics"
            it.subType = type
            val controlName = controlName ?: return null
            it.controlNames.add(controlName)
            it.labelText = label?.labelText
            // The time comes from labelTime, then dateTime, then the current time, formatted in
            // UTC. Start and Stop pass no label, so they are stamped with the current time.
            it.labelTime = getDateTimeString(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                label?.labelTime ?: label?.dateTime ?: Date(),
                utcTimeZone
            )
        }
    }

    fun buildMetricsEvent(type: String): MetricsEvent {
        return MetricsEvent().also { event ->
            event.type = "Metrics"
            event.subType = type
            // No read-only check is made here, because these events only serve as query templates
            // that getEventData fills in.
            event.controlNames.add(control.name.toString())
        }
    }

    fun inflateView(context: Context) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater).inflate(R.layout.view_case_metrics, this, true)
        metrics = view.findViewById<CircularProgressView>(R.id.metrics)!!
        val metricsTime: TextView = view.findViewById<TextView>(R.id.metricsTime)!!
        // With no control yet, only the view references are bound, and timeView stays unset.
        if (!::control.isInitialized) return
        metrics.maxSeconds = control.max?.toFloat() ?: 0f
        metrics.goals = control.goals
        metrics.timeView = metricsTime
        updateView(false, control.isReadOnly)
    }

    fun removeMetricsLabel(label: AddMetricsLabel): MetricsEvent? {
        // dateTime is only the fallback stamp, so a label that already has a labelTime keeps that
        // time in the returned event.
        label.dateTime = Date()
        extensionScope.launch(Dispatchers.Main) {
            // Goals are changed on the main thread under metrics.benchmarkLock, the lock the
            // progress view holds.
            synchronized(metrics.benchmarkLock) {
                metrics.remainingTicks = 5
                metrics.benchmarkGoals.forEach {
                    // Goals are matched by label text, so every goal with the same text is
                    // flagged.
                    if (it.label == label.labelText) {
                        it.isRemoved = true
                    }
                }
            }
        }

        return buildLabelEvent("RemoveLabel", label)
    }

    fun startMetrics(): MetricsEvent? {
        // A start time that is already set means the timer has started, so no second Start event
        // is produced.
        if (control.startDateTime != null) return null
        extensionScope.launch(Dispatchers.Main) {
            Date().also {
                control.startDateTime = it
                metrics.startDate = it
                metrics.startTimer()
            }

        }

        // The event is built before the launched block sets the start time.
        return buildLabelEvent("Start", null)
    }

    fun stopMetrics(): MetricsEvent? {
        if (control.stopDateTime != null) return null
        // Unlike in startMetrics, the stop time is set before returning, so a repeated call
        // returns null straight away.
        control.stopDateTime = Date()
        extensionScope.launch(Dispatchers.Main) {
            metrics.stop(null)
        }

        return buildLabelEvent("Stop", null)
    }

    /**
     * isUpdate forces the stored times and labels to be reloaded even when the control already has
     * them. The returned Job lets callers wait for the refresh.
     */
    fun updateView(isUpdate: Boolean, readOnly: Boolean): Job = launch {
        control.isReadOnly = readOnly
        if (control.startDateTime == null || isUpdate) {
            withContext(Dispatchers.IO) {
                // Start and Stop events are only posted while the case is open. Otherwise this
                // block leaves both times as they were.
                if (!caseViewInterface.isCaseOpen) return@withContext

                val startEvent = buildMetricsEvent("Start").also {
                    caseViewInterface.getEventData(it)
                }
                // getEventData fills createdTime on the template, and the stored Start event's
                // creation time becomes the start time.
                control.startDateTime = getDateTime(startEvent.createdTime,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    utcTimeZone
                )

                val stopEvent = buildMetricsEvent("Stop").also {
                    caseViewInterface.getEventData(it)
                }
                control.stopDateTime = getDateTime(stopEvent.createdTime,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    utcTimeZone
                )

            }
        }

        if (control.metricsLabels.isEmpty() || isUpdate) {
            withContext(Dispatchers.IO) {
                if (!caseViewInterface.isCaseOpen) return@withContext
                val metricsEvent = buildMetricsEvent("AddLabel").also {
                    caseViewInterface.getEventData(it)
                }

                // An empty result keeps the labels the control already holds.
                if (metricsEvent.metricsLabels.isNotEmpty()) {
                    control.metricsLabels = metricsEvent.metricsLabels
                }
            }
        }

        withContext(Dispatchers.IO) {
            // Every goal is checked on each call; goals without showOnEvent skip the lookup and
            // are always made visible.
            control.goals.onEach { goal ->
                val customEvent = CustomEvent().also {
                    it.type = "Custom"
                    it.subType = "Add"
                    it.eventTypeName = goal.showOnEvent
                }

                if (goal.showOnEvent != null) {
                    caseViewInterface.getEventData(customEvent)
                }

                // Goals bound to an event only become visible once that event exists
                if (customEvent.createdTime != null || goal.showOnEvent == null) {
                    goal.visible = true
                }
            }
        }

        // If both times are set, stop(stopDate) freezes the display at the recorded stop. If only
        // the start is set, the timer runs, and an update restarts a timer that is already
        // ticking. With no start time the timer is left untouched.
        control.startDateTime?.also { startDate ->
            control.stopDateTime?.also { stopDate ->
                metrics.startDate = startDate
                metrics.metricsLabels = control.metricsLabels
                metrics.stop(stopDate)
            } ?: run {
                metrics.startDate = startDate
                metrics.metricsLabels = control.metricsLabels
                if (isUpdate && metrics.timerStarted) {
                    metrics.restartTimer()
                } else {
                    metrics.startTimer()
                }
            }

        }
    }

    /**
     * This can be null, which buildLabelEvent checks for.
     */
    val controlName get() = control.name

    /**
     * Coroutines launched by updateView run in the case view's context rather than a scope of
     * their own.
     */
    override val coroutineContext: CoroutineContext get() = caseViewInterface.coroutineScope.coroutineContext
}
