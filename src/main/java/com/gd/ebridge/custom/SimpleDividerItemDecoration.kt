/*
 * RecyclerView decoration that draws the line_divider drawable beneath every visible child, across
 * the list's padded width. The drawable is loaded once at construction and reused for each row,
 * with only its bounds changing.
 */
package com.gd.ebridge.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R

class SimpleDividerItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val divider: Drawable?
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        // Nothing is drawn when the drawable could not be loaded.
        if (divider == null) return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount

        for (i in 0 until childCount) {

            val child: View = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; onDrawOver paints it above item content.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

    init {
        // The context must be non-null, or construction throws.
        divider = ContextCompat.getDrawable(context!!, R.drawable.line_divider)
    }
}
