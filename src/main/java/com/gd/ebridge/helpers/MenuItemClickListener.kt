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
 * What the three Any arguments must be depends on messenger. For the dialpad they are the option
 * list, the unit holder and the NumberPicker. For share they are MeetingShareHelper, PopupWindow
 * and SimpleMenuAdapter. For the camera they are adapter, MeetingVideoHelper and PopupWindow. For
 * the toolbar they are adapter, MeetingOptionBar and PopupWindow. Wrong types throw
 * ClassCastException on the first click.
 */
class MenuItemClickListener(private val negotiator: Any, private val incorporator: Any, private val messenger: Int, private val coordinator: Any) :
    AdapterView.OnItemClickListener {

    private fun onItemClickDialpad(position: Int) {
        val layout = negotiator as List<*>
        @Suppress("UNCHECKED_CAST")
        val entry = incorporator as Ref.ObjectRef<Any?>
        val picker = coordinator as NumberPicker

        // An out-of-range position leaves the unit and the picker range unchanged instead of
        // throwing; a non-null entry must be a DurationCharacteristics.
        val result = layout.getOrNull(position)
        if (result != null) {
            result as DurationCharacteristics

            entry.element = result.units

            // The picker range runs from the entry's value up to its interval.
            picker.minValue = result.value
            picker.maxValue = result.interval
        }
    }

    private fun onItemClickShare(position: Int) {
        val manager = negotiator as MeetingShareHelper
        val index = incorporator as PopupWindow
        val service = coordinator as SimpleMenuAdapter

        val notifier = manager.inMeetingShareController

        // While another participant is sharing, any item only stops that share and closes the
        // popup.
        if (notifier.isOtherSharing) {
            manager.stopShare()

            index.dismiss()
            return
        }

        // The item's messenger value selects the share kind: 0 screen, 1 image, 2 web URL, 3
        // whiteboard; any other value only closes the popup.
        val message = (service.items.get(position) as SimpleMenuItem).messenger

        val activity = manager.activity
        when (message) {
            // Screen
            0 -> {
                if (notifier.isOtherSharing) {
                    manager.stopShare()
                } else {
                    val shareItem = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                    // Without a projection service the popup closes and no capture is requested.
                    if (shareItem == null) {
                        index.dismiss()
                        return
                    }
                    val intent = shareItem.createScreenCaptureIntent()
                    val isError = runCatching {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536))
                        } else {
                            activity.packageManager.queryIntentActivities(intent, 65536)
                        }
                    }.getOrNull()
                    // If the query throws or no activity handles the capture intent, nothing is
                    // launched.
                    if (isError.isNullOrEmpty()) {
                        index.dismiss()
                        return
                    }

                    // Launch failures are swallowed; the capture result is delivered to
                    // onScreenCaptureResult.
                    kotlin.runCatching {
                        manager.intentResultLauncher.launch(
                            { result -> manager.onScreenCaptureResult(result) },
                            shareItem.createScreenCaptureIntent()
                        )
                    }
                }
            }

            // Image
            1 -> {
                if (notifier.isOtherSharing) {
                    manager.stopShare()
                } else {
                    val adapter = manager.shareCallback
                    var async = notifier.startShareViewSession()
                    // The share view is shown only when the session starts with SDKERR_SUCCESS; on
                    // any other result only the popup closes.
                    if (async == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing image", null)
                        val kit = adapter.getShareView()
                        kit.visibility = View.VISIBLE

                        val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.zoom_intro1_share)
                        kit.setShareImageBitmap(bitmap)
                    }
                }
            }

            // Web URL
            2 -> {
                if (notifier.isOtherSharing) {
                    manager.stopShare()
                } else {
                    var kit = notifier.startShareViewSession()
                    if (kit == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing Web URL", null)
                        val adapter = manager.shareCallback
                        val async = adapter.getShareView()
                        async.visibility = View.VISIBLE

                        val paint = "www.zoom.us"
                        async.setShareWebview(paint)
                    }
                }
            }

            // Whiteboard
            3 -> {
                if (notifier.isOtherSharing) {
                    manager.stopShare()
                } else {
                    val model = manager.shareCallback
                    val coder = model.getShareView()
                    val handler = notifier.startShareViewSession()
                    if (handler == MobileRTCSDKError.SDKERR_SUCCESS) {
                        logInfo(MeetingShareHelper::class.java, "Start sharing White Board", null)
                        coder.visibility = View.VISIBLE
                        coder.setShareWhiteboard()
                    }
                }
            }
        }

        // Reached by every share kind, including unknown values, so the popup always closes here.
        index.dismiss()
    }

    private fun onItemClickSelectCamera(position: Int) {
        val controller = incorporator as MeetingVideoHelper
        val widget = coordinator as PopupWindow
        val sink = negotiator as SimpleMenuAdapter

        val label = sink.items.get(position)
        // The clicked item must be a CameraMenuItem; its deviceId selects the camera.
        controller.videoController.switchCamera((label as CameraMenuItem).deviceId)

        widget.dismiss()
    }

    private fun onItemClickToolbar(position: Int) {
        val binder = negotiator as SimpleMenuAdapter
        val observer = incorporator as MeetingOptionBar
        val locator = coordinator as PopupWindow

        val identifier = (binder.items.get(position) as SimpleMenuItem).messenger
        // Values outside 0–12 only close the popup; 9 and 10 do the same thing, and callBack
        // actions are skipped while callBack is null.
        when (identifier) {
            0 -> {
                observer.callBack?.showBreakoutRooms()
            }

            5 -> {
                observer.inMeetingWebinarController.allowPanelistStartVideo()
            }

            6 -> {
                observer.inMeetingChatController.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees)
            }

            7 -> {
                observer.inMeetingWebinarController.disallowPanelistStartVideo()
            }

            8 -> {
                observer.inMeetingChatController.allowAttendeeChat(InMeetingChatController.MobileRTCWebinarChatPriviledge.All_Panelists)
            }

            9, 10 -> {
                observer.callBack?.startBreakoutRooms()
            }

            11 -> {
                // 11 turns viewer annotation off and 12 turns it back on.
                observer.inMeetingAnnotationController.disableViewerAnnotation(true)
            }

            12 -> {
                observer.inMeetingAnnotationController.disableViewerAnnotation(false)
            }

            4 -> {
                observer.callBack?.makeAllParticipantsHost()
            }
        }

        locator.dismiss()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any messenger value besides the three constants is handled as the toolbar menu.
        when (messenger) {
            EVENT_DIALPAD -> onItemClickDialpad(position)
            EVENT_SHARE -> onItemClickShare(position)
            EVENT_SELECT_CAMERA -> onItemClickSelectCamera(position)
            else -> onItemClickToolbar(position)
        }
    }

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
