/*
 * A material BottomSheetDialog that wraps caller content in an inflated layout holding a drag
 * handle, a toolbar with a close button, and a container. Each setContentView variant puts the
 * content into the container, passes the wrapper to the superclass, reapplies the sheet mode and
 * reattaches a layout listener that repaints the sheet background with the theme's tint. Mode 0
 * lets the content wrap its height. Mode 1 sizes it from the activity display height plus inset
 * values, sets a peek height, and on expansion swaps the handle for the toolbar with a short
 * animation. Dismiss returns the sheet to a draggable collapsed state.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import us.zoom.prism.R
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.ActivityResolver
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.DialogBottomSheetBinding
import us.zoom.proguard.RtlHelper
import us.zoom.proguard.ScreenStateChecker

open class ZMPrismBottomSheetDialog @JvmOverloads constructor(
  context: Context,
  themeResId: Int = 0
) : BottomSheetDialog(
  context,
  resolveDialogStyle(context, themeResId)
) {

  companion object {
    private val THEME_ATTR: Int = R.attr.ZMPrismBottomSheetDialogTheme

    private val DEFAULT_STYLE: Int = R.style.ZMPrismBottomSheetDialog
    private const val ANIMATION_DURATION_MS = 200L

    /**
     * A non-zero themeResId wins, then the theme's ZMPrismBottomSheetDialogTheme attribute, then
     * DEFAULT_STYLE; for example, themeResId 0 with the attribute unresolved yields DEFAULT_STYLE.
     */
    private fun resolveDialogStyle(context: Context, themeResId: Int): Int {
      if (themeResId != 0) {
        return themeResId
      }
      val outValue = TypedValue()
      return if (context.theme.resolveAttribute(THEME_ATTR, outValue, true)) {
        outValue.resourceId
      } else {
        DEFAULT_STYLE
      }
    }
  }

    /**
     * applySheetMode handles only 0 and 1, and any other value leaves the layout params untouched;
     * assigning the current value again is ignored.
     */
    var sheetMode: Int = 0
      set(mode) {
        if (field == mode) {
          return
        }

        field = mode
        applySheetMode()
      }
    @Px
  var peekHeight: Int = 0
      set(px) {
        field = px

        if (sheetMode == 1) {
          applyLayoutHeight()
        }
      }
  /**
   * Used only when peekHeight is 0 or less: a sheet height of 2000 px at ratio 0.5 gives a peek of
   * 1000 px.
   */
  var peekHeightRatio = 0.5f
      set(ratio) {
        field = ratio

        if (sheetMode == 1) {
          applyLayoutHeight()
        }
      }
  var dragHandleVisible: Boolean = true
      set(visible) {
        field = visible
        // INVISIBLE rather than GONE keeps the handle's space in the layout.
        dragHandleView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
      }
  /**
   * Stays 0 until resolveStyleAttrs finds a tint; while it is 0 the layout listener does nothing.
   */
  private var backgroundTintRes = 0
  private var windowInsets: WindowInsetsCompat? = null

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // Runs on every layout pass of the decor view. It returns early when tinting is to be
      // skipped, no tint was resolved, or the sheet background is not a MaterialShapeDrawable; a
      // null color list leaves the current fill.
      if (ScreenStateChecker.getInstance().shouldSkipTint() || backgroundTintRes == 0) {
        return
      }
      val bottomSheetView = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
      val background = bottomSheetView.background
      if (background !is MaterialShapeDrawable) {
        return
      }
      val colorStateList = ColorResolver.from(context).getColorStateList(backgroundTintRes)
      if (colorStateList != null) {
        background.setFillColor(colorStateList)
      }
    }
  }

    val contentLayout: LinearLayout
    private val dragHandleView: ZMPrismBottomSheetDragHandleView
    val toolbar: ZMPrismFullScreenDialogToolbar
    val container: FrameLayout

    init {
    // The binding views are assigned before the insets listener and the sheet callback are
    // installed, because both paths reach contentLayout, dragHandleView and toolbar.
    val binding = DialogBottomSheetBinding.inflate(layoutInflater)
    contentLayout = binding.root
    dragHandleView = binding.dragHandleView
    toolbar = binding.toolBar
    container = binding.container

    toolbar.btnClose.setOnClickListener {
      dismiss()
    }

    dragHandleView.visibility = if (dragHandleVisible) View.VISIBLE else View.INVISIBLE

    setupWindowInsets()
    val bottomSheetCallback = createBottomSheetCallback()
    behavior.addBottomSheetCallback(bottomSheetCallback)
    window?.setNavigationBarColor(Color.TRANSPARENT)
    resolveStyleAttrs(context, themeResId)
  }

    override fun setContentView(@LayoutRes layoutResId: Int) {
    super.setContentView(attachContent(layoutResId, null, null))
    applySheetMode()
    attachLayoutListener()
  }

    override fun setContentView(view: View) {
    super.setContentView(attachContent(0, view, null))
    applySheetMode()
    attachLayoutListener()
  }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
    super.setContentView(attachContent(0, view, params))
    applySheetMode()
    attachLayoutListener()
  }

  /**
   * Clears the container, uses the given view or else inflates layoutResId against the container
   * without attaching it, and adds it with params when they are given. It returns contentLayout
   * every time, so the superclass always gets the wrapper; with id 0 and no view the container
   * stays empty.
   */
  private fun attachContent(
    @LayoutRes layoutResId: Int,
    view: View?,
    params: ViewGroup.LayoutParams?
  ): View? {
    container.removeAllViews()
    var resolvedView = view
    if (layoutResId != 0 && view == null) {
      resolvedView = layoutInflater.inflate(layoutResId, container, false)
    }
    if (resolvedView != null) {
      if (params == null) {
        container.addView(resolvedView)
      } else {
        container.addView(resolvedView, params)
      }
    }
    return contentLayout
  }

  private fun attachLayoutListener() {
    val window = window ?: return
    val decorView = window.decorView ?: return
    val viewTreeObserver = decorView.viewTreeObserver ?: return
    // Removing before adding keeps a single registration across repeated setContentView calls.
    viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
  }

    private fun setupWindowInsets() {
    val rootView = window?.decorView ?: return
    RtlHelper.applyWindowInsetsListener(rootView) { view, insets, _ ->
      ViewCompat.w(view, insets)
      // The insets are stored before the mode is reapplied, so a mode-1 height includes the latest
      // values.
      windowInsets = insets
      applySheetMode()
    }
  }

    private fun resolveStyleAttrs(context: Context, themeResId: Int) {
    // Two-step lookup: the dialog style gives its bottomSheetStyle, and that style gives
    // backgroundTint. Each TypedArray is recycled right after reading.
    val a = context.obtainStyledAttributes(
      resolveDialogStyle(context, themeResId),
      intArrayOf(us.zoom.videomeetings.R.attr.bottomSheetStyle)
    )
    val bottomSheetStyleId = a.getResourceId(0, 0)
    a.recycle()

    val b = context.obtainStyledAttributes(
      bottomSheetStyleId,
      intArrayOf(us.zoom.videomeetings.R.attr.backgroundTint)
    )
    backgroundTintRes = b.getResourceId(0, 0)
    b.recycle()
  }

    private fun animateDragHandleHeight() {
    // Grows the handle from its measured height toward the toolbar's height over 200 ms. The
    // toolbar is measured with unspecified specs when the animation starts; handle 24 and toolbar
    // 56 give a diff of 32, so at fraction 0.5 the height is 40.
    val defaultDragHandleHeight = dragHandleView.measuredHeight
    var heightDiff = 0

    val anim = ValueAnimator()
    anim.duration = ANIMATION_DURATION_MS
    anim.setFloatValues(.0f, 1f)
    anim.addUpdateListener { animation ->
      val params = dragHandleView.layoutParams
      params.height = (defaultDragHandleHeight + heightDiff * animation.animatedFraction).toInt()
      dragHandleView.layoutParams = params
      // The handle stays invisible while it grows, so only its space animates into the toolbar's.
      dragHandleView.visibility = View.INVISIBLE
    }

    anim.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
      }

      override fun onAnimationEnd(animation: Animator) {
      }

      override fun onAnimationCancel(animation: Animator) {
      }

      override fun onAnimationStart(animation: Animator) {
        toolbar.measure(0, 0)
        heightDiff = toolbar.measuredHeight - defaultDragHandleHeight
      }
    })

    anim.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
      }

      // At the end the toolbar replaces the hidden handle, and the handle's original height is
      // restored for the next run.
      override fun onAnimationEnd(animation: Animator) {
        dragHandleView.visibility = View.GONE
        toolbar.visibility = View.VISIBLE

        val params = dragHandleView.layoutParams
        params.height = defaultDragHandleHeight
        dragHandleView.layoutParams = params
      }

      override fun onAnimationCancel(animation: Animator) {
      }

      override fun onAnimationStart(animation: Animator) {
      }
    })

    anim.start()
  }

  private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
    return object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only mode 1 reacts. Expanding disables dragging and starts the handle-to-toolbar swap;
        // any other state restores the handle's visibility and hides the toolbar.
        if (sheetMode != 1) {
          return
        }
        when (newState) {
          BottomSheetBehavior.STATE_EXPANDED -> {
            behavior.setDraggable(false)
            animateDragHandleHeight()
          }

          else -> {
            dragHandleView.visibility = if (dragHandleVisible) View.VISIBLE else View.INVISIBLE
            toolbar.visibility = View.GONE
          }
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }
    }
  }

  private fun applySheetMode() {
    when (sheetMode) {
      0 -> applyWrapContentHeight()
      1 -> applyLayoutHeight()
    }
  }

  /**
   * computeSheetHeight returns 0 when no activity is found, which gives a zero-height content
   * layout and, unless peekHeight is set, a zero peek.
   */
  private fun applyLayoutHeight() {
    val layoutParams = contentLayout.layoutParams
      ?: return
    layoutParams.height = computeSheetHeight()
    contentLayout.layoutParams = layoutParams
    if (peekHeight > 0) {
      behavior.setPeekHeight(peekHeight)
    } else {
      behavior.setPeekHeight((layoutParams.height * peekHeightRatio).toInt())
    }
  }

  private fun applyWrapContentHeight() {
    val layoutParams = contentLayout.layoutParams
      ?: return
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    contentLayout.layoutParams = layoutParams
  }

    /**
     * heightPixels of the activity's default display plus k() and h() of the last insets, once any
     * have arrived.
     */
    private fun computeSheetHeight(): Int {
    val activity = ActivityResolver.findActivity(context)
      ?: return 0
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    var height = displayMetrics.heightPixels

    windowInsets?.let {
      height += it.k()
      height += it!!.h()
    }

    return height
  }

  private fun resetToCollapsed() {
    behavior.setDraggable(true)
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
  }

    override fun dismiss() {
    // Resetting after dismiss makes the next show start collapsed and draggable again.
    super.dismiss()
    resetToCollapsed()
  }

    override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Both apply helpers return early while contentLayout has no layout params, so the mode is
    // applied again once the dialog is attached.
    applySheetMode()
  }
}
