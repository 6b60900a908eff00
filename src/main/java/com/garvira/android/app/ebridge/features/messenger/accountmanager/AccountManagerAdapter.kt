/*
 * Shows each account as a full-screen-wide row holding a ViewPager whose first page shows the
 * account's name and icon and, when displaySecondPage is set, a second page with edit and delete
 * buttons. Rows are compared with DIFF_CALLBACK and read from currentList. The adapter remembers
 * the single pager the user last scrolled and its position, so it can close that row when another
 * is swiped and reopen it when its holder is rebound. dataChange should be called on list changes
 * so that this remembered position does not point at the wrong row.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.h.h
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g
import androidx.viewpager.widget.ViewPager
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.database.entity.User

/**
 * view receives item, edit and delete clicks and supplies the disabled icon; displaySecondPage
 * decides whether the second line, the edit and delete buttons and a second page are used.
 */
class AccountManagerAdapter(private val view: AccountManagerMvp.AccountManagerView,
										  private val displaySecondPage: Boolean)
	: h<User,
		AccountManagerAdapter.ViewHolder>(DIFF_CALLBACK) {
	
	/**
	 * The pager last scrolled and its adapter position, shared across all binds; -1 means no row
	 * is open.
	 */
	private var previousViewPager: ViewPager? = null
	private var previousViewPagerPosition = -1
	
	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
		val v = LayoutInflater.from(viewGroup.context)
			.inflate(R.layout.view_pager_accounts, viewGroup, false)
		
		// Passes a page count of 2 when displaySecondPage is set, otherwise 1.
		val pagerAdapter = AccountManagerViewPager(if (displaySecondPage)
													   2
												   else
													   1)
		v.findViewById<ViewPager>(R.id.viewPagerAccounts).adapter = pagerAdapter
		
		val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
		
		// Width comes from the system screen metrics rather than the parent, so each row spans the
		// whole screen.
		v.layoutParams.width = metrics.widthPixels
		
		v.requestLayout()
		return ViewHolder(v)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val viewPager = holder.viewHolder as ViewPager
		
		// Holders are recycled, so old listeners must go; otherwise each rebind would stack
		// another listener holding a stale position.
		viewPager.clearOnPageChangeListeners()
		viewPager.addOnPageChangeListener(object : ViewPager.e {
			override fun onPageScrolled(position: Int,
										positionOffset: Float,
										positionOffsetPixels: Int) {
			}
			
			override fun onPageSelected(position: Int) {
			}
			
			override fun onPageScrollStateChanged(state: Int) {
				// This position is the bound row's, captured from onBindViewHolder, so row 0 is
				// never recorded. Scrolling another pager animates the remembered one back to page
				// 0 and records the new pager.
				if (previousViewPager != viewPager && position != 0) {
					// Reset previous viewpager to first page
					previousViewPager?.setCurrentItem(0, true)
					previousViewPagerPosition = holder.adapterPosition
					previousViewPager = viewPager
				}
			}
		})
		
		// A rebound holder for the remembered row opens on page 1; for example, after row 3 is
		// swiped open and scrolled off screen, rebinding row 3 restores page 1, while any other
		// row starts on page 0.
		if (previousViewPagerPosition != position) {
			viewPager.setCurrentItem(0, false)
		} else {
			viewPager.setCurrentItem(1, false)
		}
		
		// The page is set before this lookup, so it still applies when no item exists at position.
		val user = currentList?.getOrNull(position) ?: return
		
		holder.firstLineText.text = user.displayName
		
		if (displaySecondPage) holder.secondLineText.text = user.username
		// An enabled value of 1 restores the layout's image; any other value shows the disabled
		// account icon.
		when (user.enabled) {
			1 -> {
				holder.imageImageView.setImageDrawable(holder.defaultImage)
			}
			else -> {
				holder.imageImageView.setImageDrawable(view.getDrawable(R.drawable.vector_ic_account_circle_disable))
			}
		}
	}
	
	fun dataChange(users: androidx.h.g<User>) {
		// Elvis binds looser than minus: with a current list this adds its whole size, which moves
		// the open position past the list, so no row reopens after a list change.
		val countChange = currentList?.size ?: 0 - users.size
		// Only a recorded open row is shifted; -1 stays as is.
		if (countChange > 0 && previousViewPagerPosition != -1) {
			previousViewPagerPosition += countChange
		}
		
		// Forgetting the pager means the next scroll records a pager without closing an earlier
		// one.
		previousViewPager = null
	}
	
	inner class ViewHolder(val viewHolder: View) : RecyclerView.u(viewHolder) {
		val imageImageView: ImageView = viewHolder.findViewById(R.id.circularView)
		/**
		 * Captured once at creation, before any bind swaps it, so enabled rows get back the
		 * layout's original image.
		 */
		val defaultImage = imageImageView.drawable
		private val constraintView: View = viewHolder.findViewById(R.id.accountsCardViewPage1)
		val firstLineText: TextView = viewHolder.findViewById(R.id.txtViewFirstLine)
		val secondLineText: TextView = viewHolder.findViewById(R.id.txtViewSecondLine)
		private val deleteButton: Button = viewHolder.findViewById(R.id.deleteButton)
		private val editButton: Button = viewHolder.findViewById(R.id.editButton)
		
		init {
			if (!displaySecondPage) secondLineText.visibility = View.GONE
			
			constraintView.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					// The position is read at click time, so it follows list changes; an
					// out-of-range position such as -1 gives null from getOrNull and the click is
					// ignored.
					val pos = adapterPosition
					
					val user = currentList?.getOrNull(pos) ?: return
					view.onItemClicked(user)
				}
			})
			
			if (displaySecondPage) {
				editButton.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						val pos = adapterPosition
						
						val user: User? = currentList?.getOrNull(pos) ?: return
						if (user != null) {
							view.onEditClicked(user)
						}
					}
				})
				
				deleteButton.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						val pos = adapterPosition
						
						val user: User? = currentList?.getOrNull(pos) ?: return
						if (user != null) {
							view.onDeleteClicked(user)
						}
					}
					
				})
			}
		}
	}
	
	companion object {
		/**
		 * Shared by every adapter instance through the companion and handed to the superclass
		 * constructor.
		 */
		var DIFF_CALLBACK: g.c<User> = object : g.c<User>() {
			// Items are the same when their IDs match.
			override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
				return oldItem.id == newItem.id
			}
			
			override fun areContentsTheSame(oldItem: User,
											newItem: User): Boolean {
				// displayName, username and enabled are compared, since each is shown in the row.
				return oldItem.displayName == newItem.displayName &&
						oldItem.username == newItem.username &&
						oldItem.enabled == newItem.enabled
			}
		}
	}
}
