/*
 * Routes a tap on one of four menus to a handler chosen by the integer kind given at construction.
 * The three untyped constructor arguments are cast to each handler's expected types on every
 * click, so the caller must pass them in the order the class documentation gives for that kind.
 * The dialpad handler stores the chosen duration's units in a shared reference and sets the
 * picker's range. The share, camera and toolbar handlers read the tapped item's action or device
 * id from the menu adapter, call the meeting SDK controllers, and then dismiss the popup.
 */
package com.gd.ebridge.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.NumberPicker
import android.widget.PopupWindow
import com.gd.ebridge.features.messenger.models.DurationCharacteristics
import com.gd.utils.logInfo
import com.gd.zoom.customui.share.MeetingShareHelper
import com.gd.zoom.customui.video.MeetingVideoHelper
import com.gd.zoom.customui.view.MeetingOptionBar
import com.gd.zoom.customui.view.adapter.CameraMenuItem
import com.gd.zoom.customui.view.adapter.SimpleMenuAdapter
import com.gd.zoom.customui.view.adapter.SimpleMenuItem
import com.garvira.android.app.eNetMessenger.R
import kotlin.jvm.internal.Ref
import us.zoom.sdk.InMeetingChatController
import us.zoom.sdk.MobileRTCSDKError

/**
 * What the three Any arguments must be depends on kind. For the dialpad they are the option
 * list, the unit holder and the NumberPicker. For share they are MeetingShareHelper, PopupWindow
 * and SimpleMenuAdapter. For the camera they are adapter, MeetingVideoHelper and PopupWindow. For
 * the toolbar they are adapter, MeetingOptionBar and PopupWindow. Wrong types throw
 * ClassCastException on the first click.
 */
