/*
 * Routes touch events, picked by kind, to a form widget, a chat fragment or a camera capture
 * screen. For the four form widgets it turns button presses into clicks and returns a widget flag
 * as the consumed result, so a true flag keeps the view's own touch handling from running. The
 * chat case hands the event wholly to CaseChatFragment.onSendTouch. The camera case feeds pinch
 * gestures to a scale detector and turns a lifted finger into tap-to-focus.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.SurfaceOrientedMeteringPointFactory

import com.gd.ebridge.features.form.view.CheckBox
import com.gd.ebridge.features.form.view.ComboBoxView
import com.gd.ebridge.features.form.view.ImageView
import com.gd.ebridge.features.form.view.RadioGroup
import com.gd.ebridge.features.workflow.chat.CaseChatFragment
import com.gd.ebridge.peripherals.camera.CameraXPictureCaptureActivity
import com.gd.utils.sharedpreferences.CameraFocus

/**
 * TouchListener
 */
class TouchListener(
    val target: Any,
    val kind: Int,
) : View.OnTouchListener {
    /**
     * kind fixes the expected type of target, and a mismatch throws ClassCastException. The return
     * value tells the view whether the event was consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val box = target as CheckBox
                // ACTION_BUTTON_PRESS comes from a mouse or stylus button, so plain finger taps
                // never reach performClick here.
                if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick()
                }
                // When readOnly is true the event is consumed, which keeps the checkbox from
                // reacting to the touch.
                box.readOnly
            }

            1 -> {
                val box = target as ComboBoxView
                if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick()
                }
                // While pending, the touch is consumed, so the combo box ignores it.
                box.pending
            }

            2 -> {
                val box = target as ImageView
                if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick()
                }
                box.selected
            }

            3 -> {
                val box = target as RadioGroup
                if (event.action == MotionEvent.ACTION_BUTTON_PRESS) {
                    v.performClick()
                }
                box.readOnly
            }

            4 -> {
                val fragment = target as CaseChatFragment
                CaseChatFragment.onSendTouch(fragment, v, event)
            }

            5 -> {
                val activity = target as CameraXPictureCaptureActivity
                // The detector gets every event, not only ACTION_UP, so it can track a whole
                // pinch. It is skipped when null.
                activity.scaleGestureDetector?.onTouchEvent(event)
                //点击后相应处理
                if (event.action == MotionEvent.ACTION_UP) {
                    // Outside tap-to-focus mode, lifting the finger acts as a plain click.
                    if (activity.appSettings.cameraSettings.cameraFocus != CameraFocus.FocusTap) {
                        v.performClick()
                    } else {
                        //设置聚焦点
                        val factory = SurfaceOrientedMeteringPointFactory(
                            activity.binding.viewFinder.getWidth().toFloat(),
                            activity.binding.viewFinder.getHeight().toFloat()
                        )
                        // The third argument is the metering region size, relative to the
                        // factory's width and height.
                        val point: MeteringPoint = factory.createPoint(event.x, event.y, 0.15f)
                        // disableAutoCancel keeps the focus on the tapped point instead of letting
                        // it lapse after a timeout.
                        val action = FocusMeteringAction.Builder(point)
                            .disableAutoCancel()
                            .build()
                        // runCatching drops any exception from starting focus, so the marker below
                        // is still shown.
                        runCatching {
                            activity.camera?.cameraControl?.startFocusAndMetering(action)
                        }
                        // The marker position is a fraction of the viewfinder size: a tap at x=540
                        // on a view 1080 wide gives 0.5.
                        activity.binding.focusMarkerLayout.showFocusAt(
                            event.x / activity.binding.viewFinder.width,
                            event.y / activity.binding.viewFinder.height
                        )
                    }
                }
                // This returns from onTouch directly, so the camera case consumes every event.
                return true
            }

            // Any other kind leaves the touch unconsumed.
            else -> false
        }
    }
}
