/*
 * Shows workflow cases as two-line rows and passes row clicks back to the CaseLogView. Each bind
 * launches a UI coroutine that first fills in missing display fields on the Case itself in a
 * background async, then writes the header and creator lines. The holder keeps that coroutine's
 * Job so that a rebind cancels the older one. Fields filled once stay on the Case object, so later
 * binds of the same item skip the lookups.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog

import android.arch.b.h
import android.support.v7.h.c
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseStatusTypes
import com.garvira.android.app.eNetMessenger.helpers.Utils

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class AdapterCaseLog(val view: CaseLogMvp.CaseLogView) : h<Case, AdapterCaseLog.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by id, and only a change in statusName counts as new content, so edits
         * to other fields alone do not rebind a row.
         */
        var DIFF_CALLBACK: c.c<Case> = object : c.c<Case>() {
            override fun areItemsTheSame(oldItem: Case, newItem: Case): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Case, newItem: Case): Boolean {
                return oldItem.statusName == newItem.statusName
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AdapterCaseLog.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.view_pager_two_row_page_1, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdapterCaseLog.ViewHolder, position: Int) {
        // A recycled holder may still have a bind running for its previous position; cancelling it
        // stops that coroutine from writing an old case into this row.
        holder.bindJob?.cancel()
        holder.bindJob = launch(UI) {
            // If there is no item at this position, the row shows the placeholder text.
            val currentCase = getItem(position)
            if (currentCase == null) {
                holder.txtViewFirstLine.text = holder.itemView.context.getText(R.string.caseText)
                holder.txtViewSecondLine.text = ""
                return@launch
            }
            populateFieldsForView(currentCase).await()
            // If this bind was cancelled while waiting for the lookups, it stops here so that the
            // newer bind owns the text views.
            if (!isActive) return@launch

            val firstLine = "${currentCase.type} Case - ${currentCase.sequenceNumber} (${currentCase.statusName})"
            holder.txtViewFirstLine.text = firstLine

            val secondLine = "${currentCase.createdByDisplayName} (${currentCase.createdTimeLocal})"
            holder.txtViewSecondLine.text = secondLine
        }
    }

    // Fills in the status name, local creation time and creator display name when they are missing
    private fun populateFieldsForView(case: Case?): Deferred<Unit> = async {
        if (case == null) return@async

        if (case?.statusName == null || case?.statusName?.isEmpty() == true) {
            // statusId is 1-based into the enum values, and a null id falls back to 3, which reads
            // index 2.
            case?.statusName = CaseStatusTypes.values()[(case?.statusId ?: 3) - 1].name
        }

        if (case?.createdTimeLocal == null || case?.createdTimeLocal?.isEmpty() == true) {
            case?.createdTimeLocal = Utils.getUtcToLocalDateTimeString(case?.createdTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM dd',' yyyy HH:mm:ss")
        }

        if (case?.createdByDisplayName == null || case?.createdByDisplayName?.isEmpty() == true) {
            // Waits for the view's display-name lookup by device id and uses the raw createdBy
            // value when that lookup yields null.
            case?.createdByDisplayName = view.getDisplayName(case?.createdByDeviceId).await() ?: case?.createdBy
        }
    }

    inner class ViewHolder(mView: View) : RecyclerView.v(mView) {
        var txtViewFirstLine: TextView = mView.findViewById(R.id.txtViewFirstLine)
        var txtViewSecondLine: TextView = mView.findViewById(R.id.txtViewSecondLine)
        var linearLayout: LinearLayout = mView.findViewById(R.id.twoRowCardViewPage1)
        var bindJob: Job? = null

        init {
            txtViewFirstLine.text = mView.context.getText(R.string.caseText)
            txtViewSecondLine.text = ""
            linearLayout.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is negative when the holder is not bound to an item, so clicks
                // at that time are ignored.
                if (position >= 0) getItem(position)?.let { view.onCaseClicked(it) }
            }
        }
    }
}
