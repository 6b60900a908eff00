/*
 * A custom view that shows a MetricsControl as a CircularProgressView timer and keeps it in step
 * with case events. When built with a control, it inflates the layout, sets the maximum seconds,
 * goals and time label, then calls updateView. updateView loads start and stop times, labels and
 * goal visibility through ICaseView.getEventData before drawing. Start, stop and label actions
 * first update the local control and progress view, then post a Metrics event through
 * sendEventData unless the control is read-only. Only the first constructor sets control and
 * caseViewInterface, so the public methods that read them need an instance built that way.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.features.workflow.models.MetricsControl
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import java.util.Date

class MetricsControlView : RelativeLayout
{
    // The fields are assigned before initView runs because initView reads control.
    constructor(context: Context, control: MetricsControl, caseViewInterface: ICaseView) : super(context)
    {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)
    {
        initView(context)
    }

    private fun initView(context: Context)
    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_metrics, this, true)
        metrics = view.findViewById<View>(R.id.metrics) as CircularProgressView
        val metricsTime = view.findViewById<View>(R.id.metricsTime) as TextView
        // An instance inflated from XML has no control, so setup stops once the progress view is
        // bound.
        if (!::control.isInitialized) return

        // A null max becomes a limit of 0 seconds.
        metrics.setMaxSeconds(control.max?.toFloat() ?: 0F)
        metrics.addGoals(control.goals)
        metrics.addTimeView(metricsTime)

        updateView(caseReadOnly = control.isReadOnly)
    }

    // A goal bound to an event becomes visible only once that event has been created
    private fun getGoalEvents() = Ktx.async {
        for (goal in control.goals)
        {
            val caseEvent = CustomEvent().apply {
                type = CaseEventTypes.Custom.name
                subType = CaseEventSubTypes.Add.name
                eventTypeName = goal.showOnEvent
            }
            // Only goals bound to an event are looked up, and the code reads createdTime on the
            // same object after the await.
            goal.showOnEvent?.also {
                caseViewInterface.getEventData(caseEvent).await()
            }
            // Goals with no showOnEvent are always shown, and this loop never sets visible back to
            // false.
            if (caseEvent.createdTime != null || goal.showOnEvent == null)
                goal.visible = true
        }
    }

    private fun getMetricsLabels() = Ktx.async {
        val caseEvent = getMetricsEvent(CaseEventSubTypes.AddLabel.name)
        caseViewInterface.getEventData(caseEvent).await()
        // An empty result keeps the labels the control already holds.
        if (caseEvent.metricsLabels.isNotEmpty())
            control.metricsLabels = caseEvent.metricsLabels
    }

    private fun getMetricsData() = Ktx.async {
        val startCaseEvent = getMetricsEvent(CaseEventSubTypes.Start.name)
        caseViewInterface.getEventData(startCaseEvent).await()
        control.startDateTime = Utils.getDateTime(startCaseEvent.createdTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)

        val stopEvent = getMetricsEvent(CaseEventSubTypes.Stop.name)
        caseViewInterface.getEventData(stopEvent).await()
        control.stopDateTime = Utils.getDateTime(stopEvent.createdTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
    }

    private fun getMetricsEvent(subTypeId: String) = MetricsEvent().apply {
        type = CaseEventTypes.Metrics.name
        subType = subTypeId
        controlNames.add("${control.name}")
    }

    fun getControlName() = control.name

    fun addMetricsLabel(addMetricsLabel: AddMetricsLabel) = Ktx.async {
        val caseEvent = getMetricsEvent(CaseEventSubTypes.AddLabel.name)
        caseViewInterface.getEventData(caseEvent).await()

        // A label matches only when both controlName and labelText are equal, and the first match
        // wins.
        var existingLabel: AddMetricsLabel? = null
        for (label in caseEvent.metricsLabels)
        {
            if (label.controlName == addMetricsLabel.controlName && label.labelText == addMetricsLabel.labelText)
            {
                existingLabel = label
                break
            }
        }

        // A matching label gets the new time and the updating flag and is sent as UpdateLabel. A
        // new label is stamped with the current time, whatever labelTime it came with, and is
        // added to the control before being sent as AddLabel.
        if (existingLabel != null) {
            existingLabel.labelTime = addMetricsLabel.labelTime
            existingLabel.updating = true
            metrics.addEvent(existingLabel)
            createMetricsEvent(CaseEventSubTypes.UpdateLabel.name, existingLabel).await()
        } else {
            addMetricsLabel.labelTime = Date()
            control.metricsLabels.add(addMetricsLabel)
            metrics.addEvent(addMetricsLabel)
            createMetricsEvent(CaseEventSubTypes.AddLabel.name, addMetricsLabel).await()
        }
    }

    fun removeMetricsLabel(removeMetricsLabel: AddMetricsLabel) = Ktx.async {
        metrics.removeEvent(removeMetricsLabel)
        // dateTime is set so that createMetricsEvent can fall back to it when labelTime is null.
        removeMetricsLabel.dateTime = Date()
        createMetricsEvent(CaseEventSubTypes.RemoveLabel.name, removeMetricsLabel)
    }

    fun startMetrics()
    {
        // Once a start time is known, from a local start or loaded from events, later calls do
        // nothing.
        if (control.startDateTime != null) return
        val date = Date()
        control.startDateTime = date
        metrics.addStartDate(date)
        metrics.startTimer()
        createMetricsEvent(CaseEventSubTypes.Start.name, null)
    }

    fun stopMetrics()
    {
        // There is no guard here, so each call overwrites stopDateTime and sends another Stop
        // event.
        control.stopDateTime = Date()
        metrics.stop()
        createMetricsEvent(CaseEventSubTypes.Stop.name, null)
    }

    private fun createMetricsEvent(subTypeId: String, metricsLabel: AddMetricsLabel?) = Ktx.async {
        if (!control.isReadOnly)
        {
            // A control with a null name sends no event.
            val controlName = getControlName() ?: return@async
            val metricsEvent = MetricsEvent().apply {
                type = CaseEventTypes.Metrics.name
                subType = subTypeId
                controlNames.add(controlName)
                labelText = metricsLabel?.labelText
                // The time comes from labelTime, else dateTime, else the current time. Start and
                // Stop pass no label, so they send the current time as UTC.
                labelTime = Utils.getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", metricsLabel?.labelTime ?: metricsLabel?.dateTime ?: Date(), Utils.UTC_TIMEZONE)
            }
            caseViewInterface.sendEventData(metricsEvent)
        }
    }

    // caseReadOnly overwrites isReadOnly on every call, so calling updateView() with defaults
    // makes the control writable.
    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false) = Ktx.launch(Ktx.mainDispatcher) {
        control.isReadOnly = caseReadOnly
        // Stored values are reused unless forceUpdate asks for a reload.
        if (control.startDateTime == null || forceUpdate)
        {
            getMetricsData().await()
        }
        if (control.metricsLabels.isEmpty() || forceUpdate)
        {
            getMetricsLabels().await()
        }
        getGoalEvents().await()

        val startDt = control.startDateTime
        val stopDt = control.stopDateTime

        if (startDt != null)
        {
            metrics.addStartDate(startDt)
            metrics.addLabels(control.metricsLabels)

            // A stop time freezes the view. On a forced update with a running timer, the timer
            // restarts. Otherwise the timer starts.
            if (stopDt != null)
                metrics.stop(stopDt)
            else if (forceUpdate && metrics.isTimerStarted())
                metrics.restartTimer()
            else
                metrics.startTimer()
        }
    }

    // Forwards teardown to the progress view, which holds the timer.
    fun onDestroyView()
    {
        metrics.onDestroyView()
    }

    private lateinit var metrics : CircularProgressView
    private lateinit var control : MetricsControl
    private lateinit var caseViewInterface: ICaseView
}
