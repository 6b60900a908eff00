/*
 * Builds the meeting's control bars in code and routes every tap through one callback. Most
 * buttons call callBack directly. The More button first builds a popup menu and hands it to
 * onMoreClicked. The update methods relabel the audio, video and share buttons from the SDK's
 * current state, and refreshToolbar() runs all of them plus the meeting number.
 */
package com.gd.zoom.customui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.customui.view.adapter.SimpleMenuAdapter
import com.gd.zoom.customui.view.adapter.SimpleMenuItem
import com.garvira.android.app.eNetMessenger.R
import us.zoom.sdk.InMeetingAnnotationController
import us.zoom.sdk.InMeetingChatController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.InMeetingVideoController
import us.zoom.sdk.InMeetingWebinarController
import us.zoom.sdk.ZoomSDK

/**
 * The meeting's controls: a top bar (back, meeting number, camera switch) and a bottom bar
 * (audio, video, share, chat, more, leave). Each button tells [callBack]; the labels follow this
 * user's audio, video and share state.
 */
class MeetingOptionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The bar never acts on the meeting itself; it only reports taps and the popup window.
     */
    interface MeetingOptionBarCallBack {
        fun onSwitchCameraClicked()
        fun onAudioClicked()
        fun onLoudSpeakerClicked()
        fun onChatsClicked()
        fun onVideoClicked()
        fun onDisconnectAudioClicked()
        fun onLeaveClicked()
        fun onShareClicked()
        /** [hidden] is true when the bars were just hidden. */
        fun onBarVisibilityChanged(hidden: Boolean)
        fun onBackClicked()
        fun onMoreClicked(window: PopupWindow)

        /** The meeting screen offers no breakout rooms and no host handover, so these do nothing. */
        fun showBreakoutRooms() {}
        fun startBreakoutRooms() {}
        fun makeAllParticipantsHost() {}
    }

    /**
     * Taps go through callBack?, so any tap before setMeetingOptionBarCallBack is ignored.
     */
    var callBack: MeetingOptionBarCallBack? = null
        private set
    private var appSettings: AppSettings? = null

    private val topBar: View
    private val bottomBar: View
    private val audioButton: TextView
    private val videoButton: TextView
    val switchCameraView: View
    val shareButton: TextView
    val chatButton: View
    val moreButton: View
    val leaveMeetingButton: TextView
    val meetingNumberText: TextView

    private val inMeetingService: InMeetingService? get() = ZoomSDK.getInstance().inMeetingService
    /**
     * These getters force-unwrap the service, so reading them with no in-meeting service throws.
     * The update methods below use the nullable service instead.
     */
    val inMeetingVideoController: InMeetingVideoController get() = inMeetingService!!.inMeetingVideoController
    val inMeetingChatController: InMeetingChatController get() = inMeetingService!!.inMeetingChatController
    val inMeetingWebinarController: InMeetingWebinarController get() = inMeetingService!!.inMeetingWebinarController
    val inMeetingAnnotationController: InMeetingAnnotationController
        get() = inMeetingService!!.inMeetingAnnotationController

    /**
     * A view's height is 0 until it has been laid out, so read these after layout.
     */
    val topBarHeight: Int get() = topBar.height
    val bottomBarHeight: Int get() = bottomBar.height
    /**
     * Adds this view's own top to the bottom bar's top inside it, which gives the bottom bar's top
     * in the parent's coordinates.
     */
    val bottomBarTop: Int get() = top + bottomBar.top

    init {
        // Width 0 with weight 1 makes the buttons in a row share its width equally: each top
        // button gets a third and each bottom button a sixth. The padding is in pixels, not dp.
        fun button(row: LinearLayout, label: String, onClick: () -> Unit) = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setPadding(24, 24, 24, 24)
            setOnClickListener { onClick() }
            row.addView(this, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }
        // Inside init the local top shadows the view's own top property; bottomBarTop, outside
        // init, uses the view's.
        val top = LinearLayout(context)
        val bottom = LinearLayout(context)
        addView(top, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP))
        addView(bottom, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        topBar = top
        bottomBar = bottom
        button(top, "Back") { callBack?.onBackClicked() }
        // The meeting number is a button with an empty click handler, so it lays out like the rest
        // of the row. refreshToolbar fills in its text.
        meetingNumberText = button(top, "") {}
        switchCameraView = button(top, "Switch camera") { callBack?.onSwitchCameraClicked() }
        audioButton = button(bottom, "Mute") { callBack?.onAudioClicked() }
        videoButton = button(bottom, "Start video") { callBack?.onVideoClicked() }
        shareButton = button(bottom, "Share") { callBack?.onShareClicked() }
        chatButton = button(bottom, "Participants") { callBack?.onChatsClicked() }
        moreButton = button(bottom, "More") { showMoreMenu() }
        leaveMeetingButton = button(bottom, "Leave") { callBack?.onLeaveClicked() }
    }

    fun setMeetingOptionBarCallBack(callBack: MeetingOptionBarCallBack) {
        this.callBack = callBack
    }

    fun setAppSettings(appSettings: AppSettings) {
        this.appSettings = appSettings
    }

    /** Hides the bars when [hide] is true, shows them otherwise. */
    fun hideOrShowToolbar(hide: Boolean) {
        // Hides both bars at once, because the whole view becomes GONE and takes no space.
        isVisible = !hide
        callBack?.onBarVisibilityChanged(hide)
    }

    fun updateAudioButton() {
        val controller = inMeetingService?.inMeetingAudioController ?: return
        // Order matters: when the audio is not connected the label is Join audio, whatever the
        // mute flag says.
        audioButton.text = when {
            !controller.isAudioConnected -> "Join audio"
            controller.isMyAudioMuted -> "Unmute"
            else -> "Mute"
        }
    }

    fun updateVideoButton() {
        val controller = inMeetingService?.inMeetingVideoController ?: return
        videoButton.text = if (controller.isMyVideoMuted) "Start video" else "Stop video"
    }

    fun updateShareButton() {
        val controller = inMeetingService?.inMeetingShareController ?: return
        shareButton.text = if (controller.isSharingOut) "Stop share" else "Share"
    }

    /** Shows the current meeting number and the state of every button. */
    fun refreshToolbar() {
        // Without a meeting the number keeps its old text, and each update below returns early on
        // its own.
        inMeetingService?.let { meetingNumberText.text = it.currentMeetingNumber.toString() }
        updateAudioButton()
        updateVideoButton()
        updateShareButton()
    }

    private fun showMoreMenu() {
        // A new adapter and popup are built on each tap. Action 0 is the speaker, and any other
        // action means disconnect audio.
        val adapter = SimpleMenuAdapter(context)
        adapter.items.add(SimpleMenuItem(0, "Speaker"))
        adapter.items.add(SimpleMenuItem(1, "Disconnect audio"))
        val popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null)
        val window = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT)
        // The popup layout must contain actionListView, or this throws.
        popupView.findViewById<ListView>(R.id.actionListView)!!.apply {
            this.adapter = adapter
            setOnItemClickListener { _, _, position, _ ->
                window.dismiss()
                if (adapter.items[position].action == 0) callBack?.onLoudSpeakerClicked()
                else callBack?.onDisconnectAudioClicked()
            }
        }
        // Focusable with outside touches allowed, so the popup takes focus and a touch outside it
        // closes it.
        window.isFocusable = true
        window.isOutsideTouchable = true
        // The popup is not shown here; onMoreClicked decides where to show it, and with no
        // callback set nothing appears.
        callBack?.onMoreClicked(window)
    }
}
