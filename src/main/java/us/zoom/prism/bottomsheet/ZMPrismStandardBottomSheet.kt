/*
 * A vertical LinearLayout that inflates a drag handle and a full-screen-style toolbar, then reacts
 * to a BottomSheetBehavior given through attachBehavior. When expendedStyle is 1 and the sheet
 * reaches STATE_EXPANDED, a 200 ms animation grows the drag handle's height to the toolbar's
 * natural height and flattens the top corners of a MaterialShapeDrawable background. When it
 * finishes, the toolbar is shown in place of the handle. Any other state cancels the animation and
 * restores the captured rounded shape, the handle and a hidden toolbar. The shape is captured on
 * the first global layout, and that capture must happen before expansion for the corners to
 * animate.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.jvm.internal.Ref
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.StandardBottomSheetBinding

class ZMPrismStandardBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Both views are assigned exactly once in init, from the inflated binding.
     */
    private val _dragHandleView: ZMPrismBottomSheetDragHandleView
    private val _toolbar: ZMPrismFullScreenDialogToolbar

    val toolbar: ZMPrismFullScreenDialogToolbar
        get() = _toolbar

    private val dragHandleView: ZMPrismBottomSheetDragHandleView
        get() = _dragHandleView

    private var behavior: BottomSheetBehavior<out View>? = null

    /**
     * Only the value 1 turns on the handle-to-toolbar swap; with the default 0 the state callback
     * does nothing.
     */
    var expendedStyle: Int = 0

    /**
     * The first background shape model seen at layout; it is the base for the corner animation and
     * the shape restored when the sheet leaves the expanded state.
     */
    private var shapeAppearance: ShapeAppearanceModel? = null

    /**
     * Holds the running expand animation so that a later state change can cancel it.
     */
    private var toolbarAnimator: ValueAnimator? = null

    var showDragHandleView: Boolean = true
        set(value) {
            field = value
            // INVISIBLE instead of GONE keeps the handle's space, so hiding it does not change the
            // sheet's height.
            dragHandleView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // only style 1 swaps the drag handle for the toolbar
            if (expendedStyle != 1) {
                return
            }
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                animateToolbarTransition()
            } else {
                // ValueAnimator.cancel also runs onAnimationEnd, which shows the toolbar and hides
                // the handle; the visibility lines below run after it and undo that swap.
                toolbarAnimator?.cancel()
                toolbarAnimator = null
                // Puts the original rounded top corners back after the animation set them toward
                // zero.
                if (background is MaterialShapeDrawable && shapeAppearance != null) {
                    (background as MaterialShapeDrawable).shapeAppearanceModel = shapeAppearance!!
                }

                dragHandleView.visibility = if (showDragHandleView) View.VISIBLE else View.INVISIBLE
                toolbar.visibility = View.GONE
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    init {
        orientation = VERTICAL
        // Passing this as the parent attaches the inflated children directly to this layout.
        val binding = StandardBottomSheetBinding.inflate(LayoutInflater.from(context), this)
        _toolbar = binding.toolBar
        toolbar.btnConfirm.visibility = View.GONE
        _dragHandleView = binding.dragHandleView
        dragHandleView.visibility = if (showDragHandleView) View.VISIBLE else View.INVISIBLE

        // Runs on every layout pass, but captureShapeAppearance stores a shape only while none has
        // been stored.
        viewTreeObserver.addOnGlobalLayoutListener {
            captureShapeAppearance(this@ZMPrismStandardBottomSheet)
        }

        // intercept all click events
        isClickable = true
        isFocusable = true
        // Applies to this container only; its children stay reachable by accessibility services.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Until this is called, no state changes reach the callback, so the toolbar swap never
     * happens.
     */
    fun <T : View> attachBehavior(behavior: BottomSheetBehavior<T>) {
        this.behavior = behavior
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun animateToolbarTransition() {
        // Read before any frame changes the handle's layout height; it is both the start height
        // and the height restored at the end.
        val dragHandleHeight = dragHandleView.measuredHeight
        // Filled in onAnimationStart, because the toolbar is only measured once the animation
        // begins.
        val toolbarMeasureDiffRef = Ref.IntRef()
        val animator = ValueAnimator()
        toolbarAnimator = animator
        val materialShapeDrawableRef = Ref.ObjectRef<MaterialShapeDrawable?>()
        if (background is MaterialShapeDrawable) {
            materialShapeDrawableRef.element = background as MaterialShapeDrawable
        }

        // If no shape was captured, or the background is not a MaterialShapeDrawable, only the
        // height animates and the corners stay as they are.
        val finalShapeAppearance: ShapeAppearanceModel? = shapeAppearance

        val originalTopLeftCornerSize = Ref.FloatRef()
        val originalTopRightCornerSize = Ref.FloatRef()

        // Corner sizes are resolved against the drawable's bounds to get pixel values; for
        // example, a 16 px corner becomes 8 px at fraction 0.5 and 0 at fraction 1.
        if (finalShapeAppearance != null && materialShapeDrawableRef.element != null) {
            originalTopLeftCornerSize.element = finalShapeAppearance.topLeftCornerSize.getCornerSize(
                RectF(
                    (materialShapeDrawableRef.element as? MaterialShapeDrawable)?.bounds
                )
            )
            originalTopRightCornerSize.element = finalShapeAppearance.topRightCornerSize.getCornerSize(
                RectF(
                    (materialShapeDrawableRef.element as? MaterialShapeDrawable)?.bounds
                )
            )
        }

        animator.setDuration(200)
        animator.setFloatValues(0f, 1f)
        animator.addUpdateListener {
            applyAnimationFrame(
                materialShapeDrawableRef, finalShapeAppearance, originalTopLeftCornerSize,
                originalTopRightCornerSize, this@ZMPrismStandardBottomSheet, dragHandleHeight,
                toolbarMeasureDiffRef, it)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // An UNSPECIFIED measure gives the toolbar's natural height; a 56 px toolbar and a
                // 24 px handle give a difference of 32.
                toolbar.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                toolbarMeasureDiffRef.element = toolbar.measuredHeight - dragHandleHeight
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The handle becomes GONE and its height goes back to the original value, so it has
            // its normal size the next time it is shown.
            override fun onAnimationEnd(animation: Animator) {
                dragHandleView.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
                // reset height for dragHandleView
                val layoutParams = dragHandleView.layoutParams
                layoutParams.height = dragHandleHeight
                dragHandleView.layoutParams = layoutParams
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    private fun applyAnimationFrame(
        materialShapeDrawableRef: Ref.ObjectRef<MaterialShapeDrawable?>,
        finalShapeAppearance: ShapeAppearanceModel?,
        originalTopLeftCornerSize: Ref.FloatRef,
        originalTopRightCornerSize: Ref.FloatRef,
        standardBottomSheet: ZMPrismStandardBottomSheet,
        dragHandleHeight: Int,
        toolbarMeasureDiffRef: Ref.IntRef,
        valueAnimator: ValueAnimator
    ) {
        if (materialShapeDrawableRef.element != null && finalShapeAppearance != null) {
            // Both corners shrink linearly with the animated fraction, reaching square corners at
            // the end.
            val newTopLeftCornerSize =
                originalTopLeftCornerSize.element * (1 - valueAnimator.animatedFraction)
            val newTopRightCornerSize =
                originalTopRightCornerSize.element * (1 - valueAnimator.animatedFraction)
            val drawable = materialShapeDrawableRef.element as MaterialShapeDrawable
            drawable.shapeAppearanceModel = finalShapeAppearance.toBuilder()
                .setTopLeftCornerSize(newTopLeftCornerSize)
                .setTopRightCornerSize(newTopRightCornerSize).build()
        }
        val layoutParams = standardBottomSheet.dragHandleView.layoutParams
        // With a 24 px handle and a difference of 32, the height is 24 + 32 × 0.5 = 40 px at the
        // halfway point and 56 px at the end.
        layoutParams.height =
            (dragHandleHeight + toolbarMeasureDiffRef.element * valueAnimator.animatedFraction).toInt()
        standardBottomSheet.dragHandleView.layoutParams = layoutParams
        // The handle keeps growing as an empty placeholder for the toolbar while its grip is not
        // drawn.
        standardBottomSheet.dragHandleView.visibility = View.INVISIBLE
    }

    /**
     * The shape is kept only the first time it is found, so later layouts after the corners have
     * been flattened do not replace the rounded original.
     */
    private fun captureShapeAppearance(standardBottomSheet: ZMPrismStandardBottomSheet) {
        if (standardBottomSheet.shapeAppearance == null && standardBottomSheet.background is MaterialShapeDrawable) {
            standardBottomSheet.shapeAppearance =
                (standardBottomSheet.background as MaterialShapeDrawable).shapeAppearanceModel
        }
    }
}
