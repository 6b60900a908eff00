/*
 * Shows paged quick-text entries as rows, where each row is a two-page ViewPager that opens with a
 * swipe. A click on the card or on a button looks up the row's item in the paging snapshot and
 * passes it to the ClickListener. The adapter records one open row in currentPosition and
 * currentPager. A page-change listener set on each bind updates that record and scrolls the
 * previously open row closed, and bind restores each row's page from the record. Subject and body
 * are decrypted each time a row is bound.
 */
package com.gd.ebridge.features.settings.quickTestSettings

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gd.model.entity.QuickText
import com.gd.utils.decrypt
import com.garvira.android.app.eNetMessenger.R

class AdapterQuickText(diffCallback: DiffUtil.ItemCallback<QuickText>) :
    PagingDataAdapter<QuickText, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * When null, clicks find their item but go nowhere.
     */
    var clickListener: ClickListener? = null
    /**
     * Adapter position of the row recorded as shown on its second page, or
     * RecyclerView.NO_POSITION after that row is swiped back closed.
     */
    var currentPosition = INITIAL_STATE
    /**
     * Pager of the recorded open row; it is the one scrolled back to page 0 when a different row
     * opens.
     */
    var currentPager: ViewPager?=null

    interface ClickListener {
        fun onSelect(quickText: QuickText)
        fun onEdit(quickText: QuickText)
        fun onDelete(quickText: QuickText)
    }

    inner class ViewHolder(pager: ViewPager) : RecyclerView.ViewHolder(pager) {
        val pager: View = pager
        val firstLine: TextView = pager.findViewById(R.id.txtViewFirstLine)!!
        val secondLine: TextView = pager.findViewById(R.id.txtViewSecondLine)!!

        /**
         * Listeners are attached once per holder, not per bind, and read absoluteAdapterPosition
         * at click time, so a recycled holder reports the row it currently shows.
         */
        init {
            val deleteButton: Button = pager.findViewById(R.id.deleteButton)!!
            val editButton: Button = pager.findViewById(R.id.editButton)!!
            val layout: LinearLayout = pager.findViewById(R.id.twoRowCardViewPage1)!!

            layout.setOnClickListener {
                // getOrNull makes a click a no-op when the holder has no position (-1) or the
                // row is not loaded yet. The snapshot counts placeholders, so it is indexed as the
                // adapter is.
                snapshot().getOrNull(absoluteAdapterPosition)
                    ?.let { quickText -> clickListener?.onSelect(quickText) }
            }
            deleteButton.setOnClickListener {
                snapshot().getOrNull(absoluteAdapterPosition)
                    ?.let { quickText -> clickListener?.onDelete(quickText) }
            }
            editButton.setOnClickListener {
                snapshot().getOrNull(absoluteAdapterPosition)
                    ?.let { quickText -> clickListener?.onEdit(quickText) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            val pager = pager as ViewPager
            // Swiping a row open scrolls the previously opened row back to its first page
            pager.clearOnPageChangeListeners()
            // Example: row 3 is open and the user swipes row 5. Once row 5 reports position 1, row
            // 3's pager animates to page 0, currentPosition becomes 5 and currentPager becomes row
            // 5's pager.
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    val currentPager = currentPager

                    // A row closed by the user is no longer recorded as open.
                    if (position == 0 && positionOffsetPixels == 0 && currentPosition == holder.absoluteAdapterPosition)
                        currentPosition = RecyclerView.NO_POSITION

                    // This row is already the recorded open one, so repeated scroll callbacks
                    // change nothing and start no extra animation.
                    if (currentPager == pager && currentPosition == holder.absoluteAdapterPosition)
                        return

                    when (position) {
                        0 -> return
                        else -> {
                            if (currentPager != pager) currentPager?.setCurrentItem(0, true)
                            currentPosition = holder.absoluteAdapterPosition
                            this@AdapterQuickText.currentPager = pager
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {}
            })

            // Recycled pagers keep their old page, so each bind sets it without animation: page 1
            // only for the recorded row.
            if (currentPosition != position)
                pager.setCurrentItem(0, false)
            else
                pager.setCurrentItem(1, false)

            // Subject and body are stored encrypted and decrypted on each bind; a missing item
            // leaves the text empty. getItem tells the pager which row is shown, so the next page
            // loads as the list nears its end.
            val quickText = getItem(position)
            firstLine.text = quickText?.subject?.decrypt()
            secondLine.text = quickText?.body?.decrypt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pager = LayoutInflater.from(parent.context).inflate(R.layout.view_pager_two_row, parent, false) as ViewPager

        // findViewById also checks the inflated root itself; the two-page adapter goes on the view
        // with this id, and !! throws if the layout lacks it.
        pager.findViewById<ViewPager>(R.id.viewPagerTwoRow)!!.adapter =
            AdapterQuickTextViewPager()

        // Width comes from the system display metrics, not the parent, so each row spans the full
        // screen width.
        val device: Resources = Resources.getSystem()
        val metrics: DisplayMetrics = device.displayMetrics
        val params = pager.layoutParams
        params.width = metrics.widthPixels
        pager.requestLayout()

        return ViewHolder(pager)
    }

    companion object {
        const val INITIAL_STATE = 0

        /**
         * Rows match by id; contents compare the stored encrypted subject and body, so an edited
         * entry is rebound and decrypted again.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuickText>() {
            override fun areItemsTheSame(
                oldItem: QuickText,
                newItem: QuickText
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: QuickText,
                newItem: QuickText
            ): Boolean {
                return oldItem.subject == newItem.subject
                        && oldItem.body == newItem.body
            }
        }
    }
}
