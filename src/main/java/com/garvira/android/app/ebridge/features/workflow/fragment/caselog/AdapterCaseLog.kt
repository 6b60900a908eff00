package com.garvira.android.app.ebridge.features.workflow.fragment.caselog

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.h.h
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g
import androidx.viewpager.widget.ViewPager

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.custom.CustomViewPager
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseStatusTypes
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

class AdapterCaseLog(
        private val caseLogView: CaseLogMvp.CaseLogView)
    : h<Case, AdapterCaseLog.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        const val FAILED_TO_GET_DISPLAY_NAME = "FAILED_TO_GET_DISPLAY_NAME"

        var DIFF_CALLBACK: g.c<Case> =
                object : g.c<Case>() {
                    override fun areItemsTheSame(oldItem: Case, newItem: Case): Boolean {
                        // Rows are matched by id; the statusName check below runs only when the
                        // ids are equal.
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(oldItem: Case, newItem: Case): Boolean {
                        // Only statusName is compared, so changes to other fields of a Case with
                        // the same id do not rebind its row.
                        return oldItem.statusName == newItem.statusName
                    }
                }
    }

    private var previousViewPagerPosition = -1
    private var previousViewPager: ViewPager? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // create a new view

        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.view_pager_message_log, viewGroup, false)
        val myAdapter = AdapterCaseLogViewPager()
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = myAdapter
        // Set Same width to Cardview as ViewPager's
        // so that swipe will work on the same width and revert to original position
        view.layoutParams.width = Resources.getSystem().displayMetrics.widthPixels
        view.requestLayout()
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Ktx.launch(dispatcher = Ktx.mainDispatcher) {
            // Add the page change listener for CustomViewPager for every holder
            // ViewHolder : Recycles it's view hence no resource exhaustion
            // One solution to be able to get the ViewPager state is to create a global holder for the recycler view.
            // From onBindViewHolder : recyclerview.viewPager = holder.viewPager
            if (!holder.pagerListenerAdded) {
                holder.pagerListenerAdded = true
                (holder.view as? CustomViewPager)
                        .also { addViewPagerChangeListener(holder, it) }
            }

            // This function holds a instance of object to be referenced
            // instead of creating a cached list of objects

            val item = getItem(position).also { holder.boundCase = it } ?: return@launch
            // Waits for the missing fields to be filled in on the Case itself before any text is
            // set. Later binds of the same Case skip the lookups because those fields are no
            // longer blank.
            populateFieldsForView(item).await()
            if (holder.boundCase !== item) return@launch

            holder.txtViewFirstLine.text = "${item.type} Case - ${item.sequenceNumber} (${item.statusName})"

            val createdByDisplayName = when {
                // The marker means the child name lookup failed, so only the parent's name is
                // shown.
                item.createdByChildDisplayName == FAILED_TO_GET_DISPLAY_NAME ->
                    item.createdByDisplayName.toString()
                !item.createdByChildDisplayName.isNullOrBlank() ->
                    "${item.createdByDisplayName} (${item.createdByChildDisplayName})"
                else ->
                    item.createdByDisplayName.toString()
            }

            holder.txtViewSecondLine.text = createdByDisplayName
            holder.txtViewThirdLine.text = item.createdTimeLocal
        }
    }

    private fun addViewPagerChangeListener(holder: ViewHolder, viewPager: CustomViewPager?) {
        viewPager?.addOnPageChangeListener(object : ViewPager.e {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // For the pager already being tracked, scrolling at position 0 with a non-zero
                // offset clears the tracking. Any other scroll of that pager changes nothing.
                if (previousViewPager == viewPager) {
                    if (position == 0 && positionOffset != 0f && positionOffsetPixels != 0) {
                        previousViewPagerPosition = -1
                        previousViewPager = null
                    }
                    return
                } // Is the same view pager for same adapter position

                // A pager that is still on its first page is never tracked. Only a scroll past
                // page 0 records it.
                if (position == 0) return

                // Swipe the previously opened pager back to its first page
                if (previousViewPager != null) {
                    // Only a pager resting on page 1 is swiped back, so at most one row stays
                    // open.
                    if (previousViewPager?.currentItem == 1)
                    {
                        previousViewPager?.setCurrentItem(0, true)
                    }
                }

                previousViewPagerPosition = holder.adapterPosition
                previousViewPager = viewPager
            }

            override fun onPageSelected(position: Int) {}
        })
    }

    private fun populateFieldsForView(case: Case?) = Ktx.async {
        case ?: return@async

        // Handle case where the statusName can't be null
        if (case.statusName.isNullOrBlank()) {
            case.statusName =
                    CaseStatusTypes.values()[(case.statusId?.minus(1) ?: 2)].name
        }

        // Initialize the local datetime if null
        if (case.createdTimeLocal.isNullOrBlank())
            case.createdTimeLocal = Utils.getUtcToLocalDateTimeString(
                    case.createdTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM dd',' yyyy HH:mm:ss")

        // Initialize the created by display name if null
        if (case.createdByDisplayName.isNullOrBlank())
            // Falls back to the raw createdBy value when no display name is returned.
            case.createdByDisplayName = caseLogView.getDisplayName(case.createdByDeviceId).await()
                    ?: case.createdBy

        // Initialize the created by child display name if null
        if (case.createdByChildDeviceId != null && case.createdByChildDisplayName.isNullOrBlank()) {
            // Storing the marker keeps the field non-blank, so a failed lookup is not retried on
            // every bind.
            case.createdByChildDisplayName = caseLogView.getDisplayName(case.createdByChildDeviceId).await()
                    ?: FAILED_TO_GET_DISPLAY_NAME
        }
    }

    fun dataChange(cases: g<Case>) {
        // Handle the viewPager index auto change on change in data
        val deleteOffset = (currentList?.size ?: 0) - cases.size
        if (deleteOffset > 0 && previousViewPagerPosition != -1) previousViewPagerPosition += deleteOffset

        // The stored pager may now show a different item, so it is dropped and not closed.
        previousViewPager = null
    }

    fun onDeleted(position: Int) {
        // Handle the viewPager index reset on deletion of item
        previousViewPagerPosition = -1
        // The open pager is closed before the row is removed, so it does not stay on page 1.
        previousViewPager?.setCurrentItem(0, true)
        previousViewPager = null
        notifyItemRemoved(position)
    }

    inner class ViewHolder(val view: View) : RecyclerView.u(view) {
        val imgViewStatus: ImageView = view.findViewById(R.id.imgViewStatus)
        val txtViewFirstLine: TextView = view.findViewById(R.id.txtViewFirstLine)
        val txtViewSecondLine: TextView = view.findViewById(R.id.txtViewSecondLine)
        val txtViewThirdLine: TextView = view.findViewById(R.id.txtViewThirdLine)
        private val constraintLayout: ConstraintLayout = view.findViewById(R.id.card_view)
        val replyButton: Button = view.findViewById(R.id.replyButton)
        val forwardButton: Button = view.findViewById(R.id.forwardButton)
        val deleteButton: Button = view.findViewById(R.id.deleteButton)
        var boundCase: Case? = null
        var pagerListenerAdded = false

        init {
            // Hide reply button for now :
            replyButton.visibility = View.GONE
            forwardButton.visibility = View.GONE

            // Hide the icon on front end
            imgViewStatus.visibility = View.GONE

            // Default
            txtViewFirstLine.text = view.context.getText(R.string.caseText)
            txtViewSecondLine.text = ""
            txtViewThirdLine.text = ""

            constraintLayout.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is negative while the holder has no current position, for
                // example during removal. Clicks are ignored then.
                if (position < 0) return@setOnClickListener
                currentList?.get(position)
                        ?.also { caseLogView.onCaseClicked(it) }
            }

            deleteButton.setOnClickListener {
                val position = adapterPosition
                if (position < 0) return@setOnClickListener
                caseLogView.onDeleteListener(currentList?.get(position), position)
            }
        }
    }
}
