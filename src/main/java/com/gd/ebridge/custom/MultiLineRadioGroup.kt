/*
 * RadioGroup that wraps its buttons onto further rows when horizontal, or further columns when
 * vertical, instead of one line. onMeasure computes a rectangle for every child and stores it in
 * childRects, and onLayout places each child at its stored rectangle, so layout relies on a
 * measure pass having run first. The group shrinks to its content only when the parent's spec
 * allows it.
 */
package com.gd.ebridge.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import java.util.HashMap

class MultiLineRadioGroup @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

    /**
     * Child rectangles from the last measure, relative to this view; cleared and rebuilt on every
     * pass.
     */
    private val childRects = HashMap<View, Rect>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (orientation) {
            HORIZONTAL -> {
                // Right edge a row may reach before the next child wraps.
                val maxRowWidth: Int = MeasureSpec.getSize(widthMeasureSpec) - paddingRight
                val childMaxWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxRowWidth - paddingLeft, MeasureSpec.getMode(widthMeasureSpec))
                val childMaxHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(heightSize - paddingBottom - paddingTop, MeasureSpec.getMode(heightMeasureSpec))
                // rowWidth is the x of the next child and rowHeight the top of the current row.
                var rowWidth = paddingLeft
                var rowHeight = paddingTop
                var maxRowHeight = 0
                childRects.clear()
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    measureChild(child, childMaxWidthMeasureSpec, childMaxHeightMeasureSpec)
                    if (maxRowHeight < child.measuredHeight) maxRowHeight = child.measuredHeight
                    // Wrap: the next row starts at the old top plus the row's tallest child.
                    // Example with zero padding, width 200 and children 120, 100 and 50 wide, all
                    // 40 high: the first sits at x 0, the second would end at 220 so it moves to x
                    // 0, y 40, and the third fits at x 100, y 40.
                    if (rowWidth + child.measuredWidth > maxRowWidth) {
                        rowWidth = paddingLeft
                        rowHeight += maxRowHeight
                        maxRowHeight = child.measuredHeight
                    }
                    childRects[child] = Rect(
                        rowWidth,
                        rowHeight,
                        rowWidth + child.measuredWidth,
                        rowHeight + child.measuredHeight
                    )
                    rowWidth += child.measuredWidth
                }
                // Content height is the last row's top plus its tallest child and bottom padding;
                // 80 in the example above.
                val height = rowHeight + maxRowHeight + paddingBottom
                // The content height is used for UNSPECIFIED, or for AT_MOST when it fits;
                // EXACTLY, or AT_MOST with taller content, keeps the given size.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(
                        heightMeasureSpec
                    ) == MeasureSpec.AT_MOST && height <= heightSize
                ) {
                    heightSize = height
                }
            }
            // Same algorithm with the axes swapped: children stack down a column and wrap into a
            // new column to the right.
            VERTICAL -> {
                val maxRowHeight: Int = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom
                val childMaxWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(widthSize - paddingRight - paddingLeft, MeasureSpec.getMode(widthMeasureSpec))
                val childMaxHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxRowHeight - paddingTop, MeasureSpec.getMode(heightMeasureSpec))
                var rowWidth = paddingLeft
                var rowHeight = paddingTop
                var maxRowWidth = 0
                childRects.clear()
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    measureChild(child, childMaxWidthMeasureSpec, childMaxHeightMeasureSpec)
                    if (maxRowWidth < child.measuredWidth) maxRowWidth = child.measuredWidth
                    // A child that would pass the bottom limit starts a new column, shifted right
                    // by the widest child so far.
                    if (rowHeight + child.measuredHeight > maxRowHeight) {
                        rowHeight = paddingTop
                        rowWidth += maxRowWidth
                        maxRowWidth = child.measuredWidth
                    }

                    childRects[child] = Rect(
                        rowWidth,
                        rowHeight,
                        rowWidth + child.measuredWidth,
                        rowHeight + child.measuredHeight
                    )
                    rowHeight += child.measuredHeight
                }
                // Content width is found the same way and follows the same mode rules as the
                // height above.
                val width = rowWidth + maxRowWidth + paddingRight
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(
                        widthMeasureSpec
                    ) == MeasureSpec.AT_MOST && width <= widthSize
                ) {
                    widthSize = width
                }
            }
        }
        // Plain sizes, not MeasureSpecs, go to setMeasuredDimension.
        widthMeasureSpec = widthSize
        heightMeasureSpec = heightSize
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // A child with no stored rectangle is not laid out.
            val rect = childRects[child]
            rect?.let {
                child.layout(it.left, it.top, it.right, it.bottom)
            }
        }
    }

}
