package com.gd.ebridge.peripherals.barcodeScanner

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import androidx.camera.core.FocusMeteringAction
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.EventHook
import com.mikepenz.fastadapter.listeners.TouchEventHook
import java.util.concurrent.TimeUnit

/**
 * kind decides how firstArg and secondArg are cast: 0 expects a ScaleGestureDetector and the
 * scanner activity, 1 a ViewHolder and a touch hook, others nothing (they are not handled); a
 * mismatch throws ClassCastException.
 */
class ScannerTouchListener(val kind: Int, val firstArg: Any, val secondArg: Any) : View.OnTouchListener { //0 = Scanner preview

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when(kind) {
            0 -> {

                val scaleGestureDetector = firstArg as ScaleGestureDetector
                val activity = secondArg as BarcodeScannerActivity
                // Every event reaches the scale detector first so pinch zoom works alongside
                // tap-to-focus.
                scaleGestureDetector.onTouchEvent(event)

                if (event.action == MotionEvent.ACTION_DOWN) {
                    activity.timestamp = System.currentTimeMillis()
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    // Only a press shorter than the tap timeout counts as a tap; longer holds skip
                    // focusing.
                    if (System.currentTimeMillis() - activity.timestamp < ViewConfiguration.getTapTimeout()) {

                        activity.binding.apply {
                            cameraPreview.let {
                                // Metering area is 0.15 of the preview size around the touch
                                // point.
                                val action = FocusMeteringAction.Builder(
                                    it.meteringPointFactory.createPoint(
                                        event.x, event.y, .15f
                                    ), FocusMeteringAction.FLAG_AF
                                ).apply {
                                    //cancel the focus and metering after 5 seconds
                                    setAutoCancelDuration(5, TimeUnit.SECONDS)
                                }.build()

                                // A tap before the camera controller exists does nothing.
                                activity.cameraController?.cameraControl?.startFocusAndMetering(action)

                                // Normalised to 0..1, e.g. x=540 on a 1080-wide preview gives 0.5.
                                val xAxis = event.x / cameraPreview.width
                                val yAxis = event.y / cameraPreview.height
                                focusMarker.showFocusAt(xAxis, yAxis)
                            }
                        }
                    }

                }
                // performClick keeps accessibility click handling; returning true consumes the
                // whole gesture.
                if (event.action == MotionEvent.ACTION_UP) view.performClick()
                return true
            }

            1 -> {
                val holder = firstArg as RecyclerView.ViewHolder
                val hook = secondArg as EventHook<*>
                val fastAdapter = holder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                if (fastAdapter != null) {
                    val position = holder.adapterPosition
                    // NO_POSITION means the holder is not bound to an item, so the event is left
                    // unhandled.
                    if (position != RecyclerView.NO_POSITION) {
                        val item: IItem<*>? = FastAdapter.getHolderAdapterItem(holder)
                        if (item != null) {
                            @Suppress("UNCHECKED_CAST")
                            return (hook as TouchEventHook<IItem<*>>).onTouch(view, event, position, fastAdapter, item)
                        }
                    }
                }
            }

            // The meeting SDK's voicemail list that other kinds served is not part of the program.
            else -> {}
        }

        // Reached from kind 1 when the adapter, position or item is missing, and from other kinds.
        return false
    }
}
