/*
 * Shows paged users in rows that are each a ViewPager, with two pages when showUsername is set and
 * one page otherwise. Clicks reach the view through AccountItemClickListener. expandedPosition and
 * currentPager keep at most one row swiped to page 1. A drag on another row snaps the old pager
 * back and takes over, and onBindViewHolder restores page 1 only for the row at expandedPosition.
 */
package com.gd.ebridge.features.messenger.accountmanager

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gd.model.entity.User
import com.gd.utils.logError
import com.garvira.android.app.eNetMessenger.R

class AccountManagerAdapter(val view: AccountManagerMvp.AccountManagerView, val showUsername: Boolean
) : PagingDataAdapter<User, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by id and are rebound when displayName, username or enabled changes.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: User, newItem: User) =
                oldItem.displayName == newItem.displayName &&
                oldItem.username == newItem.username &&
                oldItem.enabled == newItem.enabled
        }
    }

    inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder (itemView) {
        val pagerView: View = itemView
        val avatarView: ImageView = itemView.findViewById(R.id.circularView)!!
        /**
         * Keeps the drawable the layout inflated with, so an enabled user gets it back after a
         * recycled holder showed the placeholder.
         */
        val defaultAvatar = avatarView.drawable
        val page1Card: View = itemView.findViewById(R.id.accountsCardViewPage1)!!
        val firstLineView: TextView = itemView.findViewById(R.id.txtViewFirstLine)!!
        val secondLineView: TextView = itemView.findViewById(R.id.txtViewSecondLine)!!

        /**
         * An unbound holder has bindingAdapterPosition NO_POSITION (-1), and getItem then throws.
         * The error is logged and null is returned, so the click listener does nothing.
         */
        fun getClickedUser() = runCatching<User?> {
            getItem(bindingAdapterPosition)
        }.getOrElse { error ->
            logError(ViewHolder::class.java, "Failed to get user on click.", error)
            return@getOrElse null
        }

        init {
            val deleteButton: Button = itemView.findViewById(R.id.deleteButton)!!
            val editButton: Button = itemView.findViewById(R.id.editButton)!!
            // Without usernames the second line is hidden and the edit and delete buttons get no
            // listeners; only the card responds, by selecting.
            if (!showUsername) secondLineView.visibility = View.GONE
            page1Card.setOnClickListener(AccountItemClickListener(this, this@AccountManagerAdapter, 0))
            if (showUsername) {
                editButton.setOnClickListener(AccountItemClickListener(
                    this,
                    this@AccountManagerAdapter,
                    1
                ))
                deleteButton.setOnClickListener(
                    AccountItemClickListener(
                        this,
                        this@AccountManagerAdapter,
                        2
                    )
                )
            }
        }
    }

    /**
     * The pager last dragged. onPageScrollStateChanged snaps it back to page 0 when another row
     * starts a drag.
     */
    var currentPager: ViewPager? = null
    /**
     * Adapter position of the row shown on page 1; NO_POSITION means no row is expanded.
     */
    var expandedPosition: Int = RecyclerView.NO_POSITION

    fun resetPagerState() {
        // Example: with 30 items and row 4 expanded, expandedPosition becomes 34, which no current
        // row matches. A list with no items or no expanded row is left unchanged.
        if (itemCount > 0 && expandedPosition != RecyclerView.NO_POSITION) {
            // shift the expanded position past the current items
            expandedPosition += itemCount
        }
        // With no pager held, the next drag on any row has nothing to snap back.
        currentPager = null
    }

    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.view_pager_accounts, parent, false)
        // Each row gets its own PagerAdapter; with one page the row cannot swipe to a second card.
        view.findViewById<ViewPager>(R.id.viewPagerAccounts)!!
            .adapter = AccountManagerViewPager(if (showUsername) 2 else 1)
        // The width comes from the system display metrics, so each row is as wide as the whole
        // screen, not its parent.
        val displayMetrics = Resources.getSystem().displayMetrics
        view.layoutParams.width = displayMetrics.widthPixels
        view.requestLayout()
        return ViewHolder(view)
    }


    override fun onBindViewHolder (holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        with (holder.pagerView as ViewPager) {
            // A recycled holder still has the listener from its last binding. Without the clear,
            // listeners would pile up and refer to old positions.
            this.clearOnPageChangeListeners()
            this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {}
                override fun onPageScrolled (position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {
                    // When a drag starts on a pager that is not the current one, or that was
                    // recycled for another row, the previous pager snaps back to page 0 and this
                    // row becomes the only expanded one.
                    if ((this@with != currentPager || expandedPosition != holder.absoluteAdapterPosition) && state != ViewPager.SCROLL_STATE_IDLE) {
                        // reset other pager
                        if (this@with != currentPager) currentPager?.setCurrentItem(0, true)

                        expandedPosition = holder.absoluteAdapterPosition
                        currentPager = this@with
                    }
                }
            })
            // No animation, so a rebound row appears directly on its page. Example: with
            // expandedPosition 4, binding position 4 shows page 1 and every other position shows
            // page 0.
            when (expandedPosition) {
                position -> setCurrentItem(1, false)
                else -> setCurrentItem(0, false)
            }
        }
        with (getItem(position)) {
            // When the item is still a placeholder, the row keeps the text and avatar it showed
            // before.
            if (this == null) return@with
            holder.firstLineView.text = displayName
            if (showUsername) {
                // The second line is only set when usernames are shown, because it is hidden
                // otherwise.
                holder.secondLineView.text = username
            }
            // Only users whose enabled is false or null get the placeholder; other users get the
            // row's own avatar back.
            if (enabled != true) {
                holder.avatarView.setImageDrawable(view.getPlaceholderIcon())
            } else {
                holder.avatarView.setImageDrawable(holder.defaultAvatar)
            }
        }
    }
}
