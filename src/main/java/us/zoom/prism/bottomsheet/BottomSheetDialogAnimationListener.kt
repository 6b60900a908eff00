/*
 * Forwards every frame of a ValueAnimator to ZMPrismBottomSheetDialog.applyAnimationFrame, along
 * with the dialog, the drag handle height and a shared holder for the toolbar height difference.
 */
package us.zoom.prism.bottomsheet

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class BottomSheetDialogAnimationListener(
    val dialog: ZMPrismBottomSheetDialog,
    val toolbarMeasureDiffRef: Ref.IntRef, val dragHandleHeight: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        ZMPrismBottomSheetDialog.applyAnimationFrame(
            dialog,
            dragHandleHeight,
            toolbarMeasureDiffRef,
            animator
        )
    }
}
