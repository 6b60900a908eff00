/*
 * Shows one square tile per user id and keeps a single tile selected. setUsers replaces the ids
 * and puts the selection back on the first one. Each bind draws the user's video, name and mute
 * state from the meeting service, and sets or clears the highlight. A tap moves the highlight and
 * updates selectedPosition and selectedView together, so getActiveUserId and the highlighted view
 * agree.
 */
package com.gd.zoom.customui.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView

/**
 * The row of participant tiles: each shows the user's video and name and whether the user is
 * muted. A tap selects the tile and tells [listener].
 */
class AttenderVideoAdapter(
    private val context: Context,
    screenWidth: Int,
    val listener: ItemClickListener,
    private val inMeetingService: InMeetingService
) : RecyclerView.Adapter<AttenderVideoAdapter.ViewHold>() {

    interface ItemClickListener {
        fun onUserSelected(userId: Long)
    }

    class ViewHold(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        val videoView = MobileRTCVideoView(view.context).also { view.addView(it, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f)) }
        val nameText = TextView(view.context).also { view.addView(it) }
    }

    val userIds = ArrayList<Long>()
    /**
     * An index into userIds, not a user id. It is 0 after setUsers, so the first tile starts
     * selected, and an empty list makes getActiveUserId return -1.
     */
    var selectedPosition = 0
    var selectedView: View? = null

    /** Four tiles fit across the screen. */
    private val itemSize = screenWidth / 4

    fun setUsers(users: List<Long>?) {
        userIds.clear()
        if (users != null) userIds.addAll(users)
        selectedPosition = 0
        selectedView = null
    }

    fun firstUserId(): Long? = userIds.firstOrNull()

    /** The user of the selected tile, -1 when there is none. */
    fun getActiveUserId(): Long = userIds.getOrNull(selectedPosition) ?: -1L

    override fun getItemCount() = userIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHold {
        val view = LayoutInflater.from(context).inflate(R.layout.item_attend, parent, false) as ViewGroup
        // With a screen width of 1080, each tile is 270 by 270. Below 4 pixels itemSize is 0, and
        // the layout's own size stays.
        if (itemSize > 0) view.layoutParams = view.layoutParams.apply { width = itemSize; height = itemSize }
        return ViewHold(view)
    }

    override fun onBindViewHolder(holder: ViewHold, position: Int) {
        val userId = userIds[position]
        bindVideo(holder, userId)
        holder.itemView.tag = userId
        // Views are recycled, so every bind sets or clears the background instead of relying on
        // what the view showed before.
        if (position == selectedPosition) {
            selectedView = holder.itemView
            holder.itemView.setBackgroundResource(R.drawable.video_bg)
        } else {
            holder.itemView.setBackgroundResource(0)
        }
        holder.itemView.setOnClickListener { view ->
            // Tapping the tile already selected does nothing; the highlight moves to the new one.
            if (userId == getActiveUserId()) return@setOnClickListener
            listener.onUserSelected(userId)
            selectedView?.setBackgroundResource(0)
            view.setBackgroundResource(R.drawable.video_bg)
            selectedView = view
            // Taken from the current list rather than the bind position. An id no longer present
            // gives -1, and getActiveUserId then returns -1.
            selectedPosition = userIds.indexOf(userId)
        }
    }

    fun bindVideo(holder: ViewHold, userId: Long) {
        val user = inMeetingService.getUserInfoById(userId)
        val name = user?.userName.orEmpty()
        // A null user shows an empty name; a muted user named "Desk" shows "Desk (muted)".
        holder.nameText.text = if (user?.isAudioMuted == true) "$name (muted)" else name
        // Clearing first keeps a recycled tile from still rendering the user it was bound to
        // before.
        holder.videoView.videoViewManager.removeAllVideoUnits()
        holder.videoView.videoViewManager.addAttendeeVideoUnit(userId, MobileRTCVideoUnitRenderInfo(0, 0, 100, 100))
    }
}
