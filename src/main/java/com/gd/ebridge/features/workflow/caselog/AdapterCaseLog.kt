/*
 * Binds paged workflow cases into swipeable log rows and routes taps back to the screen through
 * CaseLogMvp.CaseLogView. Each row wraps a ViewPager, and onCreateViewHolder gives it a fresh
 * AdapterCaseLogViewPager whose two pages are views already in the row layout. On bind, a missing
 * status, local time and display names are derived and written back onto the WorkflowCase itself,
 * so later binds of the same object skip those lookups. The case name is asked of the view again
 * on every bind. Clicks look up the case from the holder's current position at click time, not
 * from an item captured earlier.
 */
package com.gd.ebridge.features.workflow.caselog

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.workflow.CaseStatusTypes
import com.gd.utils.getUtcToLocalDateTimeString
import com.garvira.android.app.eNetMessenger.R

class AdapterCaseLog(val caseLogView: CaseLogMvp.CaseLogView) : PagingDataAdapter<WorkflowCase, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Keeps only the four text lines that binding rewrites; the card, status icon and buttons are
     * set up once here and not stored.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemView: View = view

        val firstLine: TextView = view.findViewById<TextView>(R.id.txtViewFirstLine)!!
        val secondLine: TextView = view.findViewById<TextView>(R.id.txtViewSecondLine)!!
        val thirdLine: TextView = view.findViewById<TextView>(R.id.txtViewThirdLine)!!
        val caseNameLine: TextView = view.findViewById<TextView>(R.id.txtViewCaseNameLine)!!

        init {

            val cardView = view.findViewById<ConstraintLayout>(R.id.card_view)!!
            val imgViewStatus = view.findViewById<ImageView>(R.id.imgViewStatus)!!
            val deleteButton = view.findViewById<Button>(R.id.deleteButton)!!
            val replyButton = view.findViewById<Button>(R.id.replyButton)!!
            val forwardButton = view.findViewById<Button>(R.id.forwardButton)!!

            // These defaults match what onBindViewHolder writes for a null placeholder item; the
            // status icon and the reply and forward buttons are never shown again, since binding
            // does not touch them.
            imgViewStatus.visibility = View.GONE
            firstLine.text = view.context.getText(R.string.caseText)
            secondLine.text = ""
            thirdLine.text = ""
            caseNameLine.text = ""

            replyButton.visibility = View.GONE
            forwardButton.visibility = View.GONE

            // The position is read at click time because a recycled holder may show a different
            // item than when the listener was set; NO_POSITION means the row is being removed or
            // is not laid out yet.
            cardView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val workflowCase: WorkflowCase? = getItem(bindingAdapterPosition)
                workflowCase?.apply {
                    caseLogView.onCaseOpen(this)
                }
            }
            deleteButton.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Unlike the open click, a placeholder row passes null on to onCaseDelete, which
                // takes a nullable case.
                val workflowCase = getItem(bindingAdapterPosition)
                caseLogView.onCaseDelete(workflowCase)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_pager_message_log, viewGroup, false)
        // Every row needs its own pager adapter because its pages are views inside this row's own
        // inflated layout.
        val pager = AdapterCaseLogViewPager()
        view.findViewById<ViewPager>(R.id.viewPager)!!.adapter = pager
        // The row is forced to the full screen width taken from the system display metrics,
        // whatever width the parent has.
        val displayMetrics = Resources.getSystem().displayMetrics
        view.layoutParams.width = displayMetrics.widthPixels
        view.requestLayout()

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val workflowCase = getItem(position)
        if (workflowCase == null) {
            // A placeholder row shows the holder's default texts, not those of the case bound before.
            viewHolder.firstLine.text = viewHolder.firstLine.context.getText(R.string.caseText)
            viewHolder.secondLine.text = ""
            viewHolder.thirdLine.text = ""
            viewHolder.caseNameLine.text = ""
        }

        workflowCase?.apply {

            if(statusName.isNullOrBlank()) {
                // Status ids start at 1; a missing id falls back to the third status type
                this.statusName = CaseStatusTypes.values()[if(statusId == null) 2 else statusId!! - 1].name
            }

            // Recomputed on every bind, unlike the fields below, which are only filled while
            // blank.
            caseName = caseLogView.computeCaseName(this)

            if (createdTimeLocal.isNullOrBlank()) {
                // Converted once and cached on the case, so later binds reuse createdTimeLocal.
                this.createdTimeLocal = getUtcToLocalDateTimeString(createdTime, "MMM dd',' yyyy HH:mm:ss")
            }

            if (createdByDisplayName.isNullOrBlank()) {
                // Falls back to the raw createdBy value when no display name is found for the
                // device id.
                val displayName = caseLogView.getDeviceDisplayName(createdByDeviceId)
                createdByDisplayName = displayName?:createdBy
            }
            if (createdByChildDeviceId != null) {
                if (createdByChildDisplayName.isNullOrBlank()) {
                    val displayName = caseLogView.getDeviceDisplayName(createdByChildDeviceId)
                    // Storing the sentinel means a failed lookup is not retried on later binds,
                    // because the field is no longer blank; the name line below filters the
                    // sentinel out.
                    createdByChildDisplayName = displayName?:"FAILED_TO_GET_DISPLAY_NAME"
                }
            }


            // With sequence 12 and status Open, a named case reads "Case - 12 (Open)" and shows
            // the name on its own line. An unnamed case reads "$type Case - 12 (Open)" and hides
            // that line.
            val title = if(caseName != null && caseName!!.isNotEmpty()) {
                viewHolder.caseNameLine.visibility = View.VISIBLE
                "Case - $sequenceNumber ($statusName)"
            } else {
                viewHolder.caseNameLine.visibility = View.GONE
                "$type Case - $sequenceNumber ($statusName)"
            }

            viewHolder.firstLine.text = title
            viewHolder.caseNameLine.text = caseName

            // The child device name is only shown when it could be resolved
            val name = if(createdByChildDisplayName != "FAILED_TO_GET_DISPLAY_NAME" && !createdByChildDisplayName.isNullOrBlank())
                "$createdByDisplayName" + " ($createdByChildDisplayName)"
            else "$createdByDisplayName"

            viewHolder.secondLine.text = name

            viewHolder.thirdLine.text = createdTimeLocal
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WorkflowCase>() {
            // Items are matched by serverCaseId alone.
            override fun areItemsTheSame(oldItem: WorkflowCase, newItem: WorkflowCase): Boolean {
                return oldItem.serverCaseId == newItem.serverCaseId
            }

            // Contents are never reported equal, so every item kept across a refresh is rebound
            // rather than skipped.
            override fun areContentsTheSame(oldItem: WorkflowCase, newItem: WorkflowCase): Boolean {
                return false
            }

        }
    }
}
