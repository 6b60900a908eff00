package com.gd.zoom.customui.view.share

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import us.zoom.sdk.MobileRTCVideoView

/**
 * Sits over the video view that shows someone else's shared screen, and knows whether this user
 * may control that screen remotely.
 */
class CustomShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var videoView: MobileRTCVideoView? = null
    private var hasPrivilege = false
    private var isController = false

    /** True while this user remote-controls the shared screen. */
    val isActive: Boolean get() = hasPrivilege && isController

    fun setMobileRTCVideoView(view: MobileRTCVideoView) {
        videoView = view
    }

    fun updatePrivilege(hasPrivilege: Boolean, isController: Boolean) {
        this.hasPrivilege = hasPrivilege
        this.isController = isController
    }
}
