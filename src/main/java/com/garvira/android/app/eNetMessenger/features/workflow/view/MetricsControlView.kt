/*
 * A RelativeLayout that shows a case's metrics timer in a CircularProgressView, loading stored
 * start and stop times, labels and goal visibility through ICaseView.getEventData and posting new
 * Metrics events through sendEventData. The three-argument constructor must set control and
 * caseViewInterface before initView runs, since initView calls updateView. updateView fetches data
 * only when it is missing or forced, then pushes the start date, labels and stop or timer state
 * into the progress view. User actions first change control and the view, then post an event
 * unless the control is read-only.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.eNetMessenger.features.workflow.models.MetricsControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils

import java.util.Date

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class MetricsControlView: RelativeLayout {
    private lateinit var metrics: CircularProgressView
    private lateinit var control: MetricsControl
    private lateinit var caseViewInterface: ICaseView

    /**
     * This path never sets control or caseViewInterface, so initView stops after finding the
     * views.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context,control: MetricsControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.view_case_metrics, this, true)
        metrics = rootView.findViewById(R.id.metrics)

        val metricsTime = rootView.findViewById<TextView>(R.id.metricsTime)
        // Needed for the XML constructor: reading the lateinit control below would throw when it
        // was never assigned.
        if (!::control.isInitialized) return
        metrics.setMaxSeconds(control.max?.toFloat() ?: 0f)
        metrics.addGoals(control.goals)
        metrics.addTimeView(metricsTime)

        updateView(caseReadOnly = control.isReadOnly)
    }

    /**
     * A goal with no showOnEvent becomes visible at once. Otherwise a Custom/Add query for that
     * event name is awaited, and the goal shows only if the filled-in data has a createdTime.
     */
    private fun getGoalEvents() = async {
        control.goals.forEach { goal->
            val eventData = CustomEvent()
            eventData.type = CaseEventTypes.Custom.name
            eventData.subType = CaseEventSubTypes.Add.name
            eventData.eventTypeName = goal.showOnEvent
            if(goal.showOnEvent!=null)
                caseViewInterface.getEventData(eventData).await()

            // goals are only ever made visible here, never hidden
            if(eventData.createdTime!=null || goal.showOnEvent==null)
                goal.visible = true
        }
    }
    private fun getMetricsLabels() = async {
        val eventData = getMetricsEvent(CaseEventSubTypes.AddLabel.name)
        caseViewInterface.getEventData(eventData).await()
        // Stored labels are replaced only when the query returned some, so an empty result keeps
        // the labels already on the control.
        if(eventData.metricsLabels.any()) {
            control.metricsLabels.clear()
            control.metricsLabels.addAll(eventData.metricsLabels)
        }
    }
    /**
     * Both times are overwritten from the fetched events, so a Stop event stored for the case sets
     * stopDateTime here.
     */
    private fun getMetricsData() = async {
        val eventStart = getMetricsEvent(CaseEventSubTypes.Start.name)
        caseViewInterface.getEventData(eventStart).await()
        control.startDateTime = Utils.getDateTime(eventStart.createdTime,"yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        val eventStop = getMetricsEvent(CaseEventSubTypes.Stop.name)
        caseViewInterface.getEventData(eventStop).await()
        control.stopDateTime = Utils.getDateTime(eventStop.createdTime,"yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
    }

    /**
     * Builds an event scoped to this control. control.name.toString() turns a null name into the
     * text "null".
     */
    private fun getMetricsEvent(subType:String): MetricsEvent {
        val eventData = MetricsEvent()
        eventData.type = CaseEventTypes.Metrics.name
        eventData.subType = subType
        eventData.controlNames.add(control.name.toString())
        return eventData
    }

    public fun getControlName(): String? {
        return control.name
    }

    fun addMetricsLabel(addMetricsLabel:AddMetricsLabel) = async(UI){
        val eventData = getMetricsEvent(CaseEventSubTypes.AddLabel.name)
        caseViewInterface.getEventData(eventData).await()
        // A label with the same controlName and labelText gets the new labelTime and is sent as
        // UpdateLabel. It is not added to control.metricsLabels. Any other label is stamped with
        // the current time, stored and sent as AddLabel.
        val eventMetricsLabel = eventData.metricsLabels.firstOrNull { x -> x.controlName == addMetricsLabel.controlName && x.labelText == addMetricsLabel.labelText };
        if(eventMetricsLabel!=null) {
            eventMetricsLabel.labelTime=addMetricsLabel.labelTime
            eventMetricsLabel.isUpdating = true
            metrics.addEvent(eventMetricsLabel)
            createMetricsEvent(CaseEventSubTypes.UpdateLabel.name, eventMetricsLabel).await()
        } else {
            addMetricsLabel.labelTime = Date()
            control.metricsLabels.add(addMetricsLabel)
            metrics.addEvent(addMetricsLabel)
            createMetricsEvent(CaseEventSubTypes.AddLabel.name, addMetricsLabel).await()
        }
    }

    fun removeMetricsLabel(removeMetricsLabel:AddMetricsLabel) = async(UI){
        metrics.removeEvent(removeMetricsLabel)
        // createMetricsEvent takes labelTime first, then this dateTime, then the current time.
        removeMetricsLabel.dateTime=Date()
        createMetricsEvent(CaseEventSubTypes.RemoveLabel.name, removeMetricsLabel)
    }

    fun startMetrics(){
        // Start runs only once: when a start time exists, later calls send no second Start event.
        if(control.startDateTime!=null)
            return;
        val startDate = Date()
        control.startDateTime = startDate;
        metrics.addStartDate(startDate)
        metrics.startTimer()

        createMetricsEvent(CaseEventSubTypes.Start.name,null)
    }

    fun stopMetrics(){
        control.stopDateTime = Date()
        metrics.stop()
        createMetricsEvent(CaseEventSubTypes.Stop.name,null)
    }

    private fun createMetricsEvent(eventSubType:String, metricsLabel:AddMetricsLabel?) = async{
        // Read-only cases still change the local view in the callers, but nothing is sent.
        if(control.isReadOnly)
            return@async
        val controlName = getControlName() ?: return@async
        val eventData = MetricsEvent()
        eventData.type = CaseEventTypes.Metrics.name
        eventData.subType = eventSubType
        eventData.controlNames.add(controlName)
        eventData.labelText = metricsLabel?.labelText ?: null
        // Example: a label with labelTime null and dateTime set sends dateTime. Start and Stop
        // pass no label, so the current time is sent.
        val date : Date = metricsLabel?.labelTime ?: (metricsLabel?.dateTime ?: Date());
        eventData.labelTime = Utils.getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'",date, Utils.UTC_TIMEZONE);
        caseViewInterface.sendEventData(eventData);
    }

    /**
     * Runs on the UI thread, so progress-view calls are made there. The async helpers are awaited
     * one after another: times, then labels, then goals.
     */
    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false) = launch(UI) {
        control.isReadOnly = caseReadOnly
        // load the stored values of the case
        if(control.startDateTime==null || forceUpdate)
            getMetricsData().await()

        if(control.metricsLabels.isEmpty() || forceUpdate)
            getMetricsLabels().await()

        getGoalEvents().await()

        val startDateTime = control.startDateTime
        val stopDateTime = control.stopDateTime
        // Without a start time, the progress view is left untouched.
        if(startDateTime!=null) {
            metrics.addStartDate(startDateTime)
            metrics.addLabels(control.metricsLabels)
            // A stored stop freezes the display at that time. A forced refresh with no stop
            // restarts the timer, and otherwise the timer starts.
            if(stopDateTime!=null){
                metrics.stop(stopDateTime)
            }
            else if(forceUpdate)
            {
                metrics.restartTimer()
            }
            else {
                metrics.startTimer()
            }
        }
    }
}
