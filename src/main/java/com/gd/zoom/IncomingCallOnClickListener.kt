/*
 * Click handler shared by the incoming-call screen and an IMView, with the constructor deciding
 * which one it serves. The activity constructor keeps the caller's action code, 0 for hang up and
 * 1 for answer. The IMView constructor always sets 2, which onClick forwards to IMView.a with the
 * stored string, the flag and the clicked view.
 */
package com.gd.zoom

import android.view.View
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.utils.logInfo
import com.belrozo.videobox.view.IMView
import java.io.Serializable

class IncomingCallOnClickListener : View.OnClickListener
{
    private val action: Int
    // Typed Any and Serializable so one class can hold both forms; onClick casts them by action
    // code, so the activity constructor must get 0 or 1, or the cast to IMView fails.
    private val target: Any
    private val alternate: Boolean
    private val payload: Serializable?

    constructor(activity: IncomingCallActivity, alternate: Boolean, data: ZoomNotificationData?, action: Int) {
        this.action = action
        this.target = activity
        this.alternate = alternate
        this.payload = data
    }

    constructor(view: IMView, s: String, alternate: Boolean) {
        action = 2
        this.target = view
        this.alternate = alternate
        this.payload = s
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as IncomingCallActivity
                val data = payload as ZoomNotificationData?
                logInfo(IncomingCallActivity::class.java, "Hang up button clicked.")
                if (alternate)
                    activity.endCall()
                else
                    activity.endCall(data)
            }

            1 -> {
                val activity = target as IncomingCallActivity
                val data = payload as ZoomNotificationData?
                logInfo(IncomingCallActivity::class.java, "Answer button clicked.")
                // Taps after the call has ended do nothing, and the activity is not finished
                // again.
                if (!activity.callEnded) {
                    if (alternate)
                        activity.endCall(data, true)
                    else {
                        activity.callEnded = true
                        activity.zoomHelper.joinMeeting(data)
                    }
                    activity.finishActivity()
                }
            }

            else -> IMView.a(target as IMView?, payload as String?, alternate, view)
        }
    }
}