class MenuItemClickListener(private val first: Any, private val second: Any, private val kind: Int, private val third: Any) :
    AdapterView.OnItemClickListener {

    /**
     * Applies the tapped duration option to the dialpad: its units go into the shared holder, and
     * its value and interval become the picker's bounds.
     */
    private fun onItemClickDialpad(position: Int) {
        val options = first as List<*>
        // Type arguments are erased at runtime, so this cast only checks that the object is a
        // Ref.ObjectRef, not what its element holds.
        @Suppress("UNCHECKED_CAST")
        val unitRef = second as Ref.ObjectRef<Any?>
        val picker = third as NumberPicker

        // A position past the end of the list, or a null entry, yields null, and then the holder
        // and picker are left unchanged.
        val result = options.getOrNull(position)
        if (result != null) {
            // Throws ClassCastException if the entry is not a DurationCharacteristics; after this
            // line, result is smart-cast for the reads below.
            result as DurationCharacteristics

            unitRef.element = result.units

            // For example, an option with value 1 and interval 60 limits the picker to 1 through
            // 60.
            picker.minValue = result.value
            picker.maxValue = result.interval
        }
    }

    /**
     * Starts the share kind picked from the share menu through the helper's share controller.
     * Every path, including the early returns, closes the popup.
     */
    private fun onItemClickShare(position: Int) {
        val shareHelper = first as MeetingShareHelper
        val popup = second as PopupWindow
        val menuAdapter = third as SimpleMenuAdapter

        val shareController = shareHelper.inMeetingShareController

        // While someone else is sharing, any tap only stops that share and closes the menu,
        // without reading the tapped item.
        if (shareController.isOtherSharing) {
            shareHelper.stopShare()

            popup.dismiss()
            return
        }

        // The item's action value selects the share kind: 0 screen, 1 image, 2 web URL, 3
        // whiteboard; any other value only closes the popup.
        val action = (menuAdapter.items.get(position) as SimpleMenuItem).action

        val activity = shareHelper.activity
        when (action) {
            // Screen
            0 -> {
                if (shareController.isOtherSharing) {
                    shareHelper.stopShare()
                } else {
                    // The safe cast gives null when the service is missing or has another type,
                    // and the menu then just closes.
                    val projectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                    if (projectionManager == null) {
                        popup.dismiss()
                        return
                    }
                    val intent = projectionManager.createScreenCaptureIntent()
                    // Checks that an activity can handle the capture intent. API 33 and later need
                    // the ResolveInfoFlags overload. Any exception from the query becomes null and
                    // is handled as no handler found.
                    val captureActivities = runCatching {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                        } else {
                            activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        }
                    }.getOrNull()
                    // With no activity able to capture the screen, the menu closes and nothing is
                    // launched.
                    if (captureActivities.isNullOrEmpty()) {
                        popup.dismiss()
                        return
                    }

                    // A failure to launch is swallowed. When launching works, the result of the
                    // capture request is passed to the helper's onScreenCaptureResult, and the
                    // popup still closes at the end.
                    kotlin.runCatching {
                        shareHelper.intentResultLauncher.launch(
                            { result -> shareHelper.onScreenCaptureResult(result) },
                            projectionManager.createScreenCaptureIntent()
                        )
                    }
                }
            }

            // Image
            1 -> {
                if (shareController.isOtherSharing) {
                    shareHelper.stopShare()
                } else {
                    val shareCallback = shareHelper.shareCallback
                    // The share view is shown only if the SDK accepts the share session. Any other
                    // error code leaves the screen unchanged and only closes the popup.
                    var result = shareController.startShareViewSession()
                    if (result == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing image", null)
                        val shareView = shareCallback.getShareView()
                        shareView.visibility = View.VISIBLE

                        // The image shared is always the same bundled drawable, decoded at full
                        // size from resources.
                        val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.zoom_intro1_share)
                        shareView.setShareImageBitmap(bitmap)
                    }
                }
            }

            // Web URL
            2 -> {
                if (shareController.isOtherSharing) {
                    shareHelper.stopShare()
                } else {
                    var result = shareController.startShareViewSession()
                    if (result == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing Web URL", null)
                        val shareCallback = shareHelper.shareCallback
                        val shareView = shareCallback.getShareView()
                        shareView.visibility = View.VISIBLE

                        // The web share always loads this fixed address, whatever item text the
                        // menu shows.
                        shareView.setShareWebview("www.zoom.us")
                    }
                }
            }

            // Whiteboard
            3 -> {
                if (shareController.isOtherSharing) {
                    shareHelper.stopShare()
                } else {
                    val shareCallback = shareHelper.shareCallback
                    val shareView = shareCallback.getShareView()
                    val result = shareController.startShareViewSession()
                    if (result == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing White Board", null)
                        shareView.visibility = View.VISIBLE
                        shareView.setShareWhiteboard()
                    }
                }
            }
        }

        // Reached after the screen, image, web and whiteboard paths and after any unmatched action
        // value, so the menu closes in every case.
        popup.dismiss()
    }

    /**
     * Switches the video controller to the camera whose device id is stored in the tapped menu
     * item. The item must be a CameraMenuItem.
     */
    private fun onItemClickSelectCamera(position: Int) {
        val videoHelper = second as MeetingVideoHelper
        val popup = third as PopupWindow
        val menuAdapter = first as SimpleMenuAdapter

        val item = menuAdapter.items.get(position)
        videoHelper.videoController.switchCamera((item as CameraMenuItem).deviceId)

        popup.dismiss()
    }

    /**
     * Runs the meeting command matching the tapped item's action value. Action values with no
     * branch do nothing but close the popup.
     */
    private fun onItemClickToolbar(position: Int) {
        val menuAdapter = first as SimpleMenuAdapter
        val optionBar = second as MeetingOptionBar
        val popup = third as PopupWindow

        val action = (menuAdapter.items.get(position) as SimpleMenuItem).action
        when (action) {
            0 -> {
                // The safe call skips the breakout room, make-host and start-breakout actions when
                // the option bar has no callback set.
                optionBar.callBack?.showBreakoutRooms()
            }

            5 -> {
                optionBar.inMeetingWebinarController.allowPanelistStartVideo()
            }

            6 -> {
                // Action 6 lets attendees chat with everyone, and action 8 limits them to
                // panelists only.
                optionBar.inMeetingChatController.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees)
            }

            7 -> {
                optionBar.inMeetingWebinarController.disallowPanelistStartVideo()
            }

            8 -> {
                optionBar.inMeetingChatController.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists)
            }

            // Actions 9 and 10 both start breakout rooms.
            9, 10 -> {
                optionBar.callBack?.startBreakoutRooms()
            }

            11 -> {
                // Action 11 passes true to turn viewer annotation off, and action 12 passes false
                // to turn it back on.
                optionBar.inMeetingAnnotationController.disableViewerAnnotation(true)
            }

            12 -> {
                optionBar.inMeetingAnnotationController.disableViewerAnnotation(false)
            }

            4 -> {
                optionBar.callBack?.makeAllParticipantsHost()
            }
        }

        popup.dismiss()
    }

    /**
     * Only position is used, to index the menu's item list. The parent, view and row id are
     * ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any kind value besides the three constants is handled as the toolbar menu.
        when (kind) {
            EVENT_DIALPAD -> onItemClickDialpad(position)
            EVENT_SHARE -> onItemClickShare(position)
            EVENT_SELECT_CAMERA -> onItemClickSelectCamera(position)
            else -> onItemClickToolbar(position)
        }
    }

    /**
     * The kind constants are private, so callers must pass the matching raw numbers 0, 1 or 2, and
     * the other arguments must follow the order for that kind.
     */
    companion object {
        /**
         * Duration unit chosen for a number picker
         */
        private const val EVENT_DIALPAD = 0

        /**
         * Share menu: screen, image, web URL or whiteboard
         */
        private const val EVENT_SHARE = 1

        /**
         * Camera selection menu
         */
        private const val EVENT_SELECT_CAMERA = 2
    }
}
