/*
 * Starts this user's outgoing share from a menu tap. A screen share goes through the system
 * capture prompt and comes back in onScreenCaptureResult. Image, web page and whiteboard shares
 * open a view session and fill the view supplied by shareCallback. stopShare() ends whichever kind
 * is running and hides the view again.
 */
package com.gd.zoom.customui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.projection.MediaProjectionManager
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.gd.utils.BetterActivityResult
import com.gd.utils.logInfo
import com.gd.zoom.customui.view.adapter.SimpleMenuItem
import com.garvira.android.app.eNetMessenger.R
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.InMeetingShareController
import us.zoom.sdk.MobileRTCSDKError
import us.zoom.sdk.MobileRTCShareView
import us.zoom.sdk.ZoomSDK

/**
 * Shares this user's screen, an image, a web page or a whiteboard into the meeting, and stops it.
 */
class MeetingShareHelper(
    val activity: Activity,
    val shareCallback: MeetingShareUICallBack,
    val intentResultLauncher: BetterActivityResult<Intent, ActivityResult>
) {

    interface MeetingShareUICallBack {
        fun showShareMenu(window: PopupWindow)
        fun getShareView(): MobileRTCShareView
    }

    /**
     * Read once at construction, so the SDK's in-meeting service must exist when this helper is
     * built.
     */
    val inMeetingService: InMeetingService = ZoomSDK.getInstance().inMeetingService
    val inMeetingShareController: InMeetingShareController = inMeetingService.inMeetingShareController

    fun showOtherSharingTip() {
        Toast.makeText(activity, "Another participant is sharing", Toast.LENGTH_LONG).show()
    }

    /**
     * Item 0 shares the screen (after the system's capture prompt), 1 an image, 2 a web page and
     * 3 a whiteboard.
     */
    fun onShareMenuItemClick(item: SimpleMenuItem) {
        // No share of any kind starts while another participant is sharing; the tap only shows the
        // toast.
        if (inMeetingShareController.isOtherSharing) {
            showOtherSharingTip()
            return
        }
        if (item.action == 0) {
            val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager ?: return
            // A failure to launch the capture prompt is swallowed, so the tap then does nothing.
            runCatching {
                intentResultLauncher.launch({ onScreenCaptureResult(it) }, manager.createScreenCaptureIntent())
            }
            return
        }
        // The view is shown and filled only after the SDK accepts the view session.
        if (inMeetingShareController.startShareViewSession() != MobileRTCSDKError.SDKERR_SUCCESS) return
        val shareView = shareCallback.getShareView()
        shareView.visibility = View.VISIBLE
        when (item.action) {
            1 -> {
                logInfo(MeetingShareHelper::class.java, "Start sharing image")
                shareView.setShareImageBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.zoom_intro1_share))
            }
            2 -> {
                logInfo(MeetingShareHelper::class.java, "Start sharing web page")
                shareView.setShareWebview("about:blank")
            }
            else -> {
                logInfo(MeetingShareHelper::class.java, "Start sharing whiteboard")
                shareView.setShareWhiteboard()
            }
        }
    }

    fun onScreenCaptureResult(result: ActivityResult?) {
        // Cancelling the prompt gives no data or a code other than RESULT_OK, and then nothing is
        // shared.
        val data = result?.data ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        logInfo(MeetingShareHelper::class.java, "Start sharing screen")
        inMeetingShareController.startShareScreenSession(data)
    }

    fun stopShare() {
        if (!inMeetingShareController.isSharingOut) return
        logInfo(MeetingShareHelper::class.java, "Stop sharing")
        // Only a view share hides the share view, since this code never shows it for a screen
        // share.
        if (inMeetingShareController.isSharingScreen) {
            inMeetingShareController.stopShareScreen()
        } else {
            inMeetingShareController.stopShareView()
            shareCallback.getShareView().visibility = View.GONE
        }
    }
}
