/*
 * ViewPager whose swiping can be switched off and whose height follows its tallest page. When
 * paging is off, both touch handlers return false, so the pager neither intercepts nor consumes
 * gestures. Measuring runs the superclass pass, measures every child, then measures again with an
 * exact height taken from the children.
 */
package com.gd.ebridge.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.gd.ebridge.helpers.Utils
import kotlin.math.max

class CustomViewPager(
    context: Context,
    attrs: AttributeSet
) : ViewPager(context, attrs) {
    /**
     * Starts enabled; only setPagingEnabled changes it.
     */
    private var pagingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var tallestHeight = 0
        // Child width is the pager width minus horizontal padding, clamped at zero, in the
        // parent's mode.
        val wMeasureSpec = MeasureSpec.makeMeasureSpec(
            max(
                0, MeasureSpec.getSize(widthMeasureSpec) -
                        paddingLeft - paddingRight
            ),
            MeasureSpec.getMode(widthMeasureSpec)
        )
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).also {
                // A spec of 0 is UNSPECIFIED, so each child reports its natural height.
                it.measure(wMeasureSpec, 0)
                val childHeight = it.measuredHeight

                // A new tallest child gets Utils.dpToPx(8) extra when it is taller than
                // Utils.dpToPx(76). Example in those units: children of 60 and 100 give 60, then
                // 100 plus 8, so 108.
                var buttonContainerHeight = Utils.dpToPx(76, context)
                if (childHeight > tallestHeight)
                    tallestHeight = childHeight +
                            (if(childHeight>buttonContainerHeight)Utils.dpToPx(8,context)
                            else 0)
            }
        }

        // With no children, or only zero-height ones, the parent's height spec is passed on
        // unchanged.
        val viewHeightSpec = if (tallestHeight != 0) MeasureSpec.makeMeasureSpec(
            tallestHeight,
            MeasureSpec.EXACTLY
        ) else heightMeasureSpec

        super.onMeasure(widthMeasureSpec, viewHeightSpec)

    }

    fun setPagingEnabled(isPagingEnabled: Boolean) {
        pagingEnabled = isPagingEnabled
    }
}
