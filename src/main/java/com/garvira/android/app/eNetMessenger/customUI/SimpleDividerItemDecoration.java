/*
 * Draws a horizontal divider below each child view that the RecyclerView currently holds, across
 * the list width between its left and right padding.
 */
package com.garvira.android.app.eNetMessenger.customUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.a_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvira.android.app.eNetMessenger.R;

public class SimpleDividerItemDecoration extends RecyclerView.g {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        // One drawable instance is kept and reused for every child; its bounds are reset before
        // each draw.
        mDivider = a_2.b(context,R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.r state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height, e.g. a child ending at 200 with margin 8 and a 2 px drawable gets
            // a divider from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
